/*
 * Horizontally scrolling grid split into pages of two rows by four columns, with a page indicator
 * kept in step. The layout manager places items in two rows that run sideways. When scrolling
 * stops, the scroll offset divided by the view width gives the page, and selectPage moves the
 * indicator from the old page to the new one. setPageIndicator counts pages from the adapter's
 * item count at the moment it is called, so the adapter needs to be set first.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.List;

/**
 * 分页宫格：每页两行四列横向翻页，页码由PageIndicator显示
 */
public class PageGridView extends RecyclerView {

    /**
     * ROWS is the GridLayoutManager span count. COLUMNS is used only in the page-count arithmetic.
     */
    private static final int ROWS = 2;
    private static final int COLUMNS = 4;

    private PageIndicator mPageIndicator;
    /**
     * Page the indicator currently shows as selected. setPageIndicator resets it to 0.
     */
    private int mCurrentPage;

    public PageGridView(Context context) {
        this(context, null);
    }

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, ROWS, GridLayoutManager.HORIZONTAL, false));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && getWidth() > 0) {
                    // The width check avoids dividing by zero before layout. Rounding picks the
                    // nearest page: with a width of 1080 and an offset of 1500, 1500 / 1080 ≈ 1.39
                    // rounds to page 1.
                    selectPage(Math.round(computeHorizontalScrollOffset() / (float) getWidth()));
                }
            }
        });
    }

    public void setPageIndicator(PageIndicator pageIndicator) {
        mPageIndicator = pageIndicator;
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        mCurrentPage = 0;
        // Ceiling division by 8 items per page: 9 items give (9 + 7) / 8 = 2 pages, and 0 items
        // give 0.
        mPageIndicator.InitIndicatorItems((count + ROWS * COLUMNS - 1) / (ROWS * COLUMNS));
        mPageIndicator.onPageSelected(0);
    }

    private void selectPage(int page) {
        // Ignores a repeat of the current page, and does nothing until an indicator is set.
        if (mPageIndicator != null && page != mCurrentPage) {
            mPageIndicator.onPageUnSelected(mCurrentPage);
            mPageIndicator.onPageSelected(page);
            mCurrentPage = page;
        }
    }

    /**
     * 分页宫格的数据：getData为条目，getEmpty为补足一页的空条目
     */
    public abstract static class PagingAdapter<VH extends ViewHolder> extends Adapter<VH> {
        public abstract List getData();

        public abstract Object getEmpty();
    }

    /**
     * The grid calls InitIndicatorItems with the page count, then onPageUnSelected for the old
     * page before onPageSelected for the new one.
     */
    public interface PageIndicator {
        void InitIndicatorItems(int size);

        void onPageSelected(int position);

        void onPageUnSelected(int position);
    }
}
