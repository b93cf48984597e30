/*
 * Base of the request builders: setters return the concrete subtype for chaining, and build()
 * merges headers from createHeader and lets the subclass set the url and body. The resulting
 * Request carries this builder as its tag. The executing side hands the Call to setCall and the
 * Response to response(), which routes it to onResponse or error. After cancel, the call is
 * cancelled and neither success nor error reaches the callback.
 */
package com.welreren.content.business.tnetwork.builder;

import android.text.TextUtils;

import com.syvero.tdns.HttpDns;
import com.welreren.content.business.tnetwork.callback.TCardServiceCallback;
import com.welreren.content.business.tnetwork.header.IHttpHeader;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求的构造: 域名(可带或不带http://)、路径、请求头和回调; build()生成的Request以本对象为tag,
 * CoreService据此把结果交回本对象
 */
public abstract class RequestBuilder<B extends RequestBuilder<B>> {

    protected String mDomain;
    protected String mUrl;
    protected Map<String, String> mHeaders;
    protected boolean mAddUserInfo;
    protected TCardServiceCallback mCallback;
    /**
     * Both flags are volatile so that cancel and setCall see each other's writes across threads.
     */
    private volatile Call mCall;
    private volatile boolean mCanceled;

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B domain(String domain) {
        mDomain = domain;
        return self();
    }

    public B url(String url) {
        mUrl = url;
        return self();
    }

    public B headers(Map<String, String> headers) {
        mHeaders = headers;
        return self();
    }

    public B addUserInfo(boolean addUserInfo) {
        mAddUserInfo = addUserInfo;
        return self();
    }

    public B callback(TCardServiceCallback callback) {
        mCallback = callback;
        return self();
    }

    /**
     * 本次请求使用的请求头
     */
    protected abstract IHttpHeader createHeader();

    /**
     * 在带好请求头的Request.Builder上设置地址和请求体
     */
    protected abstract void onBuild(Request.Builder builder) throws IOException;

    /**
     * 处理服务端的成功响应
     */
    protected abstract void onResponse(Response response) throws Exception;

    public Request build() {
        // tag(this) lets the executing side recover this builder from the Request.
        Request.Builder builder = new Request.Builder().tag(this);
        IHttpHeader header = createHeader();
        // Caller headers are handed to the header object before buildHeader, so they can be merged
        // with its own. Entries with a null key or value are skipped, because OkHttp rejects
        // nulls.
        header.headers(mHeaders);
        Map<String, String> all = header.buildHeader();
        for (Map.Entry<String, String> entry : all.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        // Any failure in onBuild, such as a missing file path or a malformed url, is reported
        // through error(-1, message) and build returns null, so the result must be checked before
        // executing.
        try {
            onBuild(builder);
            return builder.build();
        } catch (Exception e) {
            error(-1, e.getMessage());
            return null;
        }
    }

    /**
     * 完整地址: 域名key经路由表(HttpDns)换成当前地址, 路由表中没有时用域名本身
     */
    protected String fullUrl() {
        String url = mUrl == null ? "" : mUrl;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            int hostStart = url.indexOf("://") + 3;
            int hostEnd = url.indexOf('/', hostStart);
            String host = hostEnd < 0 ? url.substring(hostStart) : url.substring(hostStart, hostEnd);
            String ip = HttpDns.firstIp(host);
            if (TextUtils.isEmpty(ip)) {
                return url;
            }
            if (!ip.contains("://")) {
                ip = url.substring(0, hostStart) + ip;
            }
            return ip + (hostEnd < 0 ? "" : url.substring(hostEnd));
        }
        String domain = mDomain == null ? "" : mDomain;
        String base = HttpDns.firstIp(domain);
        if (TextUtils.isEmpty(base)) {
            base = domain.contains("://") ? domain : "http://" + domain;
        } else if (!base.contains("://")) {
            base = "http://" + base;
        }
        if (base.endsWith("/") && url.startsWith("/")) {
            base = base.substring(0, base.length() - 1);
        } else if (!base.endsWith("/") && !url.startsWith("/") && !url.isEmpty()) {
            base = base + "/";
        }
        return base + url;
    }

    public void setCall(Call call) {
        // A cancel made before the call existed is applied to the call as soon as it is attached.
        mCall = call;
        if (mCanceled) {
            call.cancel();
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public void cancel() {
        // The flag is set first, so success and error stay silent even if the call has already
        // finished and its response is being processed.
        mCanceled = true;
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    public void response(Response response) {
        // Non-2xx statuses report the HTTP code and reason, and exceptions from onResponse become
        // error(-1, message). The response is closed in every case, so onResponse must finish
        // reading the body before it returns.
        try {
            if (!response.isSuccessful()) {
                error(response.code(), response.message());
                return;
            }
            onResponse(response);
        } catch (Exception e) {
            error(-1, e.getMessage());
        } finally {
            response.close();
        }
    }

    public void error(int code, String message) {
        // Results are dropped when no callback is set or the request was cancelled.
        if (mCallback != null && !mCanceled) {
            mCallback.error(code, message);
        }
    }

    @SuppressWarnings("unchecked")
    protected void success(Object data) {
        if (mCallback != null && !mCanceled) {
            mCallback.success(data);
        }
    }
}
