package com.syvero.tutils.ui;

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

    public static void showTextViewPrompt(int resId) {
        show(TAppManager.getContext().getString(resId), Toast.LENGTH_SHORT);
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
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(TAppManager.getContext(), text, duration).show();
        } else {
            ThreadPool.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TAppManager.getContext(), text, duration).show();
                }
            });
        }
    }
}
