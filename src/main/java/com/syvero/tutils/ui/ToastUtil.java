/*
 * Shows short or long Android toasts from any thread. Every public method hands a text and a
 * duration to show, which drops null or empty text. On the main thread show displays the toast at
 * once; on any other thread it posts it to ThreadPool's main handler. All toasts use the
 * application context from TAppManager.
 */
package com.syvero.tutils.ui;

import android.content.res.Resources;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThreadPool;

/**
 * 提示Toast, 可在任意线程调用
 */
public class ToastUtil {

    public static void showTextViewPrompt(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /**
     * 字符串资源的提示；不是资源的数(如服务端错误码)按数字显示
     */
    public static void showTextViewPrompt(int resId) {
        try {
            // getString throws NotFoundException when resId names no string resource, so the
            // number itself is shown instead; for example 10001 is shown as the text "10001".
            show(TAppManager.getContext().getString(resId), Toast.LENGTH_SHORT);
        } catch (Resources.NotFoundException e) {
            show(String.valueOf(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showTextViewPromptLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showImageViewPromptShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showImageViewPromptLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showOkToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showOkToastLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showErrorToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showVerboseToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    private static void show(final String text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Toast needs a looper on the calling thread, so comparing the caller's looper with the
        // main looper decides whether the toast must be posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(TAppManager.getContext(), text, duration).show();
        } else {
            // text and duration are final so the posted Runnable can capture them; the toast
            // appears only when the main thread handles this message.
            ThreadPool.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TAppManager.getContext(), text, duration).show();
                }
            });
        }
    }
}
