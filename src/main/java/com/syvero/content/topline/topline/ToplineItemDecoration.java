/*
 * An item decoration that leaves a bottom gap under each row and paints it in two layers: a
 * background color across the full width, then the line color on top, inset by 16dp on content
 * rows when the flag is off. The row at headCount - 1 of a ContentAdapterWrapper gets a 10dp gap
 * instead, and the last row gets none. getItemOffsets stores the wrapper adapter in a field that
 * onDraw reads, so header handling in onDraw depends on offsets having been computed first.
 */
package com.syvero.content.topline.topline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.content.topline.list.base.component.ContentAdapterWrapper;
import com.welreren.content.business.util.ScreenUtils;

public class ToplineItemDecoration extends RecyclerView.ItemDecoration {
    //分割线高度
    private int mLineHeight;
    //画笔
    private Paint mPaint;
    //颜色
    private int mLineColor;
    private int mLineBackColor;
    //是否第一条内容的分割线与父容器对其 true-是，false-不是
    private boolean mNewsFirstMatchPartent;
    /**
     * Stays null while the attached adapter is not a ContentAdapterWrapper, and header handling is
     * then turned off.
     */
    private ContentAdapterWrapper mRecycleViewAdapter;

    /**
     * 构造方法
     *
     * @param lineHeight         分割线的高度
     * @param lineBackColor      分割线的背景色
     * @param lineColor          分割线的颜色
     * @param newsFirstMatchPart 动态第一行的分割线是否与父容器对其
     */
    public ToplineItemDecoration(int lineHeight, @ColorInt int lineBackColor, @ColorInt int lineColor, boolean newsFirstMatchPart) {
        mLineHeight = lineHeight;
        mLineColor = lineColor;
        mLineBackColor = lineBackColor;
        mPaint = new Paint();
        mPaint.setColor(mLineColor);
        mNewsFirstMatchPartent = newsFirstMatchPart;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (outRect == null || view == null || parent == null || parent.getLayoutManager() == null) {
            return;
        }
        if( parent.getAdapter() instanceof ContentAdapterWrapper){
            mRecycleViewAdapter=(ContentAdapterWrapper) parent.getAdapter();
        }
        //获取item总个数
        int count = parent.getLayoutManager().getItemCount();
        //获取当前Item位置
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        if (childAdapterPosition < 0) {
            return;
        }
        // With 2 headers and 10 items, position 1 gets 10dp, position 9 gets 0 and every other
        // position gets mLineHeight. With no headers, headCount - 1 is -1 and never matches.
        if(mRecycleViewAdapter!=null&&childAdapterPosition==mRecycleViewAdapter.getHeadCount()-1){
            outRect.bottom=ScreenUtils.dp2px(10);
        }
        else if((count - 1) <= childAdapterPosition) {
            outRect.bottom = 0;
        }
        else{
            outRect.bottom = mLineHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (c == null || parent == null || parent.getLayoutManager() == null) {
            return;
        }
        //获取Item总个数
        int count = parent.getLayoutManager().getItemCount();
        //获取可见child数
        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = parent.getChildAt(index);
            if (child == null) {
                continue;
            }
            int childAdapterPosition = parent.getChildAdapterPosition(child);
            if (childAdapterPosition < 0) {
                continue;
            }
            int left = parent.getLeft() + parent.getPaddingLeft();
            int right = parent.getRight() - parent.getPaddingRight();
            // The last item has no gap, so nothing is drawn below it.
            if (childAdapterPosition < count - 1) {
                int bootom=child.getBottom();
                // Keeps the painted height equal to the gap that getItemOffsets reserved for this
                // row.
                if(mRecycleViewAdapter!=null&&childAdapterPosition==mRecycleViewAdapter.getHeadCount()-1){
                    bootom+= ScreenUtils.dp2px(10);
                }else{
                    bootom+= mLineHeight;
                }
                // The background fills the whole gap. The line drawn next covers the same height,
                // so the background shows only in the inset margins.
                mPaint.setColor(mLineBackColor);
                //绘制背景色分割线
                c.drawRect(left, child.getBottom(), right, bootom, mPaint);
                mPaint.setColor(mLineColor);
                // Only rows after the first content row are inset; header rows and the row at
                // headCount draw the line edge to edge.
                if (!mNewsFirstMatchPartent &&mRecycleViewAdapter!=null&& childAdapterPosition > mRecycleViewAdapter.getHeadCount()) {
                    //绘制item分割线
                    left += ScreenUtils.dp2px(16);
                    right -= ScreenUtils.dp2px(16);
                }

                //绘制画笔颜色分割线
                c.drawRect(left, child.getBottom(), right,bootom, mPaint);
            }
        }
    }
}
