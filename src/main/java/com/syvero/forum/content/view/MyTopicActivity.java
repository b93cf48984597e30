/*
 * Shows a paged list of forum posts for one feed, in one of two modes read from the intent extras.
 * In mode 0 the header has a card-switch button, and in mode 2 the list supports pull-to-refresh.
 * Each page is requested through loadMore using the cursor endId. When a page arrives,
 * onLoadMoreSuccess advances endId, has the presenter convert the raw items, appends the results
 * to the shared items list and hands that list to the ForumListAdapter. Refreshing or switching
 * cards clears items and endId before loading again. Pull gestures are switched off while a
 * request runs and back on when its response arrives.
 */
package com.syvero.forum.content.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.CardListPanelBackBean;
import com.syvero.forum.bean.CardListPanelParamBean;
import com.syvero.forum.content.adapter.ForumListAdapter;
import com.syvero.forum.content.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.content.bean.MyTopicBeanOutput;
import com.syvero.forum.content.bean.PraiseBean;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.contract.MyTopicContract;
import com.syvero.forum.content.detail.ContentDetailAssist;
import com.syvero.forum.content.lib.content.bean.ContentDetailAssistBean;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.syvero.forum.content.presenter.MyTopicPresenter;
import com.syvero.forum.content.router.FrameModuleRouterEx;
import com.syvero.forum.content.router.TrendsModuleRouter;
import com.syvero.tlog.TLog;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.tutils.ThemeUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.listener.ModelListener;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.DateUtil;
import com.welreren.content.business.view.base.BaseTitleActivity;
import com.welreren.content.business.view.base.Header;
import com.welreren.content.business.view.base.TitleBarIconView;
import com.welreren.toon.view.RefreshLoadLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MyTopicActivity extends BaseTitleActivity implements MyTopicContract.View, OnTrendsItemClickListener {

    private static final String TAG = MyTopicActivity.class.getName();
    private Header mHeader;
    private RelativeLayout mContentHeaderLayout; // 真正的View Header
    private RefreshLoadLayout mRefreshLoadLayout;  // 下拉刷新布局
    private RecyclerView mRecyclerView;
    private LinearLayout mContentActMyTopicNoData;
    private ForumListAdapter forumListAdapter;  //主要处理数据的地方
    /**
     * Rows from every page loaded so far. Each successful page is appended here and the whole list
     * is passed to the adapter; refresh and card changes clear it.
     */
    private List<TrendsHomePageListItem> items = new LinkedList<>();
    private MyTopicContract.Presenter presenter;
    private ToonDisplayImageConfig toonDisplayImageConfig;
    /**
     * Screen mode, taken from the "topicType" extra; the code branches on 0 and 2.
     */
    private int topicType = 0;
    private String feedId, groupFeedId;  //feedId 圈ID, groupFeedId 小组ID
    private TextView mPraiseNum;
    private ImageView mPraiseIcon;

    /**
     * Paging cursor: the contentId of the last item in the latest non-empty page, or null to
     * request the first page.
     */
    private String endId = null;

    /**
     * Scroll position and offset reported back by the card list panel, sent again on the next open
     * so the panel can return to the same place.
     */
    private int mCardPanelLastPosition;
    private int mCardPanelLastOffSet;
    /**
     * The last card picked in the panel; onResume re-applies its icon to the header while this is
     * non-null.
     */
    private TNPFeed mTempFeed;
    /**
     * Feed id the panel reports when it is closed; the resolve callback does not reload for it.
     */
    private final String mCardPanelCloseFlag = "-100";

    /**
     * The same key is used to add the header's right item and to look up its holder later.
     */
    private final static int RIGHT_ITEM_ORDER = 0x03;

    /**
     * Only used in mode 2, where it is passed to the adapter as its footer flag.
     */
    private boolean namedVisitor;//是否是实名访客

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeOverdraw();
        // Created here, so callbacks that check presenter for null do nothing before this point.
        presenter = new MyTopicPresenter(this);

        // This relies on topicType and groupFeedId having already been read from the extras in
        // onCreateHeader. Mode 2 without a group id logs an error and loads nothing.
        if (topicType == 2 && groupFeedId == null) {
            TLog.logE(TAG, "请设置小组ID");
            return;
        }

        // First request; endId is still null, so it asks for the first page.
        loadMore();
    }

    @Override
    public Header onCreateHeader(RelativeLayout topLayout) {
        // The mode and ids are read from the extras here. A missing "topicType" keeps the current
        // value, a missing feed id becomes null, and a missing "named" becomes false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            topicType = bundle.getInt("topicType", topicType);
            feedId = bundle.getString("feedId", null);
            groupFeedId = bundle.getString("groupFeedId", null);
            namedVisitor = bundle.getBoolean("named", false);
        }
        Header.Builder headerBuilder = new Header.Builder(this, topLayout);
        headerBuilder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (topicType == 0) {  // topicType为0 我的动态
            headerBuilder.setTitle(R.string.myissue);
            // Only mode 0 gets the right item. A click expands it and then opens the card list
            // panel.
            headerBuilder.addRightItem(RIGHT_ITEM_ORDER, new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View backView) {
                    if (mHeader != null && mHeader.getRightItemHolder(RIGHT_ITEM_ORDER) != null) {
                        mHeader.getRightItemHolder(RIGHT_ITEM_ORDER).setExpand(true);
                    }
                    setHeaderRightButtonClick();
                }
            }, new Header.ItemDecor<Header.TextIconItemHolder>() {
                @Override
                public void decorate(Header.TextIconItemHolder holder) {
                    // Replaces the plain drawable passed below with a theme-tinted version of the
                    // same icon.
                    holder.setIcon(ThemeUtil.getDrawableWithColor("icon_common_all", "title_bar_right_icon_color"));
                }
            }, R.drawable.icon_common_all, null, TitleBarIconView.Shape.RoundRect, true, false, true, false);
        } else if (topicType == 2) {
            headerBuilder.setTitle(R.string.string_content_my_topic_refine);
        }
        mHeader = headerBuilder.build();
        // Kept as the anchor view for the card list panel.
        mContentHeaderLayout = mHeader.getView();
        return mHeader;
    }


    private void setHeaderRightButtonClick() {
        // Without a presenter there is nothing to open the panel with, so the click is ignored.
        if (presenter == null) {
            return;
        }

        CardListPanelParamBean cardListPanelParamBean = new CardListPanelParamBean();
        cardListPanelParamBean.setFeedId(feedId);
        cardListPanelParamBean.setShowCorner(false);
        cardListPanelParamBean.setNoAll(false);
        cardListPanelParamBean.setAddCreate(false);
        cardListPanelParamBean.setCurrentType("3");
        // Handing back the stored position and offset lets the panel reopen where the user left
        // it.
        cardListPanelParamBean.setLastPosition(mCardPanelLastPosition);
        cardListPanelParamBean.setLastOffSet(mCardPanelLastOffSet);

        // A chosen card comes back through mCardListPanelResolve and errors through
        // mCardListPanelReject.
        presenter.openCardListPanel(this, mContentHeaderLayout, cardListPanelParamBean,
                mCardListPanelResolve, mCardListPanelReject);
    }

    @Override
    public View onCreateContentView() {
        // On API 19 and above the base placeholder and overlay are hidden, because initStatusBar
        // draws its own coloured bar.
        if (Build.VERSION.SDK_INT >= 19) {
            setTopPlaceholderVisibility(View.GONE);
            setTopOverlayVisibility(View.GONE);
        }

        initStatusBar(R.color.content_topic_title_back_color);

        toonDisplayImageConfig = new ToonDisplayImageConfig.Builder().showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        View view = View.inflate(getContext(), R.layout.content_forum_act_my_topic, null);
        mContentActMyTopicNoData = (LinearLayout) view.findViewById(R.id.content_act_my_topic_no_data);
        TextView textNoData = (TextView) view.findViewById(R.id.content_act_list_no_data_tip);
        // The empty-state text depends on the mode.
        if (topicType == 0) {  // topicType为0 我的动态
            textNoData.setText(R.string.string_content_my_topic_no_data);
        } else if (topicType == 2) {
            textNoData.setText(R.string.string_content_my_topic_refine_no_data);
        }

        mRefreshLoadLayout = (RefreshLoadLayout) view.findViewById(R.id.forum_content_topic_refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_content_view);
        // Enables load-more. Pull-to-refresh is enabled only in mode 2.
        setPullEnable(true);
        setRefreshListener();

        if (mRecyclerView != null) {
            RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
            if (animator != null) {
                // A zero change duration stops notifyItemChanged, used for like and comment
                // counts, from cross-fading the row.
                animator.setChangeDuration(0);
            }
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

            forumListAdapter = new ForumListAdapter(getContext(), this, topicType);

            // Only mode 2 gives the adapter the footer flag and the visited feed id.
            if(topicType == 2){
                forumListAdapter.setmIsShowFooter(namedVisitor);
                forumListAdapter.setVisitFeedId(feedId);
            }

            mRecyclerView.setAdapter(forumListAdapter);
        }
        return view;
    }


    private void setRefreshListener() {
        if (mRefreshLoadLayout == null) {
            return;
        }

        mRefreshLoadLayout.setRefreshListener(new RefreshLoadLayout.EmptyRefreshListener() {

            @Override
            public void onStateChanged(RefreshLoadLayout refreshLoadLayout, int currState, int lastState) {
                if (currState == 256) {
                    //下拉阶段
                } else if (currState == 2048) {
                    //下拉回弹结束阶段，开始刷新
                    setPullEnable(false);
                    // Pulling is switched off just before this so a second gesture cannot start
                    // another load. Mode 0 does nothing here because pull-to-refresh is always off
                    // in that mode.
                    if (topicType == 0) {

                    } else if (topicType == 2) {
                        //重置播放
                        if (forumListAdapter != null) {
                            // Playback is reset: -1 marks no playing row, and the voice view is
                            // stopped before it is dropped so audio does not keep playing for rows
                            // about to be cleared.
                            forumListAdapter.mCurrentPlayPosition = -1;
                            if (forumListAdapter.mVoicePlayView != null)
                            {
                                forumListAdapter.mVoicePlayView.stop();
                            }
                            forumListAdapter.mVoicePlayView = null;
                        }

                        // A null cursor and an empty list make loadMore fetch the first page
                        // again, so it replaces the list rather than appending to it.
                        endId = null;
                        if (items != null) {
                            items.clear();
                        }
                        loadMore();
                    }
                }
            }
        });

        mRefreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {


            @Override
            public void onStateChanged(RefreshLoadLayout refreshLoadLayout, int currState, int lastState) {
                if (currState == 65536) {
                    //上拉阶段

                } else if (currState == 524288) {
                    //上拉回弹结束阶段，开始加载
                    setPullEnable(false);
                    // Continues from the current endId, so the new page is appended after the
                    // loaded ones.
                    loadMore();
                }
            }
        });
    }

    private void setPullEnable(boolean isPullEnable) {
        if (mRefreshLoadLayout == null) {
            return;
        }

        // Mode 0 never allows pull-to-refresh, and mode 2 follows the flag. Load-more follows the
        // flag in both modes.
        if (topicType == 0) {

            mRefreshLoadLayout.setIsEnablePtr(false);
        } else if (topicType == 2) {

            mRefreshLoadLayout.setIsEnablePtr(isPullEnable);
        }
        mRefreshLoadLayout.setIsEnablePtlOrPtll(isPullEnable);
    }

    /**
     * Both animations are stopped because refresh and load-more end through the same callbacks.
     */
    private void setRefreshFinish() {
        if (mRefreshLoadLayout == null) {
            return;
        }

        //结束下拉 顶部动画
        mRefreshLoadLayout.finishRefresh();

        //结束加载动画
        mRefreshLoadLayout.finishLoad(true);
    }


    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }


    @Override
    public int getTopicType() {
        return topicType;
    }

    @Override
    public void onLoadMoreSuccess(MyTopicBeanOutput bean) {
        // Pulls are re-enabled as soon as any response arrives, including an empty page.
        setPullEnable(true);

        List<ToonTrends> datas = bean.getGroupContentList();
        // An empty page shows the empty state and stops the animations. endId keeps its previous
        // value.
        if (datas == null || datas.size() == 0) {// 无数据时处理
            showNoData();
            setRefreshFinish();
            dismissLoadingDialog();
            return;
        } else {
            // Example: a page whose last item has contentId "103" sets endId to "103", so the next
            // loadMore asks for what follows it.
            endId = datas.get(datas.size() - 1).getContentId();
        }

        // The presenter turns the raw ToonTrends into list items asynchronously. The list and
        // visibility change only inside this callback.
        presenter.getFeedInfos(datas, new ModelListener<List<TrendsHomePageListItem>>() {
            @Override
            public void onSuccess(List<TrendsHomePageListItem> t) {
                // Results are appended so pages accumulate, and the adapter always receives the
                // full list.
                if (null != t && t.size() > 0 && items != null) {
                    items.addAll(t);
                    forumListAdapter.update(items);

                    if (mRefreshLoadLayout != null) {
                        mRefreshLoadLayout.setVisibility(View.VISIBLE);
                    }
                    if (mContentActMyTopicNoData != null) {
                        mContentActMyTopicNoData.setVisibility(View.GONE);
                    }
                } else {
                    // A null or empty conversion result hides the list and shows the empty view.
                    if (mRefreshLoadLayout != null) {
                        mRefreshLoadLayout.setVisibility(View.GONE);
                    }
                    if (mContentActMyTopicNoData != null) {
                        mContentActMyTopicNoData.setVisibility(View.VISIBLE);
                    }
                }

                setRefreshFinish();
                dismissLoadingDialog();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // On failure items is left unchanged; only the animations and the dialog are
                // stopped.
                setRefreshFinish();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void updateLikeComment(List<TrendsHomePageListItem> list) {
        // The rows are copied into a new list. A null input becomes an empty list, so the adapter
        // never receives null.
        List<TrendsHomePageListItem> list1 = new ArrayList<>();
        if (list == null) {
            list = new ArrayList<>();
        }
        list1.clear();
        list1.addAll(list);
        if (forumListAdapter != null) {
            forumListAdapter.updateLikeCommentList(list1);
        }
    }

    @Override
    public void updateList(List<TrendsHomePageListItem> items) {
        if (forumListAdapter != null) {
            forumListAdapter.update(items);
        }
    }

    @Override
    public void updateItem(TrendsHomePageListItem item) {
        if (forumListAdapter != null) {
            int position = forumListAdapter.getItemIndex(item);
            forumListAdapter.updateItem(position);
        }
    }

    @Override
    public void updateLikeItem(TrendsHomePageListItem item) {
        // Rebinds the row in place only if it is on screen. Example: first visible 5, last visible
        // 9 and item at 7 give offsets 2 and 2, so child 2 is updated. An item at 3 gives an
        // offset of -2 and is skipped.
        if (forumListAdapter != null && item != null && mRecyclerView != null) {
            int position = forumListAdapter.indexOfItem(item);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (null == linearLayoutManager) {
                return;
            }
            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();

            int firstItemOffSet = position - firstPosition;
            int lastItemOffSet = lastPosition - position;

            if (firstItemOffSet >= 0 && lastItemOffSet >= 0) {
                View view = linearLayoutManager.getChildAt(firstItemOffSet);
                forumListAdapter.updateItem(view, item);
            }
        }
    }

    @Override
    public void delItem(TrendsHomePageListItem item) {
        if (forumListAdapter != null) {
            int position = forumListAdapter.getItemIndex(item);
            forumListAdapter.removeByPosition(position);

            // When the last row is removed, loadMore fetches more from the current endId to refill
            // the list.
            if (forumListAdapter.getItemCount() == 0) {
                loadMore();
            }
        }
    }

    @Override
    public void toForumContentTypeActivity(int type, String tag, String defaultContent, String feedId, String hint) {

    }


    @Override
    public void onDoLikeAndCancelFeedBack(int position, PraiseBean bean) {
        if (bean != null && mPraiseIcon != null && mPraiseNum != null) {
            // A likeStatus of 0 shows the "no" favour icon and clears the selected state. Any
            // other value shows the "done" icon and selects it.
            if (bean.getLikeStatus() == 0) {
                mPraiseIcon.setBackgroundResource(R.drawable.content_detail_favour_no);
                mPraiseNum.setSelected(false);
            } else {
                mPraiseIcon.setBackgroundResource(R.drawable.content_detail_favour_done);
                mPraiseNum.setSelected(true);
            }
            // The count is formatted by DateUtil.getLikeNum before it is shown.
            mPraiseNum.setText(DateUtil.getLikeNum(bean.getLikeCount()));
        }
    }

    @Override
    public void setPresenter(MyTopicContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void doLikeAndCancel(String contentId, TrendsHomePageListItem item, String destId, String destUser, int likeStatus, int position) {
        if (presenter != null) {
            presenter.doLikeAndCancel(contentId, item, destId, destUser, likeStatus, position);
        }
    }

    @Override
    public void share(TrendsHomePageListItem item, String title, String desc, String iconId, String url, String selfQrCodeImgId) {
        if (presenter != null) {
            presenter.shareSelect(item, title, desc, iconId, url, selfQrCodeImgId);
        }
    }


    @Override
    public void openHtml(String targetFeedId, String url, String shareTitle, String shareDescription) {

    }

    @Override
    public void toPersonalFrame(String targetFeedId) {
        // Opens the target's frame and passes this screen's feedId alongside it.
        new FrameModuleRouterEx().openFrame(this, feedId, targetFeedId, "");
    }


    @Override
    public void toRichDetail(String feedIdGroup, String contentIdGroup, String feedIdSquare, String contentIdSquare) {
        String queryFeedId;
        String contentId;
        // queryFeedId comes from feedIdSquare, except in mode 2 where contentIdGroup is used.
        // contentId is always contentIdSquare.
        if (topicType != 2) {
            queryFeedId = feedIdSquare;
        } else {
            queryFeedId = contentIdGroup;
        }

        contentId = contentIdSquare;

        presenter.onRichDetailOpenClick(this, contentId, feedIdGroup, queryFeedId);
    }

    @Override
    public void openLinkBody(String trendsId, String targetFeedId, TNPFeed tnpFeed, String memo) {

        ContentDetailAssistBean bean = new ContentDetailAssistBean();
        bean.setTrendsId(trendsId);
        bean.setFeedId(targetFeedId);
        // The detail screen opens on its first tab.
        bean.setScrollToTab(0);
        openRichDetailActivity(bean);
    }


    @Override
    public void clickToVideo(String videoId, String videoUrl, View view) {
        new TrendsModuleRouter().openVideo(this, videoId, videoUrl, view);
    }

    @Override
    public void toForumInfo(String forumFeedId, String avatarId) {
        new FrameModuleRouterEx().openFrame(this, forumFeedId, avatarId, null);
    }

    @Override
    public void isHasMoreData(int count) {

    }

    @Override
    public void onRefreshTopicStatusCallback(GetLikeCommentNumOutPut likeCommentNum, int pos) {
        if (likeCommentNum != null) {
            // Only positions below items.size() are updated. The four trend fields are copied from
            // the result, and then only that row is redrawn.
            if (items.size() > pos) {
                items.get(pos).getTrends().setLikeCount(likeCommentNum.getLikeCount());
                items.get(pos).getTrends().setLikeStatus(likeCommentNum.getLikeStatus());
                items.get(pos).getTrends().setCommentCount(likeCommentNum.getCommentCount());
                items.get(pos).getTrends().setLastUpdateTime(likeCommentNum.getLastUpdateTime());
                forumListAdapter.notifyItemChanged(pos);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the presenter can handle screens it launched.
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Voice playback stops when the screen leaves the foreground.
        if (forumListAdapter != null && forumListAdapter.mVoicePlayView!=null) {
            forumListAdapter.mVoicePlayView.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mTempFeed is set only after a different card is picked in the panel, so the header icon
        // is restored on resume only in that case.
        if (mTempFeed == null) {
            return;
        }
        showCardIcon(mTempFeed);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Lets the presenter release what it holds when the screen goes away.
            presenter.onDestroyPresenter();
        }
    }

    @Override
    public void onLoadMoreError(String error) {

    }

    private void loadMore() {
        // The dialog is shown before the request and dismissed in the onLoadMoreSuccess paths.
        // Both modes send the same three values, with endId as the cursor.
        showLoadingDialog(true);
        if (topicType == 0) {
            presenter.loadMore(feedId, groupFeedId, endId);
        } else if (topicType == 2) {
            presenter.loadMore(feedId, groupFeedId, endId);
        }
    }

    /**
     * A feed id of "-1" shows the "all" icon as a rounded rect. Any other card shows its avatar:
     * ids starting with "o_" or "s_" get a rounded rect, "c_" gets a circle, and other ids keep
     * the current shape.
     */
    public void showCardIcon(TNPFeed feed) {
        if (mHeader != null && mHeader.getRightItemHolder(RIGHT_ITEM_ORDER) != null) {
            Header.TextIconItemHolder holder = mHeader.getRightItemHolder(RIGHT_ITEM_ORDER);
            if (TextUtils.equals("-1", feed.getFeedId())) {
                holder.setIcon(R.drawable.icon_common_all);
                holder.setIconShape(TitleBarIconView.Shape.RoundRect);
            } else {
                holder.setIcon(feed.getAvatarId());
                if (feed.getFeedId().startsWith("o_") || feed.getFeedId().startsWith("s_")) {
                    holder.setIconShape(TitleBarIconView.Shape.RoundRect);
                } else if (feed.getFeedId().startsWith("c_")) {
                    holder.setIconShape(TitleBarIconView.Shape.Circle);
                }
            }
        }
    }

    /**
     * Handles a card returned by the panel. The panel's scroll state is always saved. Data is
     * reloaded only when the result is neither the close flag nor the current feedId. The right
     * item is collapsed for any non-null result.
     */
    private Resolve<CardListPanelBackBean> mCardListPanelResolve = new Resolve<CardListPanelBackBean>() {

        @Override
        public void call(CardListPanelBackBean backBean) {

            if (backBean != null && backBean.getTnpFeed() != null) {

                // These are saved before the close check, so even a close keeps the panel's scroll
                // position for the next open.
                mCardPanelLastPosition = backBean.getLastPosition();
                mCardPanelLastOffSet = backBean.getLastOffSet();

                TNPFeed feed = backBean.getTnpFeed();

                //如果是关闭,不去刷新,不关闭刷新数据
                if (!TextUtils.equals(mCardPanelCloseFlag, feed.getFeedId())) {  //这里如果是关闭标识,不刷新
                    if (!TextUtils.equals(feedId, feed.getFeedId())) { //如果卡片没有变化,不刷新
                        // Kept so onResume can re-apply this card's icon.
                        mTempFeed = feed;

                        showCardIcon(feed);  //替换卡片图标
                        // Resetting must come before loadMore so the request uses the new feedId
                        // and a null cursor.
                        resetByCardChange(feed.getFeedId());
                        loadMore();
                    }
                }

                // Collapses the right item for every non-null result, including a close.
                if (mHeader != null && mHeader.getRightItemHolder(RIGHT_ITEM_ORDER) != null) {
                    mHeader.getRightItemHolder(RIGHT_ITEM_ORDER).setExpand(false);
                }

            }
        }
    };

    private Reject mCardListPanelReject = new Reject() {
        @Override
        public void call(Exception e) {
            // A panel failure only prints the stack trace; the header stays as it is.
            e.printStackTrace();
        }
    };

    /**
     * 卡片变化对UI和加载的处理
     */
    private void resetByCardChange(String feedId) {

        //下面是清理工作
        this.feedId = "-1".equals(feedId) ? null : feedId;
        // With the cursor cleared and items emptied, the next loadMore starts from the first page
        // of the new card. The line above stores "-1" as a null feedId.
        endId = null;
        if (items != null) {
            items.clear();
        }
        if (forumListAdapter != null) {
            //替换Adapter卡片
            forumListAdapter.setVisitFeedId(this.feedId);
            // Pushing the emptied list removes the old card's rows at once, before the new page
            // arrives.
            forumListAdapter.update(items);
        }
    }

    private void initStatusBar(int color) {
        // KITKAT is API 19, the same threshold as the check in onCreateContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Reads the system status bar height so the coloured view below matches it exactly.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);

            // The translucent status bar shows what is behind it. This view, as tall as the bar,
            // gives it a colour from the decor view.
            View statusBarView = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarView.setLayoutParams(params);
            statusBarView.setBackgroundColor(getResources().getColor(color));

            ViewGroup decorView = (ViewGroup) window.getDecorView();
            decorView.addView(statusBarView);

            ViewGroup rootView = (ViewGroup) ((ViewGroup) this
                    .findViewById(android.R.id.content)).getChildAt(0);
            // fitsSystemWindows pads the content root so it starts below the translucent bar
            // rather than under it.
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }

    @Override
    public void showNoData() {
        // The list is hidden and pulling disabled only when the adapter has no rows. Otherwise the
        // rows stay visible and the empty view is shown as well.
        if (forumListAdapter != null && forumListAdapter.getItemCount() == 0) {
            if (mRefreshLoadLayout != null) {
                mRefreshLoadLayout.setVisibility(View.GONE);
                setPullEnable(false);
            }
        }
        if (mContentActMyTopicNoData != null) {
            mContentActMyTopicNoData.setVisibility(View.VISIBLE);
        }
    }

    private void openRichDetailActivity(ContentDetailAssistBean bean) {
        ContentDetailAssist.openForumDetailActivity(this, bean, 2);
    }

    private void removeOverdraw() {
        // Backgrounds are removed from these containers so they are not painted beneath the
        // content.
        View backgroundView = findViewById(R.id.main_layout_container);
        if (backgroundView != null) {
            backgroundView.setBackground(null);
        }
        View rootview = findViewById(R.id.root);
        if (rootview != null) {
            rootview.setBackground(null);
        }
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context for the presenter and the adapter.
        return this;
    }
}
