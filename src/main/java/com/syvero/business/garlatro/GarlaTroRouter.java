/*
 * Lazily created singleton that wraps AndroidRouter calls to other modules. It covers opening a
 * chat, fetching the tmail list, reading the garlatro-org-domain config value, and login or
 * registration. Each call names a scheme, host and path, optionally with a params map. Routing
 * exceptions go to a Reject callback that only logs them. getConfigEmailList chains
 * getTConfigemailList with Gson parsing of the returned JSON.
 */
package com.syvero.business.garlatro;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.tlog.TLog;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GarlaTroRouter {

    private static final String SCHEME_TOON = "toon";
    private static final String SCHEME_TMAIL = "tmail";
    private static final String HOST_CHAT = "chat";
    private static final String HOST_MESSAGE = "message";
    private static final String HOST_CHAT_CONFIG = "configCenterProvider";
    private static final String PATH_OPEN_CHAT = "/openChat";
    private static final String PATH_GET_TEMAIL_LIST = "/getTemailList";
    private static final String PATH_LOGIN_OR_REGISTER = "/loginOrRegister";
    private static final String PATH_OPEN_CONFIG_LIST = "/getControlConfigValue";


    /**
     * volatile is needed so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile GarlaTroRouter mInstance;

    private static final String KEY = "garlatro-org-domain";
    private static final String TAG = "GarlaTroRouter";

    private GarlaTroRouter() {
    }

    public static GarlaTroRouter getInstance() {
        // The outer check skips locking once the instance exists. The inner check, held under the
        // lock, stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (GarlaTroRouter.class) {
                if (mInstance == null) {
                    mInstance = new GarlaTroRouter();
                }
            }
        }
        return mInstance;
    }

    /**
     * 打开chat
     *
     * @param activity    上下文
     * @param sessionType 会话类型
     * @param myTmail     我的tmail
     * @param talkerTmail 聊天人或单位的tmail
     * @param msgId       消息Id
     * @param backType    返回消息展示类型
     */
    public void openChat(Activity activity, String sessionType, String myTmail, String talkerTmail, String msgId, int backType) {
        // Params travel as a map keyed by String. backType is autoboxed to Integer, and the key
        // names must match what the target route reads.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("sessionType", sessionType);
        params.put("myTmail", myTmail);
        params.put("talkerTmail", talkerTmail);
        params.put("msgId", msgId);
        params.put("backType", backType);
        // call() is used because no value comes back. Failures are only logged at debug level, so
        // the caller gets no signal.
        AndroidRouter.open(SCHEME_TMAIL, HOST_MESSAGE, PATH_OPEN_CHAT, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                TLog.logD(TAG, "call: openChat " + e.getMessage(), e);
            }
        });
    }

    /**
     * 获取tmail列表
     */
    public List<String> getTemailList() {
        return AndroidRouter.open(SCHEME_TOON, HOST_CHAT, PATH_GET_TEMAIL_LIST).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                TLog.logD(TAG, "call: getTemailList " + e.getMessage(), e);
            }
        });
    }

    /**
     * The JSON is parsed as an array of T and wrapped with Arrays.asList. The resulting list is
     * fixed-size, so add or remove throws UnsupportedOperationException. Malformed JSON makes Gson
     * throw JsonSyntaxException, and it is not caught here.
     */
    public <T> List<T> jsonStringConvertToList(String json, Class<T[]> clazz) {
        Gson gson = new Gson();
        T[] array = gson.fromJson(json, clazz);
        return Arrays.asList(array);
    }

    /**
     * When the config lookup returns no map, or the key's value is
     * null or empty, an empty ArrayList is returned. A value such as "[{…},{…}]" gives a
     * fixed-size list of two beans.
     */
    public List<EmailInfoBean> getConfigEmailList() {
        Map<String, String> garlatroOrgDomain = getTConfigemailList();
        // A null map from the config call is handled the same way as a missing key.
        String s = garlatroOrgDomain == null ? null : garlatroOrgDomain.get(KEY);
        List<EmailInfoBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(s)) {
            list = jsonStringConvertToList(s, EmailInfoBean[].class);
        }
        return list;
    }

    /**
     * 获取配置中心的配置
     */
    public Map<String, String> getTConfigemailList() {
        // Only the garlatro-org-domain key is requested from the config center.
        List<String> configKeys = new ArrayList<>();
        configKeys.add(KEY);
        Map<String, Object> params = new HashMap<>();
        params.put("configKeys", configKeys);
        // The result is treated as a map from config key to string value, and getConfigEmailList
        // reads KEY from it.
        return AndroidRouter.open(SCHEME_TOON, HOST_CHAT_CONFIG, PATH_OPEN_CONFIG_LIST, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                TLog.logD(TAG, "call: getTemailList " + e.getMessage(), e);
            }
        });
    }


    /**
     * chat登录和注册
     */
    public void loginOrRegister(Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // Only the activity is passed. As in openChat, any failure is logged and never reported
        // back to the caller.
        AndroidRouter.open(SCHEME_TOON, HOST_CHAT, PATH_LOGIN_OR_REGISTER, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                TLog.logD(TAG, "call: loginOrRegister  " + e.getMessage(), e);

            }
        });
    }
}
