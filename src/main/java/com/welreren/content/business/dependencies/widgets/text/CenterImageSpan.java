/*
 * Draws a drawable inline so that its vertical center sits on the center of the surrounding text.
 * getSize reserves line height around the image and returns its width. draw shifts the canvas to
 * center the image between the ascent and descent lines. Both fetch the drawable through a
 * weak-reference cache that applies any fixed size.
 */
package com.welreren.content.business.dependencies.widgets.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * 使图片和文字居中显示
 */
public class CenterImageSpan extends ImageSpan {

    private WeakReference<Drawable> mDrawableRef;

    /**
     * Fixed size in pixels. If either value is zero, the drawable keeps the bounds that
     * getDrawable gave it.
     */
    private int mImageWidth;
    private int mImageHeight;

    public CenterImageSpan(Context context, @DrawableRes int resourceId) {
        super(context, resourceId);
    }

    public CenterImageSpan(Context context, @DrawableRes int resourceId, int width, int height) {
        super(context, resourceId);
        mImageWidth = width;
        mImageHeight = height;
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = null;
        if (d != null) {
            rect = d.getBounds();
        }

        if (rect == null) {
            return 0;
        }

        if (fm != null && paint != null) {
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            int fontHeight = fontMetricsInt.bottom - fontMetricsInt.top;
            // Example: font top -40 and bottom 10 give height 50 and offset 12; a 60-pixel image
            // then gives top 18 and bottom 42, so the line reserves 42 above the baseline and 18
            // below.
            int fontOffset = fontHeight / 4;

            int drawableHeight = rect.bottom - rect.top;
            int top = drawableHeight / 2 - fontOffset;
            int bottom = drawableHeight / 2 + fontOffset;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        // The width is the right edge of the bounds, which is the image width when the bounds
        // start at zero.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();
        if (b != null) {
            final Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // Example: baseline 100, descent 10 and ascent -40 give a text center of 85; a
            // 60-pixel image is moved to 55 and spans 55 to 115.
            int transY = ((y + fontMetricsInt.descent) + (y + fontMetricsInt.ascent)) / 2 - (b.getBounds().bottom / 2);
            canvas.translate(x, transY);
            b.draw(canvas);
        }
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            // Only a drawable with both sizes set is cached; otherwise getDrawable runs on every
            // call.
            if (d != null && mImageWidth != 0 && mImageHeight != 0) {
                d.setBounds(0, 0, mImageWidth, mImageHeight);
                mDrawableRef = new WeakReference<>(d);
            }
        }

        return d;
    }
}
