/*
 * Hosts a group's topic feed: a RecyclerView inside a RefreshLoadLayout, with an optional header
 * and a floating publish button. The feed is driven by a GroupTopicListViewPresenter, which calls
 * back through the GroupContract.View methods. The constructors only build and wire the views.
 * init() validates the group info, replaces any earlier presenter, builds the adapter and, when
 * the network is available, checks membership and starts loading. Pull gestures, clicks and
 * lifecycle calls go to the presenter or stop voice playback in the adapter. Presenter results
 * update the adapter, several of them posted to the UI thread, and switch pull gestures on or off
 * by item count. Scrolling hides or shows the publish button, and a caller-supplied listener hears
 * about scroll, load and completion events.
 */
package com.syvero.forum.content.content.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.content.adapter.GroupTopicListAdapter;
import com.syvero.forum.content.content.adapter.HeaderRecyclerViewAdapter;
import com.syvero.forum.content.content.presenter.GroupTopicListViewPresenter;
import com.syvero.forum.content.content.utils.AnimationUtils;
import com.syvero.forum.content.contract.GroupContract;
import com.syvero.forum.content.model.ForumContentModel;
import com.syvero.forum.content.utils.ForumUtil;
import com.syvero.forum.protocols.forumcontent.AbstractGroupTopicListView;
import com.syvero.forum.protocols.forumcontent.IContentGroupInfo;
import com.syvero.forum.protocols.forumcontent.IGroupTopicListDecouple;
import com.syvero.forum.utils.NetWorkUtils;
import com.syvero.tlog.TLog;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.dependencies.util.TrendsServiceConfigUtil;
import com.welreren.content.business.dependencies.view.CustomLinearLayoutManager;
import com.welreren.content.business.dependencies.widgets.text.StaticPopWindow;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.toon.view.RefreshLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupTopicListView extends AbstractGroupTopicListView implements IGroupTopicList, GroupContract.View {
    protected RecyclerView mRecyclerView;
    protected HeaderRecyclerViewAdapter headerRecyclerViewAdapter;
    protected LinearLayout mHeadView;
    protected FloatingActionButton mPublishBtn;
    protected Context mContext;
    /**
     * These four fields set the publish button's fade: the alpha property animated over 270 ms,
     * from 1 to 0 when hiding and from 0 to 1 when showing.
     */
    protected String mPropertyAnimationAlpha = "alpha";
    protected long mAnimationDuration = 270;
    protected float mFloatButtonAlpha0 = 0.0f;
    protected float mFloatButtonAlpha1 = 1.0f;
    protected View rootView;
    protected Activity activity;
    protected GroupTopicListViewPresenter mPresenter;
    protected GroupTopicListAdapter mAdapter;
    private IContentGroupInfo mContentGroupInfo;
    /**
     * Set only in init(), and only when the network is available. While false, showPublishButton()
     * never reveals the button.
     */
    private boolean mIsInGroup = false;
    /**
     * Read once in onCreateContentView(), and true only when the service config's
     * enableCreateTopic() equals "1".
     */
    private boolean mCanCreateTopic = true;

    /**
     * These are thresholds on a single onScrolled delta. A dy above 8 hides the publish button, a
     * dy below -8 shows it, and anything in between leaves it as it is.
     */
    protected int mPositiveSlidingDistance = 8;
    protected int mReverseSlidingDistance = -8;

    public GroupTopicListView(Context context) {
        super(context);
        onCreateContentView(context);
    }

    public GroupTopicListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        onCreateContentView(context);
    }

    public GroupTopicListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreateContentView(context);
    }

    /**
     * Every constructor calls this method. It inflates the layout into this view, applies skin
     * colours, sets up the list and registers listeners. It loads no data; loading waits for
     * init().
     */
    public void onCreateContentView(Context mContext) {
        this.mContext = mContext;
        mCanCreateTopic = TextUtils.equals("1", TrendsServiceConfigUtil.getInstance().enableCreateTopic());
        rootView = LayoutInflater.from(mContext).inflate(R.layout.forum_content_forumlist, this);
        mPublishBtn = (FloatingActionButton) rootView.findViewById(R.id.forum_content_publish_btn);
        int skinColor_mainColor = SkinColorConfig.getSkinColor("button_MainColor");
        Drawable drawable = getResources().getDrawable(R.drawable.content_icon_add);
        drawable.setColorFilter(new PorterDuffColorFilter(SkinColorConfig.getSkinColor("button_tintColor1"), PorterDuff.Mode.SRC_ATOP));
        mPublishBtn.setImageDrawable(drawable);
        // The enabled and pressed states map to the same main colour, so the button's tint does
        // not change when it is pressed.
        ColorStateList colorStateList = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_enabled}, //enabled
                new int[]{android.R.attr.state_pressed} //pressed
        }, new int[]{
                skinColor_mainColor, skinColor_mainColor,
        });
        mPublishBtn.setBackgroundTintList(colorStateList);
        mRefreshLoadLayout = (RefreshLoadLayout) rootView.findViewById(R.id.forum_content_forum_list);
        mRefreshLoadLayout.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor_dark"));
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.id_content_view);
        // Setting the change duration to zero makes rows updated through notifyItemChanged redraw
        // immediately, without the default item animator's cross-fade.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0);
        }
        mRecyclerView.setVerticalScrollBarEnabled(true);
        customLinearLayoutManager = new CustomLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(customLinearLayoutManager);
        // This must follow the lookups above, because registerMonitor() returns silently if either
        // the list or the layout is null.
        registerMonitor();
    }

    /**
     * Wires up three inputs. A load state change on the layout triggers pullUp(). Scrolling closes
     * any StaticPopWindow, toggles the publish button and forwards the event to listListener. A
     * click on the publish button, through OnClickListenerThrottle's onClickBack, calls
     * createContent().
     */
    protected void registerMonitor() {
        if (mRecyclerView == null) {
            return;
        }
        if (mRefreshLoadLayout == null) {
            return;
        }
        //上拉加载
        mRefreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {

            @Override
            public void onStateChanged(RefreshLoadLayout layout, int mode, int oldMode) {
                // Load-more reacts only to this layout mode.
                if (mode == 524288) {
                    pullUp();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaticPopWindow.close();
                // Scroll state changes are forwarded only when the listener also implements
                // GroupTopicListListener, whereas onScrolled below reaches any non-null listener.
                if (listListener instanceof IGroupTopicList.GroupTopicListListener) {
                    ((IGroupTopicList.GroupTopicListListener) listListener).onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //positive for sliding up, negative for sliding down
                if (dy > mPositiveSlidingDistance) {
                    hidePublishButton();
                } else if (dy < mReverseSlidingDistance) {
                    showPublishButton();
                }

                if (listListener != null) {
                    listListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
        if (mPublishBtn != null) {
            mPublishBtn.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View view) {
                    createContent();
                }
            });
        }
    }

    /**
     * Fades and hides the button only while it is VISIBLE. A GONE button returns early, and an
     * INVISIBLE one falls through both checks untouched.
     */
    private void hidePublishButton() {
        if (mPublishBtn != null && mPublishBtn.getVisibility() == GONE) {
            return;
        }

        if (mPublishBtn != null && mPublishBtn.getVisibility() == VISIBLE) {
            AnimationUtils.makeViewSingleAnim(mPublishBtn, mPropertyAnimationAlpha, mFloatButtonAlpha1,
                    mFloatButtonAlpha0, mAnimationDuration);
            mPublishBtn.setVisibility(GONE);
        }

    }

    /**
     * All four conditions must hold: topic creation is enabled, the button exists, it is currently
     * GONE, and the user is a member. Repeated calls while the button is visible therefore do
     * nothing.
     */
    private void showPublishButton() {
        if (mCanCreateTopic && mPublishBtn != null && mPublishBtn.getVisibility() == GONE && mIsInGroup) {
            AnimationUtils.makeViewSingleAnim(mPublishBtn, mPropertyAnimationAlpha, mFloatButtonAlpha0,
                    mFloatButtonAlpha1, mAnimationDuration);
            mPublishBtn.setVisibility(VISIBLE);
        }
    }

    private RefreshLoadLayout mRefreshLoadLayout;
    protected CustomLinearLayoutManager customLinearLayoutManager;

    private IGroupTopicListDecouple.IGroupTopicListListenerDecouple listListener;

    /**
     * The header and the listener are stored before the checks below. A check that throws
     * therefore leaves them updated but the presenter and adapter unchanged. A null group info or
     * activity, or an empty forum id or identity, each throws NullPointerException.
     */
    @Override
    public void init(Activity activity, IContentGroupInfo iContentGroupInfo, IGroupTopicListDecouple.IGroupTopicListListenerDecouple stateListener, View headView) {
        TLog.logD("QIANYI", "init()");
        if (headView != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The header container is created once and then reused. Each header passed later
            // replaces the previous one's content.
            if (mHeadView == null) {
                mHeadView = new LinearLayout(mContext);
                mHeadView.setOrientation(LinearLayout.VERTICAL);
                mHeadView.setLayoutParams(layoutParams);
            }
            mHeadView.removeAllViews();
            mHeadView.addView(headView);
        }
        if (stateListener != null) {
            listListener = stateListener;
        }

        if (iContentGroupInfo == null) {
            throw new NullPointerException("contentGroupInfo is null");
        }
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        if (TextUtils.isEmpty(iContentGroupInfo.getForumId())) {
            throw new NullPointerException("groupId is null");
        }

        if (TextUtils.isEmpty(iContentGroupInfo.getIdentity())) {
            throw new NullPointerException("mIdentity is null");
        }
        this.activity = activity;
        // A repeated init() destroys the old presenter before replacing it, so only one presenter
        // is live at a time.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        this.mContentGroupInfo = iContentGroupInfo;
        mPresenter = new GroupTopicListViewPresenter(this, new ForumContentModel(), iContentGroupInfo);
        // This must come after the presenter is created, because initAdapter() reads
        // mPresenter.getListener().
        initAdapter();
        // Without a network connection, only a toast is shown. mIsInGroup keeps its earlier value
        // (false on the first call), no feed id is set and nothing loads.
        if (!NetWorkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showTextViewPrompt(activity.getString(R.string.content_net_error_toast));
        } else {
            this.mIsInGroup = ForumUtil.isInGroup(iContentGroupInfo.getIdentity());
            if (mIsInGroup) {
                setAdapterVisitFeedId();
            }
            mPresenter.setFeedId(iContentGroupInfo.getFeedId());
            // Passes the membership result to the adapter's setmIsShowFooter, before loading
            // starts.
            setRightBtnShowState(mIsInGroup);
            mPresenter.loadStart();
        }
        // The button state follows membership as it stands after the network branch, so a first
        // init() without network hides the button.
        if (mIsInGroup) {
            showPublishButton();
        } else {
            hidePublishButton();
        }
    }

    /**
     * With a header, the topic adapter is wrapped in HeaderRecyclerViewAdapter, which shifts row
     * positions by the header count; updateLikeItem adds that offset back. mHeadView is never
     * cleared, so once any init() has passed a header, every later call wraps the adapter.
     */
    protected void initAdapter() {
        mAdapter = new GroupTopicListAdapter(activity, mPresenter.getListener(), 1, true);
        if (mHeadView != null) {
            headerRecyclerViewAdapter = new HeaderRecyclerViewAdapter();
            headerRecyclerViewAdapter.addHeaderView(mHeadView);
            headerRecyclerViewAdapter.setAdapter(mAdapter);
            mRecyclerView.setAdapter(headerRecyclerViewAdapter);
        } else {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * 刷新群标题
     */
    @Override
    public void setGroupName(String groupName) {
        TLog.logD("QIANYI", "setGroupName()");
        mPresenter.setGroupName(groupName);
    }

    @Override
    public void pullDown() {
        TLog.logD("QIANYI", "pullDown()");
        //下拉刷新的时候，停止语音播放并释放
        if (mAdapter != null) {
            mAdapter.mCurrentPlayPosition = -1;
            if (mAdapter.mVoicePlayView != null) {
                mAdapter.mVoicePlayView.stop();
            }
            mAdapter.mVoicePlayView = null;
        }
        // The presenter is used without a null check, so this call needs init() to have run and
        // onDestroy() not yet to have run.
        mPresenter.pullDownList();
        // After a refresh the button reappears, subject to the conditions in showPublishButton().
        showPublishButton();
    }

    /**
     * 获取加载更多数据
     */
    @Override
    public void pullUp() {
        TLog.logD("QIANYI", "pullUp()");
        if (mPresenter != null) {
            mPresenter.getPullUpList();
        }
    }

    @Override
    public void onPause() {
        TLog.logD("QIANYI", "onPause()  +mAdapter " + mAdapter + " ");
        // Unlike pullDown(), the play position is reset only when a play view exists.
        if (mAdapter != null && mAdapter.mVoicePlayView != null) {
            mAdapter.mCurrentPlayPosition = -1;
            mAdapter.mVoicePlayView.stop();
            mAdapter.mVoicePlayView = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TLog.logD("QIANYI", "onActivityResult()" + mPresenter);
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Clearing the presenter makes later pullUp() and onActivityResult() calls do nothing until
     * init() creates a new one.
     */
    @Override
    public void onDestroy() {
        TLog.logD("QIANYI", "onDestroy()" + mPresenter);
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    public Context getmContext() {
        return mContext;
    }

    @Override
    public void createContent() {
        TLog.logD("QIANYI", "createContent()" + mPresenter);
        // Like pullDown(), this needs a live presenter.
        mPresenter.createContent();
    }

    @Override
    public void setRightBtnShowState(boolean isInGroup) {
        // Needs the adapter built by init().
        mAdapter.setmIsShowFooter(isInGroup);
    }

    @Override
    public void updateList(final List<TrendsHomePageListItem> mDataList, boolean goToModify) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mDataList != null && mDataList.size() > 0) {
                        for (TrendsHomePageListItem it : mDataList) {
                            if (it.getTrends() != null && "1".equals(it.getTrends().getIsDel())) {
                                return;
                            }
                        }
                    }
                    List<TrendsHomePageListItem> copyList = new ArrayList<>();
                    if (mDataList != null) {
                        copyList.addAll(mDataList);
                    }
                    mAdapter.update(copyList);
                    controlListPullLoadEnable();//控制加载更多和下拉刷新是否可用
                }
            });
        }
    }

    @Override
    public void updateList(final List<TrendsHomePageListItem> mDataList, final int view) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null && mDataList != null && view <= mDataList.size()) {
                        mAdapter.updateLikeCommentList(mDataList);
                        mAdapter.notifyItemChanged(view);
                        controlListPullLoadEnable();//控制加载更多和下拉刷新是否可用
                    }
                }
            });
        }
    }

    @Override
    public void updateLikeItem(List<TrendsHomePageListItem> mDataList, int view) {
        if (mAdapter != null && mDataList != null && view < mDataList.size()) {
            TrendsHomePageListItem item = mDataList.get(view);
            view = view + (headerRecyclerViewAdapter != null ? headerRecyclerViewAdapter.getHeaderViewsCount() : 0);
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            int dx = view - firstVisibleItemPosition;
            int dy = lastVisibleItemPosition - view;
            if (dx < 0 || dy < 0) {
                return;
            }
            //得到要更新的item的view
            View updateView = layoutManager.getChildAt(dx);
            mAdapter.updateItem(updateView, item);
        }
    }

    @Override
    public void complete(boolean refresh) {
        // Without the layout, the refresh or load indicator is not finished.
        if (mRefreshLoadLayout == null) {
            return;
        }
        // A true argument ends a pull-down refresh and a false one ends a load-more. In each case
        // the listener is told which one finished, after the layout's indicator has been stopped.
        if (refresh) {
            mRefreshLoadLayout.finishRefresh();
            if (listListener != null) {
                listListener.onPullDownRefreshComplete();
            }
        } else {
            mRefreshLoadLayout.finishLoad(true);
            if (listListener != null) {
                listListener.onPullUpRefreshComplete();
            }
        }
    }

    @Override
    public Activity getCurrentActivity() {
        return activity;
    }

    public View getmHeadView() {
        return mHeadView;
    }

    public CustomLinearLayoutManager getCustomLinearLayoutManager() {
        return customLinearLayoutManager;
    }

    @Override
    public void updateLikeComment(List<TrendsHomePageListItem> mDataList) {
        if (mAdapter != null && mDataList != null) {
            mAdapter.updateLikeCommentList(mDataList);
            controlListPullLoadEnable();//控制加载更多和下拉刷新是否可用
        }
    }

    @Override
    public void updateDelete(List<TrendsHomePageListItem> mDataList, int position) {
        if (mAdapter != null && mDataList != null && position <= mDataList.size()) {
            mAdapter.updateLikeCommentList(mDataList);
            mAdapter.notifyItemRemoved(position);
            mAdapter.notifyItemChanged(0);
            controlListPullLoadEnable();//控制加载更多和下拉刷新是否可用
            showPublishButton();
        }
    }

    @Override
    public void updateElite(String isElite, List<TrendsHomePageListItem> item, int position) {
        updateList(item, position);
    }

    @Override
    public void updateListAdded(final List<TrendsHomePageListItem> mDataList, final int view) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null && mDataList != null && view <= mDataList.size() + 1) {
                        mAdapter.updateLikeCommentList(mDataList);
                        mAdapter.notifyItemInserted(view);
                        controlListPullLoadEnable();//控制加载更多和下拉刷新是否可用
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView getRecyclerview() {
        return mRecyclerView;
    }

    @Override
    public void setAdapterVisitFeedId() {
        if (mAdapter != null && mPresenter != null) {
            mAdapter.setVisitFeedId(mPresenter.getFeedId());
        }
    }

    @Override
    public void setPresenter(GroupContract.Presenter presenter) {

    }

    @Override
    public void showLoadingDialog(boolean refresh) {
    }

    @Override
    public void dismissLoadingDialog() {
    }

    @Override
    public void addGroupData(String result) {
    }

    @Override
    public void showNoDataView(int width, String result, int textSize, int imageId) {
    }

    @Override
    public void dismissNoDataView() {
    }


    @Override
    public void loadStart() {
        if (listListener != null) {
            listListener.onLoadStart();
        }
    }

    @Override
    public void loadEnd() {
        if (listListener != null) {
            listListener.onLoadEnd();
        }
    }

    @Override
    public boolean isScrollTop() {
        // True when there is no list, or when the list cannot scroll any further up, meaning its
        // first row is already at the top.
        return mRecyclerView == null || !mRecyclerView.canScrollVertically(-1);
    }

    @Override
    public void scrollToTopAndResetState() {
        // Needs init() to have set the activity. The list jumps to the top without a smooth
        // scroll, then the listener resets its title and the button is shown if allowed.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.scrollToPosition(0);
                if (listListener != null) {
                    listListener.resetTitle();
                }
                showPublishButton();
            }
        });
    }

    /**
     * 控制加载更多和下拉刷新
     */
    private void controlListPullLoadEnable(){
        // A missing presenter or list leaves the current setting unchanged. Example: a list of 0
        // or 1 items turns off both refresh and load-more, while 2 or more turns them on.
        if(mPresenter == null || mPresenter.getmDataList() == null){
            return;
        }
            if(mPresenter.getmDataList().size() > 1){
                setPullLoadEnabled(true);
            }else {
                setPullLoadEnabled(false);
            }
    }

    /**
     * 设置是否可以上拉加载更多和下拉刷新
     * @param pullLoadEnabled true可以上拉加载更多和下拉刷新；反之
     */
    private void setPullLoadEnabled(boolean pullLoadEnabled){
        // Does nothing if the layout was not found in onCreateContentView().
        if(mRefreshLoadLayout != null){
           mRefreshLoadLayout.setIsEnablePtlOrPtll(pullLoadEnabled);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both branches only break, so interception is decided entirely by the parent class.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
