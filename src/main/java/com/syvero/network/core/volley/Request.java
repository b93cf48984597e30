package com.syvero.network.core.volley;

import org.apache.http.HttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class for all network requests.
 *
 * @param <T> The type of parsed response this request expects.
 */
public abstract class Request<T> implements Comparable<Request<T>> {

    /** Default encoding for POST or PUT parameters. */
    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /**
     * Supported request methods, read as Method.GET or Request.Method.POST. A field rather than a
     * nested type, so that subclasses can still import java.lang.reflect.Method.
     */
    public static final Methods Method = new Methods();

    public static final class Methods {
        public final int GET = 0;
        public final int POST = 1;

        private Methods() {
        }
    }

    /** Priority values, dispatched from the highest down, then in FIFO order. */
    public enum Priority {
        NORMAL
    }

    private final int mMethod;
    private final String mUrl;
    private String mRedirectUrl;
    private final Response.ErrorListener mErrorListener;
    private Integer mSequence;
    private RequestQueue mRequestQueue;
    private boolean mShouldCache = true;
    private volatile boolean mCanceled = false;
    private DefaultRetryPolicy mRetryPolicy;
    private Object mTag;
    private StackTraceElement[] mStackTraceElement;
    /** Headers a download adds before it is sent, such as Range. */
    private final Map<String, String> mDownloadHeaders = new HashMap<String, String>();

    public Request(int method, String url, Response.ErrorListener listener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = listener;
        setRetryPolicy(new DefaultRetryPolicy(2500, 1, 1f));
    }

    public int getMethod() {
        return mMethod;
    }

    /** Set a tag on this request. Can be used to cancel all requests with this tag. */
    public Request<?> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    public Response.ErrorListener getErrorListener() {
        return mErrorListener;
    }

    public Request<?> setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public StackTraceElement[] getStackTraceElement() {
        return mStackTraceElement;
    }

    /** The caller's stack, kept for the network log. */
    public void setStackTraceElement(StackTraceElement[] stackTraceElement) {
        mStackTraceElement = stackTraceElement;
    }

    /** Notifies the request queue that this request has finished. */
    void finish() {
        if (mRequestQueue != null) {
            mRequestQueue.finish(this);
        }
    }

    Request<?> setRequestQueue(RequestQueue requestQueue) {
        mRequestQueue = requestQueue;
        return this;
    }

    final Request<?> setSequence(int sequence) {
        mSequence = sequence;
        return this;
    }

    /** The order in which the request was added to its queue. */
    public final int getSequence() {
        if (mSequence == null) {
            throw new IllegalStateException("getSequence called before setSequence");
        }
        return mSequence;
    }

    public String getUrl() {
        return (mRedirectUrl != null) ? mRedirectUrl : mUrl;
    }

    public String getOriginUrl() {
        return mUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        mRedirectUrl = redirectUrl;
    }

    public String getCacheKey() {
        return getUrl();
    }

    /** Mark this request as canceled. No callback will be delivered. */
    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /** Returns a list of extra HTTP headers to go along with this request. */
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mDownloadHeaders.isEmpty() ? Collections.<String, String>emptyMap() : mDownloadHeaders;
    }

    /** Called on the dispatcher thread just before the request is sent. */
    public void prepare() throws AuthFailureError {
    }

    /** A download streams its body through {@link #handleResponse(HttpResponse)}. */
    public boolean getIsDownloadRequest() {
        return false;
    }

    public void addDownloadHeader(String name, String value) throws AuthFailureError {
        mDownloadHeaders.put(name, value);
    }

    /**
     * Reads the body of a download on the dispatcher thread.
     */
    public void handleResponse(HttpResponse response) {
    }

    protected Map<String, String> getPostParams() throws AuthFailureError {
        return getParams();
    }

    protected String getPostParamsEncoding() {
        return getParamsEncoding();
    }

    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    public byte[] getPostBody() throws AuthFailureError {
        Map<String, String> postParams = getPostParams();
        if (postParams != null && postParams.size() > 0) {
            return encodeParameters(postParams, getPostParamsEncoding());
        }
        return null;
    }

    /** Returns the form parameters of a POST or PUT request. */
    public Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getParamsEncoding());
        }
        return null;
    }

    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (encodedParams.length() > 0) {
                    encodedParams.append('&');
                }
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), paramsEncoding));
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    public Request<?> setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
        return this;
    }

    public boolean shouldCache() {
        return mShouldCache;
    }

    public Priority getPriority() {
        return Priority.NORMAL;
    }

    public final int getTimeoutMs() {
        return mRetryPolicy.getCurrentTimeout();
    }

    /**
     * Subclasses must implement this to parse the raw network response and return an appropriate
     * response type. This method will be called from a worker thread.
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /** Subclasses can override this to return a more specific error. */
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return volleyError;
    }

    /** Delivers the parsed response on the main thread. */
    protected abstract void deliverResponse(T response);

    /** Delivers the error on the main thread. */
    public void deliverError(VolleyError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    @Override
    public int compareTo(Request<T> other) {
        Priority left = this.getPriority();
        Priority right = other.getPriority();
        return left == right ? this.mSequence - other.mSequence : right.ordinal() - left.ordinal();
    }
}
