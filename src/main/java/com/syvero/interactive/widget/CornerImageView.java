/*
 * ImageView that clips its drawing to a rounded rectangle; setType and setRoundRadius store a
 * value and invalidate, so the next onDraw applies it.
 */
package com.syvero.interactive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片: type 1 四角圆角, 0 不裁剪
 */
public class CornerImageView extends ImageView {
    private int mType;
    private int mRoundRadius;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public CornerImageView(Context context) {
        super(context);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        mType = type;
        invalidate();
    }

    /**
     * 圆角半径, 单位dp
     */
    public void setRoundRadius(int roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both fields default to 0, so nothing is clipped until type 1 and a positive radius are
        // both set.
        if (mType == 1 && mRoundRadius > 0) {
            // Converts dp to px: 8 dp at density 2 gives 16 px corners.
            float radius = mRoundRadius * getResources().getDisplayMetrics().density;
            mRect.set(0, 0, getWidth(), getHeight());
            mPath.reset();
            mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
            // Clipping before super.onDraw confines the image to the shape; the path and rect are
            // reused fields, so no allocation happens per frame.
            canvas.clipPath(mPath);
        }
        super.onDraw(canvas);
    }
}
