/*
 * Router paths for the user module. userQuit and openLoginActivity forward to TUserProvider
 * through AndroidRouter. The two position calls post to the new user domain through ServerRequest.
 * Before each answer's data becomes its output bean, keepVersion records the data's version and
 * update time, and the two getters hand them back. The fields belong to this provider instance, so
 * the getters reflect the latest answer it saw.
 */
package com.syvero.phoenix.provider.user;

import android.app.Activity;
import android.support.v4.util.Pair;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.forum.bean.TNPUserCreateCommonPositionOutput;
import com.syvero.forum.bean.TNPUserGetListCommonPositionOutput;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.phoenix.provider.ServerRequest;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.tuser.common.utils.UserCommonConfigs;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

/**
 * The user paths the network layer calls when the server ends a login, which hand on to the user
 * module (TUserProvider); and the user's common positions on the user server, whose version and time
 * of last change are kept from the server's latest answer.
 */
@RouterModule(scheme = "toon", host = "userProvider")
public class UserProvider implements IRouter {

    private static final String URL_GET_LIST_COMMON_POSITION = "/user/getListCommonPosition";

    private static final String URL_ADD_COMMON_POSITION = "/user/addCommonPosition";

    /**
     * Volatile because it is written in the answer's mapping and read by getters that may run on
     * another thread.
     */
    private volatile String commonLocationUpdateTime;

    /**
     * Written just before commonLocationUpdateTime, not atomically with it, so a reader may
     * briefly see values from two different answers.
     */
    private volatile String commonLocationVersion;

    @RouterPath("/userQuit")
    public void userQuit() {
        // Passes no arguments; the quit itself happens in the user module's path.
        AndroidRouter.open("toon", "TUserProvider", "/userQuit_1").call();
    }

    /**
     * Shows the prompt with its log-in button, which opens the login.
     */
    @RouterPath("/openLoginActivity")
    public void openLoginActivity(Activity activity, String prompt) {
        // The prompt goes over through a static field, so it must be set before the dialog opens;
        // a later call replaces it.
        UserCommonConfigs.COMMON_PROMPT = prompt;
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        AndroidRouter.open("toon", "TUserProvider", "/logoutDialog", params).call();
    }

    /** When the common positions last changed, as of the latest answer; null before one came. */
    @RouterPath("/getCommonLocationUpdateTime")
    public String getCommonLocationUpdateTime() {
        return commonLocationUpdateTime;
    }

    /**
     * The version from the latest answer of either position call; null before any answer came.
     */
    @RouterPath("/getConmLocaVersion")
    public String getConmLocaVersion() {
        return commonLocationVersion;
    }

    @RouterPath("/getListCommonPosition")
    public void getListCommonPosition(String userId, VPromise promise) {
        Map<String, Object> input = new HashMap<>();
        input.put("userId", userId);
        ServerRequest.answer(ServerRequest.post(IPGroupMgr.DOMAIN_USER_NEW, URL_GET_LIST_COMMON_POSITION, input)
                .map(new Func1<Pair<MetaBean, Object>, TNPUserGetListCommonPositionOutput>() {
                    @Override
                    public TNPUserGetListCommonPositionOutput call(Pair<MetaBean, Object> pair) {
                        // Runs before the conversion, so the version is kept whatever fromJson
                        // makes of the data.
                        keepVersion(pair.second);
                        // pair.second is the answer's data; its JSON string is parsed into the
                        // output bean.
                        return JsonConversionUtil.fromJson(pair.second.toString(), TNPUserGetListCommonPositionOutput.class);
                    }
                }), promise);
    }

    @RouterPath("/addCommonPosition")
    public void addCommonPosition(String userId, String name, String locationDetail, String locationCoordinate,
                                  String adCodes, VPromise promise) {
        Map<String, Object> input = new HashMap<>();
        input.put("userId", userId);
        input.put("name", name);
        input.put("locationDetail", locationDetail);
        input.put("locationCoordinate", locationCoordinate);
        input.put("adCodes", adCodes);
        // An add changes the list, so its answer refreshes the kept version just as a list fetch
        // does.
        ServerRequest.answer(ServerRequest.post(IPGroupMgr.DOMAIN_USER_NEW, URL_ADD_COMMON_POSITION, input)
                .map(new Func1<Pair<MetaBean, Object>, TNPUserCreateCommonPositionOutput>() {
                    @Override
                    public TNPUserCreateCommonPositionOutput call(Pair<MetaBean, Object> pair) {
                        keepVersion(pair.second);
                        return JsonConversionUtil.fromJson(pair.second.toString(), TNPUserCreateCommonPositionOutput.class);
                    }
                }), promise);
    }

    private void keepVersion(Object data) {
        // The cast needs the data to be a JSONObject. optString gives an empty value for a missing
        // key, so an answer without "version" clears the old one instead of keeping it.
        JSONObject json = (JSONObject) data;
        commonLocationVersion = json.optString("version");
        commonLocationUpdateTime = json.optString("updateTime");
    }
}
