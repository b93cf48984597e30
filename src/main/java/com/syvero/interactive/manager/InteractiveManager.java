/*
 * Connects an InteractiveFragment to the WindowPlugin framework. getWindow creates a new fragment
 * and keeps it in a field, and a SWITCH_TO window event tells that fragment it is visible and
 * records a tracking event. Because the fragment is only set in getWindow, the event handling
 * relies on getWindow having run first.
 */
package com.syvero.interactive.manager;

import android.content.Context;

import com.prinoren.framework.UITemplateEvent;
import com.prinoren.framework.WindowPlugin;
import com.syvero.interactive.view.InteractiveFragment;
import com.syvero.tdatacollection.SensorsDataUtils;

public class InteractiveManager extends WindowPlugin {

    private static final String TAG = "InteractiveManager";
    private InteractiveFragment fragment;

    @Override
    public Object getWindow(Context context) {
        fragment = new InteractiveFragment();
        return fragment;
    }

    @Override
    public void onWindowEvent(UITemplateEvent batEvent) {
        super.onWindowEvent(batEvent);
        if (batEvent.getEventType() == UITemplateEvent.SWITCH_TO){
            // Passing false reports the fragment as shown again.
            fragment.onHiddenChanged(false);
            SensorsDataUtils.track("HomeInteraction");
        }
    }

    @Override
    public int getWindowType() {
        return 1;
    }
}
