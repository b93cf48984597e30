/*
 * Shows the list of group posts under one topic type, with pull-to-refresh, load-more and a
 * floating publish button, and acts as the View side of GroupTopicTypeContentContract.
 * onCreateContentView reads the intent extras, builds the presenter from them and starts the first
 * load; results come back through updateList, complete, setNoMoreData and onGroupError. mHasMore
 * is written by the presenter and read by the refresh layout callbacks, and mIsInGroup decides
 * whether the publish button and the empty view's publish action appear. The update entry points
 * that may be called off the main thread post their work with runOnUiThread.
 */
package com.syvero.forum.content.content.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.forum.R;
import com.syvero.forum.content.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.content.adapter.GroupTopicListAdapter;
import com.syvero.forum.content.content.contract.GroupTopicTypeContentContract;
import com.syvero.forum.content.content.presenter.GroupTopicTypeListViewPresenter;
import com.syvero.forum.content.content.utils.AnimationUtils;
import com.syvero.forum.content.content.utils.ForumContentAssist;
import com.syvero.forum.utils.NetWorkUtils;
import com.syvero.forum.view.ToonEmptyView;
import com.syvero.tutils.ui.ScreenUtil;
import com.welreren.content.business.dependencies.interfaces.ContentScrollListener;
import com.welreren.content.business.dependencies.view.CustomLinearLayoutManager;
import com.welreren.content.business.dependencies.widgets.IssLoadingDialog;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.ContentSkinUtil;
import com.welreren.content.business.view.base.BaseTitleActivity;
import com.welreren.content.business.view.base.Header;
import com.welreren.toon.view.RefreshLoadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 话题类型界面
 */
public class GroupTopicTypeActivity extends BaseTitleActivity implements GroupTopicTypeContentContract.View {

    /**
     * Created in setListView with the presenter's listener; it also holds the voice playback
     * position and view that stopCurrentPlay resets.
     */
    private GroupTopicListAdapter mAdapter;
    /**
     * Shown only while the user is in the group; scrolling fades it in and out.
     */
    private FloatingActionButton mCreateView;
    private ToonEmptyView mToonEmptyView;
    private RefreshLoadLayout mRefreshLoadLayout;
    private RecyclerView mRecyclerView;
    private IssLoadingDialog mLoadingDialog;
    /**
     * Null until setListView runs, which is why several callbacks check it; setPresenter may
     * replace it.
     */
    private GroupTopicTypeContentContract.Presenter mPresenter;
    /**
     * mFeedId触发者的feedid，not visited feed id
     */
    private String mMyFeedId;
    /**
     * The ids below come from the intent in initData and go into the presenter constructor;
     * mForumId and mGroupTypeId are also passed to the publish editor.
     */
    private String mForumId;
    private String mIdentity;
    private String mGroupTypeName;
    private String mGroupTypeId;
    /**
     * Defaults to 1 when the intent has no "sourceChannel" extra.
     */
    private int mSourceChannel;//来源
    private CustomLinearLayoutManager mCustomLinearLayoutManager;

    //是否在群组中
    private boolean mIsInGroup = false;
    //动画参数
    protected String mPropertyAnimationAlpha = "alpha";
    /**
     * Hiding fades alpha from 1 to 0 and showing fades from 0 to 1, each over 270 ms.
     */
    protected long mAnimationDuration = 270;
    protected float mFloatButtonAlpha0 = 0f;
    protected float mFloatButtonAlpha1 = 1f;
    //屏幕滚动距离
    protected int mPositiveSlidingDistance = 8;
    protected int mReverseSlidingDistance = -8;

    /**
     * Attached as the touch listener of the refresh layout; setHandleScroll turns it on when the
     * list is shown and off when an error page replaces the list.
     */
    private final ContentScrollListener mContentScrollListener = new ContentScrollListener() {
        @Override
        protected void onScrollUp() {
            hidePublishButton();
        }

        @Override
        protected void onScrollDown() {
            showPublishButton();
        }
    };

    /** 判断是否有更多数据 */
    private boolean mHasMore = true;

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice clip still playing when the screen leaves the foreground.
        stopCurrentPlay();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Depends on mPresenter having been created in onCreateContentView; otherwise this line
        // would throw.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View backView) {
                finish();
            }
        });

        // The header can be built before initData has read the extras, so the title is read
        // straight from the intent when still empty.
        if (TextUtils.isEmpty(mGroupTypeName)) {
            // A null intent is replaced by an empty one so getStringExtra returns null instead of
            // throwing.
            Intent intent = (getIntent() == null ? new Intent() :getIntent());
            mGroupTypeName = intent.getStringExtra("groupTypeName");
        }

        builder.setMiddleTitle(mGroupTypeName);
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.forum_content_group_topic_type_list_view, null);
        mCreateView = (FloatingActionButton) contentView.findViewById(R.id.forum_main_create);
        int color = ContentSkinUtil.getColor("button_backgroundColor1");
        Drawable drawable = getResources().getDrawable(R.drawable.content_icon_add);
        // SRC_ATOP paints the whole icon in color c20 while keeping its transparency.
        drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.c20), PorterDuff.Mode.SRC_ATOP));
        mCreateView.setImageDrawable(drawable);
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, //enabled
                new int[]{android.R.attr.state_pressed}  //pressed
        };
        // The same skin color is given to the enabled and pressed states, so pressing the button
        // does not change its tint.
        int[] colors = new int[]{color, color};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        mCreateView.setBackgroundTintList(colorStateList);

        mRefreshLoadLayout = (RefreshLoadLayout) contentView.findViewById(R.id.forum_content_topic_type_refresh_layout);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.id_content_view);
        mToonEmptyView = (ToonEmptyView) contentView.findViewById(R.id.empty_view);

        // initData must run before setListView, because the presenter constructor takes the values
        // initData reads.
        initData();
        setListView();
        return contentView;
    }

    /** 检查网络，无网络时显示无网络页面 */
    private void checkNetWork(){
        // Uses the same no-network page as error code 2001 in onGroupError.
        if(!NetWorkUtils.isNetworkAvailable(getApplicationContext())){
            //无网络
            onGroupError(2001);
        }
    }

    private void initData(){
        Intent intent = (getIntent() == null ? new Intent() :getIntent());
        mMyFeedId = intent.getStringExtra("feedId");
        mForumId = intent.getStringExtra("groupFeedId");
        mIdentity = intent.getStringExtra("groupIdentity");
        mGroupTypeName = intent.getStringExtra("groupTypeName");
        mGroupTypeId = intent.getStringExtra("groupTypeId");
        mSourceChannel = intent.getIntExtra("sourceChannel", 1);
    }

    protected void setListView() {
        setPullEnable(true);
        setRefreshListener();

        // A change duration of zero makes notifyItemChanged redraw a row at once, without the
        // default change animation.
        mRecyclerView.setItemAnimator(new DefaultItemAnimator()); // 设置item动画
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0);
        }
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mCustomLinearLayoutManager = new CustomLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mCustomLinearLayoutManager);

        // Built before the adapter, because the adapter constructor takes
        // mPresenter.getListener().
        mPresenter = new GroupTopicTypeListViewPresenter(this, mSourceChannel, mForumId, mMyFeedId, mIdentity, mGroupTypeId);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The recycler ends up with this plain LinearLayoutManager; updateLikeItem casts the
        // layout manager to this type.
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new GroupTopicListAdapter(this, mPresenter.getListener(), 3, true);
        mRecyclerView.setAdapter(mAdapter);
        // Starts the first load; the outcome arrives through updateList or onGroupError.
        mPresenter.initData();
    }

    /**
     * 设置 rfy listener
     */
    private void setRefreshListener() {
        // Both views come from onCreateContentView; without them no listeners are attached.
        if (mRefreshLoadLayout == null || mRecyclerView == null) return;
        mRefreshLoadLayout.setOnTouchListener(mContentScrollListener);
        mContentScrollListener.setHandleScroll(true);
        mRefreshLoadLayout.setRefreshListener(new RefreshLoadLayout.EmptyRefreshListener() {
            @Override
            public void onStateChanged(RefreshLoadLayout refreshLoadLayout, int state, int index) {
                // On state 256 the load gesture is allowed only while more data remains; on state
                // 2048 a refresh starts and the presenter reloads from the top.
                switch (state) {
                    case 256:
                        mRefreshLoadLayout.setIsEnablePtlOrPtll(mHasMore);
                        break;
                    case 2048:
                        resetHasMoreFooterView();
                        // Gestures stay off while the request runs; showRecycleView turns them
                        // back on when data arrives.
                        setPullEnable(false);
                        stopCurrentPlay();//停止录音的播放
                        if (mPresenter != null) {
                            mPresenter.pullDownList();
                        }
                        break;
                }
            }
        });

        mRefreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
            @Override
            public void onStateChanged(RefreshLoadLayout refreshLoadLayout, int state, int index) {
                switch (state) {
                    // On state 65536 the footer shows whether more data exists; on state 524288
                    // gestures are locked and the presenter fetches the next page.
                    case 65536:
                        mRefreshLoadLayout.setHasMore(mHasMore);
                        break;
                    case 524288:
                        setPullEnable(false);
                        if (mPresenter != null) {
                            mPresenter.getPullUpList();
                        }
                        break;
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only movements larger than 8 pixels per callback count: dy = 12 hides the
                // button, dy = -12 shows it, and dy = 5 changes nothing.
                if (dy > 8) {
                    hidePublishButton();
                } else if (dy < -8) {
                    showPublishButton();
                }
            }
        });
    }

    /**
     * 初始化是否有更多为true
     */
    private void resetHasMoreFooterView() {
        // A fresh refresh assumes more pages exist until the presenter reports otherwise through
        // setNoMoreData.
        mHasMore = true;
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setHasMore(true);
        }
    }

    @Override
    public void setPullEnable(boolean isEnable) {
        if (mRefreshLoadLayout == null) return;
        // Pull-down refresh and pull-up load are always enabled or disabled together.
        mRefreshLoadLayout.setIsEnablePtr(isEnable);
        mRefreshLoadLayout.setIsEnablePtlOrPtll(isEnable);
    }

    @Override
    public void complete(boolean isPullDownComplete) {
        if (mRefreshLoadLayout == null) return;
        // true ends the refresh animation, false ends the load-more animation.
        if (isPullDownComplete) {
            mRefreshLoadLayout.finishRefresh();
        } else {
            mRefreshLoadLayout.finishLoad(true);
        }
    }

    @Override
    public void setNoMoreData(boolean hasMoreData) {
        // Despite the method name, true here means more data remains.
        this.mHasMore = hasMoreData;
    }

    /**
     * 停止当前播放的view
     */
    protected void stopCurrentPlay() {
        if (mAdapter != null) {
            // Position -1 and a null view tell the adapter that no row is playing, so a later play
            // does not try to stop a recycled view.
            mAdapter.mCurrentPlayPosition = -1;
            if (mAdapter.mVoicePlayView != null) {
                mAdapter.mVoicePlayView.stop();
            }
            mAdapter.mVoicePlayView = null;
        }
    }

    @Override
    public void setIsInGroupAndMyFeedId(String myFeedId, boolean isInGroup) {
        // The presenter is told only when the feed id actually changes; TextUtils.equals treats
        // two nulls as equal.
        if (!TextUtils.equals(mMyFeedId, myFeedId)) {
            mMyFeedId = myFeedId;
            if (mPresenter != null) {
                mPresenter.setFeedId(mMyFeedId);
            }
        }
        mIsInGroup = isInGroup;
        if (mAdapter != null) {
            // The adapter shows its footer only for group members.
            mAdapter.setmIsShowFooter(mIsInGroup);
        }
    }

    private void hidePublishButton() {
        // Returns early unless the button is visible, so repeated scroll events do not restart the
        // fade.
        if (mCreateView == null || mCreateView.getVisibility() != View.VISIBLE) return;
        AnimationUtils.makeViewSingleAnim(mCreateView, mPropertyAnimationAlpha, mFloatButtonAlpha1, mFloatButtonAlpha0, mAnimationDuration);
        mCreateView.setVisibility(View.GONE);
    }

    private void showPublishButton() {
        // Shows the button only if it is hidden and the user is in the group.
        if (mCreateView == null || mCreateView.getVisibility() != View.GONE || !mIsInGroup) return;
        AnimationUtils.makeViewSingleAnim(mCreateView, mPropertyAnimationAlpha, mFloatButtonAlpha0, mFloatButtonAlpha1, mAnimationDuration);
        mCreateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        // The dialog is created once and then reused.
        if (mLoadingDialog == null) {
            mLoadingDialog = new IssLoadingDialog(this);
        }
        // The cancelable flag is applied only when the dialog is not already showing.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.setCancelable(cancelable);
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadDialog() {
        // Posted to the UI thread so the presenter can call this from a background thread.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(true);
            }
        });
    }

    @Override
    public void dismissLoadDialog() {
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // mCreateView must already exist, so this relies on onCreateContentView having run first.
        mCreateView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                openPublish();
            }
        });
    }

    /**
     * 开启内容发布页面
     */
    private void openPublish() {
        new ForumContentAssist().openForumRichEditActivity(getCurrentActivity(), mMyFeedId, mForumId, mGroupTypeId);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }

    @Override
    public void onGroupError(int state) {
        // Code 1001 marks the user as out of the group and shows the
        // forum_dissolution_show_error_toast text; 1002 is the empty list; 2001 and 1003 show the
        // no-network page, whose retry reruns presenter.initData; 10202369 shows the
        // forum_content_type_deleted text.
        switch (state) {
            case 1001:
                mIsInGroup = false;
                mToonEmptyView.setIconText(getResources().getDrawable(R.drawable.content_icon_mycircle_rss_del),
                        getResources().getString((R.string.forum_dissolution_show_error_toast)));
                break;
            case 1002:
                // Stays null when the user is not in the group, so the empty view gets no publish
                // label.
                String pubulishName = null;
                if (mIsInGroup) {
                    pubulishName = getResources().getString(R.string.forum_content_empty_pubulish);
                }
                String noDataDes = getNoDataDescription();
                mToonEmptyView.setStyle4(
                        getResources().getDrawable(R.drawable.content_list_no_data), noDataDes, null,
                        pubulishName, ScreenUtil.dp2px(250),
                        new OnClickListenerThrottle() {
                            @Override
                            public void onClickBack(View view) {
                                openPublish();
                            }
                        }
                );
                break;
            case 2001:
            case 1003:
                mToonEmptyView.setNoNetworkStyle(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View view) {
                        mPresenter.initData();
                    }
                });
                break;
            case 10202369:
                mToonEmptyView.setIconText(getResources().getDrawable(R.drawable.content_icon_mycircle_rss_del),
                        getResources().getString((R.string.forum_content_type_deleted)));
                break;
            default:
                break;
        }
        // These steps run for every code, unknown codes included: scroll handling and gestures are
        // turned off, the button is hidden and the empty view replaces the list.
        mContentScrollListener.setHandleScroll(false);
        setPullEnable(false);
        hidePublishButton();
        mToonEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }

    @Override
    public void loadStart() {

    }

    @Override
    public void loadEnd() {

    }

    /**
     * Protected, so a subclass can supply different empty-list text.
     */
    protected String getNoDataDescription() {
        return getString(R.string.forum_content_no_data_toon);
    }

    /**
     * @param dataList 要显示的列表数据，为空时显示无数据页面
     */
    private void updateListData(List<TrendsHomePageListItem> dataList) {
        // A null list, or no context, is ignored; an empty list becomes the 1002 empty page.
        if (dataList == null || getContext() == null) return;
        if (dataList.size() == 0) {
            onGroupError(1002);
        } else {
            if(mContentScrollListener != null){
                // Turns scroll handling back on, since an earlier error page may have turned it
                // off.
                mContentScrollListener.setHandleScroll(true);
            }
            showRecycleView();
            showPublishButton();
            // The adapter gets its own list object holding the same items, so later changes to
            // dataList's size do not reach it.
            List<TrendsHomePageListItem> trendsList = new ArrayList<>();
            trendsList.addAll(dataList);
            if (mAdapter != null) {
                mAdapter.update(trendsList);
            }
        }
    }

    private void showRecycleView() {
        setPullEnable(true);
        if (mToonEmptyView != null) {
            mToonEmptyView.setVisibility(View.GONE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateList(final List<TrendsHomePageListItem> dataList, boolean isFirstLoad) {
        // The whole list is replaced on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateListData(dataList);
            }
        });
    }

    @Override
    public void updateList(final List<TrendsHomePageListItem> dataList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateListData(dataList);
            }
        });
    }

    @Override
    public void updateList(final List<TrendsHomePageListItem> dataList, final int position){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Swaps in the new data and redraws only the row at position.
                if (mAdapter == null || dataList == null || position > dataList.size()) {
                    return;
                }

                mAdapter.updateLikeCommentList(dataList);
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void updateLikeCommentView(GetLikeCommentNumOutPut output, int position) {
    }

    @Override
    public void updateLikeItem(List<TrendsHomePageListItem> dataList, int position) {
        // Ignores positions outside the list bounds.
        if (mAdapter == null || dataList == null || position < 0 || position >= dataList.size()) {
            return;
        }
        TrendsHomePageListItem item = dataList.get(position);

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (linearLayoutManager == null) return;
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
        // Only rows on screen are updated in place; for example, with rows 4 to 9 visible,
        // position 6 maps to child index 2, and position 12 is skipped.
        if (position - firstPosition < 0 || lastPosition - position < 0) {
            return;
        }
        View convertView = linearLayoutManager.getChildAt(position - firstPosition);

        mAdapter.updateItem(convertView, item);
    }

    @Override
    public void updateLikeComment(List<TrendsHomePageListItem> dataList) {
        if(mAdapter == null || dataList == null){
            return;
        }
        mAdapter.updateLikeCommentList(dataList);
    }

    @Override
    public void updateDelete(final List<TrendsHomePageListItem> dataList, int position) {
        if (mAdapter == null || dataList == null) return;
        // When the last item is deleted the list is reloaded from the top instead of removing a
        // row.
        if(dataList.size() == 0){
            if(mPresenter != null){
                mPresenter.pullDownList();
            }
        }else{
            if(position > dataList.size()){
                return;
            }
            mAdapter.updateLikeCommentList(dataList);
            // Removing a single row lets the remaining rows animate into place.
            mAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void setAdapterVisitFeedId() {
        if (mAdapter != null && mPresenter != null) {
            // Gives the adapter the feed id the presenter currently holds.
            mAdapter.setVisitFeedId(mPresenter.getFeedId());
        }
    }

    @Override
    public RecyclerView getRecyclerview() {
        return mRecyclerView;
    }

    @Override
    public void updateElite(String type, List<TrendsHomePageListItem> dataList, int position) {
            // A post's elite change is shown by redrawing that single row.
            updateList(dataList,position);
    }

    @Override
    public void setPresenter(GroupTopicTypeContentContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        // The activity itself is the context and current activity handed to the presenter.
        return this;
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }
}
