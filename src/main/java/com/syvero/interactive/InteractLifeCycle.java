package com.syvero.interactive;

import android.content.Intent;

import com.prinoren.annotation.mq.Subject;
import com.syvero.topline.util.ToplinePreferencesUtil;
import com.syvero.tutils.RxBus;

/**
 * Clears the cache on logout and has the interactive tab reload its channels on login.
 */
public class InteractLifeCycle {
    @Subject("System.logoutEvent")
    public boolean clearCache() {
        ToplinePreferencesUtil.getInstance().setRecommendList(null);
        ToplinePreferencesUtil.getInstance().setInteractive(null);
        return true;
    }

    @Subject("System.loginEvent")
    public boolean getTags() {
        // InteractivePresenter reloads the channel list on this intent
        RxBus.getInstance().send(new Intent("fresh_data"));
        return true;
    }
}
