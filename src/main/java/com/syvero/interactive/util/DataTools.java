/*
 * One stateless conversion that rounds to the nearest pixel.
 */
package com.syvero.interactive.util;

import android.content.Context;

/**
 * dp换算像素
 */
public class DataTools {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds: 1.5 dp at density 3 gives 4.5+0.5, so 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
