/*
 * Describes one route call by scheme, host, path and parameter map. call runs it at once, or on a
 * shared cached thread pool after callOnSubThread. getValue runs it on the current thread and
 * keeps what Resolve receives before returning. dispatch finds the mirror through AndroidRouter
 * and reports failures.
 */
package com.solbeto.router.operators;

import android.util.Log;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A route opened by AndroidRouter; nothing runs until call(...) or getValue(...). The answer is the
 * provider method's return value, or what it hands to its VPromise; an unknown route or a failure
 * goes to the Reject.
 */
public class CPromise {

    private static final String TAG = "CPromise";

    /**
     * One pool is shared by all instances; its threads are created as needed and reused, and
     * callbacks from a sub-thread call run on those threads.
     */
    private static final ExecutorService SUB_THREAD = Executors.newCachedThreadPool();

    private final String scheme;

    private final String host;

    private final String path;

    private final Map params;

    private boolean onSubThread;

    public CPromise(String scheme, String host, String path, Map params) {
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.params = params;
    }

    public CPromise callOnSubThread() {
        onSubThread = true;
        return this;
    }

    public void call() {
        call(null, null);
    }

    public <T> void call(Resolve<T> resolve) {
        call(resolve, null);
    }

    public void call(Reject reject) {
        call(null, reject);
    }

    public <T> void call(final Resolve<T> resolve, final Reject reject) {
        if (onSubThread) {
            SUB_THREAD.execute(new Runnable() {
                @Override
                public void run() {
                    dispatch(resolve, reject);
                }
            });
        } else {
            dispatch(resolve, reject);
        }
    }

    public <T> T getValue() {
        return getValue(null);
    }

    /**
     * Runs the route on this thread and gives its answer, or null when it failed or answers later.
     */
    public <T> T getValue(Reject reject) {
        // A one-slot array serves as a writable holder for the anonymous Resolve.
        final Object[] value = new Object[1];
        dispatch(new Resolve<Object>() {
            @Override
            public void call(Object o) {
                value[0] = o;
            }
        }, reject);
        return (T) value[0];
    }

    private void dispatch(Resolve resolve, Reject reject) {
        ParamsWrapper wrapper = new ParamsWrapper(params, resolve, reject);
        try {
            AndroidRouter.getMirror(scheme, host).invoke(path, wrapper);
        } catch (Exception e) {
            // A ClassNotFoundException is wrapped with the route's scheme and host so that the
            // message names the missing module.
            Exception error = e instanceof ClassNotFoundException
                    ? new Exception("no router module " + scheme + "://" + host, e) : e;
            // A failure goes to exactly one place: the wrapper's promise if it has one, else the
            // caller's Reject, else a warning in logcat.
            if (wrapper.hasPromise()) {
                wrapper.getPromise().reject(error);
            } else if (reject != null) {
                reject.call(error);
            } else {
                Log.w(TAG, scheme + "://" + host + path + " failed", error);
            }
            return;
        }
        // The return value reaches resolve only when there is no promise; when the wrapper has
        // one, the answer goes through that promise instead.
        if (!wrapper.hasPromise() && wrapper.isReturned() && resolve != null) {
            resolve.call(wrapper.getResult());
        }
    }
}
