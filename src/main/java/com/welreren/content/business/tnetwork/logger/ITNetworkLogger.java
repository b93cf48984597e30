/*
 * Logging hooks for a finished request, one for a received response and one for a failure, plus a
 * check whether the log level is none.
 */
package com.welreren.content.business.tnetwork.logger;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求日志
 */
public interface ITNetworkLogger {

    boolean levelNone();

    void LogSucceed(Request request, Response response);

    void LogError(Request request, Throwable throwable);
}
