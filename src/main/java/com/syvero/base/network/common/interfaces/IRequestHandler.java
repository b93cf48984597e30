package com.syvero.base.network.common.interfaces;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求发出前与响应返回后的处理
 */
public interface IRequestHandler {

    /**
     * 返回要发出的请求
     */
    Request onBeforeRequest(Request request, Interceptor.Chain chain);

    /**
     * 返回非空时代替网络的响应
     */
    Response onAfterRequest(Response response, Interceptor.Chain chain);
}
