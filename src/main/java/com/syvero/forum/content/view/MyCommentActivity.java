/*
 * Shows a paged list of comments for the selected card (feed) and lets the user switch card from a
 * title-bar panel. onCreate builds the presenter and asks for the first page. onLoadMoreSuccess
 * moves the endId cursor to the page's last comment id and has the presenter fill in feed details,
 * then appends the result to items and refreshes the adapter. Pulling up in RefreshLoadLayout
 * requests the next page with the same feedId and endId. Picking a different card in the panel
 * resets feedId, endId and the list, updates the header icon and loads again from the start.
 */
package com.syvero.forum.content.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.CardListPanelBackBean;
import com.syvero.forum.bean.CardListPanelParamBean;
import com.syvero.forum.content.adapter.MyCommentAdapter;
import com.syvero.forum.content.bean.MyCommentBean;
import com.syvero.forum.content.bean.MyCommentBeanOutput;
import com.syvero.forum.content.contract.MyCommentContract;
import com.syvero.forum.content.listener.OnMyCommentClickListener;
import com.syvero.forum.content.presenter.MyCommentPresenter;
import com.syvero.forum.content.router.FrameModuleRouterEx;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.tutils.ThemeUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.listener.ModelListener;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.view.base.BaseTitleActivity;
import com.welreren.content.business.view.base.Header;
import com.welreren.content.business.view.base.TitleBarIconView;
import com.welreren.toon.view.RefreshLoadLayout;

import java.util.LinkedList;
import java.util.List;

public class MyCommentActivity extends BaseTitleActivity
        implements MyCommentContract.View,OnMyCommentClickListener{
    //=========================== 基础组件相关属性 ===========================
    private Header mHeader;
    /**
     * Slot key used both to add the right header item and to fetch its holder later, so every
     * lookup must use this same value.
     */
    private static final int RIGHT_ITEM_ORDER = 3;
    private RelativeLayout mContentHeaderLayout;
    private RecyclerView mRecyclerView;//列表
    //=========================== 加载相关新增 ===========================
    private RefreshLoadLayout mRefreshLoadLayout;
    //=========================== 数据相关属性 ===========================
    private List<MyCommentBean> items = new LinkedList<>();
    private MyCommentAdapter myCommentAdapter;
    private MyCommentContract.Presenter presenter;

    //===========================  feedId及 fromType相关  ===========================
    private String feedId;//外部传递feedId
    /**
     * Comment id of the last item on the last page, and null requests from the start. It is
     * restored if fetching feed details for a page fails, so the next pull asks for that page
     * again.
     */
    private String endId;//偏移量     
    //对象系统图片配置
    private ToonDisplayImageConfig toonDisplayImageConfig;
    /**
     * Last card chosen in the panel, applied again to the header icon on every resume.
     */
    private TNPFeed mTempFeed;
    /**
     * Panel scroll position reported in the panel's result and sent back on the next open, so the
     * panel reopens where the user left it.
     */
    private int mCardPanelLastPosition;
    private int mCardPanelLastOffSet;
    private final String mCardPanelCloseFlag = "-100";//打开的时候的返回标识,-100表示失败以及取消的标识
    private LinearLayout mContentActMyCommentNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeOverdraw();
        //创建我的评论presenter
        presenter = new MyCommentPresenter(this);
        // feedId and endId are both still null here, the same state resetByCardChange sets for the
        // "-1" choice, so the first page is requested that way.
        loadMore(feedId, endId);
    }

    //创建header
    @Override
    public Header onCreateHeader(RelativeLayout rootLayout) {
        Header.Builder builder = new Header.Builder(this, rootLayout);

        //header左侧返回按钮
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //header中间标题文字
        builder.setTitle(R.string.mycomment);
        //header右侧按钮添加
        // 添加role icon点击事件
        builder.addRightItem(RIGHT_ITEM_ORDER, new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        if (mHeader != null && mHeader.getRightItemHolder(RIGHT_ITEM_ORDER) != null) {
                            mHeader.getRightItemHolder(RIGHT_ITEM_ORDER).setExpand(true);
                        }
                        setHeaderRightButtonClick();
                    }
                },
                new Header.ItemDecor<Header.TextIconItemHolder>() {
                    @Override
                    public void decorate(Header.TextIconItemHolder origin) {
                        origin.setIcon(ThemeUtil.getDrawableWithColor("icon_common_all", "title_bar_right_icon_color"));
                    }
                }, R.drawable.icon_common_all, null, TitleBarIconView.Shape.RoundRect, true,
                false, true, false);

        mHeader = builder.build();//创建header
        mContentHeaderLayout = mHeader.getView();
        return mHeader;
    }

    /**
     * Builds the panel request from the current feedId and the saved scroll position. A selection
     * comes back through mCardListPanelResolve and an error through mCardListPanelReject, and
     * nothing opens while presenter is null.
     */
    private void setHeaderRightButtonClick() {
        if (presenter == null) {
            return;
        }
        CardListPanelParamBean cardListPanelParamBean = new CardListPanelParamBean();
        cardListPanelParamBean.setFeedId(feedId);
        cardListPanelParamBean.setShowCorner(false);
        cardListPanelParamBean.setNoAll(false);     //是否去掉“全部”选项
        cardListPanelParamBean.setAddCreate(false);     //是否显示创建按钮
        cardListPanelParamBean.setCurrentType("3");
        cardListPanelParamBean.setLastPosition(mCardPanelLastPosition);
        cardListPanelParamBean.setLastOffSet(mCardPanelLastOffSet);
        presenter.openCardListPanel(this, mContentHeaderLayout, cardListPanelParamBean, mCardListPanelResolve, mCardListPanelReject);
    }

    //创建content
    @Override
    public View onCreateContentView() {
        toonDisplayImageConfig = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        View contentView = View.inflate(getContext(), R.layout.content_forum_act_my_comment, null);
        mContentActMyCommentNoData = (LinearLayout) contentView
                .findViewById(R.id.content_act_my_comment_no_data);
        TextView mTv = (TextView) contentView.findViewById(R.id.content_act_list_no_data_tip);
        mTv.setText(R.string.string_content_my_comment_no_data);
        //---------------------------- refreshLayout ----------------------------
        mRefreshLoadLayout = (RefreshLoadLayout) contentView.findViewById(R.id.forum_content_topic_refresh_layout);
        //---------------------------- recyclerView ----------------------------
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.id_content_view);
        //---------------------------- 设置RecyclerView ----------------------------
        setPullEnable(true);
        setRefreshListener();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //创建adapter
        myCommentAdapter = new MyCommentAdapter(this,this);
        mRecyclerView.setAdapter(myCommentAdapter);

        return contentView;
    }
    //获取我的评论内容
    private void loadMore(String targetFeedId, String lastId) {
        showLoadingDialog(true);
        if (presenter != null) {
            presenter.loadMore(targetFeedId, lastId);    //加载我的评论列表
        }
    }

    private void setRefreshListener() {
        if (mRefreshLoadLayout == null) {
            return;
        }
        mRefreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
            @Override
            public void onStateChanged(RefreshLoadLayout refreshLoadLayout, int state, int otherState) {
                // When the layout reports state 524288, pull-up is switched off until
                // onLoadMoreSuccess turns it back on. This way pulling cannot send another request
                // for the same endId before the result arrives.
                if (state == 524288) {
                    setPullEnable(false);
                    loadMore(feedId, endId);
                }
            }
        });
    }

    private void setPullEnable(boolean enable) {
        if (mRefreshLoadLayout == null) {
            return;
        }
        // Pull-down refresh is always off, and only pull-up follows enable.
        mRefreshLoadLayout.setIsEnablePtr(false);                     //下拉刷新
        mRefreshLoadLayout.setIsEnablePtlOrPtll(enable);              //上拉加载
    }

    private void setRefreshFinish() {
        if (mRefreshLoadLayout == null) {
            return;
        }
        // Ends the pull-up loading state after every page result.
        mRefreshLoadLayout.finishLoad(true);
    }

    @Override
    public void onLoadMoreSuccess(MyCommentBeanOutput myCommentBeanOutputs) {
        // Pull-up is turned back on first, since the state-524288 handler switched it off.
        setPullEnable(true);
        List<MyCommentBean> commentList = myCommentBeanOutputs.getCommentList();
        if (commentList != null && commentList.size() >= 1) {
            // The cursor moves before details are fetched, for example from "41" to "60" when the
            // page ends with comment "60". onFail puts back "41" so the same page is asked for
            // next.
            final String previousEndId = endId;
            endId = commentList.get(commentList.size() - 1).getCommentId();
            presenter.getFeedInfos(myCommentBeanOutputs.getCommentList(), new ModelListener<List<MyCommentBean>>() {
                @Override
                public void onSuccess(List<MyCommentBean> myCommentBeen) {
                    // A non-empty detail list is appended and the list shown. An empty one hides
                    // the list and shows the no-data view.
                    if (myCommentBeen != null && myCommentBeen.size() > 0) {
                        items.addAll(myCommentBeen);
                        myCommentAdapter.update(items);
                        if (mRefreshLoadLayout != null) {
                            mRefreshLoadLayout.setVisibility(View.VISIBLE);
                        }
                        if (mContentActMyCommentNoData != null) {
                            mContentActMyCommentNoData.setVisibility(View.GONE);
                        }
                    } else {
                        if (mRefreshLoadLayout != null) {
                            mRefreshLoadLayout.setVisibility(View.GONE);
                        }
                        if (mContentActMyCommentNoData != null) {
                            mContentActMyCommentNoData.setVisibility(View.VISIBLE);
                        }
                    }
                    setRefreshFinish();
                    dismissLoadingDialog();
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    endId = previousEndId;
                    setRefreshFinish();
                    dismissLoadingDialog();
                }
            });
        } else {
            // An empty page shows the no-data view only when nothing has been loaded yet, because
            // showNoData checks the adapter's count. Otherwise the current list stays on screen.
            showNoData();
            setRefreshFinish();
            dismissLoadingDialog();
        }
    }

    @Override
    public void onLoadMoreError(String errorMsg) {

    }

    @Override
    public void setPresenter(MyCommentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void isHasMoreData(int allCommentCount) {

    }

    @Override
    public void onCommentItemClick(String commentId, String feedId,String createFeedId,int position) {
        // Opens the detail through the presenter with the tapped comment's feed, comment and
        // creator ids.
        presenter.onRichDetailOpenClick(this, feedId, commentId,createFeedId);
    }

    @Override
    public void onPersonalFrameClick(String personFrameId, String personFrameName) {
        // Opens the person's frame with the forum back-title string, while forum frames below pass
        // null instead.
        new FrameModuleRouterEx().openFrame(this, personFrameId  , personFrameName, getString(R.string.forum_content_back_title_forum));
    }

    @Override
    public void onForumNameClick(String forumId, String forumName) {
        new FrameModuleRouterEx().openFrame(this, forumId, forumName, null);
    }

    @Override
    public void onTopicClick(String commentId,String targetId, String topicTitle, String maininfo) {
        // Here maininfo fills the feed argument, and the activity's selected feedId (null for the
        // all choice) fills the last one.
        presenter.onRichDetailOpenClick(this, maininfo,commentId,feedId);
    }

    /**
     * 显示名片头部图标
     *
     * @param tnpFeed
     */
    public void showCardIcon(TNPFeed tnpFeed) {
        // Feed id "-1" gets the generic all icon in a rounded square, and other feeds get their
        // avatar. The avatar is rounded for ids starting "o_" or "s_" and circular when the
        // activity's feedId starts with "c_", otherwise its shape is left as it was. When called
        // from the panel handler this runs after resetByCardChange, so feedId then equals the
        // chosen id.
        if (mHeader == null || mHeader.getRightItemHolder(RIGHT_ITEM_ORDER) == null) {
            return;
        }
        Header.TextIconItemHolder rightHolder = mHeader.getRightItemHolder(RIGHT_ITEM_ORDER);
        if (TextUtils.equals("-1", tnpFeed.getFeedId())) {
            rightHolder.setIcon(R.drawable.icon_common_all);
            rightHolder.setIconShape(TitleBarIconView.Shape.RoundRect);
        } else {
            rightHolder.setIcon(tnpFeed.getAvatarId());//设置icon
            if (tnpFeed.getFeedId().startsWith("o_") || tnpFeed
                    .getFeedId().startsWith("s_")) {
                rightHolder.setIconShape(TitleBarIconView.Shape.RoundRect);//设置形状
            } else if (feedId
                    .startsWith("c_")) {
                rightHolder.setIconShape(TitleBarIconView.Shape.Circle);//设置形状
            }
        }

    }

    /**
     * 卡片切换，需要重新获取列表
     *
     * @param newFeedId
     */
    private void resetByCardChange(String newFeedId) {
        //当切换到新数据时，全部是-1
        feedId = TextUtils.equals("-1", newFeedId) ? null : newFeedId;
        // Clears the cursor and the loaded list, then pushes the empty list to the adapter so old
        // comments disappear. The panel handler calls loadMore right after.
        endId = null;
        if (items != null) {
            items.clear();
        }
        if (myCommentAdapter != null) {
            myCommentAdapter.update(items);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing to restore until a card has been chosen in the panel.
        if (mTempFeed == null) {
            return;
        }
        showCardIcon(mTempFeed);//显示titleBar右边的图片
    }

    @Override
    public void showNoData() {
        // The list and pull-up are hidden, and the no-data view is shown, only when the adapter
        // has no items.
        if (myCommentAdapter != null && myCommentAdapter.getItemCount() == 0) {
            if (mRefreshLoadLayout != null) {
                mRefreshLoadLayout.setVisibility(View.GONE);
                setPullEnable(false);//设置上拉加载不可用
            }
        }
        // Checked apart from the list block, so the no-data view still appears when the refresh
        // layout is missing.
        if (mContentActMyCommentNoData != null && myCommentAdapter != null
                && myCommentAdapter.getItemCount() == 0){
            mContentActMyCommentNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissNoDataView() {
    }

    @Override
    public Context getContext() {
        return this;
    }
    /**
     * remove overdraw
     */
    private void removeOverdraw() {
        // Drops the backgrounds of the container and root views when present, so they are not
        // painted under the content.
        View mainLayout = findViewById(R.id.main_layout_container);
        if (mainLayout != null) {
            mainLayout.setBackground(null);
        }
        View root = findViewById(R.id.root);
        if (root != null) {
            root.setBackground(null);
        }
    }

    private Resolve<CardListPanelBackBean> mCardListPanelResolve = new Resolve<CardListPanelBackBean>() {
        @Override
        public void call(CardListPanelBackBean cardListBackBean) {
            //打开失败的标志（选中了返回或者打开失败）
            if (cardListBackBean == null || cardListBackBean.getTnpFeed() == null)
                return;
            // A null result or feed returns before this point and leaves the header item expanded.
            // The panel's scroll position is kept for the next open.
            mCardPanelLastPosition = cardListBackBean.getLastPosition();
            mCardPanelLastOffSet = cardListBackBean.getLastOffSet();
            TNPFeed tnpFeed = cardListBackBean.getTnpFeed();
            // Only a real choice of a different card reloads, so the "-100" close flag and the
            // already selected feedId are skipped.
            if (!TextUtils.equals(mCardPanelCloseFlag, tnpFeed.getFeedId())
                    && !TextUtils.equals(feedId, tnpFeed.getFeedId())) {
                //当选中新的发帖身份时
                mTempFeed = tnpFeed;
                resetByCardChange(tnpFeed.getFeedId());
                showCardIcon(tnpFeed);
                loadMore(feedId, endId);
            }
            // Any non-null result collapses the right item that the click expanded.
            if (mHeader == null || mHeader.getRightItemHolder(RIGHT_ITEM_ORDER) == null)
                return;
            mHeader.getRightItemHolder(RIGHT_ITEM_ORDER).setExpand(false);

        }
    };

    private Reject mCardListPanelReject = new Reject() {
        @Override
        public void call(Exception e) {
            // Errors are only printed, and the right item stays expanded.
            e.printStackTrace();
        }
    };
}
