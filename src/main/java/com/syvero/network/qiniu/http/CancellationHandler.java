package com.syvero.network.qiniu.http;

import java.io.IOException;

public interface CancellationHandler {
    boolean isCancelled();

    /** Thrown from the body being written when the upload is cancelled. */
    class CancellationException extends IOException {
    }
}
