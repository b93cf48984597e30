/*
 * Presents one group's topic list: loads pages of group content through the model with RxJava,
 * doing the work on the io scheduler and delivering results on the Android main thread. Loads,
 * deletes, like changes and detail updates all change the shared mDataList, and the view is told
 * to redraw either that list or a filtered copy of it. The constructor registers app events and a
 * local broadcast from the detail screen, so data changed elsewhere is merged back into the list.
 * Every request subscription goes into one CompositeSubscription, and onDestroyPresenter
 * unsubscribes it and unregisters the broadcast receiver.
 */
package com.syvero.forum.content.content.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.syvero.forum.R;
import com.syvero.forum.bean.OpenAppInfo;
import com.syvero.forum.content.bean.CardLevelBean;
import com.syvero.forum.content.bean.GetLikeCommentNumInput;
import com.syvero.forum.content.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.content.bean.GroupContentListInput;
import com.syvero.forum.content.bean.GroupContentListOutput;
import com.syvero.forum.content.bean.PraiseBean;
import com.syvero.forum.content.bean.PraiseInput;
import com.syvero.forum.content.bean.ShareContentItem;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.configs.TrendsConfig;
import com.syvero.forum.content.content.bean.EventForumContentDelete;
import com.syvero.forum.content.content.bean.ForumShareBean;
import com.syvero.forum.content.content.utils.EventDispatcher;
import com.syvero.forum.content.content.utils.ForumContentAssist;
import com.syvero.forum.content.contract.GroupContract;
import com.syvero.forum.content.detail.ContentDetailAssist;
import com.syvero.forum.content.lib.content.bean.ContentDetailAssistBean;
import com.syvero.forum.content.lib.content.util.LocalBroadcastUtils;
import com.syvero.forum.content.listener.OnGetGroupDataListener;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.syvero.forum.content.model.LikeShareModel;
import com.syvero.forum.content.router.CardModuleRouter;
import com.syvero.forum.content.router.FrameModuleRouterEx;
import com.syvero.forum.content.router.ShareModuleRouter;
import com.syvero.forum.content.router.TrendsModuleRouter;
import com.syvero.forum.content.utils.BuriedPointUtil;
import com.syvero.forum.content.utils.ForumErrorUtil;
import com.syvero.forum.content.utils.SharePanelBuilder;
import com.syvero.forum.protocols.forumcontent.IContentGroupInfo;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.utils.NetWorkUtils;
import com.syvero.tlog.TLog;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.event.ContentPublishEvent;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.router.share.TrendsShareUtil;
import com.welreren.content.business.router.share.bean.ShareBean;
import com.welreren.content.business.tnetwork.exception.RxError;
import com.welreren.content.business.util.CommonUtil;
import com.welreren.content.business.util.ErrorUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the group contract presenter; the view calls loadStart first, then pullDownList or
 * getPullUpList, and forwards item taps through the listener returned by getListener.
 */
public class GroupTopicListViewPresenter implements GroupContract.Presenter {
    //更新点赞的广播的key值
    static final String broardCastForDolike = "broadcaseDoLike";
    //修改分类的广播 是否现实群动态的分类列表
    static final String broardCastForForumClassify = "broadcastWithForumClassify";
    //查找数据中是否存在要修改的元素
    private static final int ELEMENT_NOT_IN_LIST = -1;
    /**
     * Most methods check the view for null, but pullDownList, getPullUpList and
     * openForumInfoActivity use it directly, so they need a live view.
     */
    private GroupContract.View mView;
    private GroupContract.Model mModel;
    /**
     * Group name used only as a label in the BuriedPointUtil events; it stays "Unknown" until
     * setGroupName is called.
     */
    private String mForumName = "Unknown";//小组名称
    /**
     * The one list that every load, delete and like change mutates; the view receives either this
     * live list or a copy built by filterDatas.
     */
    private LinkedList<TrendsHomePageListItem> mDataList = new LinkedList<>();
    /**
     * Collects the Rx subscriptions for list loads, likes, shares and level queries, and is handed
     * to every EventDispatcher.register call; onDestroyPresenter sets it to null.
     */
    private CompositeSubscription mSubcription;
    /**
     * Request parameters reused for every page; intDefaultGetParams resets them and getPullUpList
     * rewrites the start and end ids before each next page.
     */
    private GroupContentListInput mGroupListInput = new GroupContentListInput();
    private IContentGroupInfo mContentGroupInfo;
    /**
     * Set by pullDownList and cleared by convertListItems on a non-empty page or by
     * assembleGroupList on an empty page or an error.
     */
    private boolean isRefresh = false;               //用于解决短时间内多次触发下拉刷新
    /**
     * True only for the request started by loadStart, which makes the finishing callbacks call
     * view.loadEnd instead of view.complete.
     */
    private boolean isInitData = false;              //是否是第一次加载数据标志
    /**
     * Set once a share subscription has been added; the next onActivityResult is then passed to
     * ShareModuleRouter.shareResult and the flag is cleared.
     */
    private boolean isOnClickShare = false;//是否用户点击分享
    /**
     * True for the first load and for pull-down, false for pull-up; it decides whether
     * convertListItems replaces or appends to mDataList, and which flag view.complete gets.
     */
    private boolean mIsDown;

    //用于分享
    private final ShareModuleRouter mShareModuleRouter = new ShareModuleRouter();
    /**
     * Created only when the view has a context at construction time; otherwise no detail broadcast
     * is received.
     */
    private LocalBroadcastUtils localBroadcastUtils;

    /**
     * The field initializers for mListener and mDetailBroadcastReciver run before this body, so
     * the receiver already exists when registerDetailReceiver uses it.
     */
    public GroupTopicListViewPresenter(GroupContract.View view, GroupContract.Model model, IContentGroupInfo contentGroupInfo) {
        this.mView = view;
        this.mModel = model;
        mContentGroupInfo = contentGroupInfo;
        // Must be created before buildReceiveEvent, because each event registration is passed this
        // container.
        mSubcription = new CompositeSubscription();
        if (mView != null) {
            // Called before any data is loaded.
            mView.setAdapterVisitFeedId();
        }
        buildReceiveEvent();
        registerDetailReceiver();
    }

    /**
     * Registers three EventDispatcher handlers: topic deletion, publish results, and Intent
     * events.
     */
    private void buildReceiveEvent() {
        //接收删除主题的事件
        receiveEventTrendsDelete();
        //接收发表事件
        receivePublishResult();
        receiveIntentEvent();
    }

    // 获取拉取数据的默认参数
    private void intDefaultGetParams() {
        // Page size of 20, with both paging ids reset to "0"; getPullUpList later replaces the end
        // id with the content id of the last item.
        mGroupListInput.setLine("20");
        mGroupListInput.setEndId("0");
        mGroupListInput.setStartId("0");
        // The group id comes from the group info and is "" when none was given.
        mGroupListInput.setGroupFeedId(getForumId());
        // Overwrites any value passed to setFeedId with the logged-in user's id on every reset.
        mGroupListInput.setFeedId(getFeedId());
        // The list is emptied before the new request returns, so the old items are gone even when
        // that request fails.
        if (mDataList != null) {
            mDataList.clear();
        }
        isRefresh = false;
    }

    // 初始化数据
    public void loadStart() {
        // Parameters are reset and both flags are set before the request, because the callbacks
        // read mIsDown and isInitData when they run.
        intDefaultGetParams();
        mIsDown = true;
        isInitData = true;
        mView.loadStart();
        assembleGroupList();
    }

    public void setGroupName(String name) {
        // Only affects later event labels; nothing is reloaded.
        mForumName = name;
    }

    public void setFeedId(String feedId) {
        // The value only holds until the next intDefaultGetParams, which sets the feed id to
        // getFeedId() again.
        if (mContentGroupInfo != null) {
            mGroupListInput.setFeedId(feedId);
        }
    }

    public LinkedList<TrendsHomePageListItem> getmDataList() {
        // Returns the live list, not a copy, so the caller sees, and can change, what the
        // presenter uses.
        return mDataList;
    }

    /**
     * 改变数据中Trends对象的点赞数据、状态
     *
     * @param itemBean   数据项
     * @param likeStatus 点赞状态（1：点赞0：取消 2:失败）
     * @param likeCount  点赞数量(失败传入0)
     * @param isChange   是否需要改变（决定改变之后是true，还是回退后的false）
     */
    private boolean changeItemLikeState(TrendsHomePageListItem itemBean, int likeStatus, int likeCount, boolean isChange) {
        // Returns false when the item is missing or has no trends. doLikeAndCancel uses that
        // result to cancel before sending any request. isChange is stored as the item's
        // like-requesting flag: true marks a request in flight, and false ends it after a success
        // or rollback.
        if (mView == null || mDataList == null || itemBean == null) {
            return false;
        }
        ToonTrends toonTrends = itemBean.getTrends();
        // indexOf uses equals, so the item must still be in mDataList; an item dropped by a
        // refresh gives -1 and is not changed.
        int index = mDataList.indexOf(itemBean);
        if (index <= GroupTopicListViewPresenter.ELEMENT_NOT_IN_LIST || toonTrends == null) {
            return false;
        }
        toonTrends.setLikeRequesting(isChange);
        toonTrends.setLikeStatus(likeStatus);
        toonTrends.setLikeCount(likeCount);
        // Redraws only the changed row, by its index in the unfiltered mDataList.
        mView.updateLikeItem(mDataList, index);
        return true;
    }

    /**
     * 遍历列表是否还有正在分享的请求
     *
     * @return 是否有正在进行的分享请求（列表不存在时也返回true）
     */
    private boolean onShareRequesting() {
        // A missing list counts as busy, so share does nothing in that case.
        if (mDataList == null) {
            return true;
        }
        // Checks the whole list, so one share in flight blocks sharing any other item until its
        // callback clears the flag.
        for (TrendsHomePageListItem item : mDataList) {
            ToonTrends toonTrends = null;
            if (item != null) {
                toonTrends = item.getTrends();
            }
            if (toonTrends == null) {
                continue;
            }
            if (toonTrends.onShareRequesting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 处理分享的信息
     *
     * @param type           分享类型
     * @param titleContent   分享标题
     * @param contentContent 分享内容文本
     * @param pathContent    分享封面图
     * @param urlPathConten  分享连接
     * @param contentId      contentId
     */
    private void handleShareInfo(ShareContentItem type, String titleContent,
                                 String contentContent, String pathContent,
                                 String urlPathConten, String contentId) {
        Context context = mView != null ? mView.getContext() : null;
        Activity activity = context != null ? CommonUtil.getActivity(context) : null;
        if (type == null || activity == null) {
            return;
        }

        ShareBean shareBean = SharePanelBuilder.getInstance().getShareBeanContent(activity,
                type, titleContent, contentContent, pathContent, urlPathConten, contentId);

        if (mShareModuleRouter != null) {
            mShareModuleRouter.openSharePanel(activity, shareBean);
        }
    }

    /**
     * 处理异常
     *
     * @param e         异常对象
     * @param contentId 主题contentId
     */
    private void handleError(Throwable e, @Nullable String contentId) {
        // Maps the throwable with ForumErrorUtil; with no view or no mapped result, the error is
        // dropped without a toast.
        ErrorUtil.NetWorkErrorResult errorResult = ForumErrorUtil.getForumErrorResult(e);
        if (mView == null || errorResult == null) {
            return;
        }
        //如果主题不存在，删除该条主题
        if (errorResult.notExists()) {
            //删除列表中对应的主题、刷新页面
            deleteContent(contentId);
        }
        // The toast is shown for every mapped error, including the not-exists case after the topic
        // has been removed.
        ToastUtil.showVerboseToast(errorResult.getErrorMsg());
    }

    /**
     * 跳转到富媒体详情
     *
     * @param bean
     */
    private void openRichDetailActivity(ContentDetailAssistBean bean) {
        // Returns without logging or navigating when there is no current activity or no bean.
        Activity activity = mView != null ? mView.getCurrentActivity() : null;
        if (activity == null || bean == null) {
            return;
        }
        // Records a view event with the forum id, forum name and trends id before opening the
        // screen.
        BuriedPointUtil.groupContentSee(getForumId(), mForumName,
                bean.getTrendsId(), activity.getString(R.string.content_start_act_title_trends));
        // Opens the forum detail screen, passing the constant 2 as its last argument.
        ContentDetailAssist.openForumDetailActivity(activity, bean, 2);
    }

    /**
     * 跳转到小组详情
     */
    private void openForumInfoActivity(String visitFeedId) {
        // Targets the activity by class name string, so nothing here links to that class at
        // compile time. The visitFeedId extra is whatever toForumInfo passes, which is its type
        // argument.
        Activity activity = mView.getCurrentActivity();
        Intent intent = new Intent();
        intent.setClassName(activity, "com.syvero.forum.view.ForumInfoActivity");
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("beVisitFeedId", getForumId());
        intent.putExtra("backTitle", "");
        // onActivityResult in this class acts only on share results, so the result for this
        // request code is not handled here.
        startActivityForResult(activity, intent, TrendsConfig.REQUESTCODE_TO_FORUM_INFO);
    }

    /**
     * Catches any exception from starting the activity, for example when the named class cannot be
     * resolved, and only prints the stack trace, so a tap cannot crash the list.
     */
    private static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变之后的点赞,评论状态
     *
     * @param praiseBean
     */
    private void updatePraiseAndComment(PraiseBean praiseBean) {
        if (praiseBean == null) {
            return;
        }
        String contentId = praiseBean.getContentId();
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }
        List<Integer> positions = new ArrayList<>();
        int i = 0;
        for (TrendsHomePageListItem item : mDataList) {
            if (contentId.equals(item.getTrends().getContentId())) {
                positions.add(i);
            }
            i++;
        }
        if (positions.size() > 0) {
            for (int position : positions) {
                TrendsHomePageListItem listItem = mDataList.get(position);
                ToonTrends trends = listItem.getTrends();
                if (trends != null) {
                    trends.setLikeCount(praiseBean.getLikeCount());
                    trends.setLikeStatus(praiseBean.getLikeStatus());
                    trends.setCommentCount(praiseBean.getCommentCount());
                    trends.setLastUpdateTime(praiseBean.getLastUpdateTime());
                    listItem.setTrends(trends);
                    mDataList.set(position, listItem);
                }
            }
        }
        if (mView != null) {
            mView.updateLikeComment(filterDatas(mDataList));
        }
    }

    //下拉刷新
    @Override
    public synchronized void pullDownList() {
        // The synchronized method and isRefresh together drop a pull-down that arrives while
        // another one is still running.
        if (isRefresh) {
            return;
        }
        // Clears isInitData so that this load ends with view.complete and not with loadEnd.
        isInitData = false;
        this.isRefresh = true;
        mIsDown = true;
        // When offline, the current list is kept, the refresh indicator is stopped, and the guard
        // is released so a later pull can try again.
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.content_net_error_toast));
            mView.complete(mIsDown);
            isRefresh = false;
            return;
        }

        // Resets the paging ids and clears mDataList before asking for the first page again.
        intDefaultGetParams();
        assembleGroupList();
    }

    //上拉加载
    @Override
    public void getPullUpList() {
        // Has no isRefresh guard, so a pull-up can run while a pull-down is still in progress.
        mIsDown = false;
        // When offline, only the load-more indicator is stopped; paging parameters are not
        // changed.
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.content_net_error_toast));
            mView.complete(mIsDown);
            return;
        }
        // Both ids start at "0" and stay that way when the list is empty or the last item is not
        // ordinary content.
        mGroupListInput.setStartId("0");
        mGroupListInput.setEndId("0");
        // Pages by the last item's content id. For example, a last item with show type 2 and
        // content id "abc" sends endId "abc". A last item with show type -1, a notice type in
        // getShowTypes, leaves endId at "0". The last item is assumed to have non-null trends.
        if (mDataList != null && mDataList.size() > 0) {
            TrendsHomePageListItem listItem = mDataList.get(mDataList.size() - 1);
            if (listItem != null && listItem.getTrends().getShowType() > 0) {
                mGroupListInput.setEndId(listItem.getTrends().getContentId());
            }
        }
        isInitData = false;
        assembleGroupList();
    }

    /**
     * Decides how each outcome of getGroupData ends the view's loading state; successful pages go
     * on to convertListItems.
     */
    private void assembleGroupList() {
        getGroupData(new OnGetGroupDataListener() {
            @Override
            public void onError(Throwable e) {
                // On error the guard is released, and only the indicator is stopped: the first
                // load calls loadEnd once, and later loads call complete. No message is shown
                // here.
                isRefresh = false;
                if (mView != null) {
                    if (mIsDown) {
                        if (isInitData) {
                            mView.loadEnd();
                            isInitData = false;
                        } else {
                            mView.complete(mIsDown);
                        }
                    } else {
                        mView.complete(mIsDown);
                    }
                }
            }

            @Override
            public void onNext(GroupContentListOutput output) {
                // A non-empty page is handed to convertListItems, which releases isRefresh itself.
                if (output != null && output.getGroupContentList() != null && output.getGroupContentList().size() > 0) {
                    convertListItems(output.getGroupContentList());
                } else {
                    isRefresh = false;
                    // An empty pull-down result defers its ending by 300 ms on the RecyclerView.
                    // isInitData is read when the runnable runs, not when it is posted.
                    if (mIsDown) {
                        mView.getRecyclerview().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isInitData) {
                                    mView.loadEnd();
                                    isInitData = false;
                                } else {
                                    mView.complete(mIsDown);
                                }
                            }
                        }, 300);
                    } else {
                        // An empty pull-up result stops the load-more indicator and closes the
                        // loading dialog.
                        if (mView != null) {
                            mView.complete(mIsDown);
                            mView.dismissLoadingDialog();
                        }
                    }
                }
            }
        });
    }

    /**
     * The request runs on the io scheduler and callbacks arrive on the main thread, so every
     * change to mDataList from a load happens on the main thread. The subscription is kept so
     * onDestroyPresenter can cancel it.
     */
    private void getGroupData(final OnGetGroupDataListener listener) {
        Subscription subscription = mModel.getGroupContentList(mGroupListInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupContentListOutput>() {
                    // Completion is ignored; the listener only gets onNext and onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onNext(GroupContentListOutput groupContentListOutput) {
                        if (listener != null) {
                            listener.onNext(groupContentListOutput);
                        }
                    }
                });
        mSubcription.add(subscription);
    }

    /**
     * 根据获取到的列表数据，解析数据
     *
     * @param trendsList
     */
    protected void convertListItems(List<ToonTrends> trendsList) {
        // Wraps each non-null ToonTrends in a new TrendsHomePageListItem and skips null entries.
        // Every item built here has non-null trends, which filterDatas relies on when it reads the
        // show type.
        if (mView == null) {
            return;
        }
        List<TrendsHomePageListItem> listItems = new ArrayList<>();
        if (trendsList != null) {
            for (int i = 0; i < trendsList.size(); i++) {
                ToonTrends trends = trendsList.get(i);
                if (trends != null) {
                    TrendsHomePageListItem temp = new TrendsHomePageListItem();
                    listItems.add(temp);
                    temp.setTrends(trends);
                }
            }
        }
        // A pull-down replaces the list; a pull-up appends to it.
        if (mIsDown) {
            mDataList.clear();
        }

        // Only items whose show type is in getShowTypes are added. For example, a page with show
        // types 2, 5 and 17 adds two items, and the type-5 item is dropped.
        mDataList.addAll(filterDatas(listItems));
        //将数据设置给界面
        mView.updateList(mDataList, mIsDown);
        // The view gets the whole list with the direction flag, then its refresh or load-more
        // indicator is stopped.
        mView.complete(mIsDown);
        // A successful page clears isRefresh here.
        // The empty-result and error paths clear it in assembleGroupList.
        isRefresh = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does nothing without a view.
        if (mView == null) {
            return;
        }
        // Only a result that follows a share tap is handled. Every other request code, including
        // the forum info screen's, is ignored.
        if (isOnClickShare) {
            new ShareModuleRouter().shareResult(mView.getContext(), requestCode, resultCode, data);
            isOnClickShare = false;
            return;
        }
    }

    /**
     * 删除当前主题
     *
     * @param contentId 主题对应的id
     */
    private void deleteContent(String contentId) {
        // An empty id, such as the null that handleError may pass, leaves the list unchanged.
        if (mView == null || mDataList == null || TextUtils.isEmpty(contentId)) {
            return;
        }
        // Finds only the first item whose trends content id matches; entries with null items or
        // null trends are skipped.
        int position = ELEMENT_NOT_IN_LIST;
        for (int i = 0; i < mDataList.size(); i++) {
            //遍历当前列表所有数据，查询该数据项是否存在
            TrendsHomePageListItem listItem = mDataList.get(i);
            if (listItem == null) {
                continue;
            }
            ToonTrends trends = listItem.getTrends();
            String itemID = trends != null ? trends.getContentId() : null;
            if (contentId.equals(itemID)) {
                position = i;
                break;
            }
        }
        //列表中不存在该元素
        if (position == ELEMENT_NOT_IN_LIST) {
            return;
        }
        // The view gets a filtered copy of the list together with the index the item had in the
        // unfiltered mDataList.
        mDataList.remove(position);
        mView.updateDelete(filterDatas(mDataList), position);
    }

    /**
     * 刷新点赞评论数
     *
     * @param feedId
     * @param contentId
     */
    private void getLikeCommentNum(String feedId, final String contentId) {
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(contentId)) {
            return;
        }
        GetLikeCommentNumInput likeCommentNumInput = new GetLikeCommentNumInput();
        likeCommentNumInput.setFeedId(feedId);
        List<String> contentIds = new ArrayList<>();
        contentIds.add(contentId);
        likeCommentNumInput.setIdList(contentIds);
        Subscription subscription = new LikeShareModel().getLikeCommentNum(likeCommentNumInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GetLikeCommentNumOutPut>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.logD("error", e.getMessage());
                    }

                    @Override
                    public void onNext(List<GetLikeCommentNumOutPut> list) {
                        if (mView == null) {
                            return;
                        }
                        if (list != null && list.size() > 0) {
                            GetLikeCommentNumOutPut numOutPut = list.get(0);
                            for (int i = 0; i < mDataList.size(); i++) {
                                TrendsHomePageListItem listItem = mDataList.get(i);
                                if (contentId.equals(listItem.getTrends().getContentId())) {
                                    ToonTrends trends = listItem.getTrends();
                                    trends.setLikeCount(numOutPut.getLikeCount());
                                    trends.setLikeStatus(numOutPut.getLikeStatus());
                                    trends.setCommentCount(numOutPut.getCommentCount());
                                    listItem.setTrends(trends);
                                    mDataList.set(i, listItem);
                                    mView.updateList(filterDatas(mDataList), i);
                                    break;
                                }
                            }
                        }
                    }
                });
        mSubcription.add(subscription);
    }

    @Override
    public void createContent() {
        // Needs a current activity, because the editor is opened from it.
        if (mView == null || mView.getCurrentActivity() == null) {
            return;
        }
        // Records an add event with an empty last argument, then opens the rich editor for the
        // logged-in user in this group, passing null as the final argument.
        BuriedPointUtil.groupContentAdd(getForumId(), mForumName, "");
        new ForumContentAssist().openForumRichEditActivity(mView.getCurrentActivity(), getFeedId(), getForumId(), null);
    }


    @Override
    public OnTrendsItemClickListener getListener() {
        // Always returns the same listener instance, which is created with the presenter.
        return mListener;
    }

    /**
     * 列表item点击通知
     */
    private OnTrendsItemClickListener mListener = new OnTrendsItemClickListener() {
        // Likes or unlikes an item optimistically. The view passes the values to show at once, and
        // the pre-tap status and count are kept so they can be restored. For example, an item with
        // status 0 and count 5 is tapped and the view passes 1 and 6. The row shows 1 and 6 with
        // requesting set. If the server answers with status 1, the flag is simply cleared; an
        // error, a null answer or any other status restores 0 and 5.
        @Override
        public void doLikeAndCancel(String feedId, final TrendsHomePageListItem itemBean, String forumId, final String title, final int presentLikeStatus, final int presentLikeCount) {
            // Returns before any change when there is no view context.
            Context context = mView != null ? mView.getContext() : null;
            if (context == null) {
                return;
            }

            ToonTrends toonTrends = itemBean != null ? itemBean.getTrends() : null;
            final String contentId;
            int likeTemp;
            int countTemp;
            if (toonTrends != null) {
                contentId = toonTrends.getContentId();
                // A null like status or count counts as 0 through CommonUtil.nonNull.
                likeTemp = CommonUtil.nonNull(toonTrends.getLikeStatus(), 0);
                countTemp = CommonUtil.nonNull(toonTrends.getLikeCount(), 0);
            } else {
                contentId = null;
                likeTemp = 0;
                countTemp = 0;
            }
            // Final copies of the pre-tap values, captured by the Rx callbacks for rollback.
            final int likeState = likeTemp;
            final int likeCount = countTemp;

            // Items without a content id cannot be sent, so the tap is ignored and nothing on
            // screen changes.
            if (TextUtils.isEmpty(contentId)) {
                return;
            }

            //判断列表中的对应元素是否存在
            boolean changeItem = changeItemLikeState(itemBean, presentLikeStatus, presentLikeCount, true);
            // Stops here if the item is no longer in mDataList, so no request is sent for a row
            // that is not shown.
            if (!changeItem) {
                return;
            }

            final int realLikeState = likeState;
            final int realLikeCount = likeCount;

            // The event label string is chosen from the pre-tap status: 1 picks the like string,
            // and anything else picks the cancel string.
            int str = realLikeState == 1 ? R.string.forum_content_click_like : R.string.forum_content_cancle_click_like;
            BuriedPointUtil.groupLike(getForumId(), mForumName, contentId, context.getString(str));
            // Only the logged-in user's feed id is sent, together with the content id and the
            // group id.
            PraiseInput praiseInput = new PraiseInput();
            List<String> feedIds = new ArrayList<>();
            feedIds.add(getFeedId());
            praiseInput.setContentId(contentId);
            praiseInput.setFeedId(feedIds);
            praiseInput.setGroupFeedId(getForumId());

            final ToonTrends trends = toonTrends;
            // The pre-tap status is passed to doLikeAndCancel, not the status the view asked for.
            Subscription subscription = new LikeShareModel().doLikeAndCancel(praiseInput, likeState)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PraiseBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        // Shows the mapped error, which may also remove a deleted topic, and then
                        // restores the pre-tap values. When the item has been removed,
                        // changeItemLikeState finds nothing to restore.
                        @Override
                        public void onError(Throwable e) {
                            if (mView == null) {
                                return;
                            }
                            handleError(e, contentId);
                            changeItemLikeState(itemBean, realLikeState, realLikeCount, false);
                        }

                        @Override
                        public void onNext(PraiseBean praiseBean) {
                            //如果mView不存在 或 DataList不存在 或 当前元素不存在于Data列表中
                            if (mView == null || mDataList == null || !mDataList.contains(itemBean)) {
                                // If a refresh or a deletion removed the item while the request
                                // was running, the answer is ignored and nothing is restored.
                                return;
                            }
                            if (praiseBean != null) {
                                // A matching server status confirms the optimistic values, so only
                                // the in-flight flag is cleared and the row is not redrawn.
                                if (presentLikeStatus == praiseBean.getLikeStatus()) {
                                    trends.setLikeRequesting(false);
                                    return;
                                }
                            }
                            // A null answer or a different status both restore the pre-tap status
                            // and count.
                            changeItemLikeState(itemBean, realLikeState, realLikeCount, false);
                        }
                    });

            // Both are checked because the container is null after onDestroyPresenter.
            if (mSubcription != null && subscription != null) {
                mSubcription.add(subscription);
            }

        }

        @Override
        public void share(final TrendsHomePageListItem itemBean, String type, String title, final String contentId,
                          String imageUrl, String shareUrl) {
            // A missing activity, or a share already in flight for any item, ignores the tap.
            Activity activity = CommonUtil.getActivity(mView != null ? mView.getContext() : null);
            if (activity == null || onShareRequesting()) {
                return;
            }
            // When offline, a toast is shown and no share flag is set.
            if (!NetWorkUtils.isNetworkAvailable(activity)) {
                ToastUtil.showTextViewPrompt(activity.getString(R.string.content_net_error_toast));
                return;
            }

            ToonTrends toonTrends = itemBean != null ? itemBean.getTrends() : null;

            if (toonTrends == null) {
                return;
            }

            // Only the content id is put into the share request; the title, image and URL
            // arguments are not used here.
            ForumShareBean forumShareBean = new ForumShareBean();
            forumShareBean.setContentId(toonTrends.getContentId());
            // Set before the request, so onShareRequesting blocks further share taps until
            // onCompleted clears it.
            toonTrends.setShareRequesting(true);
            final ToonTrends trendsTemp = toonTrends;

            Subscription subscription = TrendsShareUtil.getInstance()
                    .doShareWithCallback(activity, forumShareBean, 0,
                            new TrendsShareUtil.ContentShareListener() {
                                @Override
                                public void onSuccess(ShareBean shareBean) {

                                }

                                @Override
                                public void onFail(Throwable e) {
                                    // If the topic no longer exists it is removed from the list;
                                    // the mapped message is always shown.
                                    ErrorUtil.NetWorkErrorResult errorResult = ForumErrorUtil.getForumErrorResult(e);
                                    if (errorResult.notExists()) {
                                        deleteContent(contentId);
                                    }
                                    ToastUtil.showVerboseToast(errorResult.getErrorMsg());
                                }

                                @Override
                                public void onCompleted() {
                                    //如果mView不存在 或 DataList不存在 或 当前元素不存在于Data列表中
                                    if (mView == null || mDataList == null || !mDataList.contains(itemBean)) {
                                        return;
                                    }
                                    trendsTemp.setShareRequesting(false);
                                }
                            });
            // The share is marked for onActivityResult only when a subscription was returned and
            // could be kept.
            if (mSubcription != null && subscription != null) {
                mSubcription.add(subscription);
                isOnClickShare = true;
            }
        }

        @Override
        public void toPersonalFrame(String visitFeedId) {
            // Opens the visited user's frame for the logged-in user, with the fixed label "小组".
            new FrameModuleRouterEx().openFrame(mView.getCurrentActivity(), getFeedId(), visitFeedId, "小组");
        }

        @Override
        public void toRichDetail(String type, String feedId, String forumId, String trendsId) {
            // The type and forumId arguments are not used; the detail screen is keyed by trendsId
            // and feedId, with media index -1 and tab 0.
            ContentDetailAssistBean bean = new ContentDetailAssistBean();
            bean.setTrendsId(trendsId);
            bean.setFeedId(feedId);
            bean.setMediaIndex(-1);
            bean.setScrollToTab(0);
            openRichDetailActivity(bean);
        }

        @Override
        public void openLinkBody(String type, String feedId, TNPFeed TNPFeed, String actionText) {
            // Opens the same detail screen as toRichDetail, taking the trends id from the type
            // argument and leaving the media index unset.
            ContentDetailAssistBean bean = new ContentDetailAssistBean();
            bean.setTrendsId(type);
            bean.setFeedId(feedId);
            bean.setScrollToTab(0);
            openRichDetailActivity(bean);
        }

        @Override
        public void openHtml(String type, String content, String feedId, String appId) {
            // Builds the app display request from the group id, the item's feed id and the
            // content. The aspect is computed for the logged-in user and that feed, then turned
            // into a string.
            OpenAppInfo openAppInfo = new OpenAppInfo(getForumId(), feedId, null, null, content, null, null, true, 0);
            openAppInfo.visitType = 1;
            openAppInfo.appId = appId;
            openAppInfo.aspect = "" + new CardModuleRouter().getAspect(getFeedId(), feedId);
            new AppModuleRouter().openAppDisplay(mView.getCurrentActivity(), openAppInfo);
        }

        @Override
        public void clickToVideo(String videoUrl, String imageUrl, View view) {
            // Forwards the tapped view so the video screen receives it together with the URLs.
            new TrendsModuleRouter().openVideo(mView.getCurrentActivity(), videoUrl, imageUrl, view);
        }

        @Override
        public void toForumInfo(String type, String feedId) {
            // Uses the type argument as the visitor feed id; the feedId argument is ignored.
            openForumInfoActivity(type);
        }

        /**
         * 跳转到主题分类页。
         * @param type         主题类型
         * @param className    类型名称
         * @param id           类型ID
         * @param classifyId   分类ID
         * @param classifyName 分类名称
         */
        @Override
        public void toForumContentTypeActivity(int type, String className, String id, String classifyId, String classifyName) {
            // Opens the topic type screen with the user's feed id, the group id and the user's
            // role (null when there is no group info). classifyId and classifyName are only used
            // in the event that follows.
            if (mView == null) {
                return;
            }
            ForumContentAssist.openGroupTopicTypeActivity(mView.getCurrentActivity(), type,
                    getFeedId(), getForumId(), getIdentity(), id, className);
            BuriedPointUtil.groupClassify(getForumId(), mForumName, classifyId, classifyName, id,
                    mView.getContext().getResources().getString(R.string.forum_content_group_topic_list_view));
        }
    };

    /**
     * 获取小组id
     *
     * @return
     */
    @Override
    public String getForumId() {
        // Returns "" when no group info was given, and that empty id is then used in requests and
        // events.
        return mContentGroupInfo == null ? "" : mContentGroupInfo.getForumId();
    }

    /**
     * feedId信息
     *
     * @return
     */
    @Override
    public String getFeedId() {
        // Always the logged-in user's id from LoginUtils; a value given to setFeedId does not
        // change it.
        return LoginUtils.getInstance().getId();
    }

    /**
     * 获取用户角色：群主，管理员，成员
     *
     * @return
     */
    private String getIdentity() {
        // Returns null without group info, which is passed on to the topic type screen as it is.
        return mContentGroupInfo == null ? null : mContentGroupInfo.getIdentity();
    }

    /**
     * 根据feedId查询用户活跃度data
     */
    public void queryFeedsLevel(final LinkedList<TrendsHomePageListItem> list, final boolean isDown) {
        // Queries activity levels for the given items and applies them. Feed ids are joined with
        // commas, so items with feeds "a", "b" and "c" send "a,b,c". Each item needs a non-null
        // feed. The parsed levels are matched to items by position, so level i goes to list item
        // i.
        if (null == list || list.size() <= 0) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        int size = list.size();
        int end = size - 1;
        for (int i = 0; i < size; i++) {
            TrendsHomePageListItem item = list.get(i);
            stringBuilder.append(item.getFeed().getFeedId());
            if (i != end) {
                stringBuilder.append(",");
            }
        }


        String feedIds = stringBuilder.toString();

        Subscription subscription = new CardModuleRouter().getMultipleCardLevel(feedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On failure, the loading dialog is closed and the load ends the same way as
                    // in assembleGroupList's error path, using the shared isInitData flag.
                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        if (isDown) {
                            if (isInitData) {
                                mView.loadEnd();
                                isInitData = false;
                            } else {
                                mView.complete(isDown);
                            }
                        } else {
                            mView.complete(isDown);
                        }

                    }

                    // Writes each level into its item and then redraws the given list, not
                    // mDataList.
                    @Override
                    public void onNext(String json) {
                        if (mView == null) {
                            return;
                        }

                        List<CardLevelBean> feedLevels = new ArrayList<>();

                        if (!TextUtils.isEmpty(json)) {
                            feedLevels = JsonConversionUtil.fromJsonList(json, CardLevelBean.class);
                        }

                        for (int i = 0; i < list.size(); i++) {
                            TrendsHomePageListItem timeLineHomePageListItem = list.get(i);
                            CardLevelBean bean = feedLevels.get(i);
                            timeLineHomePageListItem.setFeedLevel(bean.getLevel());
                        }
                        mView.updateList(list, isDown);
                        if (isDown) {
                            if (isInitData) {
                                mView.loadEnd();
                                isInitData = false;
                            } else {
                                mView.complete(isDown);
                            }
                        } else {
                            mView.complete(isDown);
                        }
                    }
                });
        mSubcription.add(subscription);
    }


    private void setErrorOperation(Throwable e, String contentId) {
        if (null == e || !(e instanceof RxError)) {
            return;
        }

        RxError rxError = (RxError) e;
        int code = rxError.errorCode;
        if (code == 10202401 || code == 120006 || code == 120009 || code == 10202545) {
            deleteContent(contentId);
        }
    }

    /**
     * 接收删除主题的事件
     */
    private void receiveEventTrendsDelete() {
        // Deletion events posted from elsewhere in the app remove the first matching topic from
        // this list.
        EventDispatcher.register(EventForumContentDelete.class, new EventDispatcher.EventHandler<EventForumContentDelete>() {
            @Override
            public void onEvent(EventForumContentDelete eventForumContentDelete) {
                if (eventForumContentDelete != null) {
                    //删除当前主题
                    deleteContent(eventForumContentDelete.getContentId());
                }
            }
        }, mSubcription);
    }

    /**
     * Reloads after a publish, but only for events with a non-empty result and source channel 1.
     * When offline, only a toast is shown. Otherwise the loading state is shown and a pull-down
     * starts, which is skipped if a refresh is already running.
     */
    private void receivePublishResult() {
        EventDispatcher.register(ContentPublishEvent.class, new EventDispatcher.EventHandler<ContentPublishEvent>() {
            @Override
            public void onEvent(ContentPublishEvent contentPublishEvent) {
                if (contentPublishEvent == null || TextUtils.isEmpty(contentPublishEvent.getResult()) ||
                        contentPublishEvent.getSourceCannel() != 1 ||
                        mView == null) {
                    return;
                }
                //网络不可用直接return
                if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.content_net_error_toast));
                    return;
                }
                mView.loadStart();
                pullDownList();
            }
        }, mSubcription);
    }

    /**
     * Handles Intents posted through EventDispatcher by their purpose extra; only the like purpose
     * is recognised. When its forum and feed ids match this group and the logged-in user, and the
     * network is down, a toast is shown and the indicator is stopped.
     */
    private void receiveIntentEvent() {
        EventDispatcher.register(Intent.class, new EventDispatcher.EventHandler<Intent>() {
            @Override
            public void onEvent(Intent intent) {
                if (mView == null || intent == null) {
                    return;
                }
                String purpose = intent.getStringExtra("purpose");
                String feedId = intent.getStringExtra("feedId");
                if (TextUtils.isEmpty(purpose)) {
                    return;
                }
                switch (purpose) {
                    case broardCastForDolike:
                        String forumId = intent.getStringExtra("forumId");
                        if (TextUtils.equals(getForumId(), forumId) && TextUtils.equals(getFeedId(), feedId)) {
                            if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
                                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.content_net_error_toast));
                                if (mView != null) {
                                    mView.complete(mIsDown);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }, mSubcription);
    }

    @Override
    public void onDestroyPresenter() {
        // After this, mSubcription is null, so a later request would have no container to join.
        if (mSubcription != null) {
            mSubcription.unsubscribe();
            mSubcription = null;
        }
        // Clears the shared list, so a caller holding it through getmDataList sees it empty.
        if (mDataList != null) {
            mDataList.clear();
        }

        if (localBroadcastUtils != null) {
            localBroadcastUtils.unregisterReceiver();
            localBroadcastUtils = null;
        }
    }

    /**
     * 注册广播：用来接收内容详情中修改的数据
     */
    private void registerDetailReceiver() {
        // Listens for the detail screen's broadcast action; with no context, no receiver is
        // created and onDestroyPresenter has nothing to unregister.
        Context context = mView != null ? mView.getContext() : null;
        if (context != null) {
            localBroadcastUtils = new LocalBroadcastUtils();
            localBroadcastUtils.registerReceiver(context, "ACTION_FORUM_CONTENT_DETAIL_BROADCAST", mDetailBroadcastReciver);
        }
    }

    /**
     * 接收内容详情的广播，更新列表数据
     */
    private final LocalBroadcastUtils.LocalBroadcastReciveInterface mDetailBroadcastReciver = new LocalBroadcastUtils.LocalBroadcastReciveInterface() {
        // Every broadcast for the registered action is handed to syncDetailResult.
        @Override
        public void onReceive(Context context, Intent intent) {
            syncDetailResult(intent);
        }
    };

    /**
     * 同步详情中修改的数据
     */
    private void syncDetailResult(Intent data) {
        // Merges changes from the detail screen into the matching item. The item is found by
        // comparing the trendsId extra with each content id, and the broadcast is ignored when no
        // item matches.
        if (mView == null || mDataList == null || data == null) {
            return;
        }

        String trendsId = data.getStringExtra("trendsId");

        TrendsHomePageListItem itemBean = null;
        int listPosition = ELEMENT_NOT_IN_LIST;
        if (!TextUtils.isEmpty(trendsId)) {
            for (int i = 0; i < mDataList.size(); i++) {
                TrendsHomePageListItem temp = mDataList.get(i);
                ToonTrends tempToon = temp != null ? temp.getTrends() : null;
                String contentId = tempToon != null ? tempToon.getContentId() : null;
                if (trendsId.equals(contentId)) {
                    itemBean = temp;
                    listPosition = i;
                    break;
                }
            }
        }

        if (itemBean == null) {
            return;
        }
        ToonTrends toonTrends = itemBean.getTrends();

        boolean detailDelete = data.getBooleanExtra("detailDelete", false);

        // A deletion in the detail screen removes the item and passes the unfiltered list with its
        // old index.
        if (detailDelete) {
            mDataList.remove(listPosition);
            mView.updateDelete(mDataList, listPosition);
            return;
        }

        //判断置顶状态
        boolean topStatus = data.getBooleanExtra("topStatus", false);
        // A change in pin state reloads the list instead of patching the row. For example, an item
        // with top status 0 and the extra set to true gives 1, which differs from 0 and starts a
        // refresh. A null status counts as -1, so it always differs and always refreshes.
        int topStatusFlag = topStatus ? 1 : 0;
        if (!CommonUtil.nonNull(toonTrends.getTopStatus(), -1).equals(topStatusFlag)) {
            mView.scrollToTopAndResetState();
            pullDownList();
            return;
        }

        // The like status is copied only when the detail viewer is the logged-in user, because
        // that status belongs to the viewer.
        String visit_feedId = data.getStringExtra("visit_feedId");
        if (TextUtils.equals(visit_feedId, getFeedId())) {
            boolean likeStatus = data.getBooleanExtra("likeStatus", false);
            toonTrends.setLikeStatus(likeStatus ? 1 : 0);
        }

        // Counts are always overwritten, and a missing extra sets them to 0.
        int likeNum = data.getIntExtra("likeNum", 0);
        int commentNum = data.getIntExtra("commentNum", 0);
        toonTrends.setLikeCount(likeNum);
        toonTrends.setCommentCount(commentNum);
        // Redraws only the changed row, using its index in mDataList.
        mView.updateList(mDataList, listPosition);
    }

    /**
     * Returns a new list in the original order that keeps items whose show type is in
     * getShowTypes. Each item must have non-null trends. A null show type never matches, so that
     * item is dropped.
     */
    private List<TrendsHomePageListItem> filterDatas(List<TrendsHomePageListItem> data) {
        List<Integer> showTypes = getShowTypes();
        List<TrendsHomePageListItem> returnData = new ArrayList<>();
        for (TrendsHomePageListItem homepageShowBean : data) {
            Integer showType = homepageShowBean.getTrends().getShowType();
            if (showTypes.contains(showType)) {
                returnData.add(homepageShowBean);
            }
        }
        return returnData;
    }


    /**
     * 所有需要展示的动态数据
     *
     * @return
     */
    private List<Integer> getShowTypes() {
        // A new whitelist of nine show types is built on every call. The negative values are the
        // notice types, which getPullUpList does not use as a paging anchor.
        List<Integer> forumShowTypes = new ArrayList<>();
        //系统通知
        forumShowTypes.add(-1);
        //申请信息
        forumShowTypes.add(-2);
        //解散小组
        forumShowTypes.add(-3);
        //拒绝入群
        forumShowTypes.add(-4);
        //动态（文本）
        forumShowTypes.add(2);
        //文章
        forumShowTypes.add(17);
        //投票
        forumShowTypes.add(18);
        //视频
        forumShowTypes.add(19);
        //回复
        forumShowTypes.add(21);
        return forumShowTypes;
    }
}
