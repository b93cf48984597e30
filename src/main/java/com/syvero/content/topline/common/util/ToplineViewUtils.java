/*
 * Blends between white and a gray for a text label and an icon tint, driven by a 0 to 1 ratio. The
 * blend uses per-channel linear interpolation with alpha forced to 255.
 */
package com.syvero.content.topline.common.util;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

public class ToplineViewUtils {

    public static final int whiteColor = 0xffffff;
    public static final int blaceColor = 0x8e8e93;
    /**
     * Unlike the final constants, this can be reassigned; only the text color in
     * turnWhiteToBlaceColor reads it, while the icon always uses blaceColor.
     */
    public static int blackColorNow = 0x8e8e93;
    public static final int grayColor = 0x8e8e93;

    public static void turnWhiteToBlaceColor(TextView textView, ImageView imageView, float alphaRatio) {
        // A ratio outside 0..1 leaves both views unchanged. A ratio of 0 gives white (fraction 1)
        // and a ratio of 1 gives the gray (fraction 0).
        if (0 <= alphaRatio && alphaRatio <= 1) {
            textView.setTextColor(interpolateColor(whiteColor, blackColorNow, 1 - alphaRatio));
            imageView.setColorFilter(interpolateColor(whiteColor, blaceColor, 1 - alphaRatio));
        }
    }

    public static int interpolateColor(int color1, int color2, float fraction) {
        // Fraction 1 yields color1 and fraction 0 yields color2. For example, white to 0x8e8e93 at
        // 0.5 gives red (255-142)*0.5+142=198.5, which truncates to 198; blue gives 54+147=201.
        float r = (Color.red(color1) - Color.red(color2)) * fraction + Color.red(color2);
        float g = (Color.green(color1) - Color.green(color2)) * fraction + Color.green(color2);
        float b = (int) ((Color.blue(color1) - Color.blue(color2)) * fraction) + Color.blue(color2);
        int argb = Color.argb(255, (int) r, (int) g, (int) b);
        return argb;
    }
}
