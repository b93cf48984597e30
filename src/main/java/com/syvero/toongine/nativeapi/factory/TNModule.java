/*
 * Base class for native modules a page can call. invoke finds a public method by its JSMethod
 * alias through reflection and calls it with the activity, the data, the web view and the reply
 * callback.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;

import com.syswin.lib.JSMethod;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 供页面调用的原生模块基类。子类带 @JSMoudle(group, name)，
 * 可调用的方法带 @JSMethod(alias)，参数为 (Activity, String 数据, BridgeWebView, ICallBackFunction)。
 */
public abstract class TNModule {

    /**
     * 调用本模块中别名为method的方法
     *
     * @return 没有该方法时返回false
     */
    public boolean invoke(String method, Activity activity, String data, BridgeWebView webView, ICallBackFunction callBack) {
        // getMethods lists public methods, inherited ones included; the first with a matching
        // alias is called and the rest are ignored.
        for (Method candidate : getClass().getMethods()) {
            JSMethod jsMethod = candidate.getAnnotation(JSMethod.class);
            if (jsMethod == null || !jsMethod.alias().equals(method)) {
                continue;
            }
            try {
                // A method with another parameter list throws IllegalArgumentException, which is
                // sent to the page as code -1.
                candidate.invoke(this, activity, data, webView, callBack);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                callBack.onCallBack(new CallbackObj(-1, e.toString(), null));
            } catch (InvocationTargetException e) {
                callBack.onCallBack(new CallbackObj(-1, String.valueOf(e.getTargetException()), null));
            }
            // Returns true once a method matched, even when it failed, since the failure has
            // already been replied.
            return true;
        }
        return false;
    }
}
