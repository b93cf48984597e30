/*
 * An ImageSpan that centers its drawable vertically on the surrounding text line, optionally
 * forcing the image to a fixed width and height. getSize reserves the drawable's width and
 * rewrites the line's font metrics around the drawable, and draw later shifts the canvas so the
 * image's middle sits on the text's middle. Both go through getCachedDrawable, which keeps the
 * sized drawable behind a weak reference and reloads it once that reference is cleared.
 */
package com.welreren.content.business.widget.text.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * 图片，垂直居中的span
 */
public class CenterImageSpan extends ImageSpan {

    /**
     * Width and height given to the four-argument constructor; zero means the drawable keeps the
     * bounds that getDrawable returns.
     */
    private int mImageWidth;
    private int mImageHeight;

    private WeakReference<Drawable> mDrawableRef;

    public CenterImageSpan(Context context,
                           @DrawableRes int resourceId) {
        super(context, resourceId);
    }

    public CenterImageSpan(Context context,
                           @DrawableRes int resourceId,
                           int width,
                           int height) {
        super(context, resourceId);
        mImageWidth = width;
        mImageHeight = height;
    }

    @Override
    public int getSize(Paint paint,
                       CharSequence text,
                       int start,
                       int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d != null ? d.getBounds() : null;

        if (rect == null) {
            // A missing drawable takes up no horizontal space.
            return 0;
        }

        if (fm != null && paint != null) {
            // Update the fontMetrics so that the vertical alignment is
            // set based on the drawable instead of the default 'x'
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();

            int textHeight = pfm.bottom - pfm.top;
            int drHalfHeight = (rect.bottom - rect.top) / 2;
            int textQuarterHeight = textHeight / 4;
            // Example: drawable height 40 and text height 40 give drHalfHeight 20 and
            // textQuarterHeight 10, so top and ascent become -30 and bottom and descent become 10.
            int drBottom = drHalfHeight - textQuarterHeight;

            fm.top = -(drHalfHeight + textQuarterHeight);
            fm.ascent = fm.top;
            fm.bottom = drBottom;
            fm.descent = fm.bottom;
        }

        // The width advanced for the span; bounds start at zero, so right equals the width.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas,
                     CharSequence text,
                     int start,
                     int end,
                     float x,
                     int top,
                     int y,
                     int bottom,
                     Paint paint) {
        Drawable d = getCachedDrawable();

        canvas.save();

        if (d != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // Centers on the midpoint between baseline+ascent and baseline+descent. Example: y
            // 100, ascent -30, descent 8 and bounds bottom 40 give (8+200-30)/2 - 20 = 69, so the
            // image spans 69 to 109 around 89.
            int transY = (pfm.descent + y + y + pfm.ascent) / 2 - d.getBounds().bottom / 2;
            canvas.translate(x, transY);
            d.draw(canvas);
        }

        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;

        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = getDrawable();
            if (d != null) {
                // Only a drawable resized to both custom dimensions is stored; otherwise
                // getDrawable is called again on each use.
                if (mImageWidth != 0 && mImageHeight != 0) {
                    d.setBounds(0, 0, mImageWidth, mImageHeight);
                    mDrawableRef = new WeakReference<>(d);
                }
            }
        }

        return d;
    }
}
