/*
 * Keeps at most one loading dialog with a spinning progress view on screen, tracked through a
 * static weak reference. showDialog first hides any previous dialog, then builds, records and
 * shows a new one. hideDialog dismisses it, stops its animation and clears the reference, and
 * isShowing reads it. Because the reference is weak, a dialog that has been garbage-collected
 * counts as gone.
 */
package com.welreren.content.business.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.welreren.content.business.R;

import java.lang.ref.WeakReference;

public class ContentLoadingDialog {
    /**
     * Weak so this static field does not hold the dialog and its Context alive; all three static
     * methods read it.
     */
    private static WeakReference<LoadingDialog> sDialogWeakRefer;

    private ContentLoadingDialog() {
    }

    public static void showDialog(Context context) {
        showDialog(context, null, false);
    }

    public static void showDialog(Context context, boolean canceledOnTouch) {
        showDialog(context, null, canceledOnTouch);
    }

    public static void showDialog(Context context, @Nullable String msg, boolean canceledOnTouch) {
        // Hiding the old dialog first means repeated calls never stack two spinners.
        hideDialog();
        LoadingDialog loadingDialog = new LoadingDialog(context, msg, canceledOnTouch);
        sDialogWeakRefer = new WeakReference<>(loadingDialog);
        loadingDialog.show();
    }

    public static void hideDialog() {
        LoadingDialog dialog = sDialogWeakRefer != null ? sDialogWeakRefer.get() : null;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Release runs even when the dialog was already dismissed, so the animation is stopped
            // either way.
            dialog.release();
            sDialogWeakRefer = null;
        }
    }

    public static boolean isShowing() {
        LoadingDialog dialog = sDialogWeakRefer != null ? sDialogWeakRefer.get() : null;
        return dialog != null && dialog.isShowing();
    }

    private static class LoadingDialog extends Dialog {
        private RotateAnimation mRotateAnimation;
        private View mProgress;

        public LoadingDialog(@NonNull Context context, String msg, boolean canceledOnTouchOutside) {
            super(context);
            setContentView(R.layout.content_dialog_loading);
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            // The constructor flag goes to setCancelable, so it governs whether the back key can
            // cancel the dialog.
            setCancelable(canceledOnTouchOutside);
            TextView contentTv = (TextView) findViewById(R.id.content_loding_text);
            // A null or empty message keeps the layout's default text.
            if (contentTv != null && !TextUtils.isEmpty(msg)) {
                contentTv.setText(msg);
            }
            mProgress = findViewById(R.id.content_loding_progress);
            if (mProgress != null) {
                // One full turn around the view's own center, repeated forever, taking 1200 ms per
                // turn.
                mRotateAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                mRotateAnimation.setRepeatCount(Animation.INFINITE);
                mRotateAnimation.setDuration(1200);
                mProgress.setAnimation(mRotateAnimation);
            }
        }

        public void release() {
            mProgress.clearAnimation();
            if (mRotateAnimation != null) {
                mRotateAnimation.cancel();
                mRotateAnimation = null;
            }
        }

        @Override
        public void dismiss() {
            super.dismiss();
            if (mRotateAnimation != null) {
                mRotateAnimation.cancel();
            }
        }

        @Override
        public void show() {
            // Reset and restart on each show, so a dialog shown again after dismiss cancelled the
            // animation spins from 0 degrees once more.
            super.show();
            if (mRotateAnimation != null) {
                mRotateAnimation.reset();
                mRotateAnimation.start();
            }
        }
    }
}
