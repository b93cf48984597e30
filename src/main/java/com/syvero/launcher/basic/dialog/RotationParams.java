/*
 * Adds nothing but a forwarding constructor, so all behavior is the tutils parent's.
 */
package com.syvero.launcher.basic.dialog;

import android.view.View;

/**
 * 旋转动画参数，同 tutils 的 RotationParams
 */
public class RotationParams extends com.syvero.tutils.animations.RotationParams {

    public RotationParams(View view) {
        super(view);
    }
}
