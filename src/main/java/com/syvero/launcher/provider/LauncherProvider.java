/*
 * Routes for the launcher. The two logout routes hand work to MainManager or a TaskDispatcher
 * runnable, and openSplash starts SplashActivity. jumpMainActivity reads the stored user id and
 * token: if either is missing it opens the login flow, and otherwise it seeds
 * MainConfig.loginDataBean, waits for MainManager.initConfig, sends a login event and opens the
 * tab template activity in a cleared task. The auth check and the skin refresh forward to other
 * providers through AndroidRouter, passing the activity in a parameter map.
 */
package com.syvero.launcher.provider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prinoren.core.LegoSystemTopics;
import com.prinoren.mq.LegoTopicProviders;
import com.syvero.launcher.basic.constants.MainConfig;
import com.syvero.launcher.business.UnregisterMyRunnable;
import com.syvero.launcher.business.activity.SplashActivity;
import com.syvero.launcher.business.bean.LoginDataBean;
import com.syvero.launcher.business.manager.MainManager;
import com.syvero.tdispatcher.TaskDispatcher;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.welreren.tuser.common.utils.UserCommonConfigs;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import java.util.HashMap;

/**
 * 启动模块的路由：进入主界面、注销、打开欢迎页、拉取皮肤
 */
@RouterModule(host = "LauncherProvider", scheme = "toon")
public class LauncherProvider implements IRouter {

    /**
     * 欢迎页打开登录页的请求码，登录结果在 SplashPresenter.onActivityResult 处理
     */
    private static final int REQUEST_CODE_LOGIN = 10009;

    /**
     * 被踢下线等：执行注销钩子、清除用户数据后重新打开启动界面
     */
    @RouterPath("/UnregisterForContext")
    public void unregisterForContext(Context activity) {
        MainManager.getInstance().unregisterConfig(activity);
    }

    /**
     * 退出登录：注销钩子、服务端退出、登出消息，然后回到主界面
     */
    @RouterPath("/Unregister")
    public void unregister(Activity activity) {
        // The logout steps run through TaskDispatcher as a runnable instead of inline in this
        // route.
        TaskDispatcher.exec(new UnregisterMyRunnable(activity));
    }

    @RouterPath("/openSplash")
    public void openSplash(Activity activity) {
        activity.startActivity(new Intent(activity, SplashActivity.class));
    }

    /**
     * 未登录时打开登录页(被踢下线时先显示提示)；已登录时执行初始化钩子、发出登录消息后打开主界面(清空任务栈)
     */
    @RouterPath("/jumpMainActivity")
    public void jumpMainActivity(final Activity activity, final VPromise promise) {
        final String userId = UserSharedPreferenceUtils.getInstance().getUserId();
        final String token = UserSharedPreferenceUtils.getInstance().getToken();
        // A missing id or a missing token counts as logged out; TextUtils.isEmpty treats null and
        // the empty string alike.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            // The router calls below open screens, so they are posted to the UI thread; both
            // logged-out branches resolve the promise with 0, while opening the main screen
            // resolves 1.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(UserCommonConfigs.COMMON_PROMPT)) {
                        // 被踢下线：先提示原因，提示框的“立即登录”打开登录页
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("activity", activity);
                        AndroidRouter.open("toon://TUserProvider/logoutDialog", map).call();
                        promise.resolve(0);
                        // Skips the direct login open, so the login page starts only from the
                        // prompt's button.
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("request_code", REQUEST_CODE_LOGIN);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("activity", activity);
                    map.put("bundle", bundle);
                    AndroidRouter.open("toon://TUserProvider/openLogin", map).call();
                    promise.resolve(0);
                }
            });
            // Stops here, so initConfig and the main screen are never reached while logged out.
            return;
        }
        // Seeds the shared bean only when it is absent, so a bean already set elsewhere is kept
        // rather than rebuilt from preferences.
        if (MainConfig.loginDataBean == null) {
            LoginDataBean loginDataBean = new LoginDataBean();
            loginDataBean.setUserId(userId);
            loginDataBean.setUserToken(token);
            loginDataBean.setCountryCode(UserSharedPreferenceUtils.getInstance().getCountryCode());
            loginDataBean.setMobile(UserSharedPreferenceUtils.getInstance().getMobile());
            MainConfig.loginDataBean = loginDataBean;
        }
        // The main screen opens only from this resolve callback, after initialization reports
        // completion; the result value passed to it is ignored.
        MainManager.getInstance().initConfig(activity, new VPromise(new Resolve<Object>() {
            @Override
            public void call(Object result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("userId", userId);
                        params.put("userToken", token);
                        // The login event carries the same id and token checked above and is sent
                        // before the new activity starts.
                        LegoTopicProviders.get(LegoSystemTopics.class).loginEvent((Application) activity.getApplicationContext(), params);
                        Intent intent = new Intent();
                        intent.setClassName(activity.getPackageName(), "com.ui.template.bottom.tab.WindowTemplateActivity");
                        // NEW_TASK together with CLEAR_TASK drops every activity already in the
                        // task, so back cannot return to the splash or login screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                        promise.resolve(1);
                    }
                });
            }
        }, null));
    }

    /**
     * 用户的实名认证(人脸识别)是否满足requiredAuthLevel，不满足时提示认证
     */
    @RouterPath("/isMZTAuthSuccess")
    public boolean isMZTAuthSuccess(Activity activity, int requiredAuthLevel) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("requiredAuthLevel", requiredAuthLevel);
        // Boolean.TRUE.equals turns a null or non-Boolean router result into false, so no answer
        // reads as not authenticated.
        return Boolean.TRUE.equals(AndroidRouter.open("toon", "CSTAuthProvider", "/checkAuthLevelValid", map).getValue());
    }

    /**
     * 拉取并应用远程皮肤
     */
    @RouterPath("/requestSkinData")
    public void requestSkinData(Activity activity) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        AndroidRouter.open("toon://SkinNewProvider/initSkinData", map).call();
    }
}
