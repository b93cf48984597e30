/*
 * Wraps each ToonService request builder in an RxJava 1 Observable that emits one result and
 * completes, or ends with an RxError. Each public method records the caller's stack when the
 * Observable is built. It then creates the request inside fromEmitter, so a new request is sent on
 * each subscription, and both subscription and delivery run on the computation scheduler.
 * Callbacks pass their result or error code to the next overloads, which decide between emitting
 * the value and signalling an error. autoCancelNetRequest gives every request its own tag, so that
 * unsubscribing cancels that request through ToonService.
 */
package com.syvero.network.common;

import android.support.v4.util.Pair;

import com.syvero.network.core.volley.Request;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;

import java.util.Map;

import org.json.JSONObject;

import rx.AsyncEmitter;
import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ToonServiceRxWrapper {
    private static volatile ToonServiceRxWrapper mInstance = null;
    /**
     * Set once inside getInstance, right after the instance is created, and read by every request
     * method and by cancellation.
     */
    private ToonService mToonService;

    public static ToonServiceRxWrapper getInstance() {
        if (mInstance == null) {
            synchronized (ToonServiceRxWrapper.class) {
                if (mInstance == null) {
                    mInstance = new ToonServiceRxWrapper();
                    mInstance.mToonService = ToonService.getInstance();
                }
            }
        }
        return mInstance;
    }


    /**
     * Passes null data, so the shared next always takes the error branch with the given code and
     * message.
     */
    private <T> void next(AsyncEmitter<T> emitter, int errorCode, String errorMsg) {
        next(emitter, null, errorCode, errorMsg);
    }


    private <T> void next(AsyncEmitter<T> emitter, T data) {
        // The 0 and "success" are used only if data turns out to be null; a null JSON result would
        // therefore end the stream with an RxError carrying code 0 and message "success".
        next(emitter, data, 0, "success");
    }

    /**
     * A non-null value is emitted once and followed by completion; a null value ends the stream
     * with an error instead, so each Observable here yields at most one item.
     */
    private <T> void next(AsyncEmitter<T> emitter, T data, int errorCode, String errorMsg) {
        if (data != null) {
            try {
                emitter.onNext(data);
            } catch (Exception e) {
                // throwOrReport rethrows fatal errors and delivers any other exception from onNext
                // to the emitter as an error.
                Exceptions.throwOrReport(e, emitter);
            }
            emitter.onCompleted();
        } else {
            // The 2 is passed unchanged as the first argument of RxError.create, followed by the
            // network error code and message.
            Exceptions.throwOrReport(RxError.create(2, errorCode, errorMsg), emitter);
        }
    }


    public Observable<Pair<MetaBean, Object>> addPostJsonRequestWithHeader(final String domain, final String url, final Object inputTnp, final Map<String, String> header) {
        // Captured on the caller's thread when the Observable is built, before subscription; it is
        // attached to the request later so that request diagnostics point at the code that built
        // the Observable and not at a computation thread.
        final StackTraceElement[] startStrace = Thread.currentThread().getStackTrace();

        // The Action runs once per subscription, so subscribing twice sends two requests.
        // subscribeOn makes the request be built and queued on the computation scheduler,
        // observeOn delivers results there too, and BUFFER holds emitted items until downstream
        // requests them.
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {

            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {

                // Because this is a CallBackStringWrapper, ToonService sends detailed failures,
                // with their message, to onDetailFail, and those failures reach the inner
                // ToonCallback. The anonymous subclass turns each success into a pair.
                Request request = mToonService.addPostJsonRequestWithHeader(domain, url, new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
                    @Override
                    public void onFail(int error) {
                        // Failures that carry no message end the stream with "unknown error" as
                        // their text.
                        next(emitter, error, "unknown error");
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        next(emitter, error, msg);
                    }
                }) {

                    @Override
                    public void callBackSuccess(MetaBean metaBean, Object data) {
                        // The pair itself is never null, so next always takes the emit path here,
                        // even when metaBean or data is null.
                        Pair<MetaBean, Object> pair = new Pair<>(metaBean, data);
                        next(emitter, pair);

                    }
                }, inputTnp, header);
                //set stack
                request.setStackTraceElement(startStrace);
                // Runs after the request exists, replaces its tag, and ties unsubscription to
                // cancelling that request.
                autoCancelNetRequest(request, emitter);

            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());

    }

    //公用的post的json的请求
    public Observable<Pair<MetaBean, Object>> addsPostJsonRequest(final String domain, final String url, final Object inputTnp) {
        // Has the same body and behaviour as addPostJsonRequest below.
        final StackTraceElement[] startStrace = Thread.currentThread().getStackTrace();

        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {

            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {

                Request request = mToonService.addPostJsonRequest(domain, url, new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
                    @Override
                    public void onFail(int error) {
                        next(emitter, error, "unknown error");
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        next(emitter, error, msg);
                    }
                }) {

                    @Override
                    public void callBackSuccess(MetaBean metaBean, Object data) {
                        Pair<MetaBean, Object> pair = new Pair<>(metaBean, data);
                        next(emitter, pair);
                    }
                }, inputTnp);
                //set stack
                request.setStackTraceElement(startStrace);
                autoCancelNetRequest(request, emitter);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());

    }

    //核心的获取的json数据的方法
    public Observable<Pair<MetaBean, Object>> addJsonRequest(final int method,
                                                             final String domain, final String url, final Object tag,
                                                             final Object inputTnp, final Map<String, String> header) {
        final StackTraceElement[] startStrace = Thread.currentThread().getStackTrace();

        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                // The tag argument is given to ToonService, but autoCancelNetRequest replaces it
                // with the request's hash code once the request is built.
                Request request = mToonService.addJsonRequest(method, domain, url, tag, new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
                    @Override
                    public void onFail(int error) {
                        next(emitter, error, "unknown error");
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        next(emitter, error, msg);
                    }
                }) {

                    @Override
                    public void callBackSuccess(MetaBean metaBean, Object data) {
                        Pair<MetaBean, Object> pair = new Pair<>(metaBean, data);
                        next(emitter, pair);
                    }
                }, inputTnp, header);
                //set stack
                request.setStackTraceElement(startStrace);
                autoCancelNetRequest(request, emitter);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }


    //公用的post的json的请求
    public Observable<Pair<MetaBean, Object>> addPostJsonRequest(final String domain, final String url, final Object inputTnp) {
        final StackTraceElement[] startStrace = Thread.currentThread().getStackTrace();
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                Request request = mToonService.addPostJsonRequest(domain, url, new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
                    @Override
                    public void onFail(int error) {
                        next(emitter, error, "unknown error");
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        next(emitter, error, msg);
                    }
                }) {

                    @Override
                    public void callBackSuccess(MetaBean metaBean, Object data) {
                        Pair<MetaBean, Object> pair = new Pair<>(metaBean, data);
                        next(emitter, pair);

                    }
                }, inputTnp);
                //set stack
                request.setStackTraceElement(startStrace);
                autoCancelNetRequest(request, emitter);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }

    public Observable<JSONObject> addPostJsonRequestToJsonObject(final String domain, final String url, final Object inputTnp) {
        final StackTraceElement[] startStrace = Thread.currentThread().getStackTrace();

        return Observable.fromEmitter(new Action1<AsyncEmitter<JSONObject>>() {
            @Override
            public void call(final AsyncEmitter<JSONObject> emitter) {
                // A plain listener, not a CallBackStringWrapper, so the stream emits the raw
                // JSONObject; if the JSONObject is null, the stream ends with an RxError carrying
                // code 0 and "success".
                Request request = mToonService.addPostJsonRequest(domain, url, new HttpResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        next(emitter, data);
                    }

                    @Override
                    public boolean onFail(int error) {
                        // Detailed failures also end up here, because addJsonRequest calls
                        // onFail(errorCode) for listeners that are not wrappers, so the server
                        // message is replaced by "unknown error".
                        next(emitter, error, "unknown error");
                        return false;
                    }
                }, inputTnp);

                request.setStackTraceElement(startStrace);
                autoCancelNetRequest(request, emitter);

            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());

    }


    public Observable<Pair<MetaBean, Object>> addStringRequest(final int method, final String domain, final String url, final Object tag,
                                                               final Object inputTnp, final Map<String, String> headerTnp) {
        final StackTraceElement[] startStrace = Thread.currentThread().getStackTrace();
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                // On the string path, ToonService reports success only through onDataSuccess of a
                // CallBackStringWrapper, which this object is; the tag argument is later replaced,
                // as in addJsonRequest.
                Request request = mToonService.addStringRequest(method, domain, url, tag, new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
                    @Override
                    public void onFail(int error) {
                        next(emitter, error, "unknown error");
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        next(emitter, error, msg);
                    }
                }) {

                    @Override
                    public void callBackSuccess(MetaBean metaBean, Object data) {
                        Pair<MetaBean, Object> pair = new Pair<>(metaBean, data);
                        next(emitter, pair);
                    }
                }, inputTnp, headerTnp);
                request.setStackTraceElement(startStrace);
                autoCancelNetRequest(request, emitter);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());

    }


    public Observable<Pair<MetaBean, Object>> addGetStringRequestWithHeader(final String domain, final String url,
                                                                            final Object inputTnp, final Map<String, String> headerTnp) {
        final StackTraceElement[] startStrace = Thread.currentThread().getStackTrace();

        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {

            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {

                // ToonService removes "RetryPolicy" and "timeout" from headerTnp, so the caller's
                // map is changed once the request is built.
                Request request = mToonService.addGetStringRequestWithHeader(domain, url, new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
                    @Override
                    public void onFail(int error) {
                        next(emitter, error, "unknown error");
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        next(emitter, error, msg);
                    }
                }) {

                    @Override
                    public void callBackSuccess(MetaBean metaBean, Object data) {
                        Pair<MetaBean, Object> pair = new Pair<>(metaBean, data);
                        next(emitter, pair);

                    }
                }, inputTnp, headerTnp);
                //set stack
                request.setStackTraceElement(startStrace);
                autoCancelNetRequest(request, emitter);

            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());

    }


    public Observable<Pair<MetaBean, Object>> addGetStringRequest(final String domain, final String url, final Object inputTnp) {
        final StackTraceElement[] startStrace = Thread.currentThread().getStackTrace();
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {

            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                Request request = mToonService.addGetStringRequest(domain, url, new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
                    @Override
                    public void onFail(int error) {
                        next(emitter, error, "unknown error");
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        next(emitter, error, msg);
                    }
                }) {

                    @Override
                    public void callBackSuccess(MetaBean metaBean, Object data) {
                        Pair<MetaBean, Object> pair = new Pair<>(metaBean, data);
                        next(emitter, pair);
                    }
                }, inputTnp);
                //set stack
                request.setStackTraceElement(startStrace);
                autoCancelNetRequest(request, emitter);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());

    }


    public Observable<Pair<MetaBean, Object>> addPostStringRequest(final String domain, final String url, final Object inputTnp) {
        final StackTraceElement[] startStrace = Thread.currentThread().getStackTrace();
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<MetaBean, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<MetaBean, Object>> emitter) {
                // Goes through the deprecated ToonService post-string builder: method code 1 on
                // the string path.
                Request request = mToonService.addPostStringRequest(domain, url, new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
                    @Override
                    public void onFail(int error) {
                        next(emitter, error, "unknown error");
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        next(emitter, error, msg);
                    }
                }) {

                    @Override
                    public void callBackSuccess(MetaBean metaBean, Object data) {
                        Pair<MetaBean, Object> pair = new Pair<>(metaBean, data);
                        next(emitter, pair);
                    }
                }, inputTnp);
                //set stack
                request.setStackTraceElement(startStrace);
                autoCancelNetRequest(request, emitter);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());

    }

    /**
     * The request has already been queued by the time this runs; from then on, cancelling the
     * subscription is how the request is abandoned.
     */
    private <T> void autoCancelNetRequest(Request request, AsyncEmitter<T> emitter) {
        // The boxed hash code overwrites any tag ToonService set, such as TAG or the caller's tag,
        // so cancelRequest with this code does not match requests that share a common tag.
        final Integer code = request.hashCode();
        request.setTag(code);
        // The emitter calls this on unsubscribe, which passes the same code to
        // mToonService.cancelRequest.
        emitter.setCancellation(new AsyncEmitter.Cancellable() {
            @Override
            public void cancel() throws Exception {
                //net cancel
                mToonService.cancelRequest(code);
            }
        });
    }

}
