package com.syvero.network.utils.scould.inteface;

/**
 * Outcome of an upload; onFail gets the local path of the file.
 */
public interface UpCallback<T> {
    void onSuccess(T result);

    void onFail(String localPath);
}
