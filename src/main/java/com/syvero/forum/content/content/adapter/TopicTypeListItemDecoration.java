/*
 * Reserves a band of the divider height below every row as a bottom offset. It then paints that
 * band in the background colour below each visible row except the last, with a divider line on top
 * of it, inset by the left and right paddings.
 */
package com.syvero.forum.content.content.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TopicTypeListItemDecoration extends RecyclerView.ItemDecoration {
    //分割线画笔
    private Paint mDividerPaint = new Paint();

    //分割线高度
    private float mDividerHeight;

    //分割线左侧与父容器的间距
    private float mDividerLeftPadding;

    //分割线右边与父容器间距
    private float mDividerRightPadding;

    //背景颜色
    private int mBackColor;

    //分割线颜色
    private int mDividerColor;

    public TopicTypeListItemDecoration(Context context, float dividerHeight, float dividerLeftPadding, float dividerRightPadding, int backColor, int dividerColor) {
        mDividerHeight = dividerHeight;
        mDividerLeftPadding = dividerLeftPadding;
        mDividerRightPadding = dividerRightPadding;
        mBackColor = backColor;
        mDividerColor = dividerColor;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rounds the float height, so 1.5 reserves 2 px while onDraw paints bands exactly 1.5
        // high. The last item also gets the offset even though nothing is drawn there.
        outRect.bottom = Math.round(mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int total = parent.getChildCount();
        float startX = parent.getPaddingLeft();
        float endX = parent.getWidth() - parent.getPaddingRight();

        float startDivideX = parent.getPaddingLeft() + mDividerLeftPadding;
        float endDivideX = parent.getWidth() - parent.getPaddingRight() - mDividerRightPadding;

        for (int i = 0; i < total - 1; i++) {
            View childView = parent.getChildAt(i);
            float startY = childView.getBottom();
            float endY = childView.getBottom() + mDividerHeight;
            mDividerPaint.setColor(mBackColor);
            c.drawRect(startX, startY, endX, endY, mDividerPaint);

            // The line is painted after the band so it shows over it, and the shared Paint's
            // colour is switched for each of the two rects.
            mDividerPaint.setColor(mDividerColor);
            c.drawRect(startDivideX, startY, endDivideX, endY, mDividerPaint);
        }
    }
}
