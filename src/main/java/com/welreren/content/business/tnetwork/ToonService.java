/*
 * Wraps one shared request core in RxJava Observables for signed JSON POST and GET calls and for
 * file downloads. A lazily created singleton holds the CoreService. Each JSON method first
 * generates a signature, then returns a cold Observable. On subscription it builds a request with
 * a fresh builder and attaches a callback that turns success into a (PhenixMeta, data) pair and
 * both failure paths into a code and message. It then registers auto-cancel against the emitter
 * and enqueues the request. Both the work and the results run on the computation scheduler.
 */
package com.welreren.content.business.tnetwork;

import android.support.v4.util.Pair;

import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.sign.SignUtil;
import com.welreren.content.business.tnetwork.builder.FileGetBuilder;
import com.welreren.content.business.tnetwork.builder.JsonGetBuilder;
import com.welreren.content.business.tnetwork.builder.JsonPostBuilder;
import com.welreren.content.business.tnetwork.builder.RequestBuilder;
import com.welreren.content.business.tnetwork.callback.EmptyTCardServiceCallback;
import com.welreren.content.business.tnetwork.callback.TCardJsonServiceCallback;
import com.welreren.content.business.tnetwork.utils.NetWorkUtil;

import java.util.Map;

import org.json.JSONObject;

import rx.AsyncEmitter;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 网络请求服务类
 * 
 */
public class ToonService extends EmptyService {
    /**
     * Volatile is what makes the double-checked locking in getInstance work: without it another
     * thread could see a non-null reference before construction has finished.
     */
    private static volatile ToonService mInstance = null;

    /**
     * Private so that getInstance is the only way to obtain the service.
     */
    private ToonService(CoreService coreService) {
        super(coreService);
        // Once the singleton exists, any further construction (for example by reflection) fails
        // instead of creating a second service with its own CoreService.
        if (mInstance != null) {
            throw new IllegalArgumentException("Single instance error!");
        }
    }

    /**
     * 重新设置网络请求服务类
     *
     * @param service
     */
    private void resetCoreService(CoreService.Builder service) {
        // A null builder leaves the current core in place. A non-null one is built immediately and
        // replaces the shared core for every later request from this instance.
        if (service != null) {
            mCoreService = service.build();
        }
    }

    /**
     * 获取网络服务实例
     *
     * @return
     */
    public static ToonService getInstance() {
        // The first check avoids taking the lock on every call once the instance exists.
        if (mInstance == null) {
            synchronized (ToonService.class) {
                // This second check inside the lock stops two threads that both passed the first
                // check from each constructing an instance, which the constructor guard would
                // reject.
                if (mInstance == null) {
                    mInstance = new ToonService(new CoreService.Builder().build());
                }
            }
        }
        return mInstance;
    }

    /**
     * 发送Post请求, 设置自定义 header, 请求参数, 返回Json数据
     *
     * @param domain
     * @param url
     * @param cardRequest
     * @param headers
     * @param appendAppKey
     * @return
     */
    public Observable<Pair<PhenixMeta, Object>> addPostJsonRequestWithHeader(final String domain,
            final String url,
            final Object cardRequest,
            final Map<String, String> headers,
            final boolean appendAppKey) {
        // This runs when the method is called, not when the Observable is subscribed. So there is
        // one call per returned Observable, whether it is subscribed once, several times or never.
        SignUtil.generateSignature();
        // fromEmitter makes the Observable cold: each subscription runs this action again and
        // sends its own request. BUFFER keeps emitted items until the subscriber requests them.
        // subscribeOn and observeOn both use the computation scheduler, so building, enqueuing and
        // delivery all happen there.
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<PhenixMeta, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<PhenixMeta, Object>> emitter) {
                // The bean is turned into the JSON body inside the subscription. Its state at
                // subscribe time, not at method call time, is what is sent, and appendAppKey is
                // passed to that conversion.
                RequestBuilder requestBuilder = jsonPost().domain(domain).url(url).headers(headers).jsonParams(NetWorkUtil.beanToJson(cardRequest, appendAppKey)).
                        callback(
                        new TCardJsonServiceCallback<>(new EmptyTCardServiceCallback<JSONObject>() {
                            @Override
                            public void callBackSuccess(PhenixMeta PhenixMeta, Object
                                    data) {
                                // Success keeps the server's meta together with the parsed data so
                                // that subscribers can inspect both.
                                Pair<PhenixMeta, Object> response = new Pair<>(PhenixMeta,
                                        data);
                                next(emitter, response);
                            }

                            @Override
                            public void onDataFailed(PhenixMeta PhenixMeta) {
                                // A data-level failure reported in the meta is sent through the
                                // same code-and-message path as a transport error, so subscribers
                                // handle both in one place.
                                next(emitter, PhenixMeta.getCode(), PhenixMeta.getMessage());
                            }

                            @Override
                            public void error(int errorCode, String errorMessage) {
                                next(emitter, errorCode, errorMessage);
                            }
                        }));
                // Registered before enqueue so that it is in place before any callback for this
                // request can reach the emitter.
                autoCancelNetRequest(requestBuilder, emitter);
                // Enqueue only queues the request; results come back later through the callback
                // above.
                mCoreService.enqueue(requestBuilder.build());
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }

    /**
     * 发送Post请求, 支持默认 header, 请求参数, 返回Json数据
     *
     * @param domain
     * @param url
     * @param cardRequest
     * @param appendAppKey
     * @return
     */
    public Observable<Pair<PhenixMeta, Object>> addPostJsonRequest(final String domain, final String url,
            final Object cardRequest, final boolean appendAppKey) {
        // Same flow as the header variant, but the builder gets no custom headers, so only
        // whatever the core adds by default is sent.
        SignUtil.generateSignature();
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<PhenixMeta, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<PhenixMeta, Object>> emitter) {
                // The callback shape matches the header variant: success gives a pair, and data
                // failure and error both give code and message.
                RequestBuilder requestBuilder = jsonPost().domain(domain).url(url).jsonParams(NetWorkUtil.beanToJson(cardRequest, appendAppKey)).
                        callback(new TCardJsonServiceCallback<>(new EmptyTCardServiceCallback<JSONObject>() {
                            @Override
                            public void callBackSuccess(PhenixMeta phenixMeta, Object data) {
                                Pair<PhenixMeta, Object> response = new Pair<>(phenixMeta, data);
                                next(emitter, response);
                            }

                            @Override
                            public void onDataFailed(PhenixMeta phenixMeta) {
                                next(emitter, phenixMeta.getCode(), phenixMeta.getMessage());
                            }

                            @Override
                            public void error(int errorCode, String errorMessage) {
                                next(emitter, errorCode, errorMessage);
                            }
                        }));
                autoCancelNetRequest(requestBuilder, emitter);
                mCoreService.enqueue(requestBuilder.build());
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }

    /**
     * 设置自定义 header, 设置Get请求参数, 返回Json数据
     *
     * @param domain
     * @param url
     * @param cardRequest
     * @param headers
     * @param append
     * @return
     */
    public Observable<Pair<PhenixMeta, Object>> addGetStringRequestWithHeader(final String domain,
            final String url, final Object cardRequest,
            final Map<String, String> headers,
            final boolean append) {
        // GET variants also generate a signature when called, before any subscription exists.
        SignUtil.generateSignature();
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<PhenixMeta, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<PhenixMeta, Object>> emitter) {
                // For GET, the bean becomes a JSON object passed as request params rather than a
                // body. addUserInfo receives the caller's append flag.
                RequestBuilder requestBuilder = jsonGet().domain(domain).url(url).headers(headers).params(NetWorkUtil.beanToJsonObject(cardRequest)).addUserInfo(append).callback(
                        new TCardJsonServiceCallback<>(new EmptyTCardServiceCallback<JSONObject>() {
                            @Override
                            public void callBackSuccess(PhenixMeta phenixMeta, Object data) {
                                Pair<PhenixMeta, Object> value = new Pair<>(phenixMeta,
                                        data);
                                next(emitter, value);
                            }

                            @Override
                            public void onDataFailed(PhenixMeta phenixMeta) {
                                next(emitter, phenixMeta.getCode(), phenixMeta.getMessage());
                            }

                            @Override
                            public void error(int errorCode, String errorMessage) {
                                next(emitter, errorCode, errorMessage);
                            }
                        }));
                // Same ordering reason as the POST variants: cancellation is wired before the
                // request can complete.
                autoCancelNetRequest(requestBuilder, emitter);
                mCoreService.enqueue(requestBuilder.build());
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }

    /**
     * 设置Get请求参数, 返回Json数据
     *
     * @param domain
     * @param url
     * @param cardRequest
     * @param append
     * @return
     */
    public Observable<Pair<PhenixMeta, Object>> addGetStringRequest(final String domain, final String url,
            final Object cardRequest,
            final boolean append) {
        // Same as the header GET variant, without custom headers.
        SignUtil.generateSignature();
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<PhenixMeta, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<PhenixMeta, Object>> emitter) {
                // The params are built at subscription, so changes made to the bean before
                // subscribing are included.
                RequestBuilder requestBuilder = jsonGet().domain(domain).url(url).params(NetWorkUtil.beanToJsonObject(cardRequest)).addUserInfo(append).callback(
                        new TCardJsonServiceCallback<>(new EmptyTCardServiceCallback<JSONObject>() {
                            @Override
                            public void callBackSuccess(PhenixMeta phenixMeta, Object data) {
                                Pair<PhenixMeta, Object> value = new Pair<>(phenixMeta,
                                        data);
                                next(emitter, value);
                            }

                            @Override
                            public void onDataFailed(PhenixMeta phenixMeta) {
                                next(emitter, phenixMeta.getCode(), phenixMeta.getMessage());
                            }

                            @Override
                            public void error(int errorCode, String errorMessage) {
                                next(emitter, errorCode, errorMessage);
                            }
                        }));
                autoCancelNetRequest(requestBuilder, emitter);
                mCoreService.enqueue(requestBuilder.build());
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }

    /**
     * 下载文件到指定目录
     *
     * @param storePath
     * @param url
     * @param cardRequest
     * @param append
     * @return
     */
    public Observable<Pair<PhenixMeta, Object>> addGetFileRequest(final String storePath, final String url,
            final Object cardRequest,
            final boolean append) {
        // Unlike the JSON methods, no signature is generated here, neither when called nor on
        // subscription.
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<PhenixMeta, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<PhenixMeta, Object>> emitter) {
                // The callback is passed directly rather than wrapped in TCardJsonServiceCallback,
                // because the reply is a stored file, not JSON to parse. The builder receives the
                // store path and url.
                RequestBuilder requestBuilder = fileGet().storePath(storePath).url(url).callback(new EmptyTCardServiceCallback<Object>() {
                    @Override
                    public void success(Object val) {
                        // No server meta comes with a file result, so a newly constructed
                        // PhenixMeta with its default values is paired with the result.
                        PhenixMeta PhenixMeta = new PhenixMeta();
                        Pair<PhenixMeta, Object> value = new Pair<>(PhenixMeta,
                                val);
                        next(emitter, value);
                    }

                    @Override
                    public void error(int errorCode, String errorMessage) {
                        next(emitter, errorCode, errorMessage);
                    }

                    @Override
                    public void callBackSuccess(PhenixMeta phenixMeta, Object o) {
                        super.callBackSuccess(phenixMeta, o);
                    }

                    @Override
                    public void onDataFailed(PhenixMeta phenixMeta) {
                        // Any meta failure still reaches the subscriber as code and message, as in
                        // the JSON methods.
                        next(emitter, phenixMeta.getCode(), phenixMeta.getMessage());
                    }
                });
                autoCancelNetRequest(requestBuilder, emitter);
                mCoreService.enqueue(requestBuilder.build());
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
    }

    /**
     * Post请求构造对象
     *
     * @return
     */
    private JsonPostBuilder jsonPost() {
        // A new builder on every call means concurrent requests never share builder state.
        return new JsonPostBuilder();
    }

    private JsonGetBuilder jsonGet() {
        return new JsonGetBuilder();
    }

    private FileGetBuilder fileGet() {
        return new FileGetBuilder();
    }
}
