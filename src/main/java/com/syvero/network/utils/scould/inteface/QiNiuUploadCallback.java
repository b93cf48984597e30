package com.syvero.network.utils.scould.inteface;

/**
 * Outcome of a Qiniu upload: the file's download url, or the status code and error text.
 */
public interface QiNiuUploadCallback {
    void onSuccess(String url);

    void onError(int code, String msg);

    /**
     * @param percent 0 to 100
     */
    void onProgress(int percent);
}
