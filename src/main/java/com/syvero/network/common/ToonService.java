/*
 * Builds network requests and puts them on the shared queue inherited from CoreService, using a
 * single lazily created instance. The post and get helpers pick a tag (the first vararg, or TAG)
 * and a method code (1 for the post helpers, 0 for the get helpers), then pass the work to one of
 * two core builders. addJsonRequest turns the input into JSON and delivers parsed JSONObject
 * results. addStringRequest sends the input unchanged and delivers raw strings. Both builders take
 * "RetryPolicy" and "timeout" out of the header map to set a retry policy, adapt the caller's
 * listener to a DetailHttpResponseListener, enqueue the request and return it so the caller can
 * act on it later.
 */
package com.syvero.network.common;

import com.syvero.network.core.volley.Request;
import com.syvero.toon.common.utils.NetWorkUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Relies on CoreService for obtainQueue, getRetryPolicy and enqueue; every builder here ends by
 * handing its request to enqueue.
 */
public class ToonService extends CoreService {
    /**
     * Fallback tag given to a request when the caller passes no requestTag.
     */
    private static final String TAG = ToonService.class.getName();
    private static volatile ToonService mInstance = null;


    /**
     * The volatile field lets the unlocked first check see a fully built instance, and the second
     * check inside the lock stops two threads that both saw null from each creating one.
     */
    public static ToonService getInstance() {
        if (mInstance == null) {
            synchronized (ToonService.class) {
                if (mInstance == null) {
                    mInstance = new ToonService();
                }
            }
        }
        return mInstance;
    }

    protected Request addPostJsonRequestWithHeader(String domain, String name, HttpResponseListener<JSONObject> httpResponseListener,
                                          Object input_6_0, Map<String, String> headerTnp,
                                          Object... requestTag) {
        Object tag;
        // Only the first vararg is used and any extra ones are ignored, so passing ("a", "b") tags
        // the request "a", and passing none tags it TAG.
        if (requestTag != null && requestTag.length > 0) {
            tag = requestTag[0];
        } else {
            tag = TAG;
        }
        // Method code 1 is the code every post helper here uses; the header map goes on to
        // addJsonRequest, which may remove keys from it.
        return addJsonRequest(1, domain, name, tag, httpResponseListener, input_6_0, headerTnp);
    }

    //公用的post的json的请求
    protected Request addPostJsonRequest(String domain, String name, HttpResponseListener<JSONObject> httpResponseListener,
                                          Object input_6_0, Object... requestTag) {
        Object tag;
        if (requestTag != null && requestTag.length > 0) {
            tag = requestTag[0];
        } else {
            tag = TAG;
        }
        // A null header map means no RetryPolicy or timeout override, so getRetryPolicy receives
        // two nulls.
        return addJsonRequest(1, domain, name, tag, httpResponseListener, input_6_0, null);
    }

    //核心的获取的json数据的方法
    protected Request addJsonRequest(int method, String domain, String name, Object requestTag,
                                     final HttpResponseListener<JSONObject> callback, Object input_6_0, Map<String, String> headerTnp) {
        String policy = null;
        String timeout = null;
        // remove() changes the caller's map in place, so these two keys are not forwarded to the
        // request with the other headers; for example {"timeout":"5000","X":"1"} gives timeout
        // "5000" and leaves {"X":"1"}.
        if (headerTnp != null) {
            policy = headerTnp.remove("RetryPolicy");
            timeout = headerTnp.remove("timeout");
        }
        // Adapts the caller's HttpResponseListener to the detail listener the request expects.
        TNPJsonRequest req = new TNPJsonRequest(method, obtainQueue(), domain, name, new DetailHttpResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject bean) {
                // With a null callback the parsed result is dropped.
                if (callback != null) {
                    if (callback instanceof CallBackJsonWrapper) {
                        ((CallBackJsonWrapper) callback).onSuccess(bean);
                    } else {
                        callback.onSuccess(bean);
                    }
                }

            }

            @Override
            public boolean onFail(int errorCode) {
                // False when there is no callback, otherwise whatever the callback reports.
                return callback != null && callback.onFail(errorCode);
            }

            @Override
            public boolean onDeltaiFail(int errorCode, String errorMsg) {
                // Only a CallBackStringWrapper receives the error message; any other listener gets
                // onFail(errorCode) and the message is lost. This branch returns true whenever a
                // callback exists, whatever that callback returns.
                if (callback != null) {
                    if (callback instanceof CallBackStringWrapper) {
                        ((CallBackStringWrapper) callback).onDetailFail(errorCode, errorMsg);
                    } else {
                        callback.onFail(errorCode);
                    }
                    return true;
                }
                return false;
            }
        }, NetWorkUtils.beanToJson(input_6_0), headerTnp);

        // When the header map is absent or lacks the keys, policy and timeout stay null; what that
        // means is decided by getRetryPolicy.
        req.setRetryPolicy(getRetryPolicy(policy, timeout));
        // A null tag (for example a null first vararg) leaves the request's tag as the request
        // sets it.
        if (requestTag != null) {
            req.setTag(requestTag);
        }
        // The request is returned after it is queued so callers can still attach a stack trace or
        // replace the tag, as ToonServiceRxWrapper does.
        enqueue(req);
        return req;
    }

    //公用的取get的字符串的方法
    protected Request addGetStringRequestWithHeader(String domain, String name, HttpResponseListener<JSONObject> httpResponseListener,
                                           Object input_6_0, Map<String, String> headerTnp,
                                           Object... requestTag) {
        Object tag;
        if (requestTag != null && requestTag.length > 0) {
            tag = requestTag[0];
        } else {
            tag = TAG;
        }

        // Method code 0 is the code the get helpers use, with the same string path as the post
        // variant below.
        return addStringRequest(0, domain, name, tag, httpResponseListener, input_6_0, headerTnp);
    }

    //取get的数据
    protected Request addGetStringRequest(String domain, String name, HttpResponseListener<JSONObject> httpResponseListener,
                                           Object input_6_0, Object... requestTag) {
        Object tag;
        if (requestTag != null && requestTag.length > 0) {
            tag = requestTag[0];
        } else {
            tag = TAG;
        }
        return addStringRequest(0, domain, name, tag, httpResponseListener, input_6_0, null);
    }

    //取post的字符串方式取数据类型
    @Deprecated
    protected Request addPostStringRequest(String domain, String name, HttpResponseListener<JSONObject> httpResponseListener,
                                           Object inputTnp, Object... requestTag) {
        Object tag;
        if (requestTag != null && requestTag.length > 0) {
            tag = requestTag[0];
        } else {
            tag = TAG;
        }
        // Uses method code 1 but goes through the string path, so results arrive as raw strings
        // and not as parsed JSON.
        return addStringRequest(1, domain, name, tag, httpResponseListener, inputTnp, null);
    }

    //核心的以字符串的方式取请求数据的方法
    protected Request addStringRequest(int method, String domain, String name, Object requestTag, final HttpResponseListener<JSONObject> callback, Object inputTnp, Map<String, String> headerTnp) {
        String policy = null;
        String timeout = null;
        if (headerTnp != null) {
            policy = headerTnp.remove("RetryPolicy");
            timeout = headerTnp.remove("timeout");
        }

        // Unlike addJsonRequest, inputTnp is passed to the request without JSON conversion.
        TNPStringRequest req = new TNPStringRequest(method, obtainQueue(), domain, name, new DetailHttpResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                // Success is delivered only to a CallBackStringWrapper, through onDataSuccess with
                // the raw string; a plain HttpResponseListener gets no success call here.
                if (callback != null && callback instanceof CallBackStringWrapper) {
                    ((CallBackStringWrapper) callback).onDataSuccess(data);
                }
            }

            @Override
            public boolean onFail(int errorCode) {
                return callback != null && callback.onFail(errorCode);
            }

            @Override
            public boolean onDeltaiFail(int errorCode, String message) {
                if (callback != null) {
                    if (callback instanceof CallBackStringWrapper) {
                        ((CallBackStringWrapper) callback).onDetailFail(errorCode, message);
                    } else {
                        callback.onFail(errorCode);
                    }
                    // As in the JSON path, this returns true whenever a callback exists, even if
                    // it only received onFail without the message.
                    return true;
                }
                return false;
            }
        }, inputTnp, headerTnp);
        req.setRetryPolicy(getRetryPolicy(policy, timeout));
        if (requestTag != null) {
            req.setTag(requestTag);
        }
        enqueue(req);
        return req;
    }

}
