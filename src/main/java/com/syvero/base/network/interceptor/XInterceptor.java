/*
 * OkHttp interceptor that lets an optional IRequestHandler rewrite each outgoing request and
 * replace its response. The handler is called once before chain.proceed and once after it. With no
 * handler, the request and the response pass through unchanged.
 */
package com.syvero.base.network.interceptor;

import com.syvero.base.network.common.interfaces.IRequestHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class XInterceptor implements Interceptor {

    private IRequestHandler mHandler;

    public XInterceptor(IRequestHandler handler) {
        mHandler = handler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //请求拦截器
        Request newRequest;
        Request originalRequest = chain.request();
        if (mHandler != null) {
            // Whatever request the handler returns replaces the original for the rest of the
            // chain.
            newRequest = mHandler.onBeforeRequest(originalRequest, chain);
        } else {
            newRequest = originalRequest;
        }

        Response response = chain.proceed(newRequest);

        //响应拦截器，如果该拦截器返回值不为空，则会直接返回客户端
        if (mHandler != null) {
            Response newResponse = mHandler.onAfterRequest(response, chain);
            // A null result from onAfterRequest keeps the network response, and any non-null
            // result is returned in its place.
            if (newResponse != null) {
                return newResponse;
            }
        }

        return response;
    }
}
