/*
 * Draws a badge as a filled rounded rectangle whose corner radius is half its height, with the
 * message text centred on it. setMsg stores the text and asks for both a new measure and a redraw.
 * onMeasure then widens the badge for longer text, while the requested height stays at the fixed
 * 18dp base size.
 */
package com.welreren.toon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 红色圆形气泡，中间显示数量文字
 */
public class DragBubbleView extends View {

    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private CharSequence mMsg;

    public DragBubbleView(Context context) {
        this(context, null);
    }

    public DragBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBubblePaint.setColor(Color.parseColor("#F43530"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public CharSequence getMsg() {
        return mMsg;
    }

    public void setMsg(CharSequence msg) {
        mMsg = msg;
        // Layout is requested as well as a redraw because the measured width depends on the text.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        // Text width plus half the base size as padding. For example, a 36px base and 40px of text
        // give 58px, so the badge stretches; a short text under 18px wide leaves it at 36px, a
        // circle.
        int textWidth = TextUtils.isEmpty(mMsg) ? 0 : (int) mTextPaint.measureText(mMsg.toString()) + size / 2;
        setMeasuredDimension(resolveSize(Math.max(size, textWidth), widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height as radius rounds the short sides fully, giving a circle when width
        // equals height.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, mBubblePaint);
        if (!TextUtils.isEmpty(mMsg)) {
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            // Ascent is negative, so subtracting the average of ascent and descent puts the
            // glyphs' visual middle on the view's centre line.
            float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(mMsg.toString(), getWidth() / 2f, baseline, mTextPaint);
        }
    }
}
