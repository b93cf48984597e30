/*
 * Carries task events from any thread to a listener on the main thread. Each send method wraps the
 * task in a pooled Message with an action code. handleMessage, run by the main looper, then
 * dispatches it to the matching SCTaskListener method. Progress carries its byte count in a
 * Bundle, and a detailed failure carries its code in arg1.
 */
package com.syvero.network.tooncloud;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SCHandler extends Handler {
    public static final int ACTION_START = 1;
    public static final int ACTION_PROGRESS = 2;
    public static final int ACTION_FINISH = 3;
    public static final int ACTION_CANCEL = 4;
    public static final int ACTION_FAILED = 5;
    public static final int ACTION_FAILED_DETAIL = 6;
    public static final int ACTION_PAUSE = 7;

    /**
     * Set once in the constructor; when it is null, every event is dropped.
     */
    private SCTaskListener mListener;

    public SCHandler(SCTaskListener l) {
        // Bound to the main looper, so handleMessage runs on the main thread even when send
        // methods are called from OkHttp callback threads.
        super(Looper.getMainLooper());
        this.mListener = l;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (mListener != null) {
            switch (msg.what) {
                case ACTION_START:
                    {
                        SCTask task = (SCTask) msg.obj;
                        mListener.onStart(task);
                    }
                    break;
                case ACTION_PROGRESS:
                    {
                        SCTask task = (SCTask) msg.obj;
                        // Copies the count captured at posting time into the task, so onProgress
                        // reads that value even though the worker keeps updating mCurrentBytes.
                        task.mCurrentBytes = (long) msg.getData().get("current");
                        mListener.onProgress(task);
                    }
                    break;
                case ACTION_FINISH:
                    {
                        SCTask task = (SCTask) msg.obj;
                        mListener.onFinish(task);
                    }
                    break;
                case ACTION_CANCEL:
                    {
                        SCTask task = (SCTask) msg.obj;
                        mListener.onCancel(task);
                    }
                    break;
                case ACTION_FAILED:
                    {
                        SCTask task = (SCTask) msg.obj;
                        mListener.onFail(task);
                    }
                    break;
                case ACTION_FAILED_DETAIL:
                    {
                        SCTask task = (SCTask) msg.obj;
                        // arg1 is the code given to sendDetailFailEvent, such as an HTTP status,
                        // or -1 when no token was set.
                        mListener.onDetailFail(task, msg.arg1);
                    }
                    break;
                case ACTION_PAUSE:
                    {
                        SCTask task = (SCTask) msg.obj;
                        mListener.onPause(task);
                    }
                    break;
                // Unknown codes are ignored.
                default:
                    break;
            }
        }
    }

    public void sendStartEvent(SCTask task) {
        // Message.obtain reuses a pooled message instead of allocating a new one for every event.
        Message msg = Message.obtain();
        msg.what = ACTION_START;
        msg.obj = task;
        this.sendMessage(msg);
    }

    public void sendProgressEvent(SCTask task, long current) {
        Message msg = Message.obtain();
        msg.what = ACTION_PROGRESS;
        msg.obj = task;
        Bundle bundle = new Bundle();
        // Stored under "current", the key that handleMessage reads back.
        bundle.putLong("current", current);
        msg.setData(bundle);
        this.sendMessage(msg);
    }

    public void sendFinishEvent(SCTask task) {
        Message msg = Message.obtain();
        msg.what = ACTION_FINISH;
        msg.obj = task;
        this.sendMessage(msg);
    }

    public void sendCancelEvent(SCTask task) {
        Message msg = Message.obtain();
        msg.what = ACTION_CANCEL;
        msg.obj = task;
        this.sendMessage(msg);
    }

    public void sendFailEvent(SCTask task) {
        Message msg = Message.obtain();
        msg.what = ACTION_FAILED;
        msg.obj = task;
        this.sendMessage(msg);
    }

    public void sendPauseEvent(SCTask task) {
        Message msg = Message.obtain();
        msg.what = ACTION_PAUSE;
        msg.obj = task;
        this.sendMessage(msg);
    }

    public void sendDetailFailEvent(SCTask task, int code) {
        Message msg = Message.obtain();
        msg.what = ACTION_FAILED_DETAIL;
        msg.obj = task;
        msg.arg1 = code;
        this.sendMessage(msg);
    }
}
