/*
 * Runs a one-off float property animation on a view and starts it at once.
 */
package com.syvero.forum.content.content.utils;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 属性动画
 */
public class AnimationUtils {

    /**
     * 对view的一个属性(如alpha)做一次from到to的动画
     */
    public static void makeViewSingleAnim(View view, String propertyName, float from, float to, long duration) {
        if (view == null) {
            return;
        }
        // ObjectAnimator finds the property by name through a matching setter; for example,
        // "alpha" drives setAlpha.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, propertyName, from, to);
        animator.setDuration(duration);
        animator.start();
    }
}
