/*
 * Handles file transfers: uploads run through OkHttp, and downloads are queued as requests on the
 * queue inherited from CoreService. The instance is created lazily with double-checked locking on
 * a volatile field. addUpload derives a client with timeouts taken from the current retry policy,
 * while the two download methods build request objects and enqueue them, one with a tag fallback
 * and one with a tag given as is.
 */
package com.syvero.network.common;

import com.syvero.network.utils.scould.bean.UpInfo;
import com.syvero.network.utils.scould.request.DownLoadRequestWithInput;
import com.syvero.network.utils.scould.request.DownloadRequest;
import com.syvero.toon.common.base.DownloadCallback;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ToonUpDownService extends CoreService {
    /**
     * Fallback tag for downloads queued without a requestTag.
     */
    private static final String TAG = ToonUpDownService.class.getName();
    private static volatile ToonUpDownService mInstance = null;


    public static ToonUpDownService getInstance() {
        if (mInstance == null) {
            synchronized (ToonService.class) {
                if (mInstance == null) {
                    mInstance = new ToonUpDownService();
                }
            }
        }
        return mInstance;
    }

    /**
     * upload file
     */
    public void addUpload(UpInfo info) {
        // Connect, read and write timeouts all take the current timeout of the default retry
        // policy in milliseconds; a 10000 value gives 10 seconds each. newBuilder derives a client
        // from the base one instead of building one from scratch.
        OkHttpClient client = getOkHttpClient().newBuilder()
                .connectTimeout(getRetryPolicy().getCurrentTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(getRetryPolicy().getCurrentTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(getRetryPolicy().getCurrentTimeout(), TimeUnit.MILLISECONDS)
                .build();
        // The transfer itself and the handling of info are done by OkHttpUpDownUtils with this
        // client.
        OkHttpUpDownUtils.getInstance().enqueue(client, info);
    }


    void addDownloadRequest(String domain, String url, String fileName, DownloadCallback callback, Object... requestTag) {
        DownloadRequest req = new DownloadRequest(domain, url, fileName, false, callback);
        // Uses the first vararg as the tag, or TAG when there is none.
        req.setTag(requestTag != null && requestTag.length > 0 ? requestTag[0] : TAG);
        enqueue(req);
    }

    /**
     * download file
     */
    public <T> void addDownloadRequestByInput(T inputTnp, String domain, String url, String fileName, String requestTag
            , DownloadCallback callback) {
        // Takes the queue from obtainQueue and uses requestTag as given, with no fallback, so a
        // null tag stays null.
        DownLoadRequestWithInput<T> req = new DownLoadRequestWithInput<>(obtainQueue(), inputTnp, domain, url, fileName, requestTag, false, callback);
        enqueue(req);

    }

}
