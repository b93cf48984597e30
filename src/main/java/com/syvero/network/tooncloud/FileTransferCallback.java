package com.syvero.network.tooncloud;

/**
 * Every callback does nothing by default, so override only the ones needed.
 */
public abstract class FileTransferCallback {

    public void onStart(int errCode) {

    }

    public void onProgress(int errCode, long current, long max) {

    }

    public void onFinish(int errCode, String result) {

    }

    public void onCancel(int errCode) {

    }

    public void onFail(int errCode) {

    }

    /**
     * By default a detailed failure falls back to onFail with only errCode.
     */
    public void onDetailFail(int errCode, int httpErrCode, String msg) {
        onFail(errCode);
    }

    public void onPause(int errCode) {

    }
}
