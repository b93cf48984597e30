/*
 * Wraps one content view in a vertical LinearLayout and turns vertical drags at its edges into
 * refresh callbacks. onInterceptTouchEvent follows each gesture from its down event. It takes the
 * gesture over once the move passes the touch slop in a direction the Mode allows, and only if the
 * subclass reports that the content is at that edge. onTouchEvent then shifts the container by
 * half the finger travel. On release it springs back and calls callRefresh if the pull reached the
 * threshold. mRefreshing blocks new drags until onRefreshComplete is called.
 */
package com.syvero.forum.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 可下拉刷新/上拉加载的容器: 内容视图在顶部时下拉、在底部时上拉, 超过阈值松手即回调刷新, 直到 onRefreshComplete
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Selects which edges may start a pull; with DISABLED no gesture is ever intercepted.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Listener with two callbacks that tell a pull from the top (down) apart from a pull from the
     * bottom (up); the one-callback listener gets both as a single onRefresh.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Minimum pull in dp, compared with the halved finger travel. At density 2 it is 120 px, so
     * the finger must move 240 px.
     */
    private static final float PULL_THRESHOLD_DP = 60;

    protected T mRefreshableView;
    /**
     * Starts as top-edge pulls only, until setMode changes it.
     */
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mOverScrollEnabled = true;
    /**
     * Set by callRefresh and cleared by onRefreshComplete; while it is true, onInterceptTouchEvent
     * passes every touch to the content.
     */
    private boolean mRefreshing;
    private float mLastY;
    /**
     * Y of the down event; every pull distance is measured from here, not from where the slop was
     * crossed.
     */
    private float mInitY;
    private boolean mBeingDragged;
    /**
     * Records which edge the claimed drag began at; callRefresh uses it to pick the up or down
     * callback.
     */
    private boolean mFromStart;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // createRefreshableView runs inside this constructor, before any subclass field
        // initializers, so an override must not rely on subclass fields.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final Mode getMode() {
        return mMode;
    }

    /**
     * Setting either kind of listener clears the other, so only one is ever active.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
        mOverScrollEnabled = enabled;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Ends the refreshing state and scrolls the container back to rest. The caller must invoke it
     * once its refresh is done; until then no new pull can start.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, or with the mode DISABLED, every touch goes to the content view.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both start points reset for each new gesture, and no drag is claimed yet.
                mInitY = mLastY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitY;
                // Only movement beyond the touch slop counts, so taps and small jitters still
                // reach the content.
                if (Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // A positive dy means the finger moved down. It is claimed only if the mode
                    // allows top pulls and the content is already at its top; a negative dy needs
                    // the bottom in the same way.
                    if (dy > 0 && mMode.allowStart() && isReadyForPullStart()) {
                        mBeingDragged = true;
                        mFromStart = true;
                    } else if (dy < 0 && mMode.allowEnd() && isReadyForPullEnd()) {
                        mBeingDragged = true;
                        mFromStart = false;
                    }
                    mLastY = event.getY();
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child, and later events arrive at
        // onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a claimed drag the container consumes nothing, including a down event that lands
        // on it directly.
        if (!mBeingDragged) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mLastY = event.getY();
                // Halving gives the pull resistance. Pulling down 200 px gives scrollTo(0, -100),
                // which shows 100 px of space above the content.
                scrollTo(0, Math.round((mInitY - mLastY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel is handled like a release, so it too can start a refresh if the pull was
            // long enough.
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                // Uses the same halved distance as the last move and compares it with the dp
                // threshold converted to pixels.
                float pulled = Math.abs(mLastY - mInitY) / 2;
                // The container springs back before the callback, so listeners run with the
                // content at rest.
                scrollTo(0, 0);
                if (pulled >= PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density) {
                    callRefresh(mFromStart);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * The flag is set before the listener runs, so a listener that calls onRefreshComplete at once
     * leaves it cleared. With no listener the flag is reset straight away so drags are not blocked
     * for good.
     */
    private void callRefresh(boolean fromStart) {
        mRefreshing = true;
        // When a one-callback listener is set it is used for both edges, and fromStart is ignored.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        } else {
            mRefreshing = false;
        }
    }
}
