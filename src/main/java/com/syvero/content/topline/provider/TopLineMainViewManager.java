/*
 * Window plugin that supplies one lazily created ToplineFragment and forwards window events to it.
 * getWindow builds the fragment on its first call with a "margin_buttom" argument set to true,
 * then returns the same instance. onWindowEvent scrolls the fragment to the top for event type 2
 * and switches to it for type 3, recording a tab click for type 3 even when no fragment exists
 * yet.
 */
package com.syvero.content.topline.provider;

import android.content.Context;
import android.os.Bundle;

import com.prinoren.framework.UITemplateEvent;
import com.prinoren.framework.WindowPlugin;
import com.syvero.content.topline.topline.ToplineFragment;
import com.syvero.content.topline.utils.ToplineBuriedPointUtil;

public class TopLineMainViewManager extends WindowPlugin {
    private ToplineFragment mToplineFragment;


    /**
     * Event type codes matched in onWindowEvent; any other type falls through to no action after
     * the base handler.
     */
    private static final int TO_TOP = 2;
    private static final int SWITCH_TO = 3;

    @Override
    public Object getWindow(Context context) {
        if (mToplineFragment == null) {
            mToplineFragment = new ToplineFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("margin_buttom", true);
            mToplineFragment.setArguments(bundle);
        }
        return mToplineFragment;
    }

    @Override
    public void onWindowEvent(UITemplateEvent event) {
        // The base handler runs before the event type is examined.
        super.onWindowEvent(event);
        int eventType = event.getEventType();
        switch (eventType) {
            case TO_TOP:
                if (mToplineFragment ==null){
                    break;
                }
                mToplineFragment.scrollToTop();
                break;
            case SWITCH_TO:
                if (mToplineFragment !=null){
                    mToplineFragment.swtichTo();
                }
                ToplineBuriedPointUtil.onToplineTabClick();
                break;
            default:
                break;
        }
    }

    @Override
    public int getWindowType() {
        return 1;
    }
}
