/*
 * Answers method-channel requests from the Flutter side for user data and user actions.
 * methodSelector compares the incoming path with AndroidPluginPath entries and hands off to one
 * private handler. Data requests read user details through FlutterRouter and reply on the
 * MethodChannel.Result. Authorization, logout and login open AndroidRouter routes with the calling
 * Activity. One eagerly created instance is shared through getInstance.
 */
package com.example.flutter_homepage.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.flutter_homepage.config.AndroidPluginPath;
import com.example.flutter_homepage.router.FlutterRouter;
import com.google.gson.Gson;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.TSystemUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class UserPlugin implements IModulePlugin {

    /**
     * Created when the class loads; with the private constructor, this stays the only instance.
     */
    private static UserPlugin plugin = new UserPlugin();

    public static UserPlugin getInstance() {
        return plugin;
    }

    private UserPlugin() {

    }

    @Override
    public void methodSelector(String path, MethodCall call, MethodChannel.Result result, Activity activity) {
        // Only the user-information and local-organization branches reply through result. The
        // other branches start a native action and never call it, and a path that matches no entry
        // gets no reply.
        if (path.equals(AndroidPluginPath.GET_USER_INFORMATION.getMethodPath())) {
            getUserInformation(result);
        } else if (path.equals(AndroidPluginPath.DO_AUTHORIZATION.getMethodPath())) {
            doAuthorization(activity);
        } else if (path.equals(AndroidPluginPath.LOGOUT.getMethodPath())) {
            logout(activity);
        } else if (path.equals(AndroidPluginPath.LOCAL_ORGANIZATION.getMethodPath())) {
            result.success(getlocalOrganization(result));
        } else if (path.equals(AndroidPluginPath.Login.getMethodPath())) {
            openPopuLogin(activity);
        }
    }


    /**
     * Returns the parsed getAAp JSON only when the user map has entries and personToken is
     * non-empty. Otherwise it returns the empty map parsed from "{}". An empty user map has no
     * userId, so it also gets the empty result.
     */
    private Map getlocalOrganization(MethodChannel.Result result) {
        Map<String, Object> userInfo = FlutterRouter.getUserInformation();
        if (!userInfo.isEmpty() || !TextUtils.isEmpty(((String) userInfo.get("userId")))) {
            // A logged-in user map without a personToken gets an empty map instead of organization
            // data.
            if(TextUtils.isEmpty(((String) userInfo.get("personToken")))){
                String localOrganizationMap = "{}";
                return new Gson().fromJson(localOrganizationMap, Map.class);
            }
            String localOrganization = FlutterRouter.getAAp();
            Map map = new Gson().fromJson(localOrganization, Map.class);
            return map;
        }
        String localOrganizationMap = "{}";
        return new Gson().fromJson(localOrganizationMap, Map.class);
    }


    /**
     * 登出
     *
     * @param activity
     */
    private void logout(Activity activity) {
        Map<String, Object> value = new HashMap<>();
        value.put("activity", activity);
        // The Activity travels in the parameter map, and any failure passed to the Reject is
        // dropped.
        AndroidRouter.open("toon", "LauncherProvider", "/Unregister", value)
                .callOnSubThread()
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {

                    }
                });
    }

    /**
     * 实名认证
     *
     * @param activity
     */
    private void doAuthorization(Activity activity) {
        Map<String, Object> value = new HashMap<>();
        value.put("activity", activity);
        // getValue gets an empty Reject, so a failure to open the authentication page gives no
        // reply and no log.
        AndroidRouter.open("toon", "CSTAuthProvider", "/openAuthenticationLevelPage", value).getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param result
     */

    private void getUserInformation(MethodChannel.Result result) {
        // Copies selected fields from the router's user map. nickName comes from userName, and
        // countryCode is always an empty string. userToken and userId are each sent twice, the
        // second time under header-style keys.
        Map<String, Object> informationMap = FlutterRouter.getUserInformation();
        // The device id is read with the application context, not the passed Activity.
        String androidId = TSystemUtil.getDeviceId(TAppManager.getContext());
        Map<String, Object> sendMap = new HashMap<>();
        sendMap.put("userId", informationMap.get("userId"));
        sendMap.put("phoneNum", informationMap.get("phoneNum"));
        sendMap.put("userToken", informationMap.get("userToken"));
        sendMap.put("countryCode", "");
        sendMap.put("personToken", informationMap.get("personToken"));
        sendMap.put("nickName", informationMap.get("userName"));
        sendMap.put("avatar", informationMap.get("avatar"));
        sendMap.put("deviceId", androidId);
        sendMap.put("X-Toon-User-Token", informationMap.get("userToken"));
        sendMap.put("X-Toon-User-ID", informationMap.get("userId"));
        result.success(sendMap);

    }

    /**
     *  打开登录页
     */
    private void openPopuLogin(Activity activity){
        Map<String, Object> data = new HashMap<>();
        // An empty Bundle is sent with the Activity, and the route is addressed by one URI string
        // instead of scheme, host and path.
        data.put("bundle",new Bundle());
        data.put("activity",activity);
        AndroidRouter.open("toon://TUserProvider/openPopuLogin",data).call();
    }


}
