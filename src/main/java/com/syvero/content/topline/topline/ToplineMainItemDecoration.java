/*
 * Reserves and paints the gap below each row of the topline list. getItemOffsets sets each row's
 * bottom gap from its adapter position, and onDraw paints the same strip: first in the background
 * color, then in the line color. For content rows past the first, the line-color rectangle is
 * inset by 16dp on each side unless full-width lines were requested. The head count comes from the
 * ContentAdapterWrapper that getItemOffsets captures; until that happens, onDraw treats the head
 * count as zero.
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

public class ToplineMainItemDecoration extends RecyclerView.ItemDecoration{
    private int mLineHeight;
    private int mLineBackColor;
    private int mLineColor;
    private Paint mPaint;

    /**
     * Captured from the parent's adapter in getItemOffsets and read again in onDraw; it stays null
     * if the adapter is not a ContentAdapterWrapper.
     */
    private ContentAdapterWrapper mRecycleViewAdapter;
    /**
     * When true, the line-color rectangle spans the full padded width for every row.
     */
    private boolean mNewsFirstMatchPartent;

    /**
     *  item_decoration
     *  列表的分割线
     * @param lineHeight 列表分割线高度
     * @param lineBackColor 列表分割线背景色
     * @param lineColor 列表分割线颜色
     * @param newsFirstMatchPartent 分割线是否占满整行
     */
    public ToplineMainItemDecoration(int lineHeight,@ColorInt int lineBackColor,@ColorInt int lineColor, boolean newsFirstMatchPartent){
        mLineHeight = lineHeight;
        mLineColor = lineColor;
        mLineBackColor = lineBackColor;
        mPaint = new Paint();
        mPaint.setColor(mLineColor);
        mNewsFirstMatchPartent = newsFirstMatchPartent;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (null == outRect || null == view || null == parent || parent.getLayoutManager() == null) {
            return;
        }
        RecyclerView.Adapter adapter= parent.getAdapter();
        if (adapter instanceof ContentAdapterWrapper){
            mRecycleViewAdapter = (ContentAdapterWrapper) adapter;
        }
        // The layout manager's count includes the head views, so positions here are wrapper
        // positions, not content indexes.
        int adapterCount = parent.getLayoutManager().getItemCount();
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (adapterPosition < 0){
            return;
        }

        int headCount = mRecycleViewAdapter != null ? mRecycleViewAdapter.getHeadCount() : 0;

        // With three head views, position 0 gets no gap, positions 1 and 2 get 10dp, and content
        // rows get mLineHeight. With one head view, headCount - 3 and headCount - 2 are negative
        // and never match, so only position 0 gets 10dp.
        if (adapterPosition == headCount - 3) {
            outRect.bottom = 0;
        } else if (adapterPosition == headCount - 2) {
            outRect.bottom = ScreenUtils.dp2px(10);
        } else if (adapterPosition == headCount - 1) {
            outRect.bottom = ScreenUtils.dp2px(10);
        } else {
            // The last row gets no gap, so the list ends without a trailing divider.
            outRect.bottom = adapterPosition < adapterCount - 1 ? mLineHeight : 0;
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (c == null || parent == null || parent.getLayoutManager() == null) {
            return;
        }
        int adapterCount = parent.getLayoutManager().getItemCount();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i ++) {
            View child = parent.getChildAt(i);
            if (child == null) {
                continue;
            }
            int childAdapterPosition = parent.getChildAdapterPosition(child);
            if (childAdapterPosition < 0) {
                continue;
            }
            int left = parent.getLeft() + parent.getPaddingLeft();
            int right = parent.getRight() - parent.getPaddingRight();

            int top, bottom;

            // The last row is skipped here, which matches its zero offset in getItemOffsets.
            if (childAdapterPosition < adapterCount - 1) {
                top = child.getBottom();
                // These branches mirror getItemOffsets, so the painted strip has the same height
                // as the reserved gap.
                int headCount = mRecycleViewAdapter != null ? mRecycleViewAdapter.getHeadCount() : 0;
                if (childAdapterPosition == headCount - 3) {
                    bottom = top + 0;
                } else if (childAdapterPosition == headCount - 2) {
                    bottom = top + ScreenUtils.dp2px(10);
                } else if (childAdapterPosition == headCount - 1) {
                    bottom = top + ScreenUtils.dp2px(10);
                } else {
                    bottom = top + mLineHeight;
                }
                // The background color fills the whole strip first, so the inset margins show this
                // color once the line is drawn over it.
                mPaint.setColor(mLineBackColor);
                c.drawRect(left, top, right, bottom, mPaint);
                mPaint.setColor(mLineColor);
                if (!mNewsFirstMatchPartent && mRecycleViewAdapter != null) {
                    // Strictly greater: with three head views, position 3 (the first content row)
                    // keeps a full-width line, while position 4 onward is inset by 16dp on each
                    // side.
                    if (childAdapterPosition > mRecycleViewAdapter.getHeadCount()) {
                        left = left + ScreenUtils.dp2px(16.0F);
                        right = right - ScreenUtils.dp2px(16.0F);
                    }
                }
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
