/*
 * TextView whose own text paint draws with fill and stroke, thickening glyphs by a stroke width
 * read from the syswinstrokeWidth attribute or 0.8 by default.
 */
package com.welreren.content.business.dependencies.widgets.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.welreren.content.business.R;

/**
 * 可通过属性调节字体描边宽度的文本框。
 */
public class SyswinTextView extends TextView {
    /**
     * Default stroke width in pixels, used for the attribute and for views created in code.
     */
    static final float STROKE_WIDTH = 0.8f;
    static final String TAG = "SyswinTextView";

    private TextPaint paint;
    private float strokeWidth;

    public SyswinTextView(Context context) {
        super(context);
        init(context, null);
    }

    public SyswinTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SyswinTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // getPaint returns the view's own paint, so changing it affects all text this view draws.
        paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        if (attributeSet != null) {
            // The TypedArray is recycled after the read, as the framework requires.
            TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.SyswinTextView);
            strokeWidth = ta.getFloat(R.styleable.SyswinTextView_syswinstrokeWidth, STROKE_WIDTH);
            paint.setStrokeWidth(strokeWidth);
            Log.d(TAG, "set strokeWidth = " + strokeWidth);
            ta.recycle();
        } else {
            // Without attributes, the default goes to the paint only; getStrokeWidth reads the
            // paint, not the field.
            paint.setStrokeWidth(STROKE_WIDTH);
            Log.d(TAG, "set strokeWidth = " + "defValue = " + strokeWidth);
        }
    }

    private void setStrokeWidth(float w) {
        paint.setStrokeWidth(w);
    }

    private float getStrokeWidth() {
        return paint.getStrokeWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
