/*
 * Draws a centred horizontal row of anchor ImageViews, one per picture, whose backgrounds show a
 * selected or an unselected drawable taken from XML attributes. setState rebuilds the row when the
 * total changes and otherwise only moves the selection through setSelected. setSelected swaps the
 * backgrounds of the old and new anchors and records the new index in mCurrentIndex. mCurrentIndex
 * is -1 until the first rebuild, and selection fails until then. The view hides itself when total
 * is not positive or current is not below total.
 */
package com.welreren.content.business.view.picbrowser;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.tutils.ui.ScreenUtil;
import com.welreren.content.business.R;

/**
 * 图片浏览器中的indicator
 */
public class PicIndicatorView extends LinearLayout {
    /**
     * Resource ids from the attributes; 0 means no drawable, and such anchors get no background.
     */
    private int mSelectedResId;
    private int mUnSelectedResId;

    /**
     * Gap placed after every anchor except the last.
     */
    private int mIntervalWidth;

    private int mTotalSize;
    /**
     * -1 until setState rebuilds the row; setSelected returns false while it is negative.
     */
    private int mCurrentIndex = -1;

    public PicIndicatorView(Context context) {
        this(context, null);
    }

    public PicIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.PicIndicatorView);
        mSelectedResId = t.getResourceId(R.styleable.PicIndicatorView_selectedSrc, 0);
        mUnSelectedResId = t.getResourceId(R.styleable.PicIndicatorView_unselectedSrc, 0);
        mIntervalWidth = (int) t.getDimension(R.styleable.PicIndicatorView_rightMargin, 0);
        t.recycle();

        // Forces wrap_content in both directions, creating params when none are set yet.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(params);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setState(int total) {
        setState(total, 0);
    }

    public void setState(int total, int current) {
        // Visibility depends only on the range check, e.g. total 5 with current 5 hides the row;
        // the anchors below are still built either way.
        if (total > 0 && current < total) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

        // With an unchanged count only the selection moves, e.g. setState(5, 2) after setState(5,
        // 0) becomes setSelected(2); a first call with total 0 goes to setSelected and returns
        // without effect.
        if (mTotalSize != total) {
            removeAllViews();
            mCurrentIndex = current;

            for (int i = 0; i < total; i++) {
                ImageView anchor;
                if (i == current) {
                    anchor = createAnchor(mSelectedResId);
                } else {
                    anchor = createAnchor(mUnSelectedResId);
                }

                LayoutParams params = createLayoutParam();
                // No margin after the last anchor, so the centred row has no trailing gap.
                if (i < total - 1) {
                    params.rightMargin = mIntervalWidth;
                }
                addView(anchor, params);
            }

            this.mTotalSize = total;
        } else {
            setSelected(current);
        }
    }

    public boolean setSelected(int index) {
        // Rejects indexes past the last child and any call before a rebuild; a negative index
        // yields a null child and also returns false.
        if (index >= getChildCount() || mCurrentIndex < 0) {
            return false;
        }

        ImageView lastView;
        View lastV = getChildAt(mCurrentIndex);
        if (lastV instanceof ImageView) {
            lastView = (ImageView) lastV;
        } else {
            lastView = null;
        }

        ImageView view;
        View v = getChildAt(index);
        if (v instanceof ImageView) {
            view = (ImageView) v;
        } else {
            view = null;
        }

        if (lastView != null && view != null) {
            // Selection is shown through backgrounds, matching createAnchor, and mCurrentIndex
            // changes only when both anchors are ImageViews.
            lastView.setBackground(mUnSelectedResId != 0 ? getResources().getDrawable(mUnSelectedResId) : null);
            view.setBackground(mSelectedResId != 0 ? getResources().getDrawable(mSelectedResId) : null);
            mCurrentIndex = index;

            return true;
        }

        return false;
    }

    /**
     * After a removal, later anchors shift down one index.
     */
    public boolean removeAnchor(int index) {
        if (index >= getChildCount()) {
            return false;
        }

        ImageView view;
        View v = getChildAt(index);
        if (v instanceof ImageView) {
            view = (ImageView) v;
        } else {
            view = null;
        }

        if (view != null) {
            removeView(view);
            releasePic(view);
            return true;
        }

        return false;
    }

    @NonNull
    private ImageView createAnchor(@DrawableRes int resId) {
        ImageView imageView = new ImageView(getContext());

        // A resource id of 0 leaves the anchor without a background.
        if (resId != 0) {
            imageView.setBackground(getResources().getDrawable(resId));
        }
        return imageView;
    }

    @NonNull
    private LayoutParams createLayoutParam() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    private static void releasePic(ImageView imageView) {
        if (imageView == null) {
            return;
        }

        Drawable drawable = imageView.getDrawable();
        imageView.setImageDrawable(null);
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }
}
