package com.syvero.network.utils.scould.inteface;

/**
 * An upload callback that is also told the bytes written so far.
 */
public interface UpProgressCallback<T> extends UpCallback<T> {
    void onProgress(int bytesWritten, int totalSize);
}
