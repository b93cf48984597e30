/*
 * Wraps another request so that, when it fails, it is sent again extra times before the failure
 * reaches the wrapped request's own error handling. Parsing, delivery, body, header and URL calls
 * all forward to the wrapped request, the protected ones by reflection, so inside the queue the
 * proxy behaves like that request. The constructor sets the retry budget from the wrapped
 * request's policy. deliverError spends that budget: it parks the proxy in the shared wait list
 * when there is no network, or re-adds it to the queue after a delay. Once the budget reaches
 * zero, the error goes to the wrapped request.
 */
package com.syvero.network.common;

import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.DefaultRetryPolicy;
import com.syvero.network.core.volley.NetworkResponse;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.RequestQueue;
import com.syvero.network.core.volley.Response;
import com.syvero.network.core.volley.VolleyError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ThreadPool;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpResponse;

public class NecessRequestProxy extends Request {
    /**
     * The request whose behaviour this proxy borrows; it finally receives the response or the
     * error.
     */
    private final Request mRequest;
    //请求队列
    private final RequestQueue mRequestQueue;
    //需要等待网络可用的请求队列
    private final ArrayList<Request> mWaitRequestList;
    /**
     * Extra attempts left. deliverError takes one per error, and the error passes through once
     * this reaches zero.
     */
    private int currentRetryCount;

    /**
     * 包装一个必要的请求，在不输于回调请求的情况下对他进行更多次的重试
     */
    NecessRequestProxy(Request request,
                       RequestQueue requestQueue, ArrayList<Request> waitRequestList) {
        // Gives the base class the wrapped request's method, URL and error listener, so the proxy
        // starts with the same identity.
        super(request.getMethod(), request.getUrl(), request.getErrorListener());
        mRequest = request;
        mRequestQueue = requestQueue;
        mWaitRequestList = waitRequestList;
        DefaultRetryPolicy retryPolicy = request.getRetryPolicy();
        // Integer division halves the wrapped policy's retries. A maximum of 5 gives 2 extra
        // attempts, while a maximum of 1 gives 0, so the first error is delivered at once.
        currentRetryCount = retryPolicy.getMaxNumRetries() / 2;
        //改为一次访问后，由此类自己进行后续的处理
        this.setRetryPolicy(new DefaultRetryPolicy(retryPolicy.getCurrentTimeout(),
                1, retryPolicy.getBackoffMultiplier()));
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            // The method is looked up on Request.class and made accessible because it is
            // protected; invoke still dispatches to mRequest's own override. Any failure is
            // printed and null is returned.
            Method m = Request.class.getDeclaredMethod("parseNetworkResponse", NetworkResponse.class);
            m.setAccessible(true);
            Response object = (Response) m.invoke(mRequest, response);
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        try {
            Method m = Request.class.getDeclaredMethod("parseNetworkError",
                    VolleyError.class);
            m.setAccessible(true);
            VolleyError object = (VolleyError) m.invoke(mRequest, volleyError);
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void deliverResponse(Object response) {
        try {
            // Runs the wrapped request's delivery so its listener gets the parsed result;
            // reflection errors are only printed.
            Method m = Request.class.getDeclaredMethod("deliverResponse", Object.class);
            m.setAccessible(true);
            m.invoke(mRequest, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deliverError(com.syvero.network.core.volley.VolleyError error) {
        // With a budget of 2, the first two errors are retried and the third is delivered.
        if (currentRetryCount > 0) {
            // The count drops before either branch, so parking in the wait list uses up an attempt
            // just as a delayed resend does.
            currentRetryCount--;
            //先判断有没有网络，如果没有，则提案加入等待队列
            if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
                // The lock is the list object passed to the constructor, so other code locking on
                // that same list sees the addition atomically.
                synchronized (mWaitRequestList) {
                    mWaitRequestList.add(this);
                }
            } else {
//                如果有网络，但当前网络还是请求不通，则需要延迟后再次请求
                error.printStackTrace();
                // Re-adds this proxy rather than mRequest, after the 5000 delay passed to
                // postIOThreadDelayed. The next error therefore comes back here and the count
                // keeps dropping.
                ThreadPool.postIOThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRequestQueue.add(NecessRequestProxy.this);
                    }
                }, 5000);
            }
        } else {
            // With the budget spent, the error goes unchanged to the wrapped request's
            // deliverError.
            mRequest.deliverError(error);
        }
    }

    @Override
    public void handleResponse(HttpResponse response) {
        mRequest.handleResponse(response);
    }

    @Override
    protected Map<String, String> getPostParams() throws AuthFailureError {
        try {
            Method m = Request.class.getDeclaredMethod("getPostParams");
            m.setAccessible(true);
            // The unchecked cast relies on the wrapped method returning a string map; a failed
            // lookup or call yields null.
            return (Map<String, String>) m.invoke(mRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected String getPostParamsEncoding() {
        try {
            Method m = Request.class.getDeclaredMethod("getPostParamsEncoding");
            m.setAccessible(true);
            return (String) m.invoke(mRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected String getParamsEncoding() {
        try {
            Method m = Request.class.getDeclaredMethod("getParamsEncoding");
            m.setAccessible(true);
            return (String) m.invoke(mRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public StackTraceElement[] getStackTraceElement() {
        return mRequest.getStackTraceElement();
    }

    @Override
    public void setStackTraceElement(StackTraceElement[] stackTraceElement) {
        mRequest.setStackTraceElement(stackTraceElement);
    }

    /**
     * The header, body, priority and cache getters below read straight from the wrapped request,
     * so changes made on it after wrapping still apply.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mRequest.getHeaders();
    }

    @Override
    public void prepare() throws AuthFailureError {
        mRequest.prepare();
    }

    @Override
    public String getPostBodyContentType() {
        return mRequest.getPostBodyContentType();
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return mRequest.getParams();
    }

    @Override
    public String getBodyContentType() {
        return mRequest.getBodyContentType();
    }

    @Override
    public boolean getIsDownloadRequest() {
        return mRequest.getIsDownloadRequest();
    }

    /**
     * Answers from mRequest at call time rather than from the values given to super in the
     * constructor.
     */
    @Override
    public int getMethod() {
        return mRequest.getMethod();
    }

    @Override
    public Response.ErrorListener getErrorListener() {
        return mRequest.getErrorListener();
    }

    @Override
    public String getUrl() {
        return mRequest.getUrl();
    }

    @Override
    public String getOriginUrl() {
        return mRequest.getOriginUrl();
    }

    @Override
    public void setRedirectUrl(String redirectUrl) {
        mRequest.setRedirectUrl(redirectUrl);
    }

    @Override
    public void addDownloadHeader(String range, String bytesS) throws AuthFailureError {
        mRequest.addDownloadHeader(range, bytesS);
    }

    @Override
    public byte[] getPostBody() throws AuthFailureError {
        return mRequest.getPostBody();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return mRequest.getBody();
    }

    @Override
    public Priority getPriority() {
        return mRequest.getPriority();
    }

    @Override
    public Request<?> setShouldCache(boolean shouldCache) {
        return mRequest.setShouldCache(shouldCache);
    }

    @Override
    public boolean shouldCache() {
        return mRequest.shouldCache();
    }
}
