/*
 * At login, caches the current user's ids and tokens taken from the router and then starts an
 * audit status fetch; on logout, clears both local stores.
 */
package com.syvero.toonauth;

import android.app.Application;

import base.utils.CSTAuthModuleSPUtil;

import com.solbeto.router.AndroidRouter;
import com.syvero.toonauth.authentication.presenter.CertificationPresenter;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

import java.util.Map;

/**
 * 实名认证模块的登录、退出处理
 */
public class CSTAuthSDK {

    /**
     * 登录后记下当前用户，并取一次认证信息
     */
    public void loginInit(Application application, Map params) {
        Map user = (Map) AndroidRouter.open("toon", "TUserProvider", "/getUserInfo").getValue();
        // With no user from the router there is nothing to cache or fetch, so login setup stops
        // here.
        if (user == null) {
            return;
        }
        CSTAuthModuleSPUtil.getInstance().saveUser((String) user.get("userId"), (String) user.get("userToken"),
                (String) user.get("personToken"), (String) user.get("phoneNum"));
        CertificationPresenter.getUserAuditStatus();
    }

    /**
     * 退出登录时清除本地的认证数据
     */
    public void clearCache() {
        // Empties both the audit info cache and the module's user store.
        RealNameAuthUtil.getInstance().clear();
        CSTAuthModuleSPUtil.getInstance().clear();
    }
}
