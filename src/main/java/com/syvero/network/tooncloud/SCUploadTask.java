/*
 * Uploads one local file as a multipart form POST on the shared client, reporting progress and the
 * outcome through mHandler. execute() first honours a pause or cancel that arrived before it ran,
 * then builds the request and enqueues it. The streaming body updates the byte counters as OkHttp
 * writes it. The call's callbacks then set the final state and send the matching event.
 */
package com.syvero.network.tooncloud;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

class SCUploadTask extends SCTask {
    private String mToken;
    /**
     * Null until realUploadFile runs, so a pause or cancel before then only changes mState, which
     * execute() checks.
     */
    private Call mRequestCall;

    public SCUploadTask(String url, String localPath, String token, SCHandler handler) {
        super(url, localPath, handler, true);
        mToken = token;
    }

    @Override
    public void execute() {

        // A pause or cancel that arrived while the task waited in the executor queue is reported
        // here without any network traffic.
        if (mState == State.CANCEL) {
            mHandler.sendCancelEvent(this);
            return;
        }
        if (mState == State.PAUSE) {
            mHandler.sendPauseEvent(this);
            return;
        }

        File file = new File(localPath);
        if (!file.exists()) {
            mHandler.sendFailEvent(this);
            return;
        }

        realUploadFile(file);
    }

    @Override
    public void pause() {
        super.pause();

        if (mRequestCall != null) {
            // Cancelling the call makes OkHttp invoke onFailure. The PAUSE state set just above is
            // what makes that callback report a pause rather than a cancel.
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

    private RequestBody createRequestBody(final MediaType contentType, final File file) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source;
                try {
                    source = Okio.source(file);
                    // 分块写入，以便上报写入进度
                    Buffer buf = new Buffer();
                    mTotalBytes = contentLength();
                    long currentBytes = 0;
                    // Each pass reads at most 4096 bytes and sends a progress event. A 10,000-byte
                    // file therefore yields at least three events, the last with mCurrentBytes at
                    // 10,000.
                    for (long readCount; (readCount = source.read(buf, 4096)) != -1; ) {
                        sink.write(buf, readCount);
                        currentBytes += readCount;
                        mCurrentBytes = currentBytes;
                        mHandler.sendProgressEvent(SCUploadTask.this, mCurrentBytes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void realUploadFile(File file) {
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("pub", "1");
        String fileName = file.getName();
        // The extension keeps its dot: "photo.jpg" sends suffix ".jpg", and a name without a dot
        // sends no suffix part.
        int suffixIndex = fileName.lastIndexOf('.');
        if (suffixIndex > -1){
            builder.addFormDataPart("suffix",fileName.substring(suffixIndex));
        }
        RequestBody fileBody = createRequestBody(MediaType.parse("application/octet-stream"), file);
        builder.addFormDataPart("file", file.getName(), fileBody);

        RequestBody requestBody = builder.build();

        // The token travels in the stoken header; the manager passes it in from its token map.
        okhttp3.Request request = new Request.Builder()
                .url(mUrl)
                .post(requestBody)
                .header("stoken", mToken)
                .build();
        mRequestCall = client.newCall(request);
        mRequestCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                /** okhttp 执行Call的cancel()时，会回调到这里，e.getMessage()是"Canceled" */
                if (mState == State.PAUSE) {
                    mHandler.sendPauseEvent(SCUploadTask.this);
                    return;
                }
                // This is tested after the pause check, so a paused upload, whose call was also
                // cancelled, is not reported as a cancel. Any other I/O error counts as a failure.
                if ("Canceled".equals(e.getMessage()) || mState == State.CANCEL) {
                    setState(State.CANCEL);
                    mHandler.sendCancelEvent(SCUploadTask.this);
                } else {
                    setState(State.FAILED);
                    mHandler.sendFailEvent(SCUploadTask.this);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // The body is stored before the status check so both the finish and the
                // detail-fail listeners can read it through getResult().
                setResult(body == null ? null : body.string());
                // Only codes above 300 fail, so 300 itself counts as success. A 404, for example,
                // sends a detail-fail event carrying 404 and the response body.
                if (response.code() > 300) {
                    setState(State.FAILED);
                    mHandler.sendDetailFailEvent(SCUploadTask.this, response.code());
                } else {
                    setState(State.FINISH);
                    mHandler.sendFinishEvent(SCUploadTask.this);
                }
            }
        });
    }

}
