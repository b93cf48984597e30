/*
 * Decides whether the current user may reach a feature, using two inputs: the login state fetched
 * through the router from TUserProvider /getUserInfo, and the real-name record cached by
 * RealNameAuthUtil. Levels are the strings L1, L2 and L3, where L1 means not verified. The level
 * checks treat a missing record like L1. Features ask for a code: 1 for L2, 2 for L3 or 9 for
 * none. When a check that takes an activity fails, it opens the login popup or shows
 * AuthPromptDialog on that activity and returns false, so callers only need to stop on false.
 */
package com.syvero.toonauth.authentication.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.syvero.tlog.TLog;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.view.dialog.AuthErrorDialog;
import com.syvero.toonauth.authentication.view.dialog.AuthPromptDialog;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class AuthCheckUtil {
    //    功能认证等级声明
    private static final int APP_LEVEL_L2 = 1;
    /**
     * Feature requirement codes compared in checkAuthLevelValid. Code 9, meaning no verification,
     * is handled there before these apply.
     */
    private static final int APP_LEVEL_L3 = 2;

    public static boolean checkAuthed() {
        // Reads the status record, not the info record used by the level checks below. Only level
        // L2 or L3 counts, so a null, empty or L1 level returns false.
        TNPUserNewAuditStatus status = RealNameAuthUtil.getInstance().readRealNameStatus();
        if (status != null) {
            // 如果缓存中不为无，就是已经进行了某个级别的认证
            String certLevel = status.getCertLevel();
            if ("L2".equals(certLevel) || "L3".equals(certLevel)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Callback for the OK button of the error dialog built by showNotChanceDialog.
     */
    public interface NoChanceDialogClickListener {
        void onClick();
    }

    /**
     * 判断是否要进入认证页面. 该类型已认证时不再进入.
     */
    public static boolean checkIsContinueAuth(Context context, TNPUserNewAuditStatus status, int authType, NoChanceDialogClickListener clickListener) {
        // Returns the negation of checkAuthedForType, so true means the given type still needs
        // verifying.
        return (!checkAuthedForType(context, status, authType));
    }

    /**
     * authType 2 selects the bank-card variant of the error dialog. Pressing OK invokes the
     * listener if one was given.
     */
    private static void showNotChanceDialog(Context context, int authType, NoChanceDialogClickListener listener) {
        boolean isBankAuth = (authType == 2);
        new AuthErrorDialog.Builder().setContext(context)
                .setBankAuth(isBankAuth)
                .setOnClickListener(new AuthErrorDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                }).build().show();
    }

    /**
     * 根据实名认证类型，判断是否已进行过某个级别的认证
     * @param status
     * @param authType
     * @return
     */
    public static boolean checkAuthedForType(Context context, TNPUserNewAuditStatus status, int authType) {
        // authType 0 checks the overall level (L2 or L3), 1 the face status and 2 the bank-card
        // status, where "1" means done. A null status or any other type returns false.
        if (status != null) {
            // 如果缓存中不为无，就是已经进行了某个级别的认证
            switch (authType) {
                case 0:
                    if ("L3".equals(status.getCertLevel()) ||
                            "L2".equals(status.getCertLevel())) {
                        return true;
                    }
                    break;
                case 1:
                    if ("1".equals(status.getCertFaceStatus())) {
                        return true;
                    }
                    break;
                case 2:
                    if ("1".equals(status.getCertBankCardStatus())) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * 检查当前用户是否是未认证的状态(本地缓存中的certLevel)
     */
    public static boolean checkIsUnAuthed() {
        TNPUserNewAuditInfo userNewAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        // A missing record yields false, so this is true only when a record exists and its level
        // is exactly L1.
        return userNewAuditInfo != null &&
                "L1".equals(userNewAuditInfo.getCertLevel());
    }

    /**
     * 根据{@param activity}检查认证级别是否为{CertLevel:L2}
     * true:符合认证级别
     */
    public static boolean checkAuthLevelValidL2(Activity activity) {
        boolean authOk = false;
        // A null record, an empty level or L1 all fail and show the L2 prompt. Any other non-empty
        // level, e.g. "L2" or "L3", passes.
        TNPUserNewAuditInfo userNewAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
//        根据本地缓存的认证等级判断
        if (userNewAuditInfo == null || TextUtils.isEmpty(userNewAuditInfo.getCertLevel()) ||
                "L1".equals(userNewAuditInfo.getCertLevel())) {
            showAuthPromptDialog(activity, false, false);
        } else {
            authOk = true;
        }
        return authOk;
    }

    /**
     * 根据{@param activity}检查认证级别是否为{CertLevel:L3}
     * true:符合认证级别
     */
    public static boolean checkAuthLevelValidL3(Activity activity) {
        boolean authOk = false;
        TNPUserNewAuditInfo userNewAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        // With no record the level is taken as L1. A record with a null level keeps null and so
        // also fails below.
        String certLevel = userNewAuditInfo == null ? "L1" : userNewAuditInfo.getCertLevel();

        //满足L3
        if ("L3".equals(certLevel)) {
            authOk = true;
        } else {
            // The second flag tells the prompt that the user already holds L2. For example, cached
            // "L2" gives showAuthPromptDialog(activity, true, true), while "L1" gives (activity,
            // true, false).
            final boolean isAuthedLevel2 = "L2".equals(certLevel);

            //强制认证L3
            showAuthPromptDialog(activity, true, isAuthedLevel2);
        }
        return authOk;
    }

    /**
     * 根据{@param activity}检查认证级别
     * true:符合认证级别
     */
    public static boolean checkAuthLevelValid(Activity activity, int authFunctionType) {
        /*
         * 未登录时进入登录流程；
         * 已登录时根据本地缓存的认证等级判断是否满足功能要求
         */
        boolean authOk = false;

        // Returns before the login lookup, so a code-9 feature passes even when nobody is logged
        // in.
        if (authFunctionType == 9) {//9 无需认证
            return true;
        }

        // Logged in means a non-empty map whose userId and userToken are both non-empty, the same
        // test as isLogined. Otherwise the popup login opens with an empty Bundle and false is
        // returned.
        HashMap<String, Object> resultMap = (HashMap<String, Object>) AndroidRouter.open("toon", "TUserProvider", "/getUserInfo").getValue();
//        如果用户未登录跳转到登录流程
        if (resultMap == null || resultMap.isEmpty() || TextUtils.isEmpty((String) resultMap.get("userId")) || TextUtils.isEmpty((String) resultMap.get("userToken"))) {
            HashMap<String, Object> params = new HashMap<>();
            Bundle bundle = new Bundle();
            params.put("bundle", bundle);
            params.put("activity", activity);
            AndroidRouter.open("toon://TUserProvider/openPopuLogin", params).call();
        } else if (resultMap != null && !resultMap.isEmpty() && !TextUtils.isEmpty((String) resultMap.get("userId")) && !TextUtils.isEmpty((String) resultMap.get("userToken"))) {
            TNPUserNewAuditInfo userNewAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();

            //认证等级类型
            String certLevel = userNewAuditInfo == null ? "L1" : userNewAuditInfo.getCertLevel();
            // Only a missing record maps to L1 here. A record with a null or empty level is
            // neither L1 nor L2, so it passes both the L2 and L3 cases.
            boolean isAuthedLevel1 = "L1".equals(certLevel);
            boolean isAuthedLevel2 = "L2".equals(certLevel);

            switch (authFunctionType) {
                case APP_LEVEL_L2:
                    if (isAuthedLevel1) { //未认证
                        //L2未认证提醒
                        showAuthPromptDialog(activity, false, false);
                    } else {
                        authOk = true;
                    }
                    break;
                case APP_LEVEL_L3:
                    // Example: cached "L2" with code 2 shows the L3 prompt flagged as already L2
                    // and returns false, while "L3" returns true.
                    if (isAuthedLevel1 || isAuthedLevel2) {
                        //L2or未认证提醒
                        showAuthPromptDialog(activity, true, isAuthedLevel2);
                    } else {
                        authOk = true;
                    }
                    break;
                // Any code other than 1, 2 or 9 is not checked and passes.
                default:
                    authOk = true;
                    break;
            }
        }
        return authOk;
    }

    /**
     * 根据{@param activity}显示认证提示
     *
     * @param isCertLevel3  1:L3 0:L2
     * @param isCertLevel2  1:L2 0:L1
     */
    public static void showAuthPromptDialog(Activity activity,
                                            boolean isCertLevel3, boolean isCertLevel2) {
        // The activity must be a FragmentActivity, since it is cast to one to reach its support
        // fragment manager; otherwise a ClassCastException is thrown.
        AuthPromptDialog.newInstance(isCertLevel3, isCertLevel2)
                .show(((FragmentActivity) activity).getSupportFragmentManager(),
                        "showAuthPromptDialog");
    }

    /**
     * 当前是否登录
     *
     * @return
     */
    public static boolean isLogined() {
        // Each call asks the router afresh; this class keeps no login state.
        HashMap<String, Object> resultMap = (HashMap<String, Object>) AndroidRouter.open("toon", "TUserProvider", "/getUserInfo").getValue();
        //登录过，并且userId和userToken不为空
        return !(resultMap == null || resultMap.isEmpty() || TextUtils.isEmpty((String) resultMap.get("userId")) || TextUtils.isEmpty((String) resultMap.get("userToken")));
    }



    /**
     * 打开登录流程
     *
     * @param activity
     */
    public static void openLogin(Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        Bundle bundle = new Bundle();
        params.put("bundle", bundle);
        params.put("activity", activity);
        // Failures of the router call are only logged under the topline_log tag, and the caller is
        // not told.
        AndroidRouter.open("toon", "TUserProvider", "/openPopuLogin", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                TLog.logD("topline_log", "call: openLogin " + e.getMessage(), e);
            }
        });
    }
}
