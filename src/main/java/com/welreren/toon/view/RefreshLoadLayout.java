package com.welreren.toon.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器，布局里的第一个子控件为内容（列表等）。
 * 状态按位保存：刷新状态在 0xFF00 内，上拉加载在 0xFF0000 内，列表滑到底自动加载在 0xFF000000 内，
 * 状态变化时通知对应监听的 onStateChanged(layout, 新状态, 旧状态)。
 */
public class RefreshLoadLayout extends ViewGroup {

    /** 刷新结束/空闲 */
    private static final int PTR_IDLE = 256;
    /** 下拉中，未到刷新距离 */
    private static final int PTR_PULL = 512;
    /** 已到刷新距离，松手刷新 */
    private static final int PTR_HOLD = 1024;
    /** 刷新中 */
    private static final int PTR_REFRESHING = 2048;
    /** 加载结束/空闲 */
    private static final int PTLL_IDLE = 65536;
    /** 上拉中，未到加载距离 */
    private static final int PTLL_PULL = 131072;
    /** 已到加载距离，松手加载 */
    private static final int PTLL_HOLD = 262144;
    /** 上拉加载中 */
    private static final int PTLL_LOADING = 524288;
    /** 列表自动加载空闲 */
    private static final int LIST_LOAD_IDLE = 16777216;
    /** 列表滑到底，自动加载中 */
    private static final int LIST_LOADING = 33554432;

    private static final int MASK_PTR = 0xFF00;
    private static final int MASK_PTLL = 0xFF0000;
    private static final int MASK_LIST = 0xFF000000;

    private int mFlags = PTR_IDLE | PTLL_IDLE | LIST_LOAD_IDLE;

    private boolean mIsEnablePtr = true;

    private boolean mIsEnablePtlOrPtll = true;

    private boolean mHasMore = true;

    private RefreshListener mRefreshListener;

    private LoadListener mLoadListener;

    private ListLoadListener mListLoadListener;

    private final TextView mHeaderView;

    private final TextView mFooterView;

    private final int mIndicatorHeight;

    private final int mTouchSlop;

    private float mDownY;

    /** 内容的纵向偏移：下拉为正，上拉为负 */
    private int mOffset;

    /** 0 未拖动，1 下拉，-1 上拉 */
    private int mDragDirection;

    public RefreshLoadLayout(Context context) {
        this(context, null);
    }

    public RefreshLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = createIndicator(context);
        mFooterView = createIndicator(context);
        addView(mHeaderView);
        addView(mFooterView);
    }

    private TextView createIndicator(Context context) {
        TextView indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setTextColor(Color.parseColor("#999999"));
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        return indicator;
    }

    /**
     * 布局里声明的第一个子控件
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getContentView();
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startListLoad();
                    }
                }
            });
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        View content = getContentView();
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).setAdapter(adapter);
        }
    }

    public void setRefreshListener(RefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setLoadListener(LoadListener listener) {
        mLoadListener = listener;
    }

    public void setListLoadListener(ListLoadListener listener) {
        mListLoadListener = listener;
    }

    /**
     * 是否允许下拉刷新
     */
    public void setIsEnablePtr(boolean enable) {
        mIsEnablePtr = enable;
    }

    /**
     * 是否允许上拉加载及滑到底自动加载
     */
    public void setIsEnablePtlOrPtll(boolean enable) {
        mIsEnablePtlOrPtll = enable;
    }

    /**
     * 没有更多时底部显示“没有更多了”，不再加载
     */
    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
        updateFooter();
    }

    private int getFlagMasked(int mask) {
        return mFlags & mask;
    }

    /**
     * 结束刷新，回到空闲
     */
    public void finishRefresh() {
        if (getFlagMasked(MASK_PTR) != PTR_IDLE) {
            mOffset = 0;
            setState(MASK_PTR, PTR_IDLE);
            requestLayout();
        }
    }

    /**
     * 结束加载，回到空闲；success为false时底部提示加载失败
     */
    public void finishLoad(boolean success) {
        if (getFlagMasked(MASK_PTLL) != PTLL_IDLE) {
            mOffset = 0;
            setState(MASK_PTLL, PTLL_IDLE);
            requestLayout();
        }
        if (getFlagMasked(MASK_LIST) != LIST_LOAD_IDLE) {
            setState(MASK_LIST, LIST_LOAD_IDLE);
        }
        if (!success) {
            mFooterView.setText("加载失败，上拉重试");
        }
    }

    private boolean isBusy() {
        return getFlagMasked(MASK_PTR) == PTR_REFRESHING || getFlagMasked(MASK_PTLL) == PTLL_LOADING
                || getFlagMasked(MASK_LIST) == LIST_LOADING;
    }

    private void startListLoad() {
        if (mListLoadListener == null || !mIsEnablePtlOrPtll || !mHasMore || isBusy()) {
            return;
        }
        setState(MASK_LIST, LIST_LOADING);
        mListLoadListener.onLoad(this);
    }

    private void setState(int mask, int state) {
        int oldState = mFlags & mask;
        if (oldState == state) {
            return;
        }
        mFlags = (mFlags & ~mask) | state;
        if (mask == MASK_PTR) {
            if (mRefreshListener == null || !mRefreshListener.updateRefreshView(mHeaderView, state)) {
                updateHeader();
            }
            if (mRefreshListener != null) {
                mRefreshListener.onStateChanged(this, state, oldState);
            }
        } else if (mask == MASK_PTLL) {
            if (mLoadListener == null || !mLoadListener.updateLoadView(mFooterView, state)) {
                updateFooter();
            }
            if (mLoadListener != null) {
                mLoadListener.onStateChanged(this, state, oldState);
            }
        } else {
            if (mListLoadListener == null || !mListLoadListener.updateLoadView(mFooterView, state)) {
                updateFooter();
            }
            if (mListLoadListener != null) {
                mListLoadListener.onStateChanged(this, state, oldState);
            }
        }
    }

    private void updateHeader() {
        switch (getFlagMasked(MASK_PTR)) {
            case PTR_PULL:
                mHeaderView.setText("下拉刷新");
                break;
            case PTR_HOLD:
                mHeaderView.setText("松开刷新");
                break;
            case PTR_REFRESHING:
                mHeaderView.setText("正在刷新...");
                break;
            default:
                mHeaderView.setText("");
                break;
        }
    }

    private void updateFooter() {
        if (!mHasMore) {
            mFooterView.setText("没有更多了");
            return;
        }
        if (getFlagMasked(MASK_PTLL) == PTLL_LOADING || getFlagMasked(MASK_LIST) == LIST_LOADING) {
            mFooterView.setText("正在加载...");
        } else if (getFlagMasked(MASK_PTLL) == PTLL_HOLD) {
            mFooterView.setText("松开加载更多");
        } else {
            mFooterView.setText("上拉加载更多");
        }
    }

    private boolean canContentScroll(int direction) {
        View content = getContentView();
        return content != null && content.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || isBusy()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mIsEnablePtr && mRefreshListener != null && !canContentScroll(-1)) {
                    mDragDirection = 1;
                    return true;
                }
                if (dy < -mTouchSlop && mIsEnablePtlOrPtll && mHasMore && mLoadListener != null && !canContentScroll(1)) {
                    mDragDirection = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDragDirection == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int distance = (int) ((event.getY() - mDownY) / 2);
                if (mDragDirection > 0) {
                    mOffset = Math.max(0, distance);
                    setState(MASK_PTR, mOffset >= mIndicatorHeight ? PTR_HOLD : PTR_PULL);
                } else {
                    mOffset = Math.min(0, distance);
                    setState(MASK_PTLL, -mOffset >= mIndicatorHeight ? PTLL_HOLD : PTLL_PULL);
                }
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                mDragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (mDragDirection > 0) {
            if (getFlagMasked(MASK_PTR) == PTR_HOLD) {
                mOffset = mIndicatorHeight;
                setState(MASK_PTR, PTR_REFRESHING);
                mRefreshListener.onRefresh(this);
            } else {
                mOffset = 0;
                setState(MASK_PTR, PTR_IDLE);
            }
        } else {
            if (getFlagMasked(MASK_PTLL) == PTLL_HOLD) {
                mOffset = -mIndicatorHeight;
                setState(MASK_PTLL, PTLL_LOADING);
                mLoadListener.onLoad(this);
            } else {
                mOffset = 0;
                setState(MASK_PTLL, PTLL_IDLE);
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = content.getMeasuredHeight();
            }
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = content.getMeasuredWidth();
            }
        }
        int indicatorWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int indicatorHeight = MeasureSpec.makeMeasureSpec(mIndicatorHeight, MeasureSpec.EXACTLY);
        mHeaderView.measure(indicatorWidth, indicatorHeight);
        mFooterView.measure(indicatorWidth, indicatorHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = getContentView();
        if (content != null) {
            content.layout(0, mOffset, width, mOffset + content.getMeasuredHeight());
        }
        mHeaderView.layout(0, mOffset - mIndicatorHeight, width, mOffset);
        mFooterView.layout(0, height + mOffset, width, height + mOffset + mIndicatorHeight);
    }

    /**
     * 下拉刷新的回调
     */
    public interface RefreshListener {

        void onStateChanged(RefreshLoadLayout layout, int state, int oldState);

        void onRefresh(RefreshLoadLayout layout);

        /**
         * @return true 表示已自行更新头部，不再显示默认文字
         */
        boolean updateRefreshView(View refreshView, int state);
    }

    /**
     * 上拉加载的回调
     */
    public interface LoadListener {

        void onStateChanged(RefreshLoadLayout layout, int state, int oldState);

        void onLoad(RefreshLoadLayout layout);

        boolean updateLoadView(View loadView, int state);
    }

    /**
     * 列表滑到底自动加载的回调
     */
    public interface ListLoadListener {

        void onStateChanged(RefreshLoadLayout layout, int state, int oldState);

        void onLoad(RefreshLoadLayout layout);

        boolean updateLoadView(View loadView, int state);
    }

    /**
     * 只关心部分回调时继承的空实现
     */
    public static class EmptyRefreshListener implements RefreshListener {

        @Override
        public void onStateChanged(RefreshLoadLayout layout, int state, int oldState) {
        }

        @Override
        public void onRefresh(RefreshLoadLayout layout) {
        }

        @Override
        public boolean updateRefreshView(View refreshView, int state) {
            return false;
        }
    }

    public static class EmptyLoadListener implements LoadListener {

        @Override
        public void onStateChanged(RefreshLoadLayout layout, int state, int oldState) {
        }

        @Override
        public void onLoad(RefreshLoadLayout layout) {
        }

        @Override
        public boolean updateLoadView(View loadView, int state) {
            return false;
        }
    }

    public static class EmptyListLoadListener implements ListLoadListener {

        @Override
        public void onStateChanged(RefreshLoadLayout layout, int state, int oldState) {
        }

        @Override
        public void onLoad(RefreshLoadLayout layout) {
        }

        @Override
        public boolean updateLoadView(View loadView, int state) {
            return false;
        }
    }
}
