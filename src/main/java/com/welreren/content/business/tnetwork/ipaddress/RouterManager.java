/*
 * Holds process-wide routing preparation state: a volatile status that starts at INIT and a
 * thread-safe queue of listeners to be told of success or failure. A listener added while the
 * status is already OK is notified at once and still queued.
 */
package com.welreren.content.business.tnetwork.ipaddress;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RouterManager {
    public static final int INIT = 143;
    public static final int GETTING = 144;
    public static final int OK = 145;
    public static final int FAILED = 146;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    public interface RouterPrepareListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * Volatile so a status change made on one thread is seen by readers on others.
     */
    private static volatile int mStatus = INIT;

    private static String tempToonType;
    private static String tempUserId;
    private static String tempUserToken;

    private static ConcurrentLinkedQueue<RouterPrepareListener> mListener = new ConcurrentLinkedQueue<>();

    /**
     * Resets the cached type, user id and token to null together.
     */
    private static void clearTempInfo() {
        tempToonType = null;
        tempUserId = null;
        tempUserToken = null;
    }

    public static int getStatus() {
        return mStatus;
    }

    public static void addRouterListener(RouterPrepareListener listener) {
        // The immediate onSuccess runs on the caller's thread before the listener is queued.
        if (mStatus == OK && listener != null) {
            listener.onSuccess();
        }

        // A listener that is already queued (by equals) is not added a second time.
        if (listener != null && !mListener.contains(listener)) {
            mListener.add(listener);
        }
    }

    public static void removeRouterListener(RouterPrepareListener listener) {
        // Null or unknown listeners are ignored.
        if (listener != null && mListener.contains(listener)) {
            mListener.remove(listener);
        }
    }
}
