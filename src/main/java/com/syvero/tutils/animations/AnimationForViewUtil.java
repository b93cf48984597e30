/*
 * Starts a linear rotation animation on a view from the values in a RotationParams.
 */
package com.syvero.tutils.animations;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

public class AnimationForViewUtil {

    /**
     * 按参数匀速旋转view, 返回已开始的动画(可cancel)
     */
    public static ObjectAnimator rotationAsy(RotationParams params) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(params.getView(), "rotation",
                params.getStartDegrees(), params.getEndDegrees());
        animator.setDuration(params.getDuration());
        // Repeat count 0 plays once; ValueAnimator.INFINITE (-1) spins until the returned animator
        // is cancelled.
        animator.setRepeatCount(params.getRepeatCount());
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        return animator;
    }
}
