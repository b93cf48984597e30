package com.solbeto.router;

import android.util.Log;

import java.util.UUID;

/**
 * The promise the router hands to a provider method that answers later. It stays findable by its
 * tag (AndroidRouter.findPromiseByTag) until it is resolved or rejected.
 */
public class VPromise {

    private static final String TAG = "VPromise";

    private final String tag = UUID.randomUUID().toString();

    private final Resolve resolve;

    private final Reject reject;

    public VPromise(Resolve resolve, Reject reject) {
        this.resolve = resolve;
        this.reject = reject;
        AndroidRouter.keepPromise(this);
    }

    public String getTag() {
        return tag;
    }

    public void resolve(Object value) {
        AndroidRouter.dropPromise(tag);
        if (resolve != null) {
            resolve.call(value);
        }
    }

    public void reject(Exception e) {
        AndroidRouter.dropPromise(tag);
        if (reject != null) {
            reject.call(e);
        } else {
            Log.w(TAG, "rejected: " + e);
        }
    }
}
