/*
 * Downloads a URL into an existing local file, resuming from the file's current length with an
 * HTTP Range request. It appends when the server answers 206 and rewrites the file from the start
 * on 200. Progress, finish, pause, cancel and failure all go through SCHandler, so listener
 * methods run on the main thread. Pause and cancel abort the in-flight call, and the callbacks
 * then check mState to choose which event to send.
 */
package com.syvero.network.tooncloud;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

class SCDownloadTask extends SCTask {
    private String mToken;
    private Call mRequestCall;//实际请求回复

    public SCDownloadTask(String taskId, String localPath, String token, SCHandler handler) {
        super(taskId, localPath, handler, false);
        this.mToken = token;
    }

    @Override
    public void execute() {
        // Only a task whose state is neither PAUSE nor CANCEL sends a request; the other two just
        // repeat their event.
        if (mState == State.PAUSE) {
            mHandler.sendPauseEvent(this);
        } else if (mState != State.CANCEL) {
            File file = new File(localPath);
            // The file must already exist, because its length sets the resume point. A missing
            // file sends a fail event without changing mState.
            if (file.exists()) {
                realDownloadFile(mUrl, file);
            } else {
                mHandler.sendFailEvent(this);
            }
        } else {
            mHandler.sendCancelEvent(this);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mRequestCall != null) {
            mRequestCall.cancel();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (mRequestCall != null) {
            mRequestCall.cancel();
        }
    }

    private void realDownloadFile(String url, File file) {
        if (mToken == null) {
            // Without a token no request is made, and onDetailFail gets code -1.
            mHandler.sendDetailFailEvent(this, -1);
            return;
        }
        Request request = new Request.Builder()
                .get()
                .url(url)
                .addHeader("stoken", this.mToken)
                .addHeader("Range", "bytes=" + file.length() + "-")
                .build();
        mRequestCall = client.newCall(request);
        mRequestCall.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Pause is checked first because pause itself cancels the call, which OkHttp
                // reports as a failure.
                if (mState == State.PAUSE) {
                    mHandler.sendPauseEvent(SCDownloadTask.this);
                    return;
                }
                if (mState == State.CANCEL || call.isCanceled()) {
                    setState(SCTask.State.CANCEL);
                    mHandler.sendCancelEvent(SCDownloadTask.this);
                    return;
                }
                setState(SCTask.State.FAILED);
                mHandler.sendFailEvent(SCDownloadTask.this);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Only 200 and 206 carry file data. Any other status fails and closes the
                // response.
                if (response.code() != 200 && response.code() != 206) {
                    setState(SCTask.State.FAILED);
                    mHandler.sendFailEvent(SCDownloadTask.this);
                    response.close();
                    return;
                }

                InputStream is = null;
                byte[] buf = new byte[4096];
                int len = 0;
                long allLen = 0;
                RandomAccessFile raf = null;
                FileOutputStream fos = null;
                try {
                    // contentLength counts only the bytes in this response, which for 206 is just
                    // the remainder.
                    mTotalBytes = response.body().contentLength();
                    allLen = 0;
                    is = response.body().byteStream();
                    // 206 means the range was honoured, so data is appended after the existing
                    // bytes and their size is added to the total. For example, 5000 bytes on disk
                    // plus a 15000-byte body gives mTotalBytes 20000, with progress starting at
                    // 5000.
                    if (response.code() == 206) {
                        raf = new RandomAccessFile(file, "rw");
                        allLen = file.length();
                        mTotalBytes += allLen;
                        raf.seek(allLen);
                    } else {
                        // 200 means the full body, so the file is truncated and written from byte
                        // 0.
                        fos = new FileOutputStream(file);
                    }
                    // A progress event is posted after each read of up to 4096 bytes, carrying the
                    // running total.
                    while ((len = is.read(buf)) > 0) {
                        allLen += len;
                        if (response.code() == 206) {
                            raf.write(buf, 0, len);
                        } else {
                            fos.write(buf, 0, len);
                        }
                        mCurrentBytes = allLen;
                        mHandler.sendProgressEvent(SCDownloadTask.this, mCurrentBytes);
                    }
                    setState(SCTask.State.FINISH);
                    mHandler.sendFinishEvent(SCDownloadTask.this);
                } catch (IOException e) {
                    // Cancelling the call mid-stream makes the read throw, so the same
                    // pause-then-cancel order as in onFailure picks the event. Bytes already
                    // written stay in the file for the next Range request.
                    if (mState == State.PAUSE) {
                        mHandler.sendPauseEvent(SCDownloadTask.this);
                    } else if (mState == State.CANCEL || "Canceled".equals(e.getMessage())) {
                        setState(SCTask.State.CANCEL);
                        mHandler.sendCancelEvent(SCDownloadTask.this);
                    } else {
                        setState(SCTask.State.FAILED);
                        mHandler.sendFailEvent(SCDownloadTask.this);
                    }
                } finally {
                    // Each stream that was opened is closed, whichever branch opened it.
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                    if (raf != null) {
                        raf.close();
                    }
                }
            }
        });
    }
}
