/*
 * Android Handler that holds its target object only through a weak reference, so the handler
 * itself does not keep that object reachable.
 */
package com.welreren.content.business.dependencies.widgets.voice;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MessageHandler<T> extends Handler {
    private WeakReference<T> mActivity;

    public MessageHandler(T t) {
        super();
        mActivity = new WeakReference<T>(t);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (mActivity.get() == null) {
            return;
        }
    }


}
