package com.syvero.business.toonprotocol;

import android.app.Activity;
import android.os.Bundle;

import com.syvero.customhomepage.bean.OpenAuthAppInfo;
import com.syvero.customhomepage.util.AppDisplayHelper;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.interfaces.IRouter;

import java.util.HashMap;

@RouterModule(scheme = "toon", host = "huairou")
public class HuaiRouProvider implements IRouter {

    @RouterPath("/openLogin")
    public void openLogin(Activity activity) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        Bundle bundle = new Bundle();
        // Request code 10009 travels inside the bundle, together with the calling activity, to the
        // TUserProvider login path.
        bundle.putInt("request_code", 10009);
        paramsMap.put("bundle", bundle);
        paramsMap.put("activity", activity);
        AndroidRouter.open("toon://TUserProvider/openLogin", paramsMap).call();
    }

    @RouterPath("/openH5App")
    public void openH5App(Activity activity, String url){
        OpenAuthAppInfo openAuthAppInfo = new OpenAuthAppInfo();
        // Only the URL is set; the other fields of the info object keep their defaults.
        openAuthAppInfo.url = url;
        AppDisplayHelper.openAppDisplay(activity, openAuthAppInfo);
    }
}
