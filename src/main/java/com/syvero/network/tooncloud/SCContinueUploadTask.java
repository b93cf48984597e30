/*
 * Uploads a local file in resumable blocks. getUploadBlock reads the next block from the offset
 * kept in a ContinueTaskRecord, and realUploadFile posts it as a multipart form. The response then
 * either saves the server's new offset and calls execute again for the next block, or ends the
 * task. Because the record is looked up by task id, a new task built with the same id starts from
 * the saved offset. Every outcome is reported through SCHandler events. Pause and cancel abort the
 * in-flight call and leave the request callback to report it.
 */
package com.syvero.network.tooncloud;

import android.support.annotation.NonNull;
import android.util.Log;

import com.syvero.network.tooncloud.base.ContinueTaskRecord;
import com.syvero.network.tooncloud.request.SCContinueUploadBean;
import com.syvero.network.tooncloud.response.SCUploadResult;
import com.syvero.network.tooncloud.utils.FileUtils;
import com.syvero.network.tooncloud.utils.MD5Utils;
import com.syvero.network.tooncloud.utils.Sha256Utils;
import com.syvero.network.utils.JsonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;

public class SCContinueUploadTask extends SCTask {
    String mToken;
    File mFile;
    Call mRequestCall = null;
    /**
     * Persisted progress for this task id. It is null until a saved record is found or
     * getUploadBlock creates one, and it is set whenever a response arrives.
     */
    ContinueTaskRecord mBean = null;

    public SCContinueUploadTask(String taskId, String localPath, String token, SCHandler handler) {
        super(taskId, localPath, handler, true);
        this.mBean = ContinueTaskRecord.getContinueRecord(this.taskId);
        this.mFile = new File(localPath);
        this.mTotalBytes = mFile.length();
        // A saved record means an earlier run stopped partway, so progress starts at its offset
        // and the state is PAUSE instead of INIT.
        this.mCurrentBytes = mBean != null ? mBean.getOffset() : 0;
        this.mState = mBean != null ? State.PAUSE : State.INIT;
        this.mToken = token;
    }

    @Override
    public void execute() {
        // Runs once per block, including from the response callback on the HTTP thread, so a
        // cancel between blocks is caught here.
        if (mState != State.CANCEL) {
            SCContinueUploadBean block = getUploadBlock();
            if (block == null) {
                // A null block means the block could not be read or hashed.
                setState(SCTask.State.FAILED);
                mHandler.sendFailEvent(this);
                return;
            }
            realUploadFile(block);
        } else {
            mHandler.sendCancelEvent(this);
        }

    }

    @Override
    public void pause() {
        super.pause();
        // Aborting the in-flight block reaches onFailure below, which turns it into a pause or
        // cancel event.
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

    private RequestBody createRequestBody(final MediaType contentType, final byte[] bytes) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }
            @Override
            public long contentLength() {
                return bytes != null ? bytes.length : 0;
            }
            @Override
            public void writeTo(BufferedSink bufferedSink) throws IOException {
                bufferedSink.write(bytes);
                // Progress is counted only after the whole block is written, so it moves in
                // block-sized steps.
                mCurrentBytes += bytes.length;
                mHandler.sendProgressEvent(SCContinueUploadTask.this, mCurrentBytes);
            }
        };
    }

    private void realUploadFile(SCContinueUploadBean bean) {
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        try {
            Map<String, Object> map = bean.toGetMap();
            for (String key : map.keySet()) {
                // Each field from toGetMap becomes a text form part via toString.
                builder.addFormDataPart(key, map.get(key).toString());
            }
        } catch (IOException e) {

        }
        // The block bytes go last, as the "file" part named after the local file.
        builder.addFormDataPart("file", mFile.getName(), createRequestBody(MediaType.parse("application/octet-stream"), bean.getBytes()));
        MultipartBody body = builder.build();
        Request request = new Request.Builder().url(mUrl).post(body).header("stoken", this.mToken).build();
        // Kept so that pause and cancel can abort the block in flight.
        mRequestCall = client.newCall(request);
        mRequestCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Pause and cancel both cancel the call, and OkHttp reports that as an IOException
                // with the message "Canceled": a pause event after pause, else a cancel event, not
                // a failure. A resumed task starts in PAUSE, so only a cancelled call counts as
                // paused.
                if (mState == State.PAUSE && call.isCanceled()) {
                    mHandler.sendPauseEvent(SCContinueUploadTask.this);
                } else if ("Canceled".equals(e.getMessage()) || mState == State.CANCEL) {
                    setState(SCTask.State.CANCEL);
                    mHandler.sendCancelEvent(SCContinueUploadTask.this);
                } else {
                    setState(SCTask.State.FAILED);
                    mHandler.sendFailEvent(SCContinueUploadTask.this);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody bd = response.body();
                String resultStr = null;
                if (bd == null) {
                    resultStr = "";
                } else {
                    resultStr = bd.string();
                }
                // Any status above 300 fails the whole upload, passes the task to
                // ContinueTaskRecord.finishTask, and sends the HTTP code to onDetailFail.
                if (response.code() > 300) {
                    setResult(resultStr);
                    setState(SCTask.State.FAILED);
                    ContinueTaskRecord.finishTask(taskId);
                    mHandler.sendDetailFailEvent(SCContinueUploadTask.this, response.code());
                    Log.e("SCContinueUploadTask", resultStr);
                } else {
                    SCUploadResult result = JsonUtil.gson().fromJson(resultStr, SCUploadResult.class);
                    // A null parse result, as from an empty body, counts as failure.
                    boolean isSuccess = result != null && result.getCode() == 0;
                    if (isSuccess) {
                        // A success with neither pubUrl nor stoid and an offset below the file
                        // length is a per-block acknowledgement. The server's offset and uuid are
                        // saved, and execute sends the next block from that offset; for example,
                        // if the answer to the one-byte first block is offset 1, the next block is
                        // 1 MB starting at 1.
                        if ((result.getPubUrl() == null || result.getPubUrl().length() == 0) &&
                                (result.getStoid() == null || result.getStoid().length() == 0) &&
                                result.getOffset() < mTotalBytes) {
                            mBean.setOffset(result.getOffset());
                            mBean.setUuid(result.getUuid());
                            ContinueTaskRecord.saveContinueRecord(mBean);
                            execute();
                            return;
                        }
                    }
                    // Every other outcome is terminal, so the record is finished before the event
                    // is sent.
                    ContinueTaskRecord.finishTask(taskId);
                    if (isSuccess) {
                        setResult(resultStr);
                        setState(SCTask.State.FINISH);
                        mHandler.sendFinishEvent(SCContinueUploadTask.this);
                    } else {
                        setState(SCTask.State.FAILED);
                        mHandler.sendFailEvent(SCContinueUploadTask.this);
                    }
                }
            }
        });
    }

    private SCContinueUploadBean getUploadBlock() {
        File file = new File(localPath);
        String name = file.getName();
        // The length is re-read for each block, while mTotalBytes was fixed in the constructor.
        long len = file.length();
        long offset = 0;
        if (mBean == null) {
            // Fresh task: creates and saves a record with offset 0, a random trace mark and a
            // SHA-256 of the file. The hash is computed once and reused by every later block.
            mBean = new ContinueTaskRecord();
            mBean.setOffset(0);
            mBean.setTaskId(taskId);
            mBean.setTrace_reserve_mark(UUID.randomUUID().toString());
            try {
                String sha256 = Sha256Utils.sha256ReStr(new FileInputStream(file), 1024, 0, file.length());
                mBean.setSha256(sha256);
                ContinueTaskRecord.saveContinueRecord(mBean);
            } catch (Exception e) {
            }
        } else {
            // When resuming, the offset is whatever the server last acknowledged.
            offset = mBean.getOffset();
        }

        SCContinueUploadBean bean = new SCContinueUploadBean();
        // the first block is a single byte, later blocks are 1 MB
        int readLen = offset == 0 ? 1 : 1024 * 1024;
        // Example: a 3,000,000-byte file at offset 2,097,153 gives 2,097,153 + 1,048,576 at or
        // past the length, so this is the commit block and readLen shrinks to 902,847. An empty
        // file commits at once with readLen 0.
        if (offset + readLen < len) {
            bean.setCommit(false);
        } else {
            bean.setCommit(true);
            readLen = (int) (len - offset);
        }
        byte[] buff = null;
        try {
            // Reads readLen bytes starting at offset and takes their MD5; any exception returns
            // null, which execute reports as a failure.
            buff = FileUtils.toByteArray2(localPath, offset, readLen);
            bean.setCurrentMD5(MD5Utils.md5ReStr(buff));
            bean.setBytes(buff);
        } catch (Exception e) {
            return null;
        }

        bean.setPub("1");
        // The suffix starts at the last dot, so "a.tar.gz" gives ".gz" and a name without a dot
        // gives an empty string.
        bean.setSuffix(name.lastIndexOf(".") < 0 ? "" : name.substring(name.lastIndexOf("."), name.length()));
        // Each block gets a new random trace mark, separate from the one stored in the record.
        bean.setTrace_reserve_mark(UUID.randomUUID().toString());
        bean.setLength(len);
        bean.setOffset(offset);
        bean.setCurrentSize(readLen);
        // The uuid is the one the server returned for the previous block; it stays unset before
        // the first response of a fresh task.
        bean.setUuid(mBean.getUuid());
        bean.setSha256(mBean.getSha256());
        return bean;
    }
}
