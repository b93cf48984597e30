/*
 * ViewGroup that stacks a header above its content and moves both by one shared offset as the
 * finger drags. A drag starts in onInterceptTouchEvent once movement passes the touch slop in a
 * direction the mode and handler allow. onTouchEvent then sets the offset to half the finger
 * travel. Releasing at least one header height away starts a refresh or load more through the
 * PtrHandler; otherwise the offset returns to 0. Status goes INIT, PREPARE, LOADING, COMPLETE,
 * then INIT, and every registered PtrUIHandler hears each step. The caller must call
 * refreshComplete to leave LOADING.
 */
package com.syvero.topline.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.syvero.topline.widget.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新(与上拉加载)的容器: 头部在内容之上, 拉过头部高度松手即刷新, refreshComplete后收回
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * 支持的拉动方向
     */
    public enum Mode {
        /**
         * REFRESH is the default; LOAD_MORE and BOTH also need a PtrDefaultHandler2 as handler.
         */
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    /**
     * COMPLETE lasts only while refreshComplete runs its callbacks, after which the status returns
     * to INIT.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private View mHeaderView;
    /**
     * The first child other than the header, found in content() and then cached.
     */
    private View mContent;
    private PtrHandler mPtrHandler;
    private Mode mMode = Mode.REFRESH;
    private byte mStatus = PTR_STATUS_INIT;
    /**
     * Set from the drag direction when a drag starts, true when the finger moves up; cleared in
     * refreshComplete.
     */
    private boolean mLoadingMore;
    /**
     * Holds no duplicates; callbacks go out in registration order.
     */
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    /**
     * Holds the current offset: positive pulls the content down to reveal the header, negative
     * pulls it up.
     */
    private final PtrIndicator mIndicator = new PtrIndicator();
    /**
     * Minimum finger travel in pixels before a move counts as a drag.
     */
    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        // The old header is removed only when a different non-null view replaces it.
        if (mHeaderView != null && header != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        if (header.getLayoutParams() == null) {
            // A header without params gets full width and its own height, instead of the
            // MATCH_PARENT default from generateDefaultLayoutParams.
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = header;
        addView(header);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        // Null and already-registered handlers are skipped, so registering twice still gives one
        // callback per event.
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    /**
     * 不经拉动直接开始刷新
     */
    public void autoRefresh() {
        // Ignored while a drag, refresh or completion is under way, or when there is no handler to
        // call.
        if (mStatus != PTR_STATUS_INIT || mPtrHandler == null) {
            return;
        }
        mStatus = PTR_STATUS_PREPARE;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshPrepare(this);
        }
        // Parks the content one header height down so the header is fully shown. The height is the
        // measured one, so before the first measure pass it is 0 and nothing moves.
        moveTo(getHeaderHeight(), false);
        startRefresh();
    }

    /**
     * 刷新(或加载)结束, 头部收回
     */
    public void refreshComplete() {
        // Calls outside LOADING are ignored, so a duplicate or late completion does nothing.
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : mUIHandlers) {
            // isHeader is true for a pull-down refresh and false for a load more; it is read
            // before the flag is cleared.
            handler.onUIRefreshComplete(this, !mLoadingMore);
        }
        mLoadingMore = false;
        // Jumps back to offset 0; reset then returns to INIT and sends onUIReset.
        moveTo(0, false);
        reset();
    }

    private void reset() {
        mStatus = PTR_STATUS_INIT;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIReset(this);
        }
    }

    private void startRefresh() {
        mStatus = PTR_STATUS_LOADING;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshBegin(this);
        }
        // A load more goes to onLoadMoreBegin only when the handler is a PtrDefaultHandler2. Every
        // other case calls onRefreshBegin.
        if (mLoadingMore && mPtrHandler instanceof PtrDefaultHandler2) {
            ((PtrDefaultHandler2) mPtrHandler).onLoadMoreBegin(this);
        } else {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private int getHeaderHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    private void moveTo(int pos, boolean underTouch) {
        // The threshold is reloaded from the header height on each move, so listeners compare
        // against the current height.
        mIndicator.setOffsetToRefresh(getHeaderHeight());
        mIndicator.setCurrentPos(pos);
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIPositionChange(this, underTouch, mStatus, mIndicator);
        }
        // The offset only takes effect in onLayout, hence the relayout request.
        requestLayout();
    }

    private View content() {
        // Once found, the content is cached, so children added later are not considered.
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != mHeaderView) {
                    mContent = getChildAt(i);
                    break;
                }
            }
        }
        return mContent;
    }

    private boolean canPullDown() {
        return mPtrHandler != null && content() != null && (mMode == Mode.REFRESH || mMode == Mode.BOTH)
                && mPtrHandler.checkCanDoRefresh(this, content(), mHeaderView);
    }

    private boolean canPullUp() {
        // The footer argument is null because this frame keeps no footer view.
        return mPtrHandler instanceof PtrDefaultHandler2 && content() != null && (mMode == Mode.LOAD_MORE || mMode == Mode.BOTH)
                && ((PtrDefaultHandler2) mPtrHandler).checkCanDoLoadMore(this, content(), null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture measures from its own down point, and any earlier drag flag is
                // cleared.
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is the total travel since the down event, not since the last move.
                float dy = ev.getY() - mDownY;
                // Starts a drag only when idle, past the slop, and in an allowed direction. With a
                // 16px slop, dy 20 checks canPullDown, dy -20 checks canPullUp, and dy 10 does
                // nothing.
                if (mStatus == PTR_STATUS_INIT && Math.abs(dy) > mTouchSlop
                        && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
                    mDragging = true;
                    mLoadingMore = dy < 0;
                    mStatus = PTR_STATUS_PREPARE;
                    for (PtrUIHandler handler : mUIHandlers) {
                        handler.onUIRefreshPrepare(this);
                    }
                }
                break;
            default:
                break;
        }
        // Returning true once dragging takes the gesture from the children, and later events come
        // to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mLastY = ev.getY();
                // Half the finger travel, so the content moves at half speed: 240px of travel
                // gives offset 120.
                int offset = (int) ((mLastY - mDownY) / 2);
                // Clamped so a refresh drag never goes above 0 and a load-more drag never goes
                // below 0. A refresh drag moved back past its start stays at 0.
                moveTo(mLoadingMore ? Math.min(0, offset) : Math.max(0, offset), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // A refresh starts only if the offset reached the header height in either
                // direction and the header has a height. With a 120px header, 118 resets and 120
                // starts.
                if (Math.abs(mIndicator.getCurrentPosY()) >= getHeaderHeight() && getHeaderHeight() > 0) {
                    // A refresh keeps the header in view; a load more returns the content to 0
                    // before its handler runs.
                    moveTo(mLoadingMore ? 0 : getHeaderHeight(), false);
                    startRefresh();
                } else {
                    moveTo(0, false);
                    reset();
                }
                return true;
            default:
                // Other actions during a drag are consumed so they do not reach the superclass.
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets this view's own size from the specs; the children are then measured
        // separately.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView) {
                // An UNSPECIFIED height lets the header take its natural height, which
                // getHeaderHeight uses as the refresh threshold.
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = mIndicator.getCurrentPosY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft();
            // Every child is shifted by the same offset, so the content and header move together.
            int top = getPaddingTop() + offset;
            if (child == mHeaderView) {
                // The header sits just above the top. At offset 0 its bottom edge meets the top
                // padding, and at an offset equal to its height it is fully shown.
                top -= child.getMeasuredHeight();
            }
            // Children are placed at the left padding with their measured size; margins are not
            // applied.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the frame.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }
}
