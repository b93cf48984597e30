package com.syvero.business.affair;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.prinoren.framework.WindowPlugin;
import com.syvero.business.contact.view.ContactFragment;

/**
 * Supplies the government contact directory page, created on the first getWindow call and kept.
 */
public class AffairPageManager extends WindowPlugin {

    private Fragment mView;

    @Override
    public Object getWindow(Context bundle) {
        if (mView == null) {
            mView = ContactFragment.newInstance();
        }
        return mView;
    }

    @Override
    public int getWindowType() {
        return 1;
    }

}
