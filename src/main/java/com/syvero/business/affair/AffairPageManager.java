package com.syvero.business.affair;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.prinoren.framework.WindowPlugin;

/**
 * Supplies no window object; getWindow always returns null.
 */
public class AffairPageManager extends WindowPlugin {

    private Fragment mView;

    @Override
    public Object getWindow(Context bundle) {
        return null;
    }

    @Override
    public int getWindowType() {
        return 1;
    }

}
