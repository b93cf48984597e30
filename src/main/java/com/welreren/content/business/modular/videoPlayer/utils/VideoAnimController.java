/*
 * Animates an AnimImageView between a thumbnail rectangle and a full-size rectangle centred on the
 * screen. Size changes through the view's objWidth and objHeight properties, and position through
 * x and y. showPicAnim grows the view to the centre over 350 ms with deceleration. hidePicAnim
 * plays the same four animations in reverse over 300 ms. Both methods work out the centred
 * position from ScreenUtils' screen size and report progress to an optional AnimationListener.
 */
package com.welreren.content.business.modular.videoPlayer.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;

import com.welreren.content.business.modular.videoPlayer.widget.AnimImageView;
import com.welreren.content.business.util.ScreenUtils;

/**
 * 图片缩放动画控制.
 * <p>
 */
public class VideoAnimController {

    /**
     * Hide duration in milliseconds, used by hidePicAnim; DURATION_350 is the show duration.
     */
    private static final int DURATION_300 = 300;
    private static final int DURATION_350 = 350;


    /**
     * 显示动画.
     *
     * @param thumbWidth  起始宽度
     * @param thumbHeight 起始高度
     * @param fullWidth   目标宽度
     * @param fullHeight  目标高度
     * @param thumbX      起始x坐标
     * @param thumbY      起始y坐标
     */
    public void showPicAnim(AnimImageView view, int thumbWidth, int thumbHeight, int fullWidth, int fullHeight,
                            int thumbX, int thumbY, final AnimationListener animationListener) {
        // This is the left edge that centres the full-size view, using integer division. For a
        // 1080-pixel-wide screen and fullWidth 1000, it is 540 - 500 = 40.
        int toX2 = ScreenUtils.widthPixels / 2 - fullWidth / 2;
        int toY2 = ScreenUtils.heightPixels / 2 - fullHeight / 2;
        //宽度变化
        ObjectAnimator animator1 = new ObjectAnimator();
        // ObjectAnimator finds the "objWidth" setter on the view by name at runtime, so
        // AnimImageView needs a matching int setter for the width to change.
        animator1 = ObjectAnimator.ofInt(view, "objWidth", thumbWidth, fullWidth);
        //高度变化
        ObjectAnimator animator2 = new ObjectAnimator();
        animator2 = ObjectAnimator.ofInt(view, "objHeight", thumbHeight, fullHeight);
        //x方向
        ObjectAnimator animator3 = new ObjectAnimator();
        animator3 = ObjectAnimator.ofFloat(view, "x", thumbX, toX2);
        //y方向
        ObjectAnimator animator4 = new ObjectAnimator();
        animator4 = ObjectAnimator.ofFloat(view, "y", thumbY, toY2);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new DecelerateInterpolator());
        // The four animations share the set's duration and interpolator, so size and position
        // reach their end values together.
        animatorSet.playTogether(animator1, animator2, animator3, animator4);
        animatorSet.setDuration(DURATION_350);
        //监听回调
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }

            }
        });
        animatorSet.start();
    }


    /*
     * 隐藏图片动画
     * **/
    public void hidePicAnim(AnimImageView view, int thumbWidth, int thumbHeight, int fullWidth, int fullHeight,
                            int thumbX, int thumbY, final AnimationListener animationListener) {
        //宽度变化
        ObjectAnimator animator1 = new ObjectAnimator();
        animator1 = ObjectAnimator.ofInt(view, "objWidth", fullWidth, thumbWidth);
        //高度变化
        ObjectAnimator animator2 = new ObjectAnimator();
        animator2 = ObjectAnimator.ofInt(view, "objHeight", fullHeight, thumbHeight);
        //x方向
        ObjectAnimator animator3 = new ObjectAnimator();
        // It starts from the same centred position that showPicAnim ends at, so hiding after
        // showing does not jump, as long as the full size and screen size are unchanged.
        animator3 = ObjectAnimator.ofFloat(view, "x", ScreenUtils.widthPixels / 2 - fullWidth / 2, thumbX);
        //y方向
        ObjectAnimator animator4 = new ObjectAnimator();
        animator4 = ObjectAnimator.ofFloat(view, "y", ScreenUtils.heightPixels / 2 - fullHeight / 2, thumbY);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2, animator3, animator4);
        // No interpolator is set here, so this set uses the animator default instead of the
        // decelerate curve.
        animatorSet.setDuration(DURATION_300);
        //监听回调
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }


            // Unlike showPicAnim, the hide animation also reports its start.
            @Override
            public void onAnimationStart(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationStart();
                }
            }
        });
        animatorSet.start();

    }

    //============================================AnimationListener=========================================


    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
//============================================AnimationListener=========================================


}
