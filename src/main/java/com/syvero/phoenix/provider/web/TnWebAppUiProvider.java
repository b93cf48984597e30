package com.syvero.phoenix.provider.web;

import android.app.Activity;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.toongine.adapter.provider.ToongineProvider;

/**
 * Web apps: a page (appUrl, with its appInfo JSON) opens in the app's web engine.
 */
@RouterModule(scheme = "toon", host = "tnwebappui")
public class TnWebAppUiProvider implements IRouter {

    @RouterPath("/openapp")
    public void openapp(Activity activity, String appUrl, Object appInfo) {
        new ToongineProvider().openapp(activity, appUrl, null, appInfo, null, null, null);
    }
}
