/*
 * Listener for a download's byte progress and its success, failure with a code, or cancellation.
 */
package com.syvero.toon.common.base;

import java.io.File;

/**
 * 下载进度与结果
 */
public interface DownloadCallback {
    void postDownloadProgress(long sofarBytes, long totalBytes);

    void postSuccess(File localFile);

    void postFail(File localFile, int errCode);

    void postCancel(File localFile);
}
