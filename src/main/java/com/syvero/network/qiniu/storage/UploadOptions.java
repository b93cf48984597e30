/*
 * Holds the per-upload settings that UploadManager.put reads: custom fields, mime type, crc check,
 * and the progress and cancellation handlers.
 */
package com.syvero.network.qiniu.storage;

import com.syvero.network.qiniu.http.CancellationHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Optional parts of an upload: custom "x:" fields, the mime type, a crc32 check, progress and
 * cancellation.
 */
public final class UploadOptions {
    final Map<String, String> params;
    final String mimeType;
    final boolean checkCrc;
    final UpProgressHandler progressHandler;
    final CancellationHandler cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, CancellationHandler cancellationSignal) {
        // A null map becomes an empty one, so put can iterate it without a null check.
        this.params = params == null ? new HashMap<String, String>() : params;
        // A null or empty mime type becomes application/octet-stream.
        this.mimeType = mimeType == null || mimeType.length() == 0 ? "application/octet-stream" : mimeType;
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
