/*
 * Router entries that start WindowTemplateActivity from an Activity, passing either an "index" or
 * a "className" extra that its selectTab reads to pick the tab.
 */
package com.ui.template.bottom.tab;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

/**
 * 打开主界面并选中某个 tab
 */
@RouterModule(host = "MainFunctionProvider", scheme = "toon")
public class MainFunctionProvider implements IRouter {

    /**
     * 选中第 index 个 tab
     */
    @RouterPath("/openMainActivity")
    public void openMainActivity(Activity activity, int index) {
        Intent intent = new Intent(activity, WindowTemplateActivity.class);
        // An index at or past the number of shown tabs makes selectTab pick tab 0.
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    /**
     * 选中窗口插件为 className 的 tab
     */
    @RouterPath("/openInMainActivity")
    public void openInMainActivity(Activity activity, String className) {
        Intent intent = new Intent(activity, WindowTemplateActivity.class);
        // className must equal the plugin's fully qualified class name. An unmatched name falls
        // back to the index extra, or to the template default when there is none.
        intent.putExtra("className", className);
        activity.startActivity(intent);
    }
}
