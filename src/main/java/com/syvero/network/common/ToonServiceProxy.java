/*
 * Gives a public, fire-and-forget entry point to the protected request builders of ToonService by
 * forwarding each call to its singleton. Each JSON and string method drops the Request that
 * ToonService returns, so callers can act on a request only through the tag they pass. Downloads
 * are the exception and go to ToonUpDownService instead. Because this class is in the same
 * package, it can reach protected and package-private members of both services.
 */
package com.syvero.network.common;

import com.syvero.toon.common.base.DownloadCallback;

import java.util.Map;

import org.json.JSONObject;

public class ToonServiceProxy {
    private ToonService toonService;
    /**
     * Not volatile; visibility comes from getInstance taking the lock on every call.
     */
    private static ToonServiceProxy toonServiceProxy;

    //创建单例模式
    public static ToonServiceProxy getInstance() {
        // The lock is taken on every call and not only the first, so the null check and the
        // assignment always happen under it.
        synchronized (ToonServiceProxy.class) {
            if (toonServiceProxy == null) {
                toonServiceProxy = new ToonServiceProxy();
            }
        }
        return toonServiceProxy;
    }

    /**
     * Binds the ToonService singleton once, and every forwarding method uses this instance.
     */
    private ToonServiceProxy() {
        toonService = ToonService.getInstance();
    }

    public void addPostJsonRequestWithHeader(String domain, String name, HttpResponseListener<JSONObject> httpResponseListener, Object input_6_0, Map<String, String> headerTnp, Object... requestTag) {
        // The Request returned by ToonService is discarded. The varargs array is passed straight
        // through as the same array, so the first element still becomes the tag.
        toonService.addPostJsonRequestWithHeader(domain, name, httpResponseListener, input_6_0, headerTnp, requestTag);
    }

    //公用的核心方法将数据传入ToonService，获取数据
    public void addJsonRequest(int method, String domain, String name, Object requestTag,
                               final HttpResponseListener<JSONObject> callback, Object inputTnp, Map<String, String> headerTnp) {
        toonService.addJsonRequest(method,domain,name,requestTag,callback,inputTnp,headerTnp);
    }

    //公用的post的json的请求
    public void addPostJsonRequest(String domain, String name, HttpResponseListener<JSONObject> httpResponseListener,
                                   Object inputTnp, Object... requestTag) {
        toonService.addPostJsonRequest(domain,name,httpResponseListener,inputTnp,requestTag);
    }

    //核心的以字符串的方式取请求数据的方法
    public void addStringRequest(int method, String domain, String name, Object requestTag,
                                 final HttpResponseListener<JSONObject> callback, Object inputTnp, Map<String, String> headerTnp) {
        toonService.addStringRequest(method,domain,name,requestTag,callback,inputTnp,headerTnp);
    }


    //公用的取get的字符串的方法
    public void addGetStringRequestWithHeader(String domain, String name, HttpResponseListener<JSONObject> httpResponseListener, Object inputTnp, Map<String, String> headerTnp, Object... requestTag) {
        toonService.addGetStringRequestWithHeader(domain,name,httpResponseListener,inputTnp,headerTnp,requestTag);
    }


    //公用的取get的字符串的方法
    public void addGetStringRequest(String domain, String name, HttpResponseListener<JSONObject> httpResponseListener, Object inputTnp, Object... requestTag) {
        toonService.addGetStringRequest(domain,name,httpResponseListener,inputTnp,requestTag);
    }

    //取post的字符串方式取数据类型
    public void addPostStringRequest(String domain, String name, HttpResponseListener<JSONObject> httpResponseListener, Object inputTnp, Object... requestTag) {
        toonService.addPostStringRequest(domain,name,httpResponseListener,inputTnp,requestTag);
    }

    public void addDownloadRequest(String domain, String url, String fileName, DownloadCallback callback, Object... requestTag) {
        // addDownloadRequest is package-private in ToonUpDownService, so this proxy is the public
        // way to reach it from outside the package.
        ToonUpDownService.getInstance().addDownloadRequest(domain,url,fileName,callback,requestTag);
    }


}
