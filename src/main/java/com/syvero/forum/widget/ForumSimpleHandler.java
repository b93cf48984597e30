/*
 * Handler that keeps its target only through a weak reference and passes each message's what and
 * obj to it, dropping messages once the target is gone.
 */
package com.syvero.forum.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 在activity或fragment中使用handle时，由于使用handle会引起activity或fragment的引用释放
 * 不了，导致内存泄漏，建议使用弱引用的形式，在继承ForumSimpleHandler自己处理逻辑
 * 用法：
 * super(MyActivity.this)
 */
public class ForumSimpleHandler<T extends ForumSimpleHandler.ISimpleHandler> extends Handler {
    private WeakReference<T> act;

    public ForumSimpleHandler(T t) {
        // The no-argument Handler binds to the Looper of the constructing thread.
        super();
        act = new WeakReference<>(t);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (act != null) {
            T t = act.get();
            if (t != null) {
                t.handleMessage(msg.what, msg.obj);
            }
        }
    }

    public interface ISimpleHandler {
        void handleMessage(int what, Object obj);
    }
}
