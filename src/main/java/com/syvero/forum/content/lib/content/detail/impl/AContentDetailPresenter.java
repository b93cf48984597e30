/*
 * Drives a content detail screen. It fetches the detail, the comment list and the like list in
 * parallel, and waits until all three have succeeded. It then merges author records into
 * mFeedHashMap and rebuilds one flat row list: header, body items, divider, tab bar, then comments
 * or likes, then a screen-high footer. Each response marks its status SUCCESS and queues a
 * DetailWaitingMatchingDataType; synchroniseFeed holds back until every status is SUCCESS, then
 * onFeedListResponse runs the matching hooks for queued types and calls synchroniseDetail.
 * Comment, like and collection actions go through lazily built presenters whose anonymous views
 * call back here to refresh rows or handle errors, and destroyPresenter cancels all tracked
 * requests.
 */
package com.syvero.forum.content.lib.content.detail.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.bean.EventTrendsDelete;
import com.syvero.forum.content.lib.content.comment.IContentCommentAddInput;
import com.syvero.forum.content.lib.content.comment.IContentCommentBuildAddInput;
import com.syvero.forum.content.lib.content.comment.IContentCommentListOutput;
import com.syvero.forum.content.lib.content.comment.IContentCommentOutput;
import com.syvero.forum.content.lib.content.comment.bean.ContentCommentBean;
import com.syvero.forum.content.lib.content.comment.impl.AContentCommentModel;
import com.syvero.forum.content.lib.content.comment.impl.AContentCommentPresenter;
import com.syvero.forum.content.lib.content.comment.impl.AContentCommentView;
import com.syvero.forum.content.lib.content.comment.impl.CommentInputRecorder;
import com.syvero.forum.content.lib.content.config.CollectionsConfig;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.IContentDetailModel;
import com.syvero.forum.content.lib.content.detail.IContentDetailPresenter;
import com.syvero.forum.content.lib.content.detail.IContentDetailView;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailCommentBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailCommentEmptyBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailFeedBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailFooterEmptyBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailLikeBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailLikeEmptyBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailTabBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailVoiceBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDivisionItemBean;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailTabBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailVoiceBinder;
import com.syvero.forum.content.lib.content.like.IContentLikeBean;
import com.syvero.forum.content.lib.content.like.IContentLikeListOutput;
import com.syvero.forum.content.lib.content.like.IContentLikeModel;
import com.syvero.forum.content.lib.content.like.IContentLikeOutput;
import com.syvero.forum.content.lib.content.like.bean.ContentLikeBean;
import com.syvero.forum.content.lib.content.like.impl.AContentLikePresenter;
import com.syvero.forum.content.lib.content.like.impl.AContentLikeView;
import com.syvero.forum.content.lib.content.like.impl.ContentLikeInput;
import com.syvero.forum.content.lib.content.like.impl.ContentLikeService;
import com.syvero.forum.content.lib.content.util.DebugLog;
import com.syvero.forum.content.lib.content.util.StringUtils;
import com.syvero.forum.content.router.CollectionModuleRouter;
import com.syvero.forum.utils.NetWorkUtils;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.dependencies.util.CommonUtils;
import com.welreren.content.business.dependencies.widgets.voice.ContentAudioController;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.tnetwork.exception.RxError;
import com.welreren.content.business.util.ContentLog;
import com.welreren.content.business.util.ErrorUtil;
import com.welreren.content.business.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 详情Presenter的基础实现
 */
public abstract class AContentDetailPresenter implements IContentDetailPresenter<AContentDetailView> {

    private static final String LOG_TAG = "AContentDetailPresenter";
    public static final int DEL_FORUM_ERROR_CODE = 120003;// 动态被删除或被撤回
    public static final int DEL_TRENDS_ERROR_CODE = 120006;// 当前动态已被删除
    public static final int DEL_TOPIC_ERROR_CODE = 500001;// 标签不存在
    protected static final int REPORT_PARAM_SIZE = 8;
    /**
     * Request code handed to the view when opening the comment editor and matched again in
     * onAcitivtyResult, so only results from that editor are saved as drafts or submitted.
     */
    private static final int REQUEST_COMMENTACTIVITY_CODE = 1280;
    /**
     * Milliseconds that triggerMediaControl waits before starting voice playback; it adds to the
     * 100 ms delay used to post scrollToMediaRunnable, so playback starts about 700 ms after the
     * rows are bound.
     */
    protected static final int DELAY_FOCUS_MEDIA_PLAY = 600;

    //数据请求的状态
    public enum DetailDataRequestStatus {
        INIT(0),    //请求未开始或被重置
        SUCCESS(1),  //请求成功
        FAILURE(-1);    //请求失败
        /**
         * Numeric code kept per constant and exposed through getStatus; the presenter itself
         * compares the enum constants directly.
         */
        private int status;

        DetailDataRequestStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    protected String trendsId; //动态Id
    protected String rssId;//详情id
    protected String feedId; //发布客户端ID
    /**
     * Draft key of the comment editor last opened: feedId + rssId when replying to the content,
     * feedId + commentId when replying to a comment. openCommentEditActivity sets it,
     * onAcitivtyResult saves under it and a successful add clears it.
     */
    private String mRecorderKey;

    /**
     * A random UUID per presenter; voice items carry it, and ContentAudioController is told to
     * release audio under the same value in destroyPresenter and invisiblePresenter.
     */
    protected String presenterIdentification;  //页面标识符

    protected IContentDetailView mContentDetailView;//详情页面接口
    protected AContentCommentView detailCommentView;
    protected AContentLikeView detailLikeView;
    protected AContentCommentPresenter detailCommentPresenter;
    protected AContentLikePresenter detailLikePresenter;
    protected AuthorBean myAuthorBean;//标题正文头部要用的作者头像信息
    /**
     * Holds the network subscriptions started here so destroyPresenter can cancel them together;
     * it is null after destroy or when the constructor returned early, which is why every add is
     * guarded.
     */
    protected CompositeSubscription subscription;

    protected ContentDetailOutput detailOutput;//详情原始数据
    /**
     * Keys are identity ids; filled in the constructor with the logged-in user and in
     * onFeedListResponse with authors from responses, a later record with the same id replacing
     * the earlier one.
     */
    protected HashMap<String, AuthorBean> mFeedHashMap;//feed 和 author关系的键值对

    protected String startId;
    protected String line = "20";
    protected String endId;

    /**
     * Rows handed to the view; positions in this list are what currentTabIndex, mMediaIndex,
     * notifyItemChange and the scroll calls refer to, so changing the build order changes those
     * indices.
     */
    protected List<AContentDetailBinder> detailBinders = new ArrayList<>(20);
    // 等待正在请求的标志
    protected ArrayList<DetailWaitingMatchingDataType> mRequestMatchingFeedList = new ArrayList<>(3);
    /**
     * 记录当前评论/点赞tab索引
     * 1、因为评论/点赞/标题/头都共用一个ListView item
     * 2、当点击切换tab的时候可以记录滚动的位置，再切回来的时候就知道滚动到哪
     * 3、注意处理内容的高度差 本身在整个ListView的高度就有差异的时候可能出现bug
     */
    private int currentCommentIndex = 0;
    /**
     * Last first-visible row seen while the like tab was shown (currentCommentIndex does the same
     * for comments), recorded by onScrollingIndex and used to restore the scroll position when
     * switching tabs.
     */
    private int currentLikeIndex = 0;
    /**
     * Position of the tab bar row, taken as the last row built by buildContentDetailBinders; e.g.
     * header, three body items, divider and tab give 6 rows and index 5.
     */
    private int currentTabIndex = 0;
    /**
     * First visible row reported by onScrollingIndex; computeTabChangeScrollIndex compares it with
     * currentTabIndex to tell whether the tab bar has scrolled off the top.
     */
    private int currentFirstVisitedIndex = 0;

    /*************************要队请求的状态*********************************************/
    /**
     * 一个IContentDetailPresenter的一生过程
     * -INIT-SUCCESS-synchroniseFeed(处理feed)-SUCCESS|FAILURE-
     * -（进行进行数据合并和作者信息的合并）错误数据优先处理-requestFeed-同步到页面
     */
    protected DetailDataRequestStatus detailDataRequestStatus = DetailDataRequestStatus.INIT;
    protected DetailDataRequestStatus commentListDataRequestStatus = DetailDataRequestStatus.INIT;
    protected DetailDataRequestStatus likeListDataRequestStatus = DetailDataRequestStatus.INIT;
    /**
     * Reset in resetData and exposed through accessors; the synchroniseFeed gate looks only at the
     * other three statuses.
     */
    protected DetailDataRequestStatus feedListDataRequestStatus = DetailDataRequestStatus.INIT;

    //判断是否已经开始请求过一次（详情、评论、点赞）
    protected boolean isInitDetail = false;
    //主判断条件
    protected boolean reliability = false;
    //详情是否已被删除，没删除直接点进来时加载,true--表示详情已被删，false--详情没被删
    protected boolean detailDeleteStatus = false;
    // 判断此条动态是否属于我
    protected boolean isBelongToMe = false;
    /*************************要队请求的状态 end*********************************************/

    /**
     * 当前评论/点赞tab页展示状态
     * 1、当前切换的状态
     * 2、切换tab的时候要通知标题头刷新页面
     * 3、切换tab的时候要创建评论/点赞列表到ListView中
     */
    protected ContentDetailTabStatus currentTabStatus = ContentDetailTabStatus.COMMENT;
    /**
     * Comment being replied to, set by openCommentEditActivity (null means replying to the content
     * itself) and read by readyAddCommentInput to choose the reply target id and author.
     */
    private ContentCommentBean mCommentBean;//评论的bean

    /******************************静态内部类******************************************/
    public enum DetailWaitingMatchingDataType {
        DETAIL(0),//等待匹配详情数据
        COMMENT(1),//等待匹配评论数据
        LIKE(2);//等待匹配点赞数据

        private int type;

        DetailWaitingMatchingDataType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return type;
        }
    }
    /******************************静态内部类******************************************/

    public AContentDetailPresenter(@NonNull IContentDetailView contentDetailView,
                                   @NonNull String feedId,
                                   @NonNull String trendsId,
                                   @NonNull String rssId,
                                   @NonNull int mediaIndex,
                                   @NonNull boolean scrollToTab) {
        // With a null view or empty rssId the constructor returns before assigning anything, so
        // the view, ids, mFeedHashMap and subscription stay null and later methods depend on their
        // own null checks.
        if (null == contentDetailView) {
            ContentLog.log_e(LOG_TAG, "param mContentDetailView must not be null");
            return;
        }
        if (TextUtils.isEmpty(rssId)) {
            ContentLog.log_e(LOG_TAG, "param rssId must not be null");
            return;
        }
        //初始化页面属性
        presenterIdentification = UUID.randomUUID().toString();
        // Created before the login check so the logged-in user's author record can be stored right
        // away.
        mFeedHashMap = new HashMap<>(20);
        //如果已经登录，就把我的fid记住
        if (!TextUtils.isEmpty(LoginUtils.getInstance().getId())) {
            // When a user is logged in, their author record is built from LoginUtils, kept in
            // myAuthorBean for the comment editor and stored under their own id in the author map.
            myAuthorBean = new AuthorBean(LoginUtils.getInstance().getId(),
                    LoginUtils.getInstance().getTitle(),
                    LoginUtils.getInstance().getTarget(),
                    LoginUtils.getInstance().getAvatar());
            mFeedHashMap.put(LoginUtils.getInstance().getId(), myAuthorBean);
        }
        this.mContentDetailView = contentDetailView;
        this.trendsId = trendsId;
        this.rssId = rssId;
        this.feedId = feedId;
        // Indices below -1 are clamped to -1, which means no media to scroll to; e.g. -5 becomes
        // -1 while 0 and 3 are kept.
        this.mMediaIndex = mediaIndex >= -1 ? mediaIndex : -1;
        this.scrollToTab = scrollToTab;
        // Created last; a presenter whose constructor returned early has no composite, so its
        // requests are not tracked.
        this.subscription = new CompositeSubscription();
    }

    /**
     * 初始化详情（同步）
     */
    @Override
    public synchronized void initDetail() {

        //1、判断网络状态，网络不可用不需要再往下走了
        if (!checkoutNetworkAvailable() && null != mContentDetailView) {
            // Without a network the error view is shown and nothing is requested; if the view is
            // null this branch is skipped and loading proceeds anyway.
            mContentDetailView.showNetErrorView();
            return;
        }

        // This check runs after the network test, so an offline call shows the error view without
        // setting the flag and a later call can retry. The flag is cleared again at the end of
        // synchroniseDetail, or when one of the requests fails.
        if (isInitDetail) {
            return;
        }

        isInitDetail = true;
        // resetData puts every status back to INIT so synchroniseFeed waits for three fresh
        // responses instead of reusing earlier successes; it also empties the comment and like
        // lists and the comment input.
        resetData();

        if (null != mContentDetailView) {
            mContentDetailView.showPlaceHolder(true);
        }
        // The three requests run concurrently; when all succeed, whichever completes last passes
        // the synchroniseFeed gate and triggers the rebuild.
        requestDetail();
        requestCommentList();
        requestLikeList();
    }

    @Nullable
    protected abstract ContentDetailBinderFactory getContentDetailBinderFactory();

    protected void resetData() {

        detailDataRequestStatus = DetailDataRequestStatus.INIT;
        commentListDataRequestStatus = DetailDataRequestStatus.INIT;
        likeListDataRequestStatus = DetailDataRequestStatus.INIT;
        feedListDataRequestStatus = DetailDataRequestStatus.INIT;

        if (null != mContentDetailView) {
            mContentDetailView.resetCommentInput();
        }
        if (null != getDetailCommentPresenter()) {
            getDetailCommentPresenter().resetCommentList();
        }

        if (null != getContentDetailLikePresenter()) {
            getContentDetailLikePresenter().resetLikeList();
        }
    }

    protected abstract void requestTop();

    protected abstract void requestEssential();

    protected abstract void requestShare(@NonNull ImageView screenshot);

    @Override
    public void requestReport() {

    }

    @Override
    public void requestCollections() {

    }

    @Override
    public void pullDownToRefresh() {

    }

    /**
     * 发布评论
     */
    @Override
    public void requestAddComment(IContentCommentAddInput mCommentAddInput) {
        // Null input is ignored; the add result comes back through onCommentAddResponseSuccess or
        // onCommentAddResponseFailure in getDetailCommentView.
        if ((null == mCommentAddInput) || (null == getDetailCommentPresenter())) {
            return;
        }
        getDetailCommentPresenter().requestAddComment(mCommentAddInput);
    }

    /**
     * 删除评论
     */
    @Override
    public void requestDelComment(int position, String commentId) {
        // A negative position is rejected; the delete result arrives in
        // onCommentDelResponseSuccess or onCommentDelResponseFailure.
        if ((position < 0) || (null == getDetailCommentPresenter())) {
            return;
        }
        AContentCommentPresenter commentPresenter = getDetailCommentPresenter();
        commentPresenter.requestDelComment(commentId, position);
    }

    /**
     * 点赞
     */
    @Override
    public void requestDoLike() {
        //判断网络是否可用，但当网络不可以时不作处理
        if (!checkoutNetStatusBeforeLikeControl()) {
            // Re-enables the like button here because no response callback will arrive to do it
            // when the request is not sent.
            if (mContentDetailView != null && mContentDetailView instanceof AContentDetailView) {
                ((AContentDetailView) mContentDetailView).setLikeClickAble(true);
            }
            return;
        }

        // Both ids are needed to build the ContentLikeInput.
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(rssId)) {
            return;
        }

        if (null != mContentDetailView) {
            mContentDetailView.showLoading(true);
        }

        // The result returns through the like view from getContentDetailLikeView, which dismisses
        // the loading view, updates rows and re-enables the like button.
        ContentLikeService.getInstance()
                .requestDoLike(getContentDetailLikeView(), getContentDetailLikePresenter(), new ContentLikeInput(feedId, rssId), null);
    }

    /**
     * 取消点赞
     */
    @Override
    public void requestDislike() {
        //判断网络是否可用，但当网络不可以时不作处理
        if (!checkoutNetStatusBeforeLikeControl()) {
            if (mContentDetailView != null && mContentDetailView instanceof AContentDetailView) {
                ((AContentDetailView) mContentDetailView).setLikeClickAble(true);
            }
            return;
        }

        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(rssId)) {
            return;
        }
        if (null != mContentDetailView) {
            mContentDetailView.showLoading(true);
        }
        // The undo result lands in onUndoLikeResponseSuccess or onUndoLikeResponseError of the
        // same like view.
        ContentLikeService.getInstance()
                .requestUndoLike(getContentDetailLikeView(), getContentDetailLikePresenter(), new ContentLikeInput(feedId, rssId), null);
    }

    /**
     * 判断网络是否可用，但当网络不可以时不作处理
     */
    private boolean checkoutNetStatusBeforeLikeControl() {
        // doBeforeNetwork already shows the offline prompt; on failure the view is also asked to
        // redraw its like state.
        boolean networkAvailable = doBeforeNetwork();
        if (!networkAvailable) {
            if (mContentDetailView instanceof AContentDetailView) {
                ((AContentDetailView) mContentDetailView).updateLikeStatus();
            }
        }
        return networkAvailable;
    }

    /**
     * 评论/点赞操作前的网络可用判断 只进行网络判断
     */
    protected boolean doBeforeNetwork() {
        // Unlike checkoutNetworkAvailable, this check shows the common offline prompt when it
        // fails, so it is used before actions the user starts.
        boolean networkAvailable = NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext());
        if (!networkAvailable && null != mContentDetailView) {
            mContentDetailView.showTextViewPrompt(R.string.common_000_001);
        }
        return networkAvailable;
    }

    /**
     * 请求Feed
     */
    protected void requestFeed(List<AuthorBean> feedBeanList) {
        //进行本地数据查询
        onFeedListResponse(feedBeanList);
    }

    /**
     * 请求数据（异步）
     */
    protected void requestDetail() {

        // Without rssId no detail request is made.
        if (TextUtils.isEmpty(rssId)) {
            return;
        }
        //提供请求所需的必要参数
        AContentDetailInput mAContentDetailInput = new AContentDetailInput() {

            @Override
            public String getRssId() {
                return rssId;
            }

            @Override
            public String getFeedId() {
                return feedId;
            }

            @Override
            public String getTrendsId() {
                return trendsId;
            }
        };

        // The model is cast to AContentDetailModel for requestDetail; the work runs on the io
        // scheduler and the callbacks on the main thread, where the status fields are written.
        if (null != getContentDetailModel()) {
            Subscription rssSubscription = ((AContentDetailModel)
                    getContentDetailModel()).requestDetail(mAContentDetailInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ContentDetailOutput>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // synchroniseDetailFail(DETAIL) marks the content deleted and shows
                            // the no-data view; the FAILURE status then keeps synchroniseFeed
                            // closed until initDetail resets it.
                            if (null != mContentDetailView) {
                                synchroniseDetailFail(DetailWaitingMatchingDataType.DETAIL);
                            }
                            detailDataRequestStatus = DetailDataRequestStatus.FAILURE;
                            isInitDetail = false;
                            if (e instanceof RxError) {
                                // An RxError whose errorCode is -1 replaces the no-data view with
                                // the net error view.
                                if (((RxError) e).errorCode == -1 && null != mContentDetailView) {
                                    mContentDetailView.showNetErrorView();
                                }
                            }
                        }

                        @Override
                        public void onNext(ContentDetailOutput contentDetailOutput) {
                            // Status is set before the null check, so an empty result still counts
                            // as success for the synchroniseFeed gate.
                            detailDataRequestStatus = DetailDataRequestStatus.SUCCESS;
                            if ((null != contentDetailOutput)) {
                                // isBelongToMe becomes true when the detail's identity id equals
                                // feedId; the shown code never sets it back to false.
                                if (TextUtils.equals(contentDetailOutput.getIdentityId(), feedId)) {
                                    isBelongToMe = true;
                                }
                                onDetailResponse(contentDetailOutput);
                            }
                        }
                    });
            // Tracked so destroyPresenter can cancel the request.
            if (null != subscription) {
                subscription.add(rssSubscription);
            }
        }
    }

    /**
     * 最新数据的请求（异步）
     */
    @Override
    public void requestCommentList() {
        // Delegates to the comment presenter, whose paging state decides which page is fetched;
        // the result comes back through getDetailCommentView.
        getDetailCommentPresenter().requestCommentList();
    }

    /**
     * 最新数据的请求（异步）
     */
    @Override
    public void requestLikeList() {

        if (TextUtils.isEmpty(rssId)) {
            return;
        }

        // rssId is the only key passed; the response lands in onLikeListResponseSuccess or
        // onLikeListResponseError.
        getContentDetailLikePresenter().requestLikeList(getContentDetailLikeView(), rssId);
    }

    /**
     * 下滑更多（异步）
     */
    @Override
    public void pullUpToRefresh() {

        //判断tab
        if (currentTabStatus == ContentDetailTabStatus.COMMENT && null != getDetailCommentPresenter()) {
            // Loads the next page for whichever tab is showing; the page arrives in the same list
            // callbacks as the first load and goes through synchroniseFeed again.
            getDetailCommentPresenter().requestCommentList();
            return;
        }

        if (currentTabStatus == ContentDetailTabStatus.LIKE && null != getContentDetailLikePresenter()) {
            getContentDetailLikePresenter().requestLikeList(getContentDetailLikeView(), rssId);
            return;
        }
    }

    /**
     * 将数据处理的机器，抽象出来
     */
    protected void onFeedListResponse(@NonNull List<AuthorBean> authorList) {

        // Null entries are skipped and an author with an identity id already present replaces the
        // earlier record; e.g. two comments by the same user leave one map entry.
        if (null != authorList) {
            for (AuthorBean authorBean : authorList) {
                if (null == authorBean) {
                    continue;
                }
                mFeedHashMap.put(authorBean.getIdentityId(), authorBean);
            }
            // 点赞取消也处理
            if (null != getContentDetailLikePresenter()) {
                // The like presenter receives the author stored for feedId, which may be null if
                // that id was never seen.
                getContentDetailLikePresenter().setmContentFeed(mFeedHashMap.get(feedId));
            }
        }
        //将各异步接口操作拆分开，单独抽象
        if (mRequestMatchingFeedList.contains(DetailWaitingMatchingDataType.DETAIL)) {
            // Each queued type runs its matching hook once and is then removed, so a type queued
            // again by a later response is matched again on the next pass.
            matchingFillingAuthorFeedInfo();
            mRequestMatchingFeedList.remove(DetailWaitingMatchingDataType.DETAIL);
        }

        if (mRequestMatchingFeedList.contains(DetailWaitingMatchingDataType.COMMENT)) {
            matchingFillingCommentFeedInfo();
            mRequestMatchingFeedList.remove(DetailWaitingMatchingDataType.COMMENT);
        }

        if (mRequestMatchingFeedList.contains(DetailWaitingMatchingDataType.LIKE)) {
            matchingFillingLikeFeedInfo();
            mRequestMatchingFeedList.remove(DetailWaitingMatchingDataType.LIKE);
        }

        // The rows are rebuilt even when nothing was queued.
        synchroniseDetail();
    }

    /**
     * 根据请求类型派发需要匹配数据的对象
     */
    protected void matchingFillingAuthorFeedInfo() {
    }

    protected void matchingFillingCommentFeedInfo() {
    }

    protected void matchingFillingLikeFeedInfo() {

    }

    /**
     * 将合并数据和作者信息进行进一步的合并成为可以展示的数据
     */
    protected void queuingMatchingForFeedInfo(DetailWaitingMatchingDataType waitingMatchingDataType) {
        // The queue holds at most one entry per type, so several responses of one kind before
        // matching still run its hook once.
        if (!mRequestMatchingFeedList.contains(waitingMatchingDataType)) {
            mRequestMatchingFeedList.add(waitingMatchingDataType);
        }
    }

    /**
     * 不同的类别的内容的详情数据类型不一样，基本上都需要重写
     */
    protected void onDetailResponse(@NonNull ContentDetailOutput detailOutput) {

        // Runs first so a deleted or outdated status updates the view before anything is stored;
        // e.g. status "2" shows the no-data view, yet the output is still stored and the pipeline
        // continues.
        checkDetailErrorStatus(detailOutput);
        if (null != detailOutput) {
            this.detailOutput = detailOutput;
            queuingMatchingForFeedInfo(DetailWaitingMatchingDataType.DETAIL);
            // Only the detail author is forwarded, and only if the comment and like lists have
            // already succeeded.
            synchroniseFeed(Collections.singletonList(detailOutput.getAuthor()));
            return;
        }

        ContentLog.log_e(LOG_TAG, "param iContentDetailOutput can not be null");
    }

    /**
     * 判读详情拉去的数据状况，处理删除状态
     */
    protected void checkDetailErrorStatus(ContentDetailOutput detailOutput) {
        //处理当页面原始错误
        if (null == mContentDetailView) {
            return;
        }

        //已被删
        if (detailOutput == null) {
            // A null output is treated as deleted content.
            detailDeleteStatus = true;
            this.mContentDetailView.showNoDataView();
            return;
        }

        // "0" and "2" mark the content deleted and show the no-data view, "10" shows the version
        // error view, "1" reveals the right menu button; any other value changes nothing.
        switch (detailOutput.getStatus()) {
            case "0":
            case "2": //已删除
                detailDeleteStatus = true;
                mContentDetailView.showNoDataView();
                break;
            case "10":
                //升级页面提示
                mContentDetailView.showErrorVersionView();
                break;
            case "1": //显示右上角菜单按钮
                if (mContentDetailView != null) {
                    mContentDetailView.setRightMenuBtnVisibility(true);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void destroyPresenter() {
        // Releases audio registered under this page's identifier, then cancels every tracked
        // request; the composite is nulled so later adds are skipped.
        ContentAudioController.getInstance().destory(presenterIdentification);
        if (null != subscription) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void invisiblePresenter() {
        // Only audio is released here; tracked requests keep running.
        ContentAudioController.getInstance().destory(presenterIdentification);
    }

    /**
     * 作者feed数据已经请求完毕，开始进行数据范结
     */
    protected void synchroniseFeed(List<AuthorBean> authorList) {

        /*2.1、附加的一些判断，可能需要在子类的获取详情数据的时候移动判断，以免影响网络请求状态
         *2.2、其他请求完成的状态统一
         */
        if (detailDataRequestStatus != DetailDataRequestStatus.SUCCESS ||
                commentListDataRequestStatus != DetailDataRequestStatus.SUCCESS ||
                likeListDataRequestStatus != DetailDataRequestStatus.SUCCESS ||
                !getExtraJudgment()) {
            // Each of the three responses calls this; until all three are SUCCESS and
            // getExtraJudgment agrees, the call returns without merging. The call that completes
            // the set forwards its own author list; e.g. comments and likes arrive first and
            // return here, the detail arrives last and its author list goes to requestFeed.
            return;
        }

        // Set on the first pass through the gate; resetData does not clear it, so it stays true
        // for the presenter's life.
        reliability = true;

        requestFeed(authorList);
    }

    /**
     * 详情、评论、点赞数据合并
     * 1、错误优先处理
     * 2、反差数据
     */
    protected synchronized void synchroniseDetail() {

        //首次走到这说明请求了所有数据，且搜集了作者信息
        if (null == getContentDetailBinderFactory()) {
            isInitDetail = false;
            return;
        }

        //1、基础内容(详情不被删的情况下)
        detailBinders.clear();
        // Rebuilt from scratch on every call, including tab switches and comment or like changes,
        // using the stored detailOutput.
        detailBinders.addAll(CommonUtils.nonNullList(buildContentDetailBinders(detailOutput)));

        /** 2一级标签索引(由于Header占用，一级tab索引需要新增)
         * 这里可以直接获取出来的一级标签索引,因为render中有新增的View可能会突破原有的索引
         * 2.1 不需要对一级标签索引进行修正
         * 2.2 tab页面点击自动滚动到tab位置去输入评论，需要-1，因为Header
         *     是联动滑动的，所以需要-1
         */
        currentTabIndex = detailBinders.size() - 1;

        //2.1 第一个内容项是标题的情况下点击媒体滚动的问题
        if (getIsHasTiTleBinder(detailBinders) && mMediaIndex >= 1) {
            // With a title row present, media indices of 1 or more move down one row; e.g. 2
            // becomes 3.
            mMediaIndex += 1;
        }
        //2.2 通知头不需要通知footer
        notifyStickyHeaderViewCountChange();

        //3、评论/点赞
        if (currentTabStatus == ContentDetailTabStatus.COMMENT) {
            //评论
            detailBinders.addAll(CommonUtils.nonNullList(buildContentDetailCommentBinders()));
        }
        // Exactly one list is appended, chosen by currentTabStatus; each ends with a screen-high
        // footer row.
        if (currentTabStatus == ContentDetailTabStatus.LIKE) {
            //点赞
            detailBinders.addAll(CommonUtils.nonNullList(buildContentDetailLikeBinders()));
        }
        if (null != mContentDetailView) {
            if (null != mContentDetailView) {
                mContentDetailView.showPlaceHolder(false);
            }

            //绑定10几种不同类型的View的数据
            mContentDetailView.bindDetailToView(detailBinders);
            //加载评论输入框作者头像信息
            mContentDetailView.initCommentInput(mFeedHashMap.get(feedId));

            // Media scrolling runs only when no tab scroll was requested; both are posted 100 ms
            // later so the newly bound rows exist when scrolling.
            if (mMediaIndex >= 0 && !scrollToTab) {
                ThreadPool.postDelayed(scrollToMediaRunnable, 100L);  //延迟100ms保证播放
            }
            if (scrollToTab) {
                //具体滚动动作滚去评论输入框
                ThreadPool.postDelayed(scrollToTabRunnable, 100L);
            }
        }
        // Cleared after a successful rebuild too, so a later initDetail call can start a new load.
        isInitDetail = false;
    }

    // 滚动到tab页 并且显示键盘
    protected Runnable scrollToTabRunnable = new Runnable() {
        @Override
        public void run() {
            // Opens the editor only when there are no comments yet, since skipIfHasComments is
            // true, then clears scrollToTab and mMediaIndex so later rebuilds do not scroll again.
            mContentDetailView.scrollToTabView(currentTabIndex);
            openCommentEditActivity(null, null, true);
            scrollToTab = false;
            mMediaIndex = -1;
        }
    };

    // 滚动到媒体控件的位置进行自动播放
    protected Runnable scrollToMediaRunnable = new Runnable() {
        @Override
        public void run() {
            // mMediaIndex is a row position in detailBinders after the title shift; it is reset to
            // -1 so later rebuilds do not scroll back.
            mContentDetailView.scrollToTargetView(mMediaIndex);
            triggerMediaControl(mMediaIndex);
            mMediaIndex = -1;
        }
    };

    /**
     * 创建所有的ViewBinder，子类可重载此方法
     */
    protected List<AContentDetailBinder> buildContentDetailBinders(ContentDetailOutput detailOutput) {
        // Rows are added as header, body, division, tab; the tab row must stay last because
        // synchroniseDetail takes its position as size - 1.
        List<AContentDetailBinder> binders = new ArrayList<>(20);
        ContentDetailBinderFactory mBinderFactory = getContentDetailBinderFactory();
        if (null == mBinderFactory) {
            return null;
        }
        //1、添加header
        AContentDetailBinder headerBinder = createBinderContentDetailHeader(detailOutput, mBinderFactory);
        if (null != headerBinder) {
            binders.add(headerBinder);
        }
        //2、根据类型添加content构造出的Body
        List<AContentDetailBinder> bodyBinders = createBinderContentDetailBody(detailOutput, mBinderFactory);
        if (null != bodyBinders && bodyBinders.size() > 0) {
            binders.addAll(bodyBinders);
        }
        //3、体现频道横线的分隔
        AContentDetailBinder divisionBinder = createBinderContentDetailDivision(mBinderFactory);
        if (null != divisionBinder) {
            binders.add(divisionBinder);
        }
        //4、分类的标签切换
        AContentDetailBinder tabBinder = createBinderContentTabBean(mBinderFactory);
        if (null != tabBinder) {
            binders.add(tabBinder);
        }
        return binders;
    }

    /**
     * 用来展示头部部分的的Header
     */
    protected AContentDetailBinder createBinderContentDetailHeader(ContentDetailOutput detailOutput, ContentDetailBinderFactory BinderFactory) {

        // No header row without a detail, its author and a factory.
        if ((null == detailOutput)
                || (null == detailOutput.getAuthor())
                || (null == BinderFactory)) {
            return null;
        }
        ContentDetailFeedBean headerBean = new ContentDetailFeedBean(detailOutput.getAuthor());
        String createTime = detailOutput.getCreateTime();
        // An empty or non-numeric creation time becomes 0; e.g. "12345" gives 12345 and "12a"
        // gives 0.
        headerBean.setCreateTime((TextUtils.isEmpty(createTime) || !TextUtils.isDigitsOnly(createTime)) ? Long.valueOf(0l) : Long.valueOf(Long.parseLong(createTime)));
        return BinderFactory.createBinder(headerBean);
    }

    /**
     * 根据详情内容构造正文部分的Binder
     */
    protected List<AContentDetailBinder> createBinderContentDetailBody(ContentDetailOutput detailOutput, ContentDetailBinderFactory BinderFactory) {

        if ((null == detailOutput) || (null == BinderFactory)) {
            return null;
        }
        List<AContentDetailBinder> bodyBinders = new ArrayList<>(20);
        // convertBean decides the body items; each becomes one row unless the factory returns null
        // for it.
        for (IContentDetailItemBean itemBean : detailOutput.convertBean()) {
            //语音项需要带上页面标识符
            if (null != itemBean && itemBean.getType() == ContentDetailOutput.TYPE_VOICE) {
                ((ContentDetailVoiceBean) itemBean).setScreenIdentification(presenterIdentification);
            }
            AContentDetailBinder itemBinder = BinderFactory.createBinder(itemBean);
            if (null != itemBinder) {
                bodyBinders.add(itemBinder);
            }
        }
        return bodyBinders;
    }

    protected AContentDetailBinder createBinderContentDetailDivision(ContentDetailBinderFactory BinderFactory) {

        if (null == BinderFactory) {
            return null;
        }
        // The division row separates the body from the tab bar.
        return BinderFactory.createBinder(new ContentDivisionItemBean());
    }

    /**
     * 用来展示中间部分的分类TabBean
     */
    protected AContentDetailBinder createBinderContentTabBean(ContentDetailBinderFactory BinderFactory) {

        if (null == BinderFactory) {
            return null;
        }
        ContentDetailTabBean detailTabBean = new ContentDetailTabBean();
        // The tab row carries the current tab and the comment and like counts from the two
        // presenters.
        detailTabBean.setTabStatus(currentTabStatus);

        detailTabBean.setCommentCount(getDetailCommentPresenter() == null ? 0 : getDetailCommentPresenter().getCommentCount());
        detailTabBean.setLikeCount(getContentDetailLikePresenter() == null ? 0 : getContentDetailLikePresenter().getLikeCount());

        return BinderFactory.createBinder(detailTabBean);
    }

    /**
     * 得到评论的View并绑定相关信息
     */
    private List<AContentDetailBinder> buildContentDetailCommentBinders() {

        List<AContentDetailBinder> commentBinders = new ArrayList<>(20);

        ContentDetailBinderFactory binderFactory = getContentDetailBinderFactory();

        // A missing or empty comment list gives one empty-state row instead of comment rows.
        if (getDetailCommentPresenter() == null || getDetailCommentPresenter().getCommentList() == null
                || getDetailCommentPresenter().getCommentList().size() <= 0) {
            if (null != binderFactory) {
                commentBinders.add(binderFactory.createBinder(new ContentDetailCommentEmptyBean()));
            }
        } else {
            if (null != binderFactory) {
                for (ContentCommentBean commentBean : getDetailCommentPresenter().getCommentList()) {
                    ContentDetailCommentBean item = new ContentDetailCommentBean(commentBean);
                    commentBinders.add(binderFactory.createBinder(item));
                }
            }
        }
        // The footer row follows the list in both cases.
        commentBinders.add(buildComentAndLikeFootEmptyBinder(binderFactory, commentBinders.size()));
        return commentBinders;
    }

    /**
     * 得到点赞的View并绑定相关信息
     */
    private List<AContentDetailBinder> buildContentDetailLikeBinders() {

        List<AContentDetailBinder> likeBinders = new ArrayList<>(20);

        ContentDetailBinderFactory binderFactory = getContentDetailBinderFactory();
        AContentLikePresenter likePresenter = getContentDetailLikePresenter();

        if (likePresenter == null
                || likePresenter.getLikeList() == null
                || likePresenter.getLikeList().size() <= 0) {
            if (null != binderFactory) {
                likeBinders.add(binderFactory.createBinder(new ContentDetailLikeEmptyBean()));
            }
        } else {
            List<ContentLikeBean> likeList = likePresenter.getLikeList();
            if (null != binderFactory) {
                for (ContentLikeBean likeBean : likeList) {
                    if (likeBean == null) {
                        continue;
                    }
                    // Each like gets the subclass's scene before being wrapped; null likes are
                    // skipped.
                    likeBean.setLikeScene(getContentDetailLikeScene());
                    ContentDetailLikeBean item = new ContentDetailLikeBean(likeBean);
                    likeBinders.add(binderFactory.createBinder(item));
                }
            }
        }
        likeBinders.add(buildComentAndLikeFootEmptyBinder(binderFactory, likeBinders.size()));
        return likeBinders;
    }

    /**
     * 拼装评论信息
     */
    public void readyAddCommentInput(String txtContent, String imgContent) {

        if (null == getDetailCommentPresenter()) {
            return;
        }
        //如果没有评论bean,就认为是向Feed回复评论
        String commentId = mCommentBean == null ? "" : mCommentBean.getCommentId();
        //没有评论bean时被回复的作者为空
        AuthorBean commentAuthor = mCommentBean == null ? null : mCommentBean.getAuthor();
        if (null != mContentDetailView) {
            mContentDetailView.showLoading(true);
        }
        // The builder reports back through mContentCommentBuildAddInput: success submits with
        // requestAddComment, failure only dismisses the loading view shown above.
        getDetailCommentPresenter().buildAddCommentInput(txtContent, feedId, imgContent, rssId, commentId, commentAuthor, getContentCommentBuildAddInput());
    }

    @Nullable
    protected abstract AContentCommentModel getContentDetailCommentModel();

    @Nullable
    protected IContentCommentBuildAddInput getContentCommentBuildAddInput() {
        return mContentCommentBuildAddInput;
    }

    /**
     * Callback for buildAddCommentInput; on success the built input goes straight to
     * requestAddComment, whose outcome dismisses loading in the comment view callbacks.
     */
    private IContentCommentBuildAddInput mContentCommentBuildAddInput = new IContentCommentBuildAddInput() {
        @Override
        public void buildSuccess(IContentCommentAddInput mAddInput) {
            requestAddComment(mAddInput);
        }

        @Override
        public void buildFalure(Throwable e) {
            if (null != mContentDetailView) {
                mContentDetailView.dismissLoading();
            }
        }
    };

    @SuppressWarnings("unchecked")
    private void notifyStickyHeaderViewCountChange() {
        // Counts default to 0 without presenters; only an AContentDetailView receives them for its
        // sticky header.
        int commentNum = 0;
        int likeNum = 0;
        if (getDetailCommentPresenter() != null) {
            commentNum = getDetailCommentPresenter().getCommentCount();
        }
        if (getContentDetailLikePresenter() != null) {
            likeNum = getContentDetailLikePresenter().getLikeCount();
        }
        if (null != mContentDetailView && mContentDetailView instanceof AContentDetailView) {
            ((AContentDetailView) mContentDetailView).notifyStickyHeaderView(commentNum, likeNum);
        }
    }

    /**
     * 播放语音
     */
    private void triggerMediaControl(int position) {
        // Out-of-range positions, including -1, do nothing; only a voice row starts playback,
        // after DELAY_FOCUS_MEDIA_PLAY ms.
        if (detailBinders.size() > position && position >= 0) {
            AContentDetailBinder contentDetailBinder = detailBinders.get(position);
            if (contentDetailBinder instanceof ContentDetailVoiceBinder) {
                ThreadPool.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ContentDetailVoiceBinder) contentDetailBinder).startVoicePlay();
                    }
                }, DELAY_FOCUS_MEDIA_PLAY);
            }
        }
    }

    /**
     * 底部空白的Binder
     */
    private AContentDetailBinder buildComentAndLikeFootEmptyBinder(ContentDetailBinderFactory binderFactory, int listSize) {
        if (null == binderFactory) {
            return null;
        }
        //此处高度取屏幕高度 因为最后一条点赞/评论的高度可能 不知道 可能会出现上拉导致刷新的问题
        ContentDetailFooterEmptyBean falseIncludeBean = new ContentDetailFooterEmptyBean();
        falseIncludeBean.setEmptyHeight(ScreenUtils.heightPixels);

        return binderFactory.createBinder(falseIncludeBean);
    }

    /**
     * 同步失败(详情、评论、点赞)
     */
    protected void synchroniseDetailFail(DetailWaitingMatchingDataType type) {
        // Only DETAIL failures change state, marking the content deleted; COMMENT and LIKE fall
        // through to the empty default.
        switch (type) {
            case DETAIL:
                if (null != mContentDetailView) {
                    detailDeleteStatus = true;
                    mContentDetailView.showNoDataView();
                }
                break;
            default:
        }
    }

    // 主要是删除
    @Override
    public void requestDelete() {
        // Both ids are required before anything else runs.
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(rssId)) {
            return;
        }
        AContentDetailInput mAContentDetailInput = new AContentDetailInput() {

            @Override
            public String getRssId() {
                return rssId;
            }

            @Override
            public String getFeedId() {
                return feedId;
            }

            @Override
            public String getTrendsId() {
                return trendsId;
            }
        };

        if (null != getContentDetailModel()) {
            // The offline check runs only once a model is found; doBeforeNetwork shows the prompt.
            if (!doBeforeNetwork()) {
                return;
            }
            Subscription rssSubscription = ((AContentDetailModel)
                    getContentDetailModel()).requestDelete(mAContentDetailInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ContentDetailOutput>() {

                        @Override
                        public void onError(Throwable e) {
                            if (null != mContentDetailView) {
                                // The error is wrapped in a new Exception for the view, and
                                // detailDeleteStatus goes back to false so the page stays usable.
                                mContentDetailView.onDetailDeleteFailure(new Exception(e));
                            }
                            detailDeleteStatus = false;
                        }

                        @Override
                        public void onNext(ContentDetailOutput deleteOutput) {
                            detailDataRequestStatus = DetailDataRequestStatus.SUCCESS;
                            if ((null != deleteOutput)) {
                                // Status "1" means the delete went through; any other status
                                // reaches the view as an Exception whose message is that status.
                                if (TextUtils.equals(deleteOutput.getStatus(), "1")) {
                                    detailDeleteStatus = true;
                                    mContentDetailView.onDetailDeleteSuccess();
                                } else {
                                    detailDeleteStatus = false;
                                    mContentDetailView.onDetailDeleteFailure(new Exception(deleteOutput.getStatus()));
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
            if (null != subscription) {
                subscription.add(rssSubscription);
            }
        }
    }

    //评论和点赞删除，更新评论/点赞数量显示
    private void updateTabNumUi() {
        // Guards a stale index, e.g. before the first rebuild when the list is empty and
        // currentTabIndex is 0.
        if (detailBinders.size() <= currentTabIndex) {
            return;
        }
        AContentDetailBinder contentDetailBinder = detailBinders.get(currentTabIndex);
        if (contentDetailBinder instanceof ContentDetailTabBinder) {
            // Counts are written into the existing tab bean and only that row is refreshed,
            // without a full rebuild.
            ContentDetailTabBean tabBean = (ContentDetailTabBean) contentDetailBinder.getItemBean();
            int commentCount = getDetailCommentPresenter() == null ? 0 : getDetailCommentPresenter().getCommentCount();
            int likeCount = getContentDetailLikePresenter() == null ? 0 : getContentDetailLikePresenter().getLikeCount();
            tabBean.setCommentCount(commentCount);
            tabBean.setLikeCount(likeCount);
            if (null != mContentDetailView) {
                mContentDetailView.notifyItemChange(currentTabIndex);
                notifyStickyHeaderViewCountChange();
            }
        }
    }

    /**
     * 通知tab变化
     */
    @SuppressWarnings("unchecked")
    protected void notifyTabItemBinder(int index, ContentDetailTabStatus tabStatus) {
        // Index 0 is rejected as well as indices past the end; row 0 is where
        // buildContentDetailBinders puts the header when there is one.
        if (detailBinders.size() <= index || index <= 0) {
            return;
        }
        AContentDetailBinder contentDetailBinder = detailBinders.get(index);
        if (null != contentDetailBinder && contentDetailBinder instanceof ContentDetailTabBinder) {
            ContentDetailTabBean tabBean = (ContentDetailTabBean) contentDetailBinder.getItemBean();
            tabBean.setTabStatus(tabStatus);
            if (null != mContentDetailView) {
                mContentDetailView.notifyItemChange(index);
                // Switching tabs rebuilds the rows through tabToCommentClick or tabToLikeTabClick,
                // which replaces the binder updated above.
                switch (tabStatus) {
                    case COMMENT:
                        tabToCommentClick(mContentDetailView);
                        break;
                    case LIKE:
                        tabToLikeTabClick(mContentDetailView);
                        break;
                }
            }
        }
    }

    /**
     * Set by the constructor; when true, synchroniseDetail posts scrollToTabRunnable, which clears
     * it.
     */
    protected boolean scrollToTab;

    // 打开评论编辑页，skipIfHasComments 为true时仅在没有评论的情况下打开
    public void openCommentEditActivity(@Nullable ContentCommentBean itemBean, @Nullable String extraText, boolean skipIfHasComments) {
        // Nothing opens for deleted content, and mCommentBean keeps its previous value.
        if (detailDeleteStatus) {
            return;
        }
        // Stored before the view check so readyAddCommentInput later replies to this comment.
        this.mCommentBean = itemBean;
        if (mContentDetailView == null) {
            return;
        }
        AuthorBean contentFeed = this.myAuthorBean;
        // With skipIfHasComments, a comment count above 0 keeps the editor closed and mRecorderKey
        // unchanged.
        if (skipIfHasComments && getDetailCommentPresenter() != null &&
                getDetailCommentPresenter().getCommentCount() > 0) {
            return;
        }
        String title;
        // Replying to a comment with an author shows a formatted reply-to title; otherwise the
        // generic comment hint.
        if (this.mCommentBean != null && this.mCommentBean.getAuthor() != null) {
            title = String.format(
                    AppContextUtils.getAppContext().getString(R.string.content_details_keyboard_format_replyto),
                    this.mCommentBean.getAuthor().getTitle());
        } else {
            title = AppContextUtils.getAppContext().getString(R.string.content_comment_hint);
        }
        // Key example: feedId "f1" and rssId "r9" give "f1r9"; replying to comment "c3" gives
        // "f1c3".
        if (itemBean == null) {
            mRecorderKey = feedId + rssId;
        } else {
            mRecorderKey = feedId + itemBean.getCommentId();
        }
        // A saved draft under this key pre-fills the editor; first holds the text, second the
        // image path.
        Pair<String, String> comment = getCommentByRecorder(mRecorderKey);
        String savedInputTxt = null;
        String savedInputImg = null;
        if (comment != null) {
            savedInputTxt = comment.first;
            savedInputImg = comment.second;
        }
        mContentDetailView.openCommentEditActivity(REQUEST_COMMENTACTIVITY_CODE, contentFeed, title, savedInputTxt,
                savedInputImg, extraText);
    }

    protected void openCommentEditActivityWithNoFeed(boolean sendFeed) {
        ContentLog.log_d(LOG_TAG, "openCommentEditActivityWithNoFeed sendFeed is null");
    }

    /**
     * 标签切换到评论
     */
    protected void tabToCommentClick(@NonNull IContentDetailView mContentDetailView) {

        // The tab state changes before the rebuild so synchroniseDetail appends comment rows and
        // recomputes the currentTabIndex used below.
        currentTabStatus = ContentDetailTabStatus.COMMENT;
        synchroniseDetail();
        if (null != mContentDetailView) {
            mContentDetailView.onTabToCommentListView(computeTabChangeScrollIndex(currentCommentIndex));
        }
    }

    /**
     * 标签切换到点赞
     */
    protected void tabToLikeTabClick(@NonNull IContentDetailView mContentDetailView) {

        // As with comments, state first and rebuild second; the saved like position then passes
        // through computeTabChangeScrollIndex.
        currentTabStatus = ContentDetailTabStatus.LIKE;
        synchroniseDetail();

        if (null != mContentDetailView) {
            mContentDetailView.onTabToLikeListView(computeTabChangeScrollIndex(currentLikeIndex));
        }
    }

    /**
     * 处理下切换标签的滚动
     * 1、当这一级label不可见的时候才需要滚动处理
     * 2、没有滚动初始化的时候也需要
     */
    private int computeTabChangeScrollIndex(int index) {

        //还没到一级label 处于不可见
        if (currentFirstVisitedIndex <= currentTabIndex) {
            // When the first visible row is at or above the tab bar, -1 means no scroll; e.g. tab
            // at 5 and first visible 3 return -1.
            return -1;
        }

        // Otherwise the saved position is raised to at least the tab bar: tab 5, first visible 8
        // and saved 2 give 5; saved 9 gives 9.
        if (index <= currentTabIndex) {
            index = currentTabIndex;
        }
        return index;
    }


    protected int getCommentNum() {
        if (null == this.getDetailCommentPresenter()) {
            return 0;
        }
        return getDetailCommentPresenter().getCommentCount();
    }

    public boolean getLikeStatus() {
        if (null == getContentDetailLikePresenter()) {
            return false;
        }
        // Liked means the like presenter's list contains feedId.
        return getContentDetailLikePresenter().containFeedId(feedId);
    }

    protected int getLikeNum() {
        if (null == getContentDetailLikePresenter()) {
            return 0;
        }
        return getContentDetailLikePresenter().getLikeCount();
    }

    public void onScrollingIndex(int firstVisibleItem) {
        //还没到一级label 处于不可见
        if (firstVisibleItem < 0) {
            return;
        }
        // The position is stored for the tab bar check and for the current tab only, so each tab
        // keeps its own scroll position.
        this.currentFirstVisitedIndex = firstVisibleItem;
        if (currentTabStatus == ContentDetailTabStatus.COMMENT) {
            currentCommentIndex = firstVisibleItem;
        } else if (currentTabStatus == ContentDetailTabStatus.LIKE) {
            currentLikeIndex = firstVisibleItem;
        }
    }

    protected AContentCommentPresenter getDetailCommentPresenter() {
        // Created on first call and reused; it is built with the rssId of that moment and takes
        // its model from getContentDetailCommentModel.
        if (detailCommentPresenter == null) {
            detailCommentPresenter = new AContentCommentPresenter(getDetailCommentView(), rssId, null) {

                @Override
                protected AContentCommentModel getContentCommentModel() {
                    return getContentDetailCommentModel();
                }
            };
        }
        return detailCommentPresenter;
    }

    protected AContentCommentView getDetailCommentView() {
        // The view subclass feeds comment results back into the detail pipeline and the shared
        // error handling.
        if (detailCommentView == null) {
            detailCommentView = new AContentCommentView() {
                @Override
                public void onCommentListResponseSuccess(IContentCommentListOutput output) {
                    super.onCommentListResponseSuccess(output);
                    // Marks comments ready, collects their authors, then queues COMMENT and tries
                    // the synchroniseFeed gate.
                    commentListDataRequestStatus = DetailDataRequestStatus.SUCCESS;
                    List<AuthorBean> authorBeanList = new ArrayList<>();
                    if (null != output && null != output.getCommentList()) {
                        for (ContentCommentBean contentCommentBean : output.getCommentList()) {
                            if (null == contentCommentBean) {
                                continue;
                            }
                            authorBeanList.add(contentCommentBean.getAuthor());
                        }
                    }

                    //附属数据
                    queuingMatchingForFeedInfo(DetailWaitingMatchingDataType.COMMENT);
                    // 数据同步
                    synchroniseFeed(authorBeanList);
                }

                @Override
                public void onCommentListResponseFailure(Throwable e) {
                    super.onCommentListResponseFailure(e);
                    // finishLoad tells the view whether more pages exist for the current tab; the
                    // FAILURE status keeps the gate closed until initDetail resets it.
                    if (null != mContentDetailView) {
                        synchroniseDetailFail(DetailWaitingMatchingDataType.COMMENT);
                        mContentDetailView.finishLoad(hasMore());
                    }
                    commentListDataRequestStatus = DetailDataRequestStatus.FAILURE;
                    isInitDetail = false;
                }

                @Override
                public <E extends IContentCommentOutput> void onCommentAddResponseSuccess(E output) {
                    super.onCommentAddResponseSuccess(output);
                    if (null != mContentDetailView) {
                        mContentDetailView.dismissLoading();
                    }

                    // The draft under mRecorderKey is cleared only after a successful add.
                    cleanComment(mRecorderKey);

                    //添加成功之后重新请求列表数据
                    if (null != getDetailCommentPresenter()) {
                        // The list is reset so requestCommentList fetches from the start; the
                        // detail and like statuses are still SUCCESS, so the new list passes the
                        // gate and the rows are rebuilt.
                        getDetailCommentPresenter().resetCommentList();
                    }
                    queuingMatchingForFeedInfo(DetailWaitingMatchingDataType.COMMENT);
                    requestCommentList();
                    //业务需要
                    afterAddCommentSuccess();
                }

                @Override
                public void onCommentAddResponseFailure(Throwable e) {
                    super.onCommentAddResponseFailure(e);
                    dealWithErrorWithLikeAndComment(e);
                }

                @Override
                public <E extends IContentCommentOutput> void onCommentDelResponseSuccess(E output, int position) {
                    super.onCommentDelResponseSuccess(output, position);
                    // Rows are rebuilt only while the comment tab shows.
                    if (AContentDetailPresenter.this.currentTabStatus == ContentDetailTabStatus.COMMENT) {
                        synchroniseDetail();
                    }
                }

                @Override
                public void onCommentDelResponseFailure(Throwable e) {
                    super.onCommentDelResponseFailure(e);
                    dealWithErrorWithLikeAndComment(e);
                }
            };
        }
        return detailCommentView;
    }

    //业务需要，在评论成功之后能力做一些其他业务需要的处理
    protected void afterAddCommentSuccess() {
        // Default scrolls back to the tab bar; subclasses can override it.
        if (null != mContentDetailView) {
            mContentDetailView.scrollToTabView(currentTabIndex);
        }
    }

    private void dealWithErrorWithLikeAndComment(Throwable e) {
        if (null != mContentDetailView) {
            mContentDetailView.dismissLoading();
        }

        // A null result means no message is shown and nothing else happens.
        ErrorUtil.NetWorkErrorResult result = getNetWorkErrorResult(e);

        if (null == result) {
            return;
        }

        ToastUtil.showTextViewPrompt(result.getErrorMsg());

        //这个状态删除之后的 不能有任何不该要的逻辑
        if (result.notExists()) {
            // When the content no longer exists it is marked deleted and the page is closed.
            detailDeleteStatus = true;
            finishSelf();
        }
    }

    @Nullable
    protected ErrorUtil.NetWorkErrorResult getNetWorkErrorResult(Throwable e) {
        return ErrorUtil.getErrorResult(e);
    }

    protected void finishSelf() {
        // Closing goes through onBackPressed of the view's Activity, so only an AContentDetailView
        // with an Activity is closed.
        if (mContentDetailView instanceof AContentDetailView && ((AContentDetailView) mContentDetailView).getActivity() != null) {
            ((AContentDetailView) mContentDetailView).getActivity().onBackPressed();
        }
    }

    public void receiveShareErrorBus(EventTrendsDelete delete) {
        // Only an event for this rssId closes the page.
        if (null != delete && TextUtils.equals(delete.getRssId(), rssId)) {
            detailDeleteStatus = true;
            finishSelf();
        }
    }


    @Nullable
    protected abstract IContentDetailModel getContentDetailModel();

    protected AContentLikePresenter getContentDetailLikePresenter() {
        // Created on first call and reused; its model comes from getContentDetailLikeModel.
        if (detailLikePresenter == null) {
            detailLikePresenter = new AContentLikePresenter() {

                @Override
                public IContentLikeModel getLikeModel() {
                    return getContentDetailLikeModel();
                }
            };
        }
        return detailLikePresenter;
    }

    @NonNull
    protected abstract String getCollectionType();

    @Nullable
    protected abstract String getContentDetailLikeScene();

    @Nullable
    protected abstract Observable<String> getCollectionObservable();

    @Nullable
    protected abstract IContentLikeModel getContentDetailLikeModel();

    protected AContentLikeView getContentDetailLikeView() {
        if (detailLikeView == null) {
            // The like view subclass routes like, undo and like-list results into this presenter.
            detailLikeView = new AContentLikeView() {
                @Override
                public <T extends IContentLikeOutput, O extends IContentLikeBean> void onDoLikeResponseSuccess(@NonNull T output, @NonNull O t, int position) {
                    super.onDoLikeResponseSuccess(output, t, position);

                    // Without a view nothing more runs, including re-enabling the button.
                    if (null == mContentDetailView) {
                        return;
                    }
                    mContentDetailView.dismissLoading();
                    // Rebuilds all rows while the like tab shows, otherwise refreshes only the tab
                    // counts.
                    updateLikeList(t, position, true);
                    if (mContentDetailView instanceof AContentDetailView) {
                        ((AContentDetailView) mContentDetailView).setLikeClickAble(true);
                    }
                }

                @Override
                public void onDoLikeResponseError(Throwable throwable) {
                    super.onDoLikeResponseError(throwable);
                    // Errors show a message and may close the page; the view then redraws its like
                    // state and re-enables the button.
                    dealWithErrorWithLikeAndComment(throwable);
                    if (null != mContentDetailView && mContentDetailView instanceof AContentDetailView) {
                        ((AContentDetailView) mContentDetailView).updateLikeStatus();
                        ((AContentDetailView) mContentDetailView).setLikeClickAble(true);
                    }
                }

                @Override
                public <T extends IContentLikeOutput> void onUndoLikeResponseSuccess(@NonNull T initBean, int position) {
                    super.onUndoLikeResponseSuccess(initBean, position);
                    if (null != mContentDetailView) {
                        mContentDetailView.dismissLoading();
                    }

                    updateLikeList(null, position, false);
                    if (mContentDetailView instanceof AContentDetailView) {
                        ((AContentDetailView) mContentDetailView).setLikeClickAble(true);
                    }
                }

                @Override
                public void onUndoLikeResponseError(Throwable throwable) {
                    super.onUndoLikeResponseError(throwable);

                    dealWithErrorWithLikeAndComment(throwable);
                    if (null != mContentDetailView && mContentDetailView instanceof AContentDetailView) {
                        ((AContentDetailView) mContentDetailView).updateLikeStatus();
                        ((AContentDetailView) mContentDetailView).setLikeClickAble(true);
                    }
                }

                @Override
                public <T extends IContentLikeListOutput> void onLikeListResponseSuccess(@NonNull T output) {
                    super.onLikeListResponseSuccess(output);
                    // Mirrors the comment list path: marks likes ready, collects authors, queues
                    // LIKE and tries the gate.
                    likeListDataRequestStatus = DetailDataRequestStatus.SUCCESS;
                    List<AuthorBean> authorBeanList = new ArrayList<>();
                    if (null != output && null != output.getLikeList()) {
                        for (IContentLikeBean like : output.getLikeList()) {
                            if (null == like) {
                                continue;
                            }
                            authorBeanList.add(like.getAuthor());
                        }
                    }
                    //附属数据
                    queuingMatchingForFeedInfo(DetailWaitingMatchingDataType.LIKE);
                    synchroniseFeed(authorBeanList);
                }

                @Override
                public void onLikeListResponseError(Throwable throwable) {
                    // Like list failures do not mark the content deleted, since
                    // synchroniseDetailFail ignores LIKE.
                    if (null != mContentDetailView) {
                        synchroniseDetailFail(DetailWaitingMatchingDataType.LIKE);
                        mContentDetailView.finishLoad(hasMore());
                    }
                    likeListDataRequestStatus = DetailDataRequestStatus.FAILURE;
                    isInitDetail = false;
                }
            };
        }
        return detailLikeView;
    }


    private void updateLikeList(IContentLikeBean iContentLikeBean, int index, boolean jump) {
        if (currentTabStatus == ContentDetailTabStatus.LIKE) {
            synchroniseDetail();
        } else {
            updateTabNumUi();
        }
    }

    /**
     * The default returns authorTitle unchanged; the other arguments are available to overrides,
     * as in the two methods below.
     */
    protected String getLikeTitle(String authorTitle, String authorCreateTime, String extra) {
        return authorTitle;
    }

    protected String getCommentTitle(String authorTitle, String authorCreateTime, String extra) {
        return authorTitle;
    }

    protected String getAuthorTitle(String authorTitle, String authorCreateTime, String extra) {
        return authorTitle;
    }

    /**
     * Extra condition for the synchroniseFeed gate; returning false blocks every rebuild started
     * by a list response.
     */
    protected boolean getExtraJudgment() {
        return true;
    }

    /**
     * 网络可用判断无提示调用，通常都是后台调用
     */
    protected boolean checkoutNetworkAvailable() {
        // No prompt here, unlike doBeforeNetwork.
        return NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext());
    }

    public void onAcitivtyResult(int requestCode, int resultCode, Intent data) {
        // Any editor result with data is saved as a draft first, so a cancelled edit keeps its
        // text; only RESULT_OK submits it.
        if (REQUEST_COMMENTACTIVITY_CODE == requestCode && null != data) {
            String saveTxt = data.getStringExtra("txt");
            String saveImgPath = data.getStringExtra("path");
            saveComment(mRecorderKey, saveTxt, saveImgPath);
            if (resultCode == Activity.RESULT_OK) {
                readyAddCommentInput(saveTxt, saveImgPath);
            }
        }
    }

    public boolean isReliability() {
        return reliability;
    }

    public boolean getDetailDeleteStatus() {
        return detailDeleteStatus;
    }

    public boolean isBelongToMe() {
        return isBelongToMe;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public DetailDataRequestStatus getFeedListDataRequestStatus() {
        return feedListDataRequestStatus;
    }

    public void setFeedListDataRequestStatus(DetailDataRequestStatus feedListDataRequestStatus) {
        this.feedListDataRequestStatus = feedListDataRequestStatus;
    }

    protected void requestCollection(@NonNull IContentDetailView iContentDetailView) {
    }

    protected abstract String getCollectionId();

    protected abstract HashMap<String, String> getReportParam();

    protected void cleanComment(@NonNull String recorderKey) {
        // Empty keys are ignored; drafts are stored in CommentInputRecorder under the key built in
        // openCommentEditActivity.
        if (TextUtils.isEmpty(recorderKey)) {
            return;
        }
        CommentInputRecorder.getInstance(AppContextUtils.getAppContext(), true).cleanComment(recorderKey);
    }

    @Nullable
    protected Pair<String, String> getCommentByRecorder(@NonNull String recorderKey) {

        return CommentInputRecorder.getInstance(AppContextUtils.getAppContext(), true).getComment(recorderKey);
    }

    protected void saveComment(@NonNull String recorderKey, String txt, String imgPath) {

        if (TextUtils.isEmpty(recorderKey)) {
            return;
        }
        CommentInputRecorder.getInstance(AppContextUtils.getAppContext(), true).putComment(recorderKey, txt, imgPath);
    }


    protected void collection() {
        collection(rssId, "");
    }

    public void collection(String className) {
        collection(rssId, className);
    }

    protected void collection(String rssId, String className) {
        // Without a network the prompt is shown and nothing is sent.
        boolean networkAvailable = doBeforeNetwork();

        if (!networkAvailable) {
            return;
        }

        Observable<String> collectionObservable = getCollectionObservable();

        // A subclass returning null here turns collecting off.
        if (collectionObservable == null) {
            DebugLog.log("collection err observable is null");
            return;
        }

        Subscriber<String> subscriber = new Subscriber<String>() {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dealWithErrorWithLikeAndComment(e);
            }

            @Override
            public void onNext(String s) {

                // A non-empty collect id parsed from the response means success and is stored
                // through setCollection; otherwise a failure toast is shown.
                String collectId = CollectionsConfig.getCollectId(s);
                if (!TextUtils.isEmpty(collectId)) {

                    String add_collect_success = StringUtils.getString(R.string.content_detail_toast_add_collect_success);
                    if (!TextUtils.isEmpty(add_collect_success)) {
                        ToastUtil.showOkToast(add_collect_success);
                    }
                    setCollection(collectId, true);

                    if (!TextUtils.isEmpty(className)) {
                    }
                } else {
                    String add_collect_fail = StringUtils.getString(R.string.content_detail_toast_add_collect_fail);
                    if (!TextUtils.isEmpty(add_collect_fail)) {
                        ToastUtil.showVerboseToast(add_collect_fail);
                    }
                }
            }
        };
        collectionObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // The subscriber itself is tracked so destroyPresenter unsubscribes it.
        if (null != this.subscription) {
            this.subscription.add(subscriber);
        }

    }

    protected void setCollection(String collectId, boolean isCollection) {
    }

    protected void cancelCollections(@NonNull String collectId) {
        cancelCollections(rssId, collectId, "");
    }

    public void cancelCollections(@NonNull String collectId, String className) {
        cancelCollections(rssId, collectId, className);
    }

    protected void cancelCollections(String rssId, String collectId, String className) {
        // rssId and collectId must be non-empty and a user logged in; the removal call sends the
        // user id and collectId.
        if (TextUtils.isEmpty(rssId) || TextUtils.isEmpty(collectId)) {
            DebugLog.log("cancelCollections err rssId :" + rssId + " collectId:" + collectId);
            return;
        }
        final String userID = LoginUtils.getInstance().getId();
        if (TextUtils.isEmpty(userID)) {
            DebugLog.log("cancelCollections err userID :" + userID);
            return;
        }

        boolean networkAvailable = doBeforeNetwork();

        if (!networkAvailable) {
            return;
        }

        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dealWithErrorWithLikeAndComment(e);
            }

            @Override
            public void onNext(String s) {

                // On success the collect id is cleared through setCollection("", false).
                if (CollectionsConfig.getCancelCollectionsStatus(s)) {
                    String add_collect_success = StringUtils.getString(R.string.content_detail_toast_cancel_collect_success);
                    if (!TextUtils.isEmpty(add_collect_success)) {
                        ToastUtil.showOkToast(add_collect_success);
                    }
                    if (!TextUtils.isEmpty(className)) {
                    }
                    setCollection("", false);
                } else {
                    String add_collect_fail = StringUtils.getString(R.string.content_detail_toast_cancel_collect_fail);
                    if (!TextUtils.isEmpty(add_collect_fail)) {
                        ToastUtil.showVerboseToast(add_collect_fail);
                    }
                }
            }
        };
        new CollectionModuleRouter().removeCollection(userID, collectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        if (null != subscription) {
            subscription.add(subscriber);
        }
    }


    private boolean getIsHasTiTleBinder(List<AContentDetailBinder> detailBinders) {
        // Lists with 0 or 1 row count as having no title.
        if (detailBinders != null && detailBinders.size() > 1) {
            boolean isHasTitle = false;
            for (AContentDetailBinder binder : detailBinders) {
                if (binder == null || binder.getItemBean() == null) {
                    continue;
                }
                //类型5为标题
                if (binder.getItemBean().getType() == ContentDetailOutput.TYPE_TITLE) {
                    isHasTitle = true;
                } else {
                    isHasTitle = false;
                }
                // The loop stops at the first title row, so the result is true when any row with a
                // non-null bean is a title.
                if (isHasTitle) {
                    break;
                }
            }
            return isHasTitle;
        }
        return false;
    }

    /**
     * Returns true when neither tab matches; a missing presenter also counts as having more.
     */
    boolean hasMore() {
        if (currentTabStatus == ContentDetailTabStatus.COMMENT) {
            return hasMoreComment();
        } else if (currentTabStatus == ContentDetailTabStatus.LIKE) {
            return hasMoreLike();
        }
        return true;
    }

    private boolean hasMoreLike() {
        return getContentDetailLikePresenter() == null || getContentDetailLikePresenter().hasMore();
    }

    private boolean hasMoreComment() {
        return getDetailCommentPresenter() == null || getDetailCommentPresenter().hasMore();
    }

    public String getRssId() {
        return rssId;
    }

    /**
     * Row index of the media to scroll to and play; -1 means none.
     */
    private int mMediaIndex;
}
