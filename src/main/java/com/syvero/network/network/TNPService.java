/*
 * Singleton front end that builds each kind of POST or GET request, applies getRetryPolicy() and
 * enqueues it on CoreService's queue before returning it, so callers can keep the request for
 * tagging or cancelling. addTnpRequest and addGetStringRequest screen the body text for a success
 * marker and route other bodies to NetCallBackWrapper.onDataFailed. addStringRequest and
 * addPostStringRequest pass any body straight to onSuccess. Transport failures reach onFail with
 * the HTTP status, or -1 when there is no response.
 */
package com.syvero.network.network;

import com.syvero.network.common.CoreService;
import com.syvero.network.common.HttpResponseListener;
import com.syvero.network.common.RouterManager;
import com.syvero.network.common.ToonNetUtils;
import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.Response;
import com.syvero.network.core.volley.VolleyError;
import com.syvero.network.core.volley.request.StringRequest;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.HashMap;
import java.util.Map;

import static com.syvero.network.core.volley.Request.Method;

@Deprecated
public class TNPService extends CoreService {

    private static final String TAG = TNPService.class.getName();

    /**
     * volatile so that the double-checked locking in getInstance cannot hand out a partly built
     * instance.
     */
    private volatile static TNPService mInstance;

    public static TNPService getInstance(){
        if (mInstance == null){
            synchronized (TNPService.class) {
                if (mInstance == null){
                    mInstance = new TNPService();
                }
            }
        }
        return mInstance;
    }


    /**
     * Parsed results reach listener as a T through TNPGsonRequest. params is sent as given, with
     * no toonKey wrapping and no auth data added.
     */
    public <T> Request sendPostRequest(String url, Map<String, String> params, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener){

        TNPGsonRequest<T> request = new TNPGsonRequest(Request.Method.POST, url, params, clazz, listener, errorListener);
        request.setRetryPolicy(getRetryPolicy());
        enqueue(request);

        return request;
    }

    public Request addTnpRequest(String domain, String url, final HttpResponseListener<String> callback, Object inputTnp){
        // Uses the class name as the request tag.
        return addTnpRequest(domain, url, TAG, callback, inputTnp);
    }

    public Request addTnpRequest(String domain, String url, Object tag, final HttpResponseListener<String> callback, Object inputTnp){
        // The shared queue is handed to TNPRequest so it can re-add itself after switching
        // address. The anonymous listener below sits between TNPRequest and the caller's callback.
        TNPRequest request = new TNPRequest(obtainQueue(), domain, url, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String data) {

                if (callback != null) {
                    try {
                        // Accepted bodies begin with {"result":"success" or {"code":"0", or end
                        // with the matching field and a closing brace. The code must be the quoted
                        // string "0": a body starting {"code":0 fails this check and takes the
                        // failure route.
                        if (data.startsWith("{\"result\":\"success\"") ||
                                data.endsWith("\"result\":\"success\"}") ||
                                data.startsWith("{\"code\":\"0\"") ||
                                data.endsWith("\"code\":\"0\"}")) {
                            callback.onSuccess(data);
                        } else {
                            // Rejected bodies reach only NetCallBackWrapper callbacks, which parse
                            // the code and may sign the user out. Other listener types receive no
                            // call for such a body.
                            if (callback instanceof NetCallBackWrapper) {
                                ((NetCallBackWrapper<? extends Object>) callback).onDataFailed(data);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception from the checks or from the callback is reported as code 0;
                        // for example, a null body makes startsWith throw.
                        callback.onFail(0);
                    }
                }
            }

            @Override
            public boolean onFail(int errorCode) {
                // A 404 also calls RouterManager.getBasicRouterIps() before the failure is
                // forwarded.
                if (errorCode == 404) {
                    RouterManager.getBasicRouterIps();
                }

                if (callback != null){
                    // The callback's boolean is returned unchanged; with no callback the result is
                    // false.
                    return callback.onFail(errorCode);
                }

                return false;
            }

        }, inputTnp);
        request.setRetryPolicy(getRetryPolicy());
        // A null tag leaves the request with whatever tag it already had.
        if (tag != null){
            request.setTag(tag);
        }

        enqueue(request);
        return request;
    }

    public <T> Request addStringRequest(String url, final HttpResponseListener<String> callback, final T inputTnp){
        // Posts the same toonKey body as addTnpRequest, but to a fixed URL, with no address
        // failover and no success check on the body.
        Request request = new StringRequest(Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(s);
                            }

                        } catch (Exception e) {
                            // Reached only when the callback's own onSuccess throws, so callback
                            // is non-null here; the failure is reported as code 0.
                            callback.onFail(0);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // -1 when the error has no HTTP response, otherwise the status code.
                        int code = -1;
                        if (volleyError.networkResponse != null) {
                            code = volleyError.networkResponse.statusCode;
                        }

                        if (callback != null) {
                            callback.onFail(code);
                        }
                    }
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();

                ParamWrapper wrapper = new ParamWrapper(inputTnp);
                wrapper.setAuthKey(ToonNetUtils.getAuthJson());
                map.put("toonKey", JsonConversionUtil.toJson(wrapper));

                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept-Encoding", "gzip");

                return headers;
            }
        };
        request.setRetryPolicy(getRetryPolicy());
        enqueue(request);

        return request;
    }

    public Request addPostStringRequest(String url, final Object input, final HttpResponseListener<String> callback){
        // Same body and URL handling as addStringRequest, but an exception thrown by onSuccess is
        // only printed, onFail is not called, and no gzip header is added.
        Request request = new StringRequest(Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            if (callback != null) {
                                callback.onSuccess(s);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        int code = -1;
                        if (volleyError.networkResponse != null) {
                            code = volleyError.networkResponse.statusCode;
                        }

                        if (callback != null) {
                            callback.onFail(code);
                        }
                    }
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();

                ParamWrapper wrapper = new ParamWrapper(input);
                wrapper.setAuthKey(ToonNetUtils.getAuthJson());
                map.put("toonKey", JsonConversionUtil.toJson(wrapper));

                return map;
            }
        };

        request.setRetryPolicy(getRetryPolicy());
        enqueue(request);

        return request;
    }

    public Request addGetStringRequest(String url, final HttpResponseListener<String> callback){
        // GET with no body, so only the headers are overridden below.
        Request request = new StringRequest(Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            if (callback != null) {
                                // Only the start of the body is checked here, unlike
                                // addTnpRequest. A body that merely ends with the success field,
                                // or carries code "0", takes the failure route.
                                if (s.startsWith("{\"result\":\"success\"")) {
                                    callback.onSuccess(s);
                                } else {
                                    if (callback instanceof NetCallBackWrapper) {
                                        ((NetCallBackWrapper<? extends Object>) callback).onDataFailed(s);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Reports 0 when the check or the callback throws.
                            callback.onFail(0);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        int code = -1;
                        if (volleyError.networkResponse != null) {
                            code = volleyError.networkResponse.statusCode;
                        }

                        if (callback != null) {
                            callback.onFail(code);
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept-Encoding", "gzip");

                return headers;
            }
        };

        request.setRetryPolicy(getRetryPolicy());
        enqueue(request);

        return request;
    }
}
