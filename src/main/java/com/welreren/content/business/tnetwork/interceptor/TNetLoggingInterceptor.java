/*
 * OkHttp interceptor that passes each request down the chain and reports the outcome to an
 * optional logger. Successful responses, non-2xx responses wrapped in an RxError, and exceptions
 * are all logged, and exceptions are rethrown afterwards. The logger can be replaced at runtime
 * through setLogger.
 */
package com.welreren.content.business.tnetwork.interceptor;

import com.welreren.content.business.tnetwork.exception.RxError;
import com.welreren.content.business.tnetwork.logger.ITNetworkLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TNetLoggingInterceptor implements Interceptor {

    private ITNetworkLogger mNetworkLogger;

    public TNetLoggingInterceptor(ITNetworkLogger networkLogger) {
        mNetworkLogger = networkLogger;
    }

    public void setLogger(ITNetworkLogger logger) {
        this.mNetworkLogger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With no logger, or a logger at level none, the request proceeds without any logging.
        if ((mNetworkLogger != null && mNetworkLogger.levelNone())
                || mNetworkLogger == null) {
            return chain.proceed(request);
        }

        try {
            Response response = chain.proceed(request);
            if (response.isSuccessful()) {
                mNetworkLogger.LogSucceed(request, response);
            } else {
                // A non-2xx response is still returned to the caller; only the log records it as
                // an error, with its status code and message.
                mNetworkLogger.LogError(request, RxError.create(1, response.code(), response.message()));
            }

            return response;
        } catch (Exception e) {
            mNetworkLogger.LogError(request, e);
            throw e;
        }
    }
}
