package com.welreren.content.business.util;

import android.graphics.Rect;
import android.view.View;

public class ViewUtils {

    private ViewUtils() {
        // utility class
    }

    public static void getLocationOnScreen(View view, Rect rect) {
        // initialize array to hold offset of view relative to screen
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Screen coordinates with exclusive right/bottom, e.g. at (10, 20) sized 100x50 gives (10,
        // 20, 110, 70).
        rect.set(
                location[0],
                location[1],
                location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }
}
