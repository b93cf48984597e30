/*
 * An image view whose height, after normal measuring, is replaced by its measured width times a
 * ratio. The ratio comes from the ratio styleable attribute or from setRatio, and a non-positive
 * ratio keeps normal measuring.
 */
package com.welreren.content.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.welreren.content.business.R;

public class RatioImageView extends AppCompatImageView {
    public RatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // Field initializers run before the rest of this constructor body even though mRatio is
        // declared below, so this read overwrites the default; a missing attribute yields -1,
        // which turns ratio sizing off.
        mRatio = typedArray.getFloat(R.styleable.RatioImageView_ratio, -1);
        typedArray.recycle();
    }

    private float mRatio = -1;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setRatio(float ratio) {
        // Only a positive ratio that differs from the current one triggers a relayout, so ratio
        // sizing cannot be switched back off once set.
        if (ratio > 0 && Float.compare(mRatio, ratio) != 0) {
            mRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRatio > 0) {
            int measuredWidth = getMeasuredWidth();
            // For example, a width of 300 and a ratio of 0.5 give a height of 150; the cast
            // truncates, and heightMeasureSpec is ignored.
            int heightValue = (int) (measuredWidth * mRatio);
            setMeasuredDimension(measuredWidth, heightValue);
        }
    }
}
