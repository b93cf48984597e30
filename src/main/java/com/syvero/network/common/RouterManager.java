/*
 * Fetches and caches a routing table that maps domain group keys to server IP lists, and tells
 * registered listeners when it is ready. getBasicRouterIps sets the status to Getting and fetches
 * the basic router. Its result, or the copy cached in shared preferences, fills one IP group.
 * getDomainRouter then posts the stored version, and parseDomain loads every group, saves the JSON
 * and sets the status to Ok or Failed. Status and listeners are static and shared; on these paths,
 * work and listener calls run on ThreadPool threads. If there is no cached data, a failed basic
 * request ends in Failed and no domain request is made.
 */
package com.syvero.network.common;

import android.text.TextUtils;

import com.syvero.customization.ToonConfigs;
import com.syvero.network.common.bean.TNPVersionForm;
import com.syvero.toon.bean.rxevent.RouterEvent;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.log.TNLLogger;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RouterManager {
    public interface RouterPrepareListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * Declared volatile because worker threads write it while any caller reads it through
     * getStatus and addRouterListener.
     */
    private static volatile Status mStatus = Status.Init;
    public static Status getStatus() {
        return mStatus;
    }

    /**
     * A concurrent queue, so listeners can be added or removed while a notify loop iterates; each
     * Ok or Failed result reaches every listener registered at that time.
     */
    private static ConcurrentLinkedQueue<RouterPrepareListener> mListener = new ConcurrentLinkedQueue<>();

    public static void addRouterListener(RouterPrepareListener listener) {
        // A listener added after success gets onSuccess at once and is also kept, so later
        // parseDomain successes call it again.
        if (mStatus == Status.Ok) {
            listener.onSuccess();
        }
        // The contains check keeps the same listener from being registered twice.
        if (listener != null && !mListener.contains(listener)) {
            mListener.add(listener);
        }
    }

    public static void removeRouterListener(RouterPrepareListener listener) {
        if (listener != null && mListener.contains(listener)) {
            mListener.remove(listener);
        }
    }

    /**
     * Init until the first fetch, Getting while the basic router is requested, then Ok or Failed
     * as set by parseDomain or the failed-fetch path.
     */
    public enum Status {
        Init,
        Getting,
        Ok,
        Failed,
    }

    public static void getBasicRouterIps() {
        //取自config，未配置时使用默认地址
        String basicRouterUrl = null;
        try {
            // A config read that throws leaves the URL null, which falls back to the built-in
            // address just as an empty setting does.
            basicRouterUrl = ToonConfigs.getInstance().getString("base_router_url", "");
        } catch (Exception e) {
        }
        // The scheme follows ToonMetaData.HTTPS. The first host pattern is used whenever HTTPS is
        // on or the domain is "t200", and the second otherwise. TOON_DOMAIN fills %s as a host
        // prefix, and the basicRouter path is appended.
        String url = TextUtils.isEmpty(basicRouterUrl) ? String.format(ToonMetaData.HTTPS ? "https" + "://" +

                (TextUtils.equals(ToonMetaData.TOON_DOMAIN, "t200") || ToonMetaData.HTTPS ? "%sapirouter.syvero.com" : "%sapi.router.syvero.com") : "http" + "://" +

                (TextUtils.equals(ToonMetaData.TOON_DOMAIN, "t200") || ToonMetaData.HTTPS ? "%sapirouter.syvero.com" : "%sapi.router.syvero.com"), ToonMetaData.TOON_DOMAIN) + "/user/router/basicRouter" : basicRouterUrl;
        // Set before the request goes out, so getStatus reports Getting until a callback moves it
        // on.
        mStatus = Status.Getting;
        //1.获取最基本的ip服务器ip
        ToonServiceProxy.getInstance().addGetStringRequest("", url,
                new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(MetaBean metaBean, final JSONObject data) {
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The raw response is saved first so that a later failed fetch can
                                // fall back on it.
                                SharedPreferencesUtil.getInstance().putRouterServer(data.toString());
                                // Fills the app.syvero.com group that the domain request names,
                                // so it must run before getDomainRouter.
                                parseBasicRouter(data.toString());
                                 //同时去取对应的router
                                getDomainRouter();
                                TNLLogger.setUrl(AppContextUtils.getAppContext(),
                                IPGroupMgr.getInstance().getIPByDomain("da.syswin.com"));
                            }
                        });
                    }

                    @Override
                    public void onFail(final int errorType) {
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                //分为两种情况，第一种是首次登陆，本地没有routers列表，第二是非首次登陆
                                String routerServers = SharedPreferencesUtil.getInstance().getRouterServer();
                                // A null or empty cache leaves nothing to fall back on, so the
                                // status becomes Failed and no domain request is made. Otherwise
                                // the cached basic router is parsed and the flow continues as it
                                // does on success.
                                if (routerServers == null || routerServers.length() == 0) {
                                    //第一种情况
                                    mStatus = Status.Failed;
                                    for (RouterPrepareListener listener : mListener) {
                                        listener.onFailed();
                                    }
                                    return;
                                }
                                //第二种情况
                                parseBasicRouter(routerServers);
                                //同时去取对应的router
                                getDomainRouter();
                            }
                        });
                    }
                }) {
                    @Override
                    public void callBackSuccess(MetaBean metaBean, Object data) {
                        // Only non-null data, cast to JSONObject, reaches onSuccess; null data is
                        // treated as a failure with error type 0.
                        if (getCallback() != null && data != null) {
                            getCallback().onSuccess(metaBean, (JSONObject) data);
                        } else {
                            getCallback().onFail(0);
                        }
                    }
                }, null);
    }

    /**
     * A missing or empty basicRouter array returns silently, and any other exception is only
     * logged; in both cases the IP groups stay as they were.
     */
    private static void parseBasicRouter(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.optJSONArray("basicRouter");
            if (array == null || array.length() <= 0) {
                return;
            }
            // Only the first basicRouter entry is read. If it lacks app.syvero.com, the resulting
            // exception is logged and the group is left as it was.
            JSONObject subObject = array.getJSONObject(0);
            JSONArray jsonArray = subObject.optJSONArray("app.syvero.com");
            List<String> list = new ArrayList<>();
            for (int j = 0; j < jsonArray.length(); j++) {
                list.add(jsonArray.optString(j));
            }
            //写入到缓存
            IPGroupMgr.getInstance().addIPGroup("app.syvero.com", list);
        } catch (Exception e) {
            ToonLog.log_d("Router", "parseBasicRouter error = " + e.getMessage());
        }
    }

    private static void getDomainRouter() {
        TNPVersionForm form = new TNPVersionForm();
        // The version saved by an earlier parseDomain goes into the form, and the first argument
        // names the group that parseBasicRouter fills.
        form.setVersion(SharedPreferencesUtil.getInstance().getRouterVersion());
        ToonServiceProxy.getInstance().addPostJsonRequest("app.syvero.com", "/user/router/domain", new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
            @Override
            public void onSuccess(MetaBean metaBean, final JSONObject data) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        parseDomain(data.toString());
                    }
                });
            }

            @Override
            public void onFail(final int errorType) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the cached router info is parsed instead, so the groups and
                        // status are still set from the last saved copy.
                        parseDomain(SharedPreferencesUtil.getInstance().getRouterInfo());
                    }
                });
            }
        }) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object data) {
                if (getCallback() != null && data != null) {
                    getCallback().onSuccess(metaBean, (JSONObject) data);
                } else {
                    getCallback().onFail(0);
                }
            }
        }, form);
    }

    /**
     * Synchronized so that parses from the success path, the failure path or outside callers do
     * not interleave their preference writes and group updates.
     */
    public synchronized static void parseDomain(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.optJSONArray("domain");
            String version = object.optString("version");
            if (!TextUtils.isEmpty(version)) {
                //只有解析出来的版本不为空的情况
                SharedPreferencesUtil.getInstance().putRouterVersion(version);
            }
            // With no domain array, json is swapped for the cached copy and that copy's array is
            // used; if the cache throws a JSONException, the status becomes Failed.
            if (array == null) {
                //使用本地缓存
                json = SharedPreferencesUtil.getInstance().getRouterInfo();
                JSONObject jsonObject = new JSONObject(json);
                array = jsonObject.optJSONArray("domain");
            }
            // json may be the cached text at this point, in which case the same text is written
            // back.
            if (array != null) {
                //写入到缓存中
                SharedPreferencesUtil.getInstance().putRouterInfo(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Each key in each array object becomes a group name paired with its list
                        // of strings.
                        List<String> list = JsonArray2List(jsonObject.getJSONArray(key));
                        IPGroupMgr.getInstance().addIPGroup(key, list);
                    }
                }
                if (!TextUtils.isEmpty(IPGroupMgr.getInstance().getIPByDomain("da.syswin.com"))) {
                    TNLLogger.setUrl(AppContextUtils.getAppContext(),
                            IPGroupMgr.getInstance().getIPByDomain("da.syswin.com"));
                }
                //通知router信息已更新
                RxBus.getInstance().send(new RouterEvent(0));
            }
            // Ok is set and listeners are told of success even when neither the response nor the
            // cache had a domain array, because only a JSONException leads to Failed.
            mStatus = Status.Ok;
            for (RouterPrepareListener listener : mListener) {
                listener.onSuccess();
            }
        } catch (JSONException e) {
            mStatus = Status.Failed;
            for (RouterPrepareListener listener : mListener) {
                listener.onFailed();
            }
        }
    }


    /**
     * If getString throws, the strings read so far are kept and the rest are dropped; the
     * exception is only printed.
     */
    private static List<String> JsonArray2List(JSONArray array) {
        List<String> list = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
