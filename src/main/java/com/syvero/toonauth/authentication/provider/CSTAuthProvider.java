/*
 * Exposes the real-name verification module to other modules through the router: each instance
 * method is reached by scheme toon, host CSTAuthProvider and its path. The query methods read the
 * locally cached verification status or info through RealNameAuthUtil. They copy chosen fields
 * into a map or return one field, and some then call CertificationPresenter. The check methods
 * defer to AuthCheckUtil, which may open a login popup or a prompt dialog. The navigation methods
 * choose between the introduction page and the level page.
 */
package com.syvero.toonauth.authentication.provider;

import android.app.Activity;
import android.text.TextUtils;

import base.utils.CSTAuthModuleSPUtil;

import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.presenter.CertificationPresenter;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.activity.AuthLevelActivity;
import com.syvero.toonauth.authentication.view.activity.AuthenticationIntroduceActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证模块
 */
@RouterModule(host = "CSTAuthProvider", scheme = "toon")
public class CSTAuthProvider {

    @RouterPath("/getUserAuthLevel")
    public Map getUserAuthLevel() {
        // The map is filled only when a cached status exists with a non-empty level. Otherwise
        // callers get an empty map, never null.
        TNPUserNewAuditStatus status = RealNameAuthUtil.getInstance().readRealNameStatus();
        Map map = new HashMap();
        if (status != null && !TextUtils.isEmpty(status.getCertLevel())) {
            map.put("certLevel", status.getCertLevel());
            map.put("certIdentyStatus", status.getCertIdentyStatus());
            map.put("certFaceStatus", status.getCertFaceStatus());
            map.put("certBankCardStatus", status.getCertBankCardStatus());
        }
        // Called after the map is built, so the returned values come from the cache as read at
        // entry, not from anything this call produces.
        CertificationPresenter.getUserAuditStatus();
        return map;
    }

    @RouterPath("/getUserAuthInfo")
    public Map getUserAuthInfo() {
        TNPUserNewAuditInfo info = RealNameAuthUtil.getInstance().readRealNameInfo();
        Map map = new HashMap();
        if (info != null && !TextUtils.isEmpty(info.getCertLevel())) {
            map.put("certificateNo", info.getCertificateNo());
            map.put("certLevel", info.getCertLevel());
            map.put("sex", info.getSex());
            map.put("toonNo", info.getToonNo());
            map.put("certName", info.getCertName());
            map.put("birthday", info.getBirthday());
            map.put("certNo", info.getCertNo());
            // isCert is "0" only for level L1. Any other non-empty level, e.g. "L2" or "L3",
            // yields "1".
            if (info.getCertLevel().equals("L1")) {
                map.put("isCert", "0");
            } else {
                map.put("isCert", "1");
            }
        }
        // Runs whether or not cached info was found; the map is already complete at this point.
        CertificationPresenter.getUserAuditInfo(7);
        return map;
    }

    /**
     * 检查当前认证等级是否符合功能要求的认证级别
     * <p>
     * {@param requiredAuthLevel 功能对应的认证级别[默认不用认证:9/L2认证:1/L3认证:2]}
     * {@param activity}
     */
    @RouterPath("/checkAuthLevelValid")
    public boolean checkAuthLevelValid(Activity activity, int requiredAuthLevel) {
        // Unlike the L2 and L3 variants below, login handling happens inside
        // AuthCheckUtil.checkAuthLevelValid, which opens the login popup itself.
        return AuthCheckUtil.checkAuthLevelValid(activity, requiredAuthLevel);
    }

    /**
     * 检查当前认证等级是否为L2
     * <p>
     * {@param activity} 目标页面
     */
    @RouterPath("/checkAuthLevelValidL2")
    public boolean checkAuthLevelValidL2(Activity activity) {

        // Without a login, the popup opens and false is returned before the cached level is read.
        if (!AuthCheckUtil.isLogined()) {
            AuthCheckUtil.openLogin(activity);
            return false;
        }
        return AuthCheckUtil.checkAuthLevelValidL2(activity);
    }

    /**
     * 检查当前认证等级是否为L3
     * <p>
     * {@param activity} 目标页面
     */
    @RouterPath("/checkAuthLevelValidL3")
    public boolean checkAuthLevelL3(Activity activity) {
        if (!AuthCheckUtil.isLogined()) {
            AuthCheckUtil.openLogin(activity);
            return false;
        }
        return AuthCheckUtil.checkAuthLevelValidL3(activity);
    }

    /**
     * 实名认证跳转
     * activity;//来自activity
     * <p>
     * 打开‘实名认证’页面
     */
    @RouterPath("/openAuthenticationLevelPage")
    public void openAuthenticationLevelPage(Activity activity) {
        AuthenticationIntroduceActivity.startActivity(activity, 0);
    }

    /**
     * 获取认证后用户的toonNo(无认证信息时为null)
     */
    @RouterPath("/getAuthToonNo")
    public String getAuthToonNo() {
        TNPUserNewAuditInfo userNewAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        // No cached info gives null rather than an empty string.
        if (userNewAuditInfo == null) {
            return null;
        }
        return userNewAuditInfo.getToonNo();
    }

    /**
     * 获取人物的personToken
     */
    @RouterPath("/getPersonToken")
    public String getPersonToken() {
        return CSTAuthModuleSPUtil.getInstance().getPersonToken();
    }

    /**
     * 实名认证入口
     * {@param activity}
     */
    @RouterPath("/accessIntroduceOrAuthLevel")
    public void accessIntroduceOrAuthLevel(Activity activity) {
        // Only an explicit "L1" level or a missing record leads to the introduction page. A record
        // whose level is null or empty goes to the level page.
        TNPUserNewAuditInfo userNewAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
//        根据本地缓存的认证等级判断跳转页面
        if (userNewAuditInfo != null && !"L1".equals(userNewAuditInfo.getCertLevel())) {
            AuthLevelActivity.startActivity(activity, 0);
        } else {
            AuthenticationIntroduceActivity.startActivity(activity, 0);
        }
        // Tracked on both branches, after the page has been started.
        SensorsDataUtils.track("IdentityAut");
    }

    /**
     * 打开掌主页
     *
     * @param activity
     */
    public static void openMainActivity(Activity activity) {
        // Static and not a router path, so it is called directly. The target class name comes from
        // the main_tab_name string resource, and the page is opened through MainFunctionProvider.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("className", activity.getResources().getString(R.string.main_tab_name));
        AndroidRouter.open("toon",
                "MainFunctionProvider",
                "/openInMainActivity",
                params).call();
    }
}
