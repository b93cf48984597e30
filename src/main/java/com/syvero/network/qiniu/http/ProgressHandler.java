/*
 * Receives the bytes written so far and the body's total size.
 */
package com.syvero.network.qiniu.http;

public interface ProgressHandler {
    void onProgress(int bytesWritten, int totalSize);
}
