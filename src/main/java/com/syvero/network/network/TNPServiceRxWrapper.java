/*
 * Turns each TNPService call into an Observable that emits one value and completes, or fails with
 * an RxError. Each subscription starts a new request from an emitter action run on the computation
 * scheduler, and results are observed on that scheduler too. All request listeners feed the shared
 * next helper, which decides between a value and an error. Each method records the caller's stack
 * trace when the Observable is built and attaches it to the request. autoCancelNetRequest ties
 * unsubscription to cancelling that request through its sequence number.
 */
package com.syvero.network.network;

import com.syvero.network.common.HttpResponseListener;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.Response;
import com.syvero.network.core.volley.VolleyError;
import com.syvero.toon.common.exception.RxError;

import java.util.Map;

import rx.AsyncEmitter;
import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@Deprecated
public class TNPServiceRxWrapper {

    private static TNPServiceRxWrapper mInstance;

    /**
     * The TNPService singleton through which every request here is sent.
     */
    private TNPService mService;

    public static TNPServiceRxWrapper getInstance(){
        if (mInstance == null){
            synchronized (TNPServiceRxWrapper.class) {
                if (mInstance == null){
                    mInstance = new TNPServiceRxWrapper();
                    mInstance.mService = TNPService.getInstance();
                }
            }
        }
        return mInstance;
    }

    /**
     * Failure form: passing a null value forces the error branch with the given code.
     */
    private <T> void next(AsyncEmitter<T> emitter, int code) {
        next(emitter, null, code);
    }

    /**
     * Success form: a null value still becomes an error, with code -1.
     */
    private <T> void next(AsyncEmitter<T> emitter, T value) {
        next(emitter, value, -1);
    }

    /**
     * For error codes the int overload is chosen, and for results the T overload. For example,
     * next(emitter, 404) fails with code 404, while next(emitter, data) emits data.
     */
    private <T> void next(AsyncEmitter<T> emitter, T value, int errorCode) {
        if (value != null) {
            try {
                // A value is emitted once and then completed, so a subscriber sees at most one
                // item. A throw from downstream onNext goes to Exceptions.throwOrReport before
                // onCompleted is sent.
                emitter.onNext(value);
            } catch (Exception e) {
                Exceptions.throwOrReport(e, emitter);
            }
            emitter.onCompleted();
        } else {
            // Example: an HTTP 500 becomes RxError.create(2, 500), and a failure with no response
            // gives RxError.create(2, -1).
            Exceptions.throwOrReport(RxError.create(2, errorCode), emitter);
        }
    }

    public <T> Observable<T> sendPostRequest(final String url, final Map<String, String> params, final Class<T> clazz){
        // Captured on the caller's thread when the Observable is built, before subscription moves
        // work to the computation scheduler, so the trace shows where the Observable was created.
        final StackTraceElement[] stack = Thread.currentThread().getStackTrace();

        return Observable
                .fromEmitter(new Action1<AsyncEmitter<T>>() {
                    @Override
                    public void call(AsyncEmitter<T> emitter) {

                        Request request = mService.sendPostRequest(url, params, clazz, new Response.Listener<T>() {
                            @Override
                            public void onResponse(T t) {
                                // A null parsed object, such as Gson returns for an empty body,
                                // ends as an error with code -1.
                                next(emitter, t);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                int code = -1;
                                if (volleyError.networkResponse != null) {
                                    code = volleyError.networkResponse.statusCode;
                                }

                                next(emitter, code);
                            }
                        });

                        request.setStackTraceElement(stack);

                        // Links this subscription's cancellation to the request just enqueued.
                        autoCancelNetRequest(request, emitter);
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation());
    }

    /**
     * Emits the raw body only when the success check inside TNPService.addTnpRequest accepts it.
     * Transport failures, once every address in the group has been tried, become errors carrying
     * the HTTP status or -1.
     */
    public Observable<String> addTnpRequest(final String domain, final String url, final Object inputTnp){

        final StackTraceElement[] stack = Thread.currentThread().getStackTrace();

        return Observable
                .fromEmitter(new Action1<AsyncEmitter<String>>() {
                    @Override
                    public void call(AsyncEmitter<String> emitter) {

                        // Goes through the overload that tags the request with TAG;
                        // autoCancelNetRequest then replaces that tag with the sequence number.
                        Request request = mService.addTnpRequest(domain, url, new HttpResponseListener<String>() {
                            @Override
                            public void onSuccess(String data) {
                                next(emitter, data);
                            }

                            @Override
                            public boolean onFail(int errorCode) {
                                next(emitter, errorCode);
                                // Returning false reports the failure as not consumed; the
                                // Observable's error carries it instead.
                                return false;
                            }
                        }, inputTnp);

                        request.setStackTraceElement(stack);

                        autoCancelNetRequest(request, emitter);
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation());
    }

    /**
     * inputTnp is wrapped into the toonKey body with auth data by TNPService.addStringRequest.
     */
    public <T> Observable<String> addStringRequest(final String url, final T inputTnp){

        final StackTraceElement[] stack = Thread.currentThread().getStackTrace();

        return Observable
                .fromEmitter(new Action1<AsyncEmitter<String>>() {
                    @Override
                    public void call(AsyncEmitter<String> emitter) {

                        // Every body, including error bodies, is emitted as a value, because
                        // addStringRequest does no success check.
                        Request request = mService.addStringRequest(url, new HttpResponseListener<String>() {
                            @Override
                            public void onSuccess(String data) {
                                next(emitter, data);
                            }

                            @Override
                            public boolean onFail(int errorCode) {
                                next(emitter, errorCode);
                                return false;
                            }
                        }, inputTnp);

                        request.setStackTraceElement(stack);

                        autoCancelNetRequest(request, emitter);
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation());
    }

    /**
     * Like addStringRequest, except that TNPService adds no gzip header, and an exception thrown
     * by onSuccess is only printed there.
     */
    public Observable<String> addPostStringRequest(final String url, final Object inputTnp){
        final StackTraceElement[] stack = Thread.currentThread().getStackTrace();

        return Observable
                .fromEmitter(new Action1<AsyncEmitter<String>>() {
                    @Override
                    public void call(AsyncEmitter<String> emitter) {

                        Request request = mService.addPostStringRequest(url, inputTnp, new HttpResponseListener<String>() {
                            @Override
                            public void onSuccess(String data) {
                                next(emitter, data);
                            }

                            @Override
                            public boolean onFail(int errorCode) {
                                next(emitter, errorCode);
                                return false;
                            }
                        });

                        request.setStackTraceElement(stack);

                        autoCancelNetRequest(request, emitter);
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation());
    }

    /**
     * GET to a fixed URL; TNPService passes only bodies that start with the success field to
     * onSuccess.
     */
    public Observable<String> addGetStringRequest(final String url){
        final StackTraceElement[] stack = Thread.currentThread().getStackTrace();

        return Observable
                .fromEmitter(new Action1<AsyncEmitter<String>>() {
                    @Override
                    public void call(AsyncEmitter<String> emitter) {

                        Request request = mService.addGetStringRequest(url, new HttpResponseListener<String>() {
                            @Override
                            public void onSuccess(String data) {
                                next(emitter, data);
                            }

                            @Override
                            public boolean onFail(int errorCode) {
                                next(emitter, errorCode);
                                return false;
                            }
                        });

                        request.setStackTraceElement(stack);

                        autoCancelNetRequest(request, emitter);
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation());
    }

    /**
     * Tags the request with its own sequence number, replacing any earlier tag. It then registers
     * a cancellation that passes that same number to mService.cancelRequest when the subscriber
     * unsubscribes.
     */
    private <T> void autoCancelNetRequest(Request request, AsyncEmitter<T> emitter){
        // Captured once, so the tag and the cancel callback use the same Integer.
        final Integer seq = request.getSequence();
        request.setTag(seq);
        emitter.setCancellation(new AsyncEmitter.Cancellable() {

            @Override
            public void cancel() throws Exception {
                mService.cancelRequest(seq);
            }
        });
    }
}
