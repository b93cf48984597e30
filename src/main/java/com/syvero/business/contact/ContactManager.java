/*
 * Window plugin that gives the framework an AffairPageFragment and records a "HomeWork" analytics
 * event whenever its window is switched to.
 */
package com.syvero.business.contact;

import android.content.Context;

import com.prinoren.framework.UITemplateEvent;
import com.prinoren.framework.WindowPlugin;
import com.syvero.customhomepage.affair.view.AffairPageFragment;
import com.syvero.tdatacollection.SensorsDataUtils;

public class ContactManager extends WindowPlugin {

    @Override
    public Object getWindow(Context bundle) {
        // No instance is kept, so each call builds a fresh fragment that carries no state from an
        // earlier one.
        return new AffairPageFragment();
    }

    @Override
    public void onWindowEvent(UITemplateEvent templateEvent) {
        if (templateEvent.getEventType() == UITemplateEvent.SWITCH_TO) {
            SensorsDataUtils.track("HomeWork");
        }
    }

    @Override
    public int getWindowType() {
        return 1;

    }
}
