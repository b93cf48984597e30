/*
 * A Handler that holds its owner only through a WeakReference, so queued messages do not keep the
 * owner from being collected. handleMessage stops early once the owner is gone.
 */
package com.syvero.forum.content.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 消息处理
 */
public class MessageHandler<T> extends Handler {

    private WeakReference<T> mActivity;

    public MessageHandler(T activity) {

        // The no-argument Handler constructor binds to the calling thread's Looper. This must be
        // called on a thread that has one, such as the main thread.
        super();

        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        if (null == mActivity.get()) {
            return;
        }

    }

}
