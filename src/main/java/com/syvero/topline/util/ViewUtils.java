/*
 * Blends text and icon colors between white and two target colors as a fraction changes, using
 * per-channel linear interpolation.
 */
package com.syvero.topline.util;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View相关获取
 */

public class ViewUtils {
   public static final int blaceColor = 0x8E8E93;
   public static final int grayColor = 0x222222;
   public static final int whiteColor = 0xffffff;
    //修改颜色属性值
    public static void turnWhiteToBlaceColor(TextView titleView ,ImageView imageView ,float f) {
        // Out-of-range fractions, and NaN, leave both colors unchanged; f = 0 gives white and f =
        // 1 gives the target colors.
        if (!(f >= 0 && f <= 1)) {
            return;
        }
        int bf = interpolateColor(whiteColor, blaceColor, 1 - f);
        int gf = interpolateColor(whiteColor, grayColor, 1 - f);
        titleView.setTextColor(bf);
        imageView.setColorFilter(gf);
    }

    /**
     * Returns b + (a - b) * fraction per channel, truncated, with alpha forced to 255; e.g. white
     * and 0x8E8E93 at 0.5 give red 198 and blue 201.
     */
    public static int interpolateColor(int a, int b, float fraction) {
        int va = Color.red(a) - Color.red(b);
        int red = (int) (va * fraction + Color.red(b));
        int ga = Color.green(a) - Color.green(b);
        int green = (int) (ga * fraction + Color.green(b));
        int ba = Color.blue(a) - Color.blue(b);
        int blue = (int) (ba * fraction) + Color.blue(b);
        return Color.argb(255, red, green, blue);
    }

}
