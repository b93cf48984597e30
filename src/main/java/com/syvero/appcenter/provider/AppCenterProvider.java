/*
 * Router module for two paths under the appCenter host of the toon scheme. Both paths go through
 * visit, which turns the incoming map into an OpenAuthAppInfo, records the visit by the app's id
 * and sends a tracking event, and then open the app. The personal path opens it directly. The org
 * path opens it only when AppCenterUtils.checkVPN returns false; when it returns true, this method
 * does nothing more.
 */
package com.syvero.appcenter.provider;

import android.app.Activity;

import com.syvero.appcenter.bean.OpenAuthAppInfo;
import com.syvero.appcenter.utils.AppCenterUtils;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import java.util.HashMap;

/**
 * 应用中心的路由：打开个人的应用、组织的应用
 * data：id、appId、appTitle、appUrl、androidUrl、isAuthentication、shortcutState、commentSwitch、appType、orgId、accessType、islegalApp
 */
@RouterModule(host = "appCenter", scheme = "toon")
public class AppCenterProvider implements IRouter {

    @RouterPath("/openPersonalApp")
    public void openPersonalApp(Activity activity, HashMap<String, Object> data) {
        AppCenterUtils.openAppDisplay(activity, visit(activity, data));
    }

    /**
     * 需要连接内网的组织应用先进行VPN认证，认证后再打开
     */
    @RouterPath("/openOrgApp")
    public void openOrgApp(Activity activity, HashMap<String, Object> data) {
        OpenAuthAppInfo info = visit(activity, data);
        // visit runs before the VPN check, so the visit is recorded and tracked even when the app
        // isn't opened here.
        if (!AppCenterUtils.checkVPN(activity, info)) {
            AppCenterUtils.openAppDisplay(activity, info);
        }
    }

    /**
     * 记录访问并埋点
     */
    private OpenAuthAppInfo visit(Activity activity, HashMap<String, Object> data) {
        OpenAuthAppInfo info = AppCenterUtils.mapToBean(data);
        AppCenterUtils.addVisitingRecord(activity, info.id);
        AppCenterUtils.SensorsDataTrack(activity, info);
        return info;
    }
}
