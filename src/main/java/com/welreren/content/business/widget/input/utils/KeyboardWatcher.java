/*
 * Turns layout measure passes into keyboard-change notifications. The first pass only sets the
 * measured flag; every later pass calls the listener before it measures. Callers must call
 * onBeforeMeasure and then onAfterMeasured around each pass.
 */
package com.welreren.content.business.widget.input.utils;

/**
 * @description 键盘弹出的观察者类
 */

public class KeyboardWatcher {
    private KeyboardListener mListener;
    private boolean mIsMeasured;

    public interface KeyboardListener {
        void onKeyboardChanged();
    }

    private void notifyKeyboardEvent() {
        if (mListener != null) {
            mListener.onKeyboardChanged();
        }
    }

    /**
     * 布局测量之前调用，已测量过则通知键盘变化
     */
    public void onBeforeMeasure() {
        if (mIsMeasured) {//已经测量过，此次测量视为布局变化
            notifyKeyboardEvent();
        }
    }

    /**
     * 布局测量之后调用，标记已测量
     */
    public void onAfterMeasured() {
        mIsMeasured = true;
    }

    public void setKeyboardListener(KeyboardListener mListener) {
        this.mListener = mListener;
    }
}
