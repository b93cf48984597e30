/*
 * Singleton that subscribes one PhoneStateListener to the telephony service and reposts each
 * call-state change as a PhoneStateEvent through EventDispatcher. registerPhoneStateListener does
 * the subscription at most once per instance. Failed attempts leave it free to be tried again.
 */
package com.welreren.content.business.dependencies.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.bean.PhoneStateEvent;
import com.welreren.content.business.event.EventDispatcher;

/**
 * 监听电话状态, 以PhoneStateEvent经EventDispatcher发出
 */
public class PhoneListenerUtils {

    private static volatile PhoneListenerUtils sInstance;

    /**
     * Set only after listen succeeds. A null TelephonyManager or a thrown exception leaves it
     * false, so a later call tries again.
     */
    private boolean mRegistered;

    /**
     * One listener object per singleton. The phone-number argument is dropped, and only the state
     * int is forwarded.
     */
    private final PhoneStateListener mListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            EventDispatcher.post(new PhoneStateEvent(state));
        }
    };

    public static PhoneListenerUtils getInstance() {
        if (sInstance == null) {
            synchronized (PhoneListenerUtils.class) {
                if (sInstance == null) {
                    sInstance = new PhoneListenerUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * 注册一次, 之后的调用不重复注册
     */
    public synchronized void registerPhoneStateListener() {
        // The method is synchronized on the instance, so two concurrent callers cannot both pass
        // this check and register twice.
        if (mRegistered) {
            return;
        }
        try {
            TelephonyManager manager = (TelephonyManager) AppContextUtils.getAppContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                manager.listen(mListener, PhoneStateListener.LISTEN_CALL_STATE);
                mRegistered = true;
            }
        } catch (Exception e) {
            // The failure is only printed. mRegistered stays false, so registration can be
            // retried.
            e.printStackTrace();
        }
    }
}
