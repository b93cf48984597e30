/*
 * Downloads a url into a file and reports to a DownloadCallback. prepare creates the folder and,
 * for a resumable download whose file already has bytes, asks only for the missing bytes.
 * handleResponse then streams the body into the file and records any write error.
 * parseNetworkResponse turns that recorded error into a failure and otherwise returns the file as
 * the result. Progress and cancel reports are posted through a main-looper Handler.
 */
package com.syvero.network.utils.scould.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.NetworkResponse;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.Response;
import com.syvero.network.core.volley.VolleyError;
import com.syvero.network.utils.scould.DownloadHelper;
import com.syvero.toon.common.base.DownloadCallback;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Downloads a url into a file and tells the callback on the main thread. The callers
 * (ToonServiceProxy.addDownloadRequest) name the three strings domain, url and fileName; they
 * carry the full url, the folder and the suffix of the saved file.
 */
public class DownloadRequest extends Request<File> {
    private final DownloadCallback mCallback;
    private final File mTarget;
    private final boolean mIsResume;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IOException mWriteError;

    public DownloadRequest(String downloadUrl, String storeDir, String fileSuffix, boolean isResume, DownloadCallback callback) {
        // The saved file is storeDir plus the last url segment without its extension plus the
        // suffix, e.g. skin.zip with suffix ".tmp" becomes skin.tmp; a null suffix adds nothing.
        this(Method.GET, downloadUrl, new File(storeDir, getFileName(downloadUrl) + (fileSuffix == null ? "" : fileSuffix)), isResume, callback);
    }

    protected DownloadRequest(int method, String url, File target, boolean isResume, DownloadCallback callback) {
        super(method, url, null);
        mTarget = target;
        mIsResume = isResume;
        mCallback = callback;
        // Caching is off for every download.
        setShouldCache(false);
    }

    /**
     * The last path segment of the url without its extension, e.g. "skin" for ".../skin.zip?v=2".
     */
    private static String getFileName(String url) {
        String name = url == null ? "" : url;
        int end = name.indexOf('?');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        // Index 0 does not count, so a name whose only dot comes first, such as ".nomedia", is
        // kept whole.
        if (name.lastIndexOf('.') > 0) {
            name = name.substring(0, name.lastIndexOf('.'));
        }
        return TextUtils.isEmpty(name) ? String.valueOf(Math.abs(String.valueOf(url).hashCode())) : name;
    }

    @Override
    public void prepare() throws AuthFailureError {
        File dir = mTarget.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // With 4096 bytes already on disk the request asks for "bytes=4096-"; a missing or empty
        // file is downloaded from the start.
        if (mIsResume && mTarget.exists() && mTarget.length() > 0) {
            addDownloadHeader("Range", "bytes=" + mTarget.length() + "-");
        }
    }

    @Override
    public boolean getIsDownloadRequest() {
        return true;
    }

    /**
     * Writes the body to the target file, appending to what is there when the server sent the
     * rest of it, and reports progress. Stops when the request is cancelled.
     */
    @Override
    public void handleResponse(HttpResponse response) {
        mWriteError = null;
        HttpEntity entity = response.getEntity();
        // The body is appended only on a 206 answer that DownloadHelper confirms as a range
        // answer; otherwise the file is rewritten from byte zero, even when a range was asked for.
        boolean append = response.getStatusLine().getStatusCode() == 206 && DownloadHelper.isSupportRange(response);
        boolean gzip = DownloadHelper.isGzipContent(response);
        long sofar = append ? mTarget.length() : 0;
        // The total is -1 when there is no entity, when the body is gzip (the decoded size differs
        // from the sent length) or when no length is given; with 4096 bytes kept and 6000 sent it
        // is 10096.
        final long total = entity == null || gzip || entity.getContentLength() < 0 ? -1 : sofar + entity.getContentLength();
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = entity == null ? null : entity.getContent();
            // The file is opened before the empty-body check, so without append a body-less answer
            // still leaves an empty file.
            out = new FileOutputStream(mTarget, append);
            if (in == null) {
                return;
            }
            if (gzip) {
                in = new GZIPInputStream(in);
            }
            byte[] buffer = new byte[8192];
            int len;
            long reported = 0;
            // Cancellation is checked before each read, so a cancelled download stops within one
            // 8192-byte buffer and keeps what it has written.
            while (!isCanceled() && (len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sofar += len;
                // At most about one progress report per percent, and always the last one.
                if (total <= 0 || sofar - reported >= total / 100 || sofar == total) {
                    // With a total of 10000, a report follows each 100 or more new bytes; with an
                    // unknown total, every read is reported.
                    reported = sofar;
                    postProgress(sofar, total);
                }
            }
        } catch (IOException e) {
            // Kept for parseNetworkResponse, which turns it into an error result; nothing fails
            // here.
            mWriteError = e;
        } finally {
            try {
                // Closing is best effort: a close failure is swallowed and does not set
                // mWriteError.
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private void postProgress(final long sofar, final long total) {
        if (mCallback == null) {
            return;
        }
        // Every report goes through the main-looper handler, so the callback runs on the main
        // thread in the order the reports were posted.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallback.postDownloadProgress(sofar, total);
            }
        });
    }

    @Override
    public void cancel() {
        // A second cancel returns here, so postCancel is sent at most once.
        if (isCanceled()) {
            return;
        }
        super.cancel();
        if (mCallback != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.postCancel(mTarget);
                }
            });
        }
    }

    @Override
    protected Response<File> parseNetworkResponse(NetworkResponse response) {
        // The network response is not used; success means the target file as written, with no
        // cache entry.
        if (mWriteError != null) {
            return Response.error(new VolleyError(mWriteError));
        }
        return Response.success(mTarget, null);
    }

    @Override
    protected void deliverResponse(File response) {
        if (mCallback != null) {
            mCallback.postSuccess(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (mCallback != null) {
            // The status is -1 when the error carries no network response.
            mCallback.postFail(mTarget, error.networkResponse != null ? error.networkResponse.statusCode : -1);
        }
    }
}
