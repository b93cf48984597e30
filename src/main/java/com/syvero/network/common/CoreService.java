/*
 * Sends Volley requests over one shared OkHttp-backed queue and holds requests back until routing
 * info is ready. While RouterManager is not Ok, only router lookup URLs go straight out; other
 * requests are parked in a wait list or queued according to network state. Requests allowing more
 * than one retry are wrapped in NecessRequestProxy. dispatchUnHandleRequest flushes the parked
 * requests when a router success listener fires or when a network-reconnect event arrives. The
 * queue, client and wait list are static and shared by all instances, and the methods here touch
 * the wait list only while holding its monitor.
 */
package com.syvero.network.common;

import android.text.TextUtils;

import com.syvero.network.core.volley.DefaultRetryPolicy;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.RequestQueue;
import com.syvero.network.core.volley.toolbox.OkHttpStack;
import com.syvero.network.core.volley.toolbox.Volley;
import com.syvero.network.core.volley.util.OkHttpClientManager;
import com.syvero.toon.bean.rxevent.EventNetChange;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.ListIterator;

import okhttp3.OkHttpClient;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CoreService {

    private static final String TAG = CoreService.class.getSimpleName();
    public final static String TIMEOUT = "timeout";
    public final static String RETRY_POLICY = "RetryPolicy";
    private static final int TIME_OUT = 10000;
    private static final int ONE_MINUTE = 60 * 1000;

    /**
     * Unregisters itself after one success or failure, so a later enqueue made while the router is
     * still not Ok registers it again. On success it flushes the parked requests.
     */
    private RouterManager.RouterPrepareListener mRouterPrepareListener = new RouterManager.RouterPrepareListener() {
        @Override
        public void onSuccess() {
            RouterManager.removeRouterListener(this);
            dispatchUnHandleRequest();
            ToonLog.log_d(TAG, "pull router succeed.");
        }

        @Override
        public void onFailed() {
            RouterManager.removeRouterListener(this);
            ToonLog.log_e(TAG, "repull router fail.");
        }
    };

    /**
     * Built once, lazily, by obtainQueue using double-checked locking. volatile makes the finished
     * objects visible to threads that skip the lock.
     */
    private static volatile RequestQueue sQueue;
    private static volatile OkHttpClient sClient;
    private static ArrayList<Request> sWaitRequestList = new ArrayList<>();

    /**
     * Each instance subscribes to network-change events for its whole lifetime. On reconnect it
     * flushes the wait list only if the router is already Ok.
     */
    protected CoreService() {
        //网络连接恢复且路由可用时，发送等待中的请求
        RxBus.getInstance().toObservable(EventNetChange.class).observeOn(Schedulers.computation()).subscribe(new Action1<EventNetChange>() {
            @Override
            public void call(EventNetChange eventNetChange) {
                if (eventNetChange.isConnect) {
                   if ( RouterManager.Status.Ok == RouterManager.getStatus()){
                       dispatchUnHandleRequest();
                   }
                }
            }
        });
    }

    protected static RequestQueue obtainQueue() {
        if (sQueue == null) {
            synchronized (CoreService.class) {
                if (sQueue == null) {
                    sClient = OkHttpClientManager.getCertificatesClient();
                    sQueue = Volley.newRequestQueue(AppContextUtils.getAppContext(), new OkHttpStack(sClient), new ToonNetworkLog());
                }
            }
        }
        return sQueue;
    }

    /**
     * Shares the wait list's lock with dispatchUnHandleRequest, so a flush cannot interleave with
     * adding to the wait list.
     */
    protected void enqueue(Request request) {
        synchronized (sWaitRequestList) {
            RouterManager.Status status = RouterManager.getStatus();
            if (status != RouterManager.Status.Ok) {
                // Registered for every non-Ok status, so the flush runs once routing succeeds,
                // whichever branch below handles the request.
                RouterManager.addRouterListener(mRouterPrepareListener);
            }
            String url = request.getUrl();
            Request proxy;
            switch (status) {
                case Getting:
                case Init:
                case Failed:
                    // Router lookups cannot wait, because the wait only ends once those lookups
                    // succeed.
                    if (url.contains(IPGroupMgr.APPEND_URL_ROUTER_DOMAIN) || url.contains(IPGroupMgr.APPEND_URL_ROUTER_SERVER)) {
                        ToonLog.log_d(TAG, "start pull Router :" + url);
                        obtainQueue().add(request);
                    } else {
                        // Example with status Getting and the network up: a request allowing 3
                        // retries gets a proxy, but the unwrapped request is what gets parked.
                        // When offline, checkNecess has already parked the proxy and returns null.
                        // A request allowing 1 retry comes back unchanged and is queued at once
                        // when offline.
                        proxy = checkNecess(request);
                        if (proxy != null) {
                            if(NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
                                ToonLog.log_d("sWaitRequestList", "add url is "+request.getUrl());
                                sWaitRequestList.add(request);
                            } else {
                                obtainQueue().add(proxy);
                            }
                            // In Failed state, a fresh router fetch starts each time a request
                            // gets past checkNecess.
                            if (status == RouterManager.Status.Failed) {
                                ToonLog.log_d(TAG, "status eq Failed repull router.");
                                RouterManager.getBasicRouterIps();
                            }
                        }
                    }
                    break;
                case Ok:
                    proxy = checkNecess(request);
                    if (proxy != null) {
                        obtainQueue().add(proxy);
                    }
                    break;
            }
        }
    }

    /**
     * 判断是否需要重试
     */
    private Request checkNecess(Request request) {
        // Requests allowing more than one retry are wrapped in NecessRequestProxy. When offline, the
        // proxy is parked and null tells the caller to send nothing.
        DefaultRetryPolicy policy = request.getRetryPolicy();
        // A policy allowing 2 or more retries gets a proxy; 1 or fewer returns the request
        // unchanged and never touches the wait list.
        if (policy.getMaxNumRetries() > 1) {
            boolean networkConnected = NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext());
            NecessRequestProxy proxy = new NecessRequestProxy(request, obtainQueue(), sWaitRequestList);
            if (!networkConnected) {
                sWaitRequestList.add(proxy);
                return null;
            }
            return proxy;
        }
        return request;
    }

    private void dispatchUnHandleRequest() {
        synchronized (sWaitRequestList) {
            // Nothing is sent unless the router is Ok, so an early event leaves requests parked.
            // Entries with empty URLs are skipped and then dropped when the list is cleared.
            if (sWaitRequestList.size() > 0 && RouterManager.getStatus() == RouterManager.Status.Ok) {
                for (Request waitRequest : sWaitRequestList) {
                    if (TextUtils.isEmpty(waitRequest.getUrl())) {
                        ToonLog.log_e(TAG, "the request url is empty,skip this request.");
                        continue;
                    }
                    ToonLog.log_d("sWaitRequestList", "execute url is "+waitRequest.getUrl());
                    obtainQueue().add(waitRequest);
                }
                sWaitRequestList.clear();
            }
        }
    }

    /**
     * 获取OkHttp实例
     */
    OkHttpClient getOkHttpClient() {
        // The client is created together with the queue, so obtainQueue is called to build both.
        if (sClient == null) {
            obtainQueue();
        }
        return sClient;
    }

    /**
     * 获取RetryPolicy
     *
     * @param args args[0] 为重试次数，args[1] 为超时时间
     */
    protected DefaultRetryPolicy getRetryPolicy(String... args) {
        // Example: args {"3"} gives 3 retries and a 10000 ms timeout on Wi-Fi, or 20000 ms
        // otherwise. args {"0"} gives a 60000 ms timeout with -1 as the retry count. A non-numeric
        // argument makes Integer.parseInt throw NumberFormatException.
        int retryNum = 1;
        int timeout = -1;
        if (args != null) {
            if ((args.length > 0) && (args[0] != null)) {
                retryNum = Integer.parseInt(args[0]);
            }
            if ((args.length > 1) && (args[1] != null)) {
                timeout = Integer.parseInt(args[1]);
            }
        }
        if (retryNum < 1) {
            if (timeout <= 0) {
                timeout = ONE_MINUTE;
            }
            return new DefaultRetryPolicy(timeout, -1, 1);
        } else {
            boolean isWifi = NetWorkUtils.isWifi(AppContextUtils.getAppContext());
            int _timeOut = TIME_OUT;
            if (!isWifi) {
                _timeOut *= 2;
            }
            if (timeout <= 0) {
                timeout = _timeOut;
            }
            return new DefaultRetryPolicy(timeout, retryNum, 1);
        }
    }
    /**
     * Cancel request by the tag.
     */
    public void cancelRequest(Object tag) {
        // A null tag cancels nothing; cancelAllRequest covers that case.
        if (tag != null) {
            obtainQueue().cancelAll(tag);
            cancelWaitRequestList(tag);
        }
    }
    /**
     * Cancel all request
     *
     */
    public void cancelAllRequest() {
        cancelWaitRequestList(null);
        // The filter accepts every request, so the whole queue is cancelled after the wait list
        // has already been emptied.
        obtainQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    /**
     * Tags are matched by identity (==), not equals, so the caller must pass the same object that
     * was set on the request. A null tag clears the whole list.
     */
    private void cancelWaitRequestList(Object tag) {
        synchronized (sWaitRequestList) {
            if (tag == null) {
                sWaitRequestList.clear();
            } else {
                ListIterator<Request> itr = sWaitRequestList.listIterator();
                while (itr.hasNext()) {
                    if (itr.next().getTag() == tag) {
                        itr.remove();
                    }
                }
            }
        }
    }
}
