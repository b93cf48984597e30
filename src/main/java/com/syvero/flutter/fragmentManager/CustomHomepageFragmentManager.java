package com.syvero.flutter.fragmentManager;

import android.content.Context;

import com.idlefish.flutterboost.containers.FlutterFragment;
import com.prinoren.framework.WindowPlugin;

public class CustomHomepageFragmentManager extends WindowPlugin {

    @Override
    public int getWindowType() {
        return 1;
    }

    @Override
    public Object getWindow(Context context) {
        return new FlutterFragment.NewEngineFragmentBuilder().url("homepage://main_page").build();
    }


}
