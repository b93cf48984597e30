/*
 * Exposes a JS bridge object and routes each page call to a native module on the main thread.
 * callNative posts to dispatch, which checks that the page's current host matches the host of the
 * last URL the app loaded. It then finds the module through TNModuleFactory and parks the reply
 * callback in RouterCachePool, so a later activity result can find it by flagId. Replies,
 * including every failure, go back through sendToPage as a call to window.toongineCallback.
 */
package com.syvero.toongine.aewebview.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.common.utils.RouterCachePool;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.nativeapi.factory.TNModuleFactory;

import org.json.JSONObject;

/**
 * 带JS桥的WebView。页面调用
 * window.toongine.callNative(group, name, method, data, callbackId)，
 * 由 @JSMoudle(group, name) 模块里 @JSMethod(alias = method) 的方法处理，
 * 结果以 window.toongineCallback(callbackId, {"code","msg","data"}) 回给页面。
 * 只有与应用用loadUrl打开的地址同一主机的页面可以调用。
 */
public class BridgeWebView extends WebView {

    public static final String BRIDGE_NAME = "toongine";

    /**
     * Activity handed to modules; set here only when the view was made with an Activity, and
     * AEWebView can replace it.
     */
    protected Activity mWebContext;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 应用用loadUrl打开的地址的主机
     */
    private String mAppHost;

    public BridgeWebView(Context context) {
        super(context);
        init(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init(Context context) {
        if (context instanceof Activity) {
            mWebContext = (Activity) context;
        }
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new JsBridge(), BRIDGE_NAME);
    }

    @Override
    public void loadUrl(String url) {
        // javascript: 在当前页面执行，不换页面
        if (url != null && !url.startsWith("javascript:")) {
            // Updated on every non-javascript loadUrl. Navigation inside the page does not pass
            // through here, so a page reached by a link keeps the earlier host.
            mAppHost = Uri.parse(url).getHost();
        }
        super.loadUrl(url);
    }

    /**
     * 在主线程调用模块方法；页面不在应用打开的主机上、找不到模块或方法时回给页面code -1
     */
    void dispatch(String group, String name, String method, String data, final String callbackId) {
        ICallBackFunction toPage = new ICallBackFunction() {
            @Override
            public void onCallBack(CallbackObj callbackObj) {
                sendToPage(callbackId, callbackObj);
            }
        };
        String url = getUrl();
        // Compared case-insensitively. With no loaded URL yet, or a page on another host, no
        // module is looked up and the page gets code -1.
        boolean fromApp = mAppHost != null && url != null && mAppHost.equalsIgnoreCase(Uri.parse(url).getHost());
        TNModule module = fromApp ? TNModuleFactory.getModule(group, name) : null;
        if (module != null) {
            ICallBackFunction pooled = RouterCachePool.put(toPage);
            // Read right after put, so it is the id that put just created for toPage.
            String flagId = RouterCachePool.getFlagId();
            if (module.invoke(method, mWebContext, data, this, pooled)) {
                return;
            }
            // invoke returned false, meaning there is no such method, so the parked callback is
            // taken out before replying with -1.
            RouterCachePool.remove(flagId);
        }
        toPage.onCallBack(new CallbackObj(-1, "no such method: " + group + "." + name + "." + method, null));
    }

    private void sendToPage(final String callbackId, final CallbackObj callbackObj) {
        // Posted to the main thread because modules may reply from any thread, and WebView methods
        // belong on the UI thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("window.toongineCallback && window.toongineCallback("
                        + JSONObject.quote(callbackId) + "," + callbackObj.toJson() + ")", null);
            }
        });
    }

    private class JsBridge {

        @JavascriptInterface
        public void callNative(final String group, final String name, final String method, final String data, final String callbackId) {
            // JavascriptInterface methods run on a WebView background thread, while getUrl and the
            // other WebView calls in dispatch belong on the main thread.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(group, name, method, data, callbackId);
                }
            });
        }
    }
}
