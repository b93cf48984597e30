/*
 * Uploads a local file by POST and reports the server's JSON reply through an RxJava Observable. A
 * lazily created singleton holds a CoreService built with connect and write timeouts of 60. Three
 * convenience overloads fill in null for the headers, the file name or both, and delegate to the
 * five-argument method. That method builds the request on subscription, maps success to a
 * (PhenixMeta, data) pair and failures to a code and message, and enqueues the request.
 */
package com.welreren.content.business.tnetwork;

import android.support.v4.util.Pair;

import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.tnetwork.builder.FilePostBuilder;
import com.welreren.content.business.tnetwork.builder.RequestBuilder;
import com.welreren.content.business.tnetwork.callback.EmptyTCardServiceCallback;
import com.welreren.content.business.tnetwork.callback.TCardJsonServiceCallback;

import java.util.Map;

import org.json.JSONObject;

import rx.AsyncEmitter;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 文件上传服务
 * 
 */
public class UploadService extends EmptyService {
    /**
     * Volatile keeps the double-checked locking in getInstance correct across threads.
     */
    private static volatile UploadService mInstance = null;

    public static UploadService getInstance() {
        if (mInstance == null) {
            synchronized (UploadService.class) {
                if (mInstance == null) {
                    mInstance = new UploadService(new CoreService.Builder().connectTimeOut(60).writeTimeOut(60).build());
                }
            }
        }
        return mInstance;
    }

    /**
     * Construction after the singleton exists throws, so only one upload core is ever created
     * through this class.
     */
    private UploadService(CoreService coreService) {
        super(coreService);
        if (mInstance != null) {
            throw new IllegalArgumentException("UploadService must Single!");
        }
    }

    /**
     * 发送Post请求, 上传文件, 支持默认 header
     *
     * @param domain
     * @param url
     * @param path
     * @return
     */
    public Observable<Pair<PhenixMeta, Object>> addPostUploadFileRequest(final String domain, final String url, final String path) {
        // Both headers and file name are passed as null.
        return this.addPostUploadFileRequest(domain, url, null, path, null);
    }

    /**
     * 发送Post请求, 上传文件, 支持默认 header
     *
     * @param domain
     * @param url
     * @param headers
     * @param path
     * @return
     */
    public Observable<Pair<PhenixMeta, Object>> addPostUploadFileRequest(final String domain, final String url, final Map<String, String> headers, final String path) {
        // A literal null as the third argument matches both this overload and the
        // path-and-fileName overload, and Java rejects the call as ambiguous. Callers need a cast
        // or a typed variable.
        return this.addPostUploadFileRequest(domain, url, headers, path, null);
    }

    /**
     * 发送Post请求, 上传文件, 支持默认 header
     *
     * @param domain
     * @param url
     * @param path
     * @param fileName
     * @return
     */
    public Observable<Pair<PhenixMeta, Object>> addPostUploadFileRequest(final String domain, final String url, final String path, final String fileName) {
        return this.addPostUploadFileRequest(domain, url, null, path, fileName);
    }

    /**
     * 发送Post请求, 上传文件, header支持自定义header
     *
     * @param domain
     * @param url
     * @param headers
     * @param path
     * @param fileName
     * @return
     */
    public Observable<Pair<PhenixMeta, Object>> addPostUploadFileRequest(final String domain, final String url, final Map<String, String> headers, final String path, final String fileName) {
        // Cold: each subscription uploads the file again. Work starts on the io scheduler. With no
        // observeOn, subscribers receive results on whatever thread the callback runs on. No
        // signature is generated for uploads.
        return Observable.fromEmitter(new Action1<AsyncEmitter<Pair<PhenixMeta, Object>>>() {
            @Override
            public void call(final AsyncEmitter<Pair<PhenixMeta, Object>> emitter) {
                // fileName may be null, which is what three of the overloads pass. The reply is
                // parsed as JSON by the TCardJsonServiceCallback wrapper.
                RequestBuilder requestBuilder = filePost().filePath(path).fileName(fileName).domain(domain).url(url).headers(headers).callback(new TCardJsonServiceCallback<>(new EmptyTCardServiceCallback<JSONObject>() {
                    @Override
                    public void callBackSuccess(PhenixMeta phenixMeta, Object data) {
                        Pair<PhenixMeta, Object> response = new Pair<>(phenixMeta, (data));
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
                // Registered before enqueue so that it is attached before the upload can report
                // back.
                autoCancelNetRequest(requestBuilder, emitter);
                mCoreService.enqueue(requestBuilder.build());
            }
        }, AsyncEmitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io());
    }

    private FilePostBuilder filePost() {
        return new FilePostBuilder();
    }
}
