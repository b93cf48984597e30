/*
 * Keeps one shared AlphaAnimation in a static field, which any caller can read or replace through
 * the static getter and setter.
 */
package com.syvero.forum.content.utils;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

public class TrendsAnimotionUtil {
    private final static boolean isShowAnimotion = false;
    private static AlphaAnimation animation;

    public static AlphaAnimation getAnimation() {
        return animation;
    }

    public static void setAnimation(AlphaAnimation animationNew) {
        animation = animationNew;
    }

    public static void showAnimation(ImageView mImageView) {
    }
}
