/*
 * Plugin that supplies the workbench home page as a fragment window.
 */
package com.welreren.tuser.workbench.manager;

import android.content.Context;

import com.prinoren.framework.WindowPlugin;
import com.welreren.tuser.workbench.view.WorkBenchHomeFragment;

/**
 * 主界面"我的"tab：个人中心页
 */
public class WorkBenchManager extends WindowPlugin {

    @Override
    public Object getWindow(Context context) {
        // A new fragment is created on each call, so no instance is shared between windows.
        return new WorkBenchHomeFragment();
    }

    @Override
    public int getWindowType() {
        return WINDOW_TYPE_FRAGMENT;
    }
}
