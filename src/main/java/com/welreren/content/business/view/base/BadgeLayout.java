/*
 * A FrameLayout that holds one child and draws a red badge near the child's top-right corner after
 * normal drawing. setRedPointNum turns a count into a badge string and a size class: negative
 * hides it, zero draws a plain dot, 1 to 99 shows the number and anything larger shows "99+".
 * Paints and text bounds are created lazily, only for the badge kind in use, and a redraw happens
 * only when the string changes. draw then picks a circle for one digit or a rounded rectangle for
 * longer text.
 */
package com.welreren.content.business.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welreren.content.business.R;
import com.welreren.content.business.util.ScreenUtils;

/**
 * 描    述：红点view,只能包含一个直接的子view和一个小红点
 */
public class BadgeLayout extends FrameLayout{
    /**
     * Holds "none", "empty" or the text to show; draw calls equals on it, so it must not be null.
     */
    private String redPointStr;
    /**
     * 1, 2 or 3 for one-digit, two-digit or "99+" text; ensurePopSize reads it to pick the badge
     * width.
     */
    private int popType;

    private Paint redPointPaint;
    private static final int RED_POINT_RADIUS = ScreenUtils.dp2px(5);
    private static final int MOVE_X_LEFT = ScreenUtils.dp2px(6);
    private static final int MOVE_X_LEFT_OTHER = ScreenUtils.dp2px(10);
    private static final int TEXT_SIZE = ScreenUtils.dp2px(12);
    private static final String NONE = "none";
    private static final String EMPTY = "empty";
    private Paint textPaint;
    private Rect textBounds;
    /**
     * Half-width and half-height of the numbered badge in pixels, both set by ensurePopSize.
     */
    private int xRadioLength;
    private int yRadioLength;

    public BadgeLayout(@NonNull Context context) {
        this(context,null);
    }

    public BadgeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BadgeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        redPointStr = NONE;
        popType = 1;
        // A ViewGroup marked will-not-draw with no background has draw skipped; clearing the flag
        // makes this draw override run.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // The badge is painted after super, so it sits on top of the child.
        super.draw(canvas);
        if (getChildCount() == 0){
            return;
        }
        if (!redPointStr.equals(NONE) && getChildAt(0)!= null){
            // Badge x positions are offsets from the child's right edge, in this layout's
            // coordinates.
            int right =  getChildAt(0).getRight();
           if (redPointStr.equals(EMPTY)){
                //画不带数字的小红点
                canvas.drawCircle(right-MOVE_X_LEFT+RED_POINT_RADIUS,RED_POINT_RADIUS + ScreenUtils.dp2px(1),RED_POINT_RADIUS,redPointPaint);
            }else{
               //画实心圆或者圆角矩形
                if (popType == 1){
                    // For one digit both radii are 9dp, so cx = right - 10dp + 9dp puts the
                    // circle's center 1dp left of the child's edge, with its top at y = 0.
                    int yRadio = xRadioLength;
                    float cx = right-MOVE_X_LEFT_OTHER + xRadioLength;
                    float cy = yRadio;
                    canvas.drawCircle(cx,cy,yRadio,redPointPaint);
                    // drawText takes a baseline, so adding half the text height centers the digits
                    // vertically; CENTER alignment handles the horizontal centering.
                    canvas.drawText(redPointStr,cx,cy + textBounds.height()/2,textPaint);
                }else {
                    // For two digits xRadioLength is 13dp, so the box runs from right - 10dp to
                    // right + 16dp and from 0 to 18dp, and a 9dp corner radius rounds the ends
                    // fully.
                    float cx = right-MOVE_X_LEFT_OTHER + xRadioLength;
                    float cy = yRadioLength;
                    float left = cx - xRadioLength;
                    float right1 = cx + xRadioLength;
                    float top = cy - yRadioLength;
                    float bottom = cy + yRadioLength;

                    canvas.drawRoundRect(new RectF(left, top, right1, bottom), yRadioLength, yRadioLength, redPointPaint);
                    //drawText x方向坐标为中点，y方向坐标为baseLine
                    canvas.drawText(redPointStr, cx,  top + yRadioLength*2/2 + textBounds.height()/2 + 0.5f, textPaint);
                }
           }

        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Throws on a second child, so a layout XML giving this view two children fails when
        // inflated.
        if (getChildCount()>0){
            throw new IllegalStateException("BadgeLayout can host only one direct child");
        }
        super.addView(child, index, params);
    }

    private void ensureRedPointPaint() {
        if (redPointPaint == null){
            redPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            redPointPaint.setColor(getResources().getColor(R.color.c14));
        }
    }

    private void ensureTextPaint() {
        if (textPaint == null){
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(TEXT_SIZE);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        if (textBounds == null){
            textBounds = new Rect();
        }
    }

    private void ensurePopSize() {
        int yRadio =  ScreenUtils.dp2px(9);
        // The height is 9dp in every case, and only the half-width grows with the text: 9dp, 13dp
        // or 16dp.
        if (popType == 1){ //单位数
            xRadioLength =  yRadio;
            yRadioLength =  yRadio;
        }else if (popType == 2){ //两位数
            xRadioLength =  ScreenUtils.dp2px(13);
            yRadioLength =  yRadio;
        }else {//三位数
            xRadioLength =  ScreenUtils.dp2px(16);
            yRadioLength =  yRadio;
        }
    }

    public void setRedPointNum(int number){
        String pointStr = NONE;
        // Negative and zero counts leave popType unchanged, which is fine because neither case
        // draws text.
        if (number < 0){
            pointStr = NONE;
        }else if (number == 0){
            pointStr = EMPTY;
        }else if (number >0 && number <= 9){
            pointStr = String.valueOf(number);
            popType = 1;
        }else if (number >=10 && number <= 99){
            popType = 2;
            pointStr = String.valueOf(number);
        }else {
            popType = 3;
            pointStr = "99+";
        }
        // Equal strings skip all work, so repeated calls with the same count do not redraw.
        if (!pointStr.equals(this.redPointStr)) {
            this.redPointStr = pointStr;
            if (!pointStr.equals(NONE)){
                ensureRedPointPaint();
                if (!pointStr.equals(EMPTY)){
                    ensureTextPaint();
                    ensurePopSize();
                    // The text is measured once here, so draw can use its height without measuring
                    // each frame.
                    textPaint.getTextBounds(redPointStr, 0, redPointStr.length(), textBounds);
                }
            }
            invalidate();
        }
    }
}
