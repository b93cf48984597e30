/*
 * Gives a view a fixed aspect ratio by writing both dimensions into its existing layout params.
 */
package com.syvero.content.topline.utils;

import android.view.View;
import android.view.ViewGroup;

public class LayoutUtils {

    public static void setWidthHeightWithRatio(View view, int width, int ratioWidth, int ratioHeight) {
        if (width <= 0) {
            width = view.getWidth();
        }
        // A width of 0 or less falls back to the view's current width, and integer division
        // truncates: width 1080 at 16:9 gives 607.
        int height = width * ratioHeight / ratioWidth;
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = height;
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
        }
    }
}
