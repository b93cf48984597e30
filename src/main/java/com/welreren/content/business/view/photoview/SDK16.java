/*
 * Wraps View.postOnAnimation, which runs the runnable on the next animation frame and exists only
 * from API 16 onward.
 */
package com.welreren.content.business.view.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
