/*
 * ImageSpan that reserves extra width after its image and draws the image centered on the text
 * line instead of sitting on the baseline.
 */
package com.syvero.interactive.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中的图片, 右侧留出间距
 */
public class CenterImageSpan extends ImageSpan {
    private final int mMarginRight;

    public CenterImageSpan(Context context, int drawableRes, int marginRight) {
        super(context, drawableRes);
        mMarginRight = marginRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The extra mMarginRight pixels widen the span's advance, but draw never paints them,
        // leaving a gap before the next character.
        return super.getSize(paint, text, start, end, fm) + mMarginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Midpoint of the glyph box minus half the drawable height: y=100, ascent=-30, descent=10
        // give (110+70)/2=90, and a 40 px drawable is shifted to 70, spanning 70 to 110.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // save and restore undo the translate, so later drawing on the same canvas is not shifted.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
