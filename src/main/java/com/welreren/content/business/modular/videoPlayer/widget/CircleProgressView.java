/*
 * Draws circular progress as an outline circle with a filled pie slice inside it, using the same
 * color for both. Callers pass a fraction to setDegree, which turns it into a sweep angle and
 * redraws the view.
 */
package com.welreren.content.business.modular.videoPlayer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.welreren.content.business.R;
import com.welreren.content.business.util.ScreenUtils;

public class CircleProgressView extends View {

    private Paint mOutPaint;
    private Paint mInPaint;
    private double mDegree = 0;
    private RectF mRectF;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        mOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutPaint.setColor(getResources().getColor(R.color.c20));
        mOutPaint.setStyle(Paint.Style.STROKE);

        mInPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInPaint.setColor(getResources().getColor(R.color.c20));
        mInPaint.setAntiAlias(true);
        mInPaint.setStyle(Paint.Style.FILL);
        //用于定义的圆弧的形状和大小的界限
        mRectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //留一部分空白,防止与外边框有交叉
        float radius = getWidth() / 2 - ScreenUtils.dp2px(3);
        float parentCenterX = getWidth() / 2;
        float parentCenterY = getWidth() / 2;

        //平移画布，画圆
        canvas.translate(parentCenterX, parentCenterY);//移动画笔到圆心
        //对角
        mRectF.set(-radius, -radius, radius, radius);
        //外圆边框
        canvas.drawCircle(0, 0, getWidth()/2, mOutPaint);
        // The slice starts at -90 degrees, which is twelve o'clock, and sweeps clockwise. Drawing
        // with the center included makes it a filled wedge rather than an arc line.
        canvas.drawArc(mRectF, -90, (int)mDegree, true, mInPaint);


    }

    /**
     * Takes a fraction from 0 to 1. For example, 0.25 gives 90 degrees, a quarter wedge from
     * twelve to three o'clock, and 1.0 fills the circle.
     */
    public void setDegree(double progress) {
        mDegree = progress * 360;
        invalidate();
    }
}
