/*
 * Receives an upload's progress for its key as a fraction.
 */
package com.syvero.network.qiniu.storage;

public interface UpProgressHandler {
    /**
     * @param percent 0 to 1
     */
    void progress(String key, double percent);
}
