/*
 * Wraps another OkHttp request body and passes its length and media type through. While writing,
 * it checks for cancellation and reports a running byte count. UploadManager wraps its multipart
 * form in it, so progress and cancellation act on the bytes as they go out.
 */
package com.syvero.network.qiniu.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request body that reports the bytes written and stops when cancelled.
 */
public final class CountingRequestBody extends RequestBody {
    private final RequestBody body;
    private final ProgressHandler progress;
    private final CancellationHandler cancellationHandler;

    public CountingRequestBody(RequestBody body, ProgressHandler progress, CancellationHandler cancellationHandler) {
        this.body = body;
        this.progress = progress;
        this.cancellationHandler = cancellationHandler;
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The total is read once, before writing, and is passed with every progress report.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Cancellation is checked before each chunk is passed on, so a cancel stops the
                // upload at the next write. It surfaces as an IOException from the call.
                if (cancellationHandler != null && cancellationHandler.isCancelled()) {
                    throw new CancellationHandler.CancellationException();
                }
                super.write(source, byteCount);
                written += byteCount;
                if (progress != null) {
                    progress.onProgress((int) written, (int) total);
                }
            }
        });
        body.writeTo(counting);
        // The Okio buffer holds bytes until flushed. Flushing pushes the last of them through the
        // counting sink, so the final progress report happens before writeTo returns.
        counting.flush();
    }
}
