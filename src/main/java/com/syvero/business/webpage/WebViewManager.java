/*
 * Window plugin that creates a new TabWebViewFragment on every getWindow call, reports window type
 * 1, and records the "wenzheng" tracking event whenever the window is switched to.
 */
package com.syvero.business.webpage;

import android.content.Context;

import com.prinoren.framework.UITemplateEvent;
import com.prinoren.framework.WindowPlugin;
import com.syvero.tdatacollection.SensorsDataUtils;

public class WebViewManager extends WindowPlugin {

    @Override
    public Object getWindow(Context context) {
        return new TabWebViewFragment();
    }

    @Override
    public void onWindowEvent(UITemplateEvent event) {
        if (event.getEventType() == UITemplateEvent.SWITCH_TO) {
            SensorsDataUtils.track("wenzheng");
        }
    }

    @Override
    public int getWindowType() {
        return 1;
    }

}
