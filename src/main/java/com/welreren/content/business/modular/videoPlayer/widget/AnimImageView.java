/*
 * An ImageView whose width and height can be set one at a time through setObjWidth and
 * setObjHeight, each taking a size in pixels. These setter names match the property-name lookup
 * that ObjectAnimator uses, so an animator can drive the size.
 */
package com.welreren.content.business.modular.videoPlayer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class AnimImageView extends ImageView {
    public AnimImageView(Context context) {
        this(context, null);
    }

    public AnimImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view must already have layout params, meaning it was added to a parent or given params;
     * otherwise getLayoutParams returns null here. Calling setLayoutParams again makes the new
     * size trigger a layout pass.
     */
    public void setObjWidth(int value) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = value;
        setLayoutParams(layoutParams);
    }


    public void setObjHeight(int value) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = value;
        setLayoutParams(layoutParams);
    }
}
