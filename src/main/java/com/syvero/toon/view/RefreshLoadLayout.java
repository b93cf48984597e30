/*
 * Wraps one list so that a vertical drag at the list's top or bottom scrolls the whole layout and
 * reveals a header or footer text view kept outside the visible area. onInterceptTouchEvent and
 * checkStartDrag decide when a drag starts, and onTouchEvent then moves the scroll offset and
 * walks the state machine. Each setXxxState call rewrites one byte of the shared mFlags word,
 * redraws the default text and tells the matching listener, in that order. A scroll listener
 * attached by watchListEnd starts the automatic load at the list's end. Nothing returns to the
 * finished states on its own: the caller must call finishRefresh or finishLoad once its work is
 * done.
 */
package com.syvero.toon.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.phoenix.R;

/**
 * 下拉刷新、上拉加载的容器, 包住一个列表(RecyclerView或ListView)。
 * 状态按位存放: 刷新(掩码0xFF00) 256结束 512下拉中 1024松手可刷新 2048刷新中;
 * 上拉加载(掩码0xFF0000) 65536结束 131072上拉中 262144松手可加载 524288加载中;
 * 滑到底自动加载(掩码0xFF000000) 16777216结束 33554432加载中。
 * 上拉加载用setLoadListener, 滑到底自动加载用setListLoadListener。
 */
public class RefreshLoadLayout extends ViewGroup {

    /**
     * Each state value lies inside exactly one mask's byte, so the three groups can be ORed into
     * mFlags and read back separately through getFlagMasked.
     */
    private static final int PTR_FINISH = 256;
    private static final int PTR_PULLING = 512;
    private static final int PTR_RELEASE = 1024;
    private static final int PTR_REFRESHING = 2048;
    private static final int PTL_FINISH = 65536;
    private static final int PTL_PULLING = 131072;
    private static final int PTL_RELEASE = 262144;
    private static final int PTL_LOADING = 524288;
    private static final int PTLL_FINISH = 16777216;
    private static final int PTLL_LOADING = 33554432;

    private static final int MASK_PTR = 0xFF00;
    private static final int MASK_PTL = 0xFF0000;
    /**
     * This mask is a negative int, but only its bit pattern matters to the AND and NOT in
     * setListLoadState.
     */
    private static final int MASK_PTLL = 0xFF000000;
    /**
     * Finger travel is halved before it becomes scroll, e.g. a 200 px drag scrolls the layout 100
     * px.
     */
    private static final float DRAG_RATE = 0.5f;

    private final TextView mHeaderView;
    private final TextView mFooterView;
    /**
     * The list being wrapped, cached once it is found by getContentView or set by setContentView;
     * null until then.
     */
    private View mContentView;
    /**
     * The list that already has an end-of-list scroll listener, kept so that watchListEnd never
     * attaches a second one to the same view.
     */
    private View mWatchedView;

    /**
     * Starts with all three groups in their finished state.
     */
    private int mFlags = PTR_FINISH | PTL_FINISH | PTLL_FINISH;
    private boolean mEnablePtr = true;
    /**
     * One switch gates both pull-to-load and the automatic load at the list's end.
     */
    private boolean mEnablePtlOrPtll = true;
    /**
     * When false, both load kinds are blocked and the footer shows the no-more text.
     */
    private boolean mHasMore = true;
    private boolean mAllowRefreshWhenLoading;
    private boolean mAllowLoadWhenRefreshing;

    private RefreshListener mRefreshListener;
    private LoadListener mLoadListener;
    private ListLoadListener mListLoadListener;

    /**
     * Minimum finger travel in pixels before checkStartDrag treats a move as a drag.
     */
    private final int mTouchSlop;
    /**
     * Y of the last down event; every drag distance is measured from it.
     */
    private float mDownY;
    /**
     * Set only by checkStartDrag and cleared on down or on release; while either flag is true the
     * gesture belongs to this layout instead of the list.
     */
    private boolean mDraggingDown;
    private boolean mDraggingUp;

    public RefreshLoadLayout(Context context) {
        this(context, null);
    }

    public RefreshLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Header and footer are 50 dp tall in pixels, e.g. 100 px at density 2.
        int height = (int) (getResources().getDisplayMetrics().density * 50);
        mHeaderView = createStateView(context, height);
        mFooterView = createStateView(context, height);
        // Header and footer are added first, so they are children 0 and 1 and any list comes after
        // them.
        addView(mHeaderView);
        addView(mFooterView);
        // No listener exists yet here, so both views get the default text for the finished states.
        updateHeader();
        updateFooter();
    }

    /**
     * The fixed height stored in the LayoutParams is what onMeasure later reads for these two
     * views.
     */
    private static TextView createStateView(Context context, int height) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return view;
    }

    /**
     * Scans only while nothing is cached and takes the first child that is neither header nor
     * footer; returns null when there is none.
     */
    private View getContentView() {
        if (mContentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderView && child != mFooterView) {
                    mContentView = child;
                    break;
                }
            }
        }
        return mContentView;
    }

    /**
     * Once the new list is in place, watchListEnd can attach the end-of-list listener if a
     * ListLoadListener was set earlier.
     */
    private void setContentView(View view) {
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(view);
        mContentView = view;
        watchListEnd();
    }

    /**
     * 列表是RecyclerView时设它的adapter, 还没有列表时建一个
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Any content that is not a RecyclerView, null included, leads to a new RecyclerView with
        // a default LinearLayoutManager, which becomes the cached content view.
        View content = getContentView();
        if (!(content instanceof RecyclerView)) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            setContentView(recyclerView);
            content = recyclerView;
        }
        ((RecyclerView) content).setAdapter(adapter);
    }

    /**
     * 列表是ListView时设它的adapter, 还没有列表时建一个
     */
    public void setAdapter(ListAdapter adapter) {
        // The check accepts any AbsListView, so an existing GridView would also be reused;
        // otherwise a new ListView is created.
        View content = getContentView();
        if (!(content instanceof AbsListView)) {
            ListView listView = new ListView(getContext());
            setContentView(listView);
            content = listView;
        }
        ((AbsListView) content).setAdapter(adapter);
    }

    /**
     * 设了ListLoadListener时, 列表滑到底自动加载
     */
    private void watchListEnd() {
        // Called from both setListLoadListener and setContentView, so the listener and the list
        // may be set in either order; it returns early while either is missing or the list is
        // already watched.
        View content = getContentView();
        if (mListLoadListener == null || content == null || content == mWatchedView) {
            return;
        }
        mWatchedView = content;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls that have hit the end trigger a load; repeated
                    // callbacks are dropped by the isLoading check in startListLoad.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startListLoad();
                    }
                }
            });
        } else if (content instanceof AbsListView) {
            ((AbsListView) content).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The last item is visible and the list cannot scroll further, e.g. first 10,
                    // visible 5 and total 15 gives 15 >= 15; an empty list, with a total of 0,
                    // never triggers.
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                            && !view.canScrollVertically(1)) {
                        startListLoad();
                    }
                }
            });
        }
    }

    /**
     * The header is not redrawn here, so a custom updateRefreshView takes effect on the next state
     * change.
     */
    public void setRefreshListener(RefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * The footer is not redrawn here; a custom updateLoadView applies from the next state change
     * on.
     */
    public void setLoadListener(LoadListener listener) {
        mLoadListener = listener;
    }

    public void setListLoadListener(ListLoadListener listener) {
        mListLoadListener = listener;
        watchListEnd();
    }

    public boolean isEnablePtr() {
        return mEnablePtr;
    }

    /**
     * This only gates canRefresh; a refresh already running keeps going until finishRefresh.
     */
    public void setIsEnablePtr(boolean enable) {
        mEnablePtr = enable;
        updateHeader();
    }

    public boolean isEnablePtlOrPtll() {
        return mEnablePtlOrPtll;
    }

    /**
     * This only gates new loads; a load already running keeps going until finishLoad.
     */
    public void setIsEnablePtlOrPtll(boolean enable) {
        mEnablePtlOrPtll = enable;
        updateFooter();
    }

    /**
     * The footer is redrawn right away, so turning this off shows the no-more text at once.
     */
    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
        updateFooter();
    }

    public void setAllowRefreshWhenLoading(boolean allow) {
        mAllowRefreshWhenLoading = allow;
    }

    public void setAllowLoadWhenRefreshing(boolean allow) {
        mAllowLoadWhenRefreshing = allow;
    }

    /**
     * Returns one group's state, e.g. with flags PTR_REFRESHING|PTL_FINISH|PTLL_FINISH and
     * MASK_PTR the result is 2048.
     */
    public int getFlagMasked(int mask) {
        return mFlags & mask;
    }

    /**
     * Either load kind counts, so a pull-to-load blocks the automatic load and the other way
     * round.
     */
    private boolean isLoading() {
        return getFlagMasked(MASK_PTL) == PTL_LOADING || getFlagMasked(MASK_PTLL) == PTLL_LOADING;
    }

    private boolean isRefreshing() {
        return getFlagMasked(MASK_PTR) == PTR_REFRESHING;
    }

    /**
     * Listeners hear of the change only if the refresh was not already finished, but the scroll
     * offset goes back to 0 in every case.
     */
    public void finishRefresh() {
        if (getFlagMasked(MASK_PTR) != PTR_FINISH) {
            setRefreshState(PTR_FINISH);
        }
        scrollTo(0, 0);
    }

    /**
     * 结束加载, hasMore表示之后是否还能加载
     */
    public void finishLoad(boolean hasMore) {
        // mHasMore is stored before the state changes, so the footer text set inside setLoadState
        // already uses the new value; the final updateFooter covers the case where neither state
        // changed.
        mHasMore = hasMore;
        if (getFlagMasked(MASK_PTL) != PTL_FINISH) {
            setLoadState(PTL_FINISH);
        }
        if (getFlagMasked(MASK_PTLL) != PTLL_FINISH) {
            setListLoadState(PTLL_FINISH);
        }
        scrollTo(0, 0);
        updateFooter();
    }

    private boolean canRefresh() {
        // A refresh can start only when enabled, a listener exists, none is running, and loading
        // either is idle or is allowed to overlap.
        return mEnablePtr && mRefreshListener != null && !isRefreshing()
                && (mAllowRefreshWhenLoading || !isLoading());
    }

    private boolean canPullToLoad() {
        // Same gate as startListLoad, but it needs the pull LoadListener and mHasMore.
        return mEnablePtlOrPtll && mLoadListener != null && mHasMore && !isLoading()
                && (mAllowLoadWhenRefreshing || !isRefreshing());
    }

    private void startListLoad() {
        if (mEnablePtlOrPtll && mListLoadListener != null && mHasMore && !isLoading()
                && (mAllowLoadWhenRefreshing || !isRefreshing())) {
            // The state is set before onLoad, so scroll callbacks fired while the listener works
            // see isLoading and return.
            setListLoadState(PTLL_LOADING);
            mListLoadListener.onLoad(this);
        }
    }

    private void setRefreshState(int state) {
        int old = getFlagMasked(MASK_PTR);
        // Only the refresh byte is replaced, e.g. 0x01010100 becomes 0x01010800 for
        // PTR_REFRESHING.
        mFlags = (mFlags & ~MASK_PTR) | state;
        updateHeader();
        if (mRefreshListener != null) {
            // The new state comes first and the old one second, and the header is already redrawn
            // when the listener runs.
            mRefreshListener.onStateChanged(this, state, old);
        }
    }

    private void setLoadState(int state) {
        int old = getFlagMasked(MASK_PTL);
        // Only the pull-to-load byte changes; the refresh and auto-load bytes are kept.
        mFlags = (mFlags & ~MASK_PTL) | state;
        updateFooter();
        if (mLoadListener != null) {
            mLoadListener.onStateChanged(this, state, old);
        }
    }

    private void setListLoadState(int state) {
        int old = getFlagMasked(MASK_PTLL);
        // Only the auto-load byte changes; ~MASK_PTLL keeps the lower three bytes.
        mFlags = (mFlags & ~MASK_PTLL) | state;
        updateFooter();
        if (mListLoadListener != null) {
            mListLoadListener.onStateChanged(this, state, old);
        }
    }

    private void updateHeader() {
        int state = getFlagMasked(MASK_PTR);
        // A listener returning true owns the header's look, and the default text is skipped.
        if (mRefreshListener != null && mRefreshListener.updateRefreshView(mHeaderView, state)) {
            return;
        }
        switch (state) {
            case PTR_PULLING:
                mHeaderView.setText(R.string.refresh_load_pull_to_refresh);
                break;
            case PTR_RELEASE:
                mHeaderView.setText(R.string.refresh_load_release_to_refresh);
                break;
            case PTR_REFRESHING:
                mHeaderView.setText(R.string.refresh_load_refreshing);
                break;
            default:
                mHeaderView.setText(R.string.refresh_load_refresh_finished);
                break;
        }
    }

    private void updateFooter() {
        int state = getFlagMasked(MASK_PTL);
        // Only the pull LoadListener is asked, and it receives the pull-to-load state even when
        // the automatic load is running.
        if (mLoadListener != null && mLoadListener.updateLoadView(mFooterView, state)) {
            return;
        }
        // Order of priority: no more data, then loading of either kind, then release, then the
        // pull text, which also serves the finished state.
        if (!mHasMore) {
            mFooterView.setText(R.string.refresh_load_no_more);
        } else if (state == PTL_LOADING || getFlagMasked(MASK_PTLL) == PTLL_LOADING) {
            mFooterView.setText(R.string.refresh_load_loading);
        } else if (state == PTL_RELEASE) {
            mFooterView.setText(R.string.refresh_load_release_to_load);
        } else {
            mFooterView.setText(R.string.refresh_load_pull_to_load);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once this returns true the list gets a cancel and the remaining events of the gesture go
        // to onTouchEvent.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDraggingDown = false;
                mDraggingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev.getY() - mDownY);
                break;
            default:
                break;
        }
        return mDraggingDown || mDraggingUp;
    }

    /**
     * 列表已到顶时下拉开始刷新, 已到底时上拉开始加载
     */
    private void checkStartDrag(float dy) {
        View content = getContentView();
        // Positive dy is a downward finger move; canScrollVertically(-1) false means the list is
        // at its top, and a missing list allows the drag too.
        if (dy > mTouchSlop && canRefresh() && (content == null || !content.canScrollVertically(-1))) {
            mDraggingDown = true;
        } else if (dy < -mTouchSlop && canPullToLoad() && (content == null || !content.canScrollVertically(1))) {
            mDraggingUp = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on down keeps the following events coming when no child took the gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            return true;
        }
        if (!mDraggingDown && !mDraggingUp) {
            // A gesture that reaches here without a drag is checked again; if it still does not
            // qualify it is consumed and ignored.
            checkStartDrag(event.getY() - mDownY);
            if (!mDraggingDown && !mDraggingUp) {
                return true;
            }
        }
        // Distance from the down point, halved, e.g. 240 px down gives 120.
        float pull = (event.getY() - mDownY) * DRAG_RATE;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mDraggingDown) {
                    // A negative scroll reveals the header above; clamping at 0 stops the layout
                    // moving the other way when the finger goes back past its start.
                    scrollTo(0, -(int) Math.max(pull, 0));
                    // With a 100 px header, a pull of 120 gives PTR_RELEASE and a pull of 80 gives
                    // PTR_PULLING; the state is set only when it changes, so listeners are not
                    // called on every move.
                    int state = -getScrollY() >= mHeaderView.getHeight() ? PTR_RELEASE : PTR_PULLING;
                    if (getFlagMasked(MASK_PTR) != state) {
                        setRefreshState(state);
                    }
                } else {
                    // A positive scroll reveals the footer below the list.
                    scrollTo(0, (int) Math.max(-pull, 0));
                    int state = getScrollY() >= mFooterView.getHeight() ? PTL_RELEASE : PTL_PULLING;
                    if (getFlagMasked(MASK_PTL) != state) {
                        setLoadState(state);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDraggingDown) {
                    mDraggingDown = false;
                    if (getFlagMasked(MASK_PTR) == PTR_RELEASE) {
                        // The header is held fully visible while refreshing, and the state changes
                        // before onRefresh, so the listener already sees 2048; canRefresh required
                        // a listener when the drag began.
                        scrollTo(0, -mHeaderView.getHeight());
                        setRefreshState(PTR_REFRESHING);
                        mRefreshListener.onRefresh(this);
                    } else {
                        // Released before the threshold, the refresh group goes back to finished
                        // without calling onRefresh.
                        scrollTo(0, 0);
                        setRefreshState(PTR_FINISH);
                    }
                } else {
                    mDraggingUp = false;
                    if (getFlagMasked(MASK_PTL) == PTL_RELEASE) {
                        // The footer stays fully visible while loading, and onLoad runs after the
                        // state is PTL_LOADING.
                        scrollTo(0, mFooterView.getHeight());
                        setLoadState(PTL_LOADING);
                        mLoadListener.onLoad(this);
                    } else {
                        scrollTo(0, 0);
                        setLoadState(PTL_FINISH);
                    }
                }
                return true;
            default:
                // Other actions, such as a second pointer, are consumed without effect.
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent sets its own size from the specs; each child is then measured exactly to the
        // inner width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Header and footer keep their fixed LayoutParams height, and every other child fills
            // the inner height.
            int childHeight = child == mHeaderView || child == mFooterView
                    ? MeasureSpec.makeMeasureSpec(child.getLayoutParams().height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeight);
        }
    }

    /**
     * 头在上方、脚在下方的可见区外, 拉动时整体滚动露出它们
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Coordinates are relative to this view, so the bottom is the height minus bottom padding.
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView) {
                // E.g. with height 1000, no padding and a 100 px header, the header sits at
                // -100..0 and the footer at 1000..1100, so only scrolling shows them.
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else if (child == mFooterView) {
                child.layout(left, bottom, left + child.getMeasuredWidth(), bottom + child.getMeasuredHeight());
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    /**
     * Refresh callbacks; every state passed belongs to the refresh group.
     */
    public interface RefreshListener {
        /**
         * Called on every refresh state change, including the moves between pulling and release
         * during a drag.
         */
        void onStateChanged(RefreshLoadLayout layout, int newState, int oldState);

        /**
         * Called once when a drag is released past the threshold, right after the state has become
         * 2048.
         */
        void onRefresh(RefreshLoadLayout layout);

        /**
         * 返回true表示已自己更新头部, 不用默认文字
         */
        boolean updateRefreshView(View refreshView, int state);
    }

    /**
     * Pull-to-load callbacks; ListLoadListener uses the same methods for the automatic load.
     */
    public interface LoadListener {
        void onStateChanged(RefreshLoadLayout layout, int newState, int oldState);

        /**
         * Called after the state becomes loading; the host ends it with finishLoad.
         */
        void onLoad(RefreshLoadLayout layout);

        /**
         * 返回true表示已自己更新底部, 不用默认文字
         */
        boolean updateLoadView(View loadView, int state);
    }

    /**
     * 滑到底自动加载
     */
    public interface ListLoadListener extends LoadListener {
    }

    /**
     * 只关心状态变化时用; 刷新请求在onStateChanged收到2048时发出
     */
    public static class EmptyRefreshListener implements RefreshListener {
        @Override
        public void onStateChanged(RefreshLoadLayout layout, int newState, int oldState) {
        }

        @Override
        public void onRefresh(RefreshLoadLayout layout) {
        }

        @Override
        public boolean updateRefreshView(View refreshView, int state) {
            // Returning false keeps the default header text.
            return false;
        }
    }

    /**
     * 只关心状态变化时用; 加载请求在onStateChanged收到524288时发出
     */
    public static class EmptyLoadListener implements LoadListener {
        @Override
        public void onStateChanged(RefreshLoadLayout layout, int newState, int oldState) {
        }

        @Override
        public void onLoad(RefreshLoadLayout layout) {
        }

        @Override
        public boolean updateLoadView(View loadView, int state) {
            // Returning false keeps the default footer text.
            return false;
        }
    }

    /**
     * 只关心状态变化时用; 加载请求在onStateChanged收到33554432时发出
     */
    public static class EmptyListLoadListener extends EmptyLoadListener implements ListLoadListener {
    }
}
