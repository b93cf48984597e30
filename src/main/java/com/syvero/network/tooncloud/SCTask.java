/*
 * Base of the transfer tasks. It holds the URL, local path, byte counters, state and server
 * response that subclasses fill in. It also computes the reference id under which the manager
 * tracks the task and its callbacks.
 */
package com.syvero.network.tooncloud;

import android.support.annotation.CallSuper;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public abstract class SCTask {

    /**
     * One client is shared by all tasks. Connecting must succeed within 15 seconds, while reads
     * and writes may each take up to 50 minutes.
     */
    static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(50, TimeUnit.MINUTES)
            .writeTimeout(50, TimeUnit.MINUTES).build();

    String mUrl;
    int mProgress;
    /**
     * Starts null, not INIT, because the constructor never sets it. SCUploadTask only tests for
     * PAUSE and CANCEL, so a null state lets it run.
     */
    State mState;
    int taskId;
    String localPath;
    SCHandler mHandler;
    String response;

    long mCurrentBytes;
    long mTotalBytes;

    public SCTask(String url, String localPath, SCHandler handler, boolean isWrite) {
        mHandler = handler;
        mUrl = url;
        this.localPath = localPath;
        taskId = getReferenceId(url, localPath, isWrite);

    }

    public enum State {
        INIT,
        ING,
        PAUSE,
        FAILED,
        CANCEL,
        FINISH
    }

    @CallSuper
    public void pause() {
        setState(State.PAUSE);
    }

    @CallSuper
    public void cancel() {
        setState(State.CANCEL);
    }

    /**
     * Synchronized because pause or cancel can set the state from the caller's thread while the
     * network callbacks set it from another.
     */
    synchronized void setState(State state) {
        mState = state;
    }

    void setResult(String result) {
        response = result;
    }

    public String getResult() {
        return response;
    }

    public int getReferenceId() {
        return taskId;
    }

    /**
     * Writes include the local path in the hash and reads do not. For example, url "a" and path
     * "b" give "ab".hashCode() = 3105 for an upload and "a".hashCode() = 97 for a download.
     */
    public static int getReferenceId(String url, String localPath, boolean isWrite) {
        if (url == null) {
            return -1;
        }
        String hashCodeStr = isWrite ? (url + localPath) : url;
        return hashCodeStr.hashCode();
    }

    /**
     * Unlike the reference id, hashCode and equals always use both URL and path, and equals also
     * requires the same concrete class.
     */
    @Override
    public int hashCode() {
        int code = 0;
        code += mUrl != null ? mUrl.hashCode() : 0;
        code += localPath != null ? localPath.hashCode() : 0;
        return code;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o.getClass() == this.getClass()) {
            SCTask obj = (SCTask) o;
            return TextUtils.equals(mUrl, obj.mUrl) && TextUtils.equals(localPath, obj.localPath);
        } else {
            return false;
        }
    }

    public abstract void execute();
}
