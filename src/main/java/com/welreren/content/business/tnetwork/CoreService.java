/*
 * OkHttp-based request sender that returns each result to the RequestBuilder stored as the
 * Request's tag. The private constructor, reached through Builder, creates a new OkHttpClient with
 * the chosen timeouts and a logging interceptor that records method, URL and status or error.
 * enqueue skips untagged or canceled requests, gives the new Call to its builder, and routes
 * OkHttp's asynchronous failure and response callbacks to that builder. Each CoreService owns a
 * separate client with its own connection pool and dispatcher.
 */
package com.welreren.content.business.tnetwork;

import com.welreren.content.business.tnetwork.builder.RequestBuilder;
import com.welreren.content.business.tnetwork.interceptor.TNetLoggingInterceptor;
import com.welreren.content.business.tnetwork.logger.ITNetworkLogger;
import com.welreren.content.business.util.ContentLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求核心: OkHttp客户端, 把请求的结果交给构造它的RequestBuilder
 */
public class CoreService {

    private static final String TAG = "CoreService";

    private final OkHttpClient mClient;

    private CoreService(Builder builder) {
        // Timeouts are read as seconds; OkHttp treats 0 as no timeout and throws
        // IllegalArgumentException for negative values.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeOut, TimeUnit.SECONDS)
                .writeTimeout(builder.writeTimeOut, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeOut, TimeUnit.SECONDS)
                .addInterceptor(new TNetLoggingInterceptor(new ITNetworkLogger() {
                    @Override
                    public boolean levelNone() {
                        // Returning false keeps logging on for every request passing through the
                        // interceptor.
                        return false;
                    }

                    @Override
                    public void LogSucceed(Request request, Response response) {
                        ContentLog.log_d(TAG, request.method() + " " + request.url() + " " + response.code());
                    }

                    @Override
                    public void LogError(Request request, Throwable throwable) {
                        ContentLog.log_e(TAG, request.method() + " " + request.url() + " " + throwable);
                    }
                }))
                .build();
    }

    /**
     * 发出请求; 请求的tag是构造它的RequestBuilder
     */
    public void enqueue(Request request) {
        // A request whose tag is not a RequestBuilder is dropped silently, since there is nowhere
        // to deliver its result.
        if (request == null || !(request.tag() instanceof RequestBuilder)) {
            return;
        }
        final RequestBuilder builder = (RequestBuilder) request.tag();
        // A builder canceled before this point never gets a Call.
        if (builder.isCanceled()) {
            return;
        }
        Call call = mClient.newCall(request);
        // Stored before enqueue so the builder holds the Call as soon as it can be running.
        builder.setCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures reach the builder as code -1 with the exception message, which
                // may be null.
                builder.error(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Runs on an OkHttp worker thread, not the Android main thread; the response is
                // not closed here, so closing its body is left to RequestBuilder.response.
                builder.response(response);
            }
        });
    }

    /**
     * Each timeout defaults to 30 seconds; the setters store values unchecked and return this for
     * chaining.
     */
    public static class Builder {
        private int connectTimeOut = 30;
        private int writeTimeOut = 30;
        private int readTimeOut = 30;

        public Builder connectTimeOut(int connectTimeOut) {
            this.connectTimeOut = connectTimeOut;
            return this;
        }

        public Builder writeTimeOut(int writeTimeOut) {
            this.writeTimeOut = writeTimeOut;
            return this;
        }

        public Builder readTimeOut(int readTimeOut) {
            this.readTimeOut = readTimeOut;
            return this;
        }

        public CoreService build() {
            return new CoreService(this);
        }
    }
}
