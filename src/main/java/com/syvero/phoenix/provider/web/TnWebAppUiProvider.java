package com.syvero.phoenix.provider.web;

import android.app.Activity;
import android.net.Uri;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.toongine.adapter.provider.ToongineProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Web apps: a page (appUrl, with its appInfo JSON) opens in the app's web engine; an in-app
 * address (toon://host/path?k=v) is opened through the router, with its query as parameters.
 */
@RouterModule(scheme = "toon", host = "tnwebappui")
public class TnWebAppUiProvider implements IRouter {

    @RouterPath("/openapp")
    public void openapp(Activity activity, String appUrl, Object appInfo) {
        if (appUrl != null && appUrl.startsWith("toon://")) {
            Uri uri = Uri.parse(appUrl);
            Map<String, Object> params = new HashMap<>();
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
            params.put("activity", activity);
            AndroidRouter.open("toon", uri.getHost(), uri.getPath(), params).call();
            return;
        }
        new ToongineProvider().openapp(activity, appUrl, null, appInfo, null, null, null);
    }
}
