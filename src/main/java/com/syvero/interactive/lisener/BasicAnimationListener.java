/*
 * Supplies empty start and repeat callbacks, so subclasses of this abstract listener only need to
 * implement onAnimationEnd.
 */
package com.syvero.interactive.lisener;

import android.view.animation.Animation;

public abstract class BasicAnimationListener implements Animation.AnimationListener{
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
