/*
 * Base for liveness checks: each subclass opens its own check screen, and results go through the
 * shared static callback.
 */
package com.syvero.toonauth.authentication.facecheck;

import android.app.Activity;

/**
 * 一家活体检测SDK的接入，结果交给mCallBack
 */
public abstract class AbstractLivingCheck {

    /**
     * 最近一次发起检测的一方，检测页结束时回调
     */
    public static CheckFaceCallBack mCallBack;

    public abstract void startLivingCheck(Activity activity);
}
