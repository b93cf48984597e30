/*
 * Request that turns a response body into a typed object. parseNetworkResponse decodes the bytes
 * with the charset named in the headers and rewrites a few empty JSON shapes. It then parses
 * either through an AsyncResponseListener or with Gson into the stored class, and deliverResponse
 * hands the result to the listener. getParams returns the form map given to the constructor, which
 * TNPService.sendPostRequest fills for POST calls.
 */
package com.syvero.network.network;

import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.NetworkResponse;
import com.syvero.network.core.volley.ParseError;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.Response;
import com.syvero.network.core.volley.toolbox.HttpHeaderParser;
import com.syvero.network.utils.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 可以自动对响应数据进行json解析
 *
 */

@Deprecated
public class TNPGsonRequest<T> extends Request<T> {

    private final Response.Listener<T> mListener;

    private Map<String, String> params;
    private Class<T> mClass;

    /**
     * make a GET request and return a parsed object from JSON.
     *
     * @param url URL of the request to make
     * @param clazz Relevant class object, for Gson's reflection
     * @param listener 回调监听器
     */
    public TNPGsonRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        // The GET form passes no parameter map, so getParams returns null for it.
        this(Method.GET, url, null, clazz, listener, errorListener);
    }

    public TNPGsonRequest(int method, String mUrl, Map<String, String> params, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, mUrl, errorListener);
        this.mClass = clazz;
        this.mListener = listener;
        this.params = params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {

        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            // Only error bodies, recognised by the result field at the very start or the very end,
            // have an empty data object turned into an empty array. For example,
            // {"result":"error","data":{}} becomes {"result":"error","data":[]}.
            if (json.startsWith("{\"result\":\"error\"") || json.endsWith("\"result\":\"error\"}")) {
                json = json.replace("\"data\":{}", "\"data\":" + "[]");
            }
            // An empty picture string becomes an empty array in any body, error or not.
            if (json.contains("\"picture\":\"\"")){
                json = json.replace("\"picture\":\"\"", "\"picture\":" + "[]");
            }

            T t = null;

            // With no listener nothing is parsed, and a null result is still returned as a
            // success.
            if (mListener != null){
                // An AsyncResponseListener does its own parsing here, inside parseNetworkResponse
                // and before deliverResponse runs. Whatever it returns is the value delivered to
                // onResponse.
                if (mListener instanceof  AsyncResponseListener){
                    t = ((AsyncResponseListener<T>)mListener).onAsynchronous(json);
                }
                else{
                    t = JsonUtil.gson().fromJson(json, mClass);
                }
            }

            return Response.success(
                    t,
                    HttpHeaderParser.parseCacheHeaders(response));
        }
        catch (UnsupportedEncodingException e) {
            // Only a charset the platform cannot decode becomes a ParseError here.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null){
            mListener.onResponse(response);

        }
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    public abstract static class AsyncResponseListener<T> implements Response.Listener<T> {

        public abstract T onAsynchronous(String json);
    }
}
