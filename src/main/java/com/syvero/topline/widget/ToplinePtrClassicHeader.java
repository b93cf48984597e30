/*
 * Text-only pull-to-refresh header that shows a status string for each refresh phase. It forwards
 * prepare, begin, complete and reset events to an optional RefreshState listener. PtrFrameLayout
 * calls it in the order prepare, position changes, begin, complete, reset. When a pull is released
 * short, the order goes straight from prepare to reset.
 */
package com.syvero.topline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.syvero.topline.R;
import com.syvero.topline.widget.ptr.PtrFrameLayout;
import com.syvero.topline.widget.ptr.PtrUIHandler;
import com.syvero.topline.widget.ptr.indicator.PtrIndicator;

/**
 * 默认的刷新头部: 以文字提示拉动状态, 并把状态转告RefreshState
 */
public class ToplinePtrClassicHeader extends TextView implements PtrUIHandler {

    /**
     * 刷新状态的监听
     */
    public interface RefreshState {
        void onUIRefreshPrepare();

        void onUIRefreshBegin();

        void onUIRefreshComplete();

        void onUIReset();
    }

    private int mRotateAniTime = 150;
    /**
     * Optional; each hook checks it for null, so with no listener only the text changes.
     */
    private RefreshState mRefreshState;

    public ToplinePtrClassicHeader(Context context) {
        this(context, null);
    }

    public ToplinePtrClassicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 15dp of vertical padding, truncated: density 2.0 gives 30px, density 1.5 gives 22px.
        int padding = (int) (getResources().getDisplayMetrics().density * 15);
        setPadding(0, padding, 0, padding);
        setText(R.string.topline_ptr_pull_down);
    }

    /**
     * 箭头旋转动画时长
     */
    public void setRotateAniTime(int time) {
        // Zero or negative times are ignored and the previous value is kept; the default is 150.
        if (time > 0) {
            mRotateAniTime = time;
        }
    }

    public int getRotateAniTime() {
        return mRotateAniTime;
    }

    public void setRefreshState(RefreshState refreshState) {
        mRefreshState = refreshState;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText(R.string.topline_ptr_pull_down);
        if (mRefreshState != null) {
            mRefreshState.onUIReset();
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        setText(R.string.topline_ptr_pull_down);
        if (mRefreshState != null) {
            mRefreshState.onUIRefreshPrepare();
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setText(R.string.topline_ptr_refreshing);
        if (mRefreshState != null) {
            mRefreshState.onUIRefreshBegin();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean isHeader) {
        // isHeader is not read, so the same text shows after a refresh and after a load more.
        setText(R.string.topline_ptr_complete);
        if (mRefreshState != null) {
            mRefreshState.onUIRefreshComplete();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Acts only during a finger drag in the prepare phase. The text flips to release once the
        // offset reaches the header height: with a 120px header, 120 shows release and 119 shows
        // pull down.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            setText(ptrIndicator.isOverOffsetToRefresh() ? R.string.topline_ptr_release : R.string.topline_ptr_pull_down);
        }
    }
}
