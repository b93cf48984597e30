/*
 * Drives a forum post's detail screen on top of the shared detail presenter, adding forum-specific
 * loading, list building and actions. requestDetail fetches the post on an IO thread.
 * onDetailResponse then records the forum id, the top and essential flags and the permission
 * before the base class builds the list. The header and body hooks add share-card, link and
 * recommendation rows. A lazily created ContentForumPresenter reports the user's relation to the
 * forum, which updates permission, feedId, isBelongToMe and groupPermissionDataRequestStatus; a
 * join or exit of the same forum resets that status and reloads through initDetail. Most request
 * subscriptions are added to the shared composite subscription, which destroyPresenter
 * unsubscribes and clears.
 */
package com.syvero.forum.content.detail;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.syvero.forum.R;
import com.syvero.forum.content.bean.PermissionBean;
import com.syvero.forum.content.content.bean.EventForumContentDelete;
import com.syvero.forum.content.content.bean.ForumShareBean;
import com.syvero.forum.content.content.utils.EventDispatcher;
import com.syvero.forum.content.detail.bean.ForumContentDetailRecommendBean;
import com.syvero.forum.content.detail.bean.ForumContentDetailRecommendTabBean;
import com.syvero.forum.content.detail.bean.ForumContentDetailShareCardBean;
import com.syvero.forum.content.detail.bean.ForumContentDetailShareLinkBean;
import com.syvero.forum.content.forum.IContentForumResultInterface;
import com.syvero.forum.content.forum.impl.ContentForumPresenter;
import com.syvero.forum.content.lib.content.comment.IContentCommentAddInput;
import com.syvero.forum.content.lib.content.comment.IContentCommentBuildAddInput;
import com.syvero.forum.content.lib.content.comment.bean.ContentCommentBean;
import com.syvero.forum.content.lib.content.comment.impl.AContentCommentModel;
import com.syvero.forum.content.lib.content.comment.impl.AContentCommentPresenter;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.IContentDetailModel;
import com.syvero.forum.content.lib.content.detail.IContentDetailView;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailFeedBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailLocationAndBrowseItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailTitleBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailInput;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailModel;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailPresenter;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailView;
import com.syvero.forum.content.lib.content.detail.impl.ContentDetailBinderFactory;
import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.impl.DefaultContentDetailView;
import com.syvero.forum.content.lib.content.feed.util.FeedTitleChangeUtil;
import com.syvero.forum.content.lib.content.like.IContentLikeModel;
import com.syvero.forum.content.lib.content.like.impl.AContentLikeModel;
import com.syvero.forum.content.lib.content.like.impl.ContentLikeInput;
import com.syvero.forum.content.lib.content.like.impl.ContentLikeService;
import com.syvero.forum.content.lib.content.util.DebugLog;
import com.syvero.forum.content.router.CollectionModuleRouter;
import com.syvero.forum.content.router.FeedModuleRouter;
import com.syvero.forum.content.utils.BuriedPointUtil;
import com.syvero.forum.content.utils.ForumErrorUtil;
import com.syvero.forum.content.utils.ForumUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.event.RxBus;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.router.share.TrendsShareUtil;
import com.welreren.content.business.router.share.bean.ShareBean;
import com.welreren.content.business.tnetwork.exception.RxError;
import com.welreren.content.business.util.CommonUtil;
import com.welreren.content.business.util.ContentLog;
import com.welreren.content.business.util.ErrorUtil;
import com.welreren.content.business.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForumContentDetailPresenter extends AContentDetailPresenter {

    private static final String TAG = "ForumContentDetailPresenter";
    /**
     * Mirrors whether the post is currently marked essential; read from the detail response,
     * flipped only when an essential toggle returns status "1", and negated to build the next
     * toggle request.
     */
    protected boolean isEssentialStatus;
    /**
     * Mirrors whether the post is pinned to the top; set from the detail response and flipped only
     * after a successful top toggle, so requestTop always asks for the opposite of this value.
     */
    protected boolean isTopStatus;
    /**
     * The like, comment and detail models are created on first use by their getters; read them
     * through those getters rather than these fields, which stay null until then.
     */
    protected AContentLikeModel likeModel;
    protected AContentCommentModel commentModel;
    protected AContentDetailModel mDetailModel;
    protected String contentId;
    /**
     * Returned as the like scene so the shared like code can tell forum likes apart from other
     * content kinds.
     */
    private static final String SCENE = "Forum";
    /**
     * Group feed id of the forum the post belongs to, taken from the detail response; liking,
     * adding a comment, joining, the relationship query and sharing all need it and do nothing, or
     * only log, while it is empty.
     */
    private String forumId;
    /**
     * Filled only from the title of the feed fetched in obtainFeedInfo and passed to the
     * collection tracking call; it stays null until that fetch succeeds.
     */
    private String forumName;
    private ContentForumPresenter contentForumPresenter;
    /**
     * Permission code kept as a string; first set from the detail response's identityNew, then
     * overwritten by the forum relationship result. Only "1", "2" and "3" count as allowed in
     * allowedOperateWithPermission.
     */
    protected String permission;
    private FeedModuleRouter feedModuleRouter;

    /**
     * Progress of the permission data: INIT at start and after a join or exit, SUCCESS after a
     * detail response or relationship success, FAILURE after a relationship error;
     * getExtraJudgment passes only on SUCCESS.
     */
    protected AContentDetailPresenter.DetailDataRequestStatus groupPermissionDataRequestStatus =
            AContentDetailPresenter.DetailDataRequestStatus.INIT;
    /**
     * Set only when the loaded post's identityId equals the current feedId; requestDelete falls
     * back to it, and notifyFeedIdChange compares against it.
     */
    private String authorFeedId;//作者是自己时，作者的feedid

    //保存当前评论的图片地址，方便切换
    private final HashMap<String, Pair<String, String>> mCommentImgPathMap = new HashMap<String, Pair<String, String>>(2);

    /**
     * The super constructor gets the same ids, yet feedId and contentId are assigned again here,
     * so this class's fields hold the constructor values before any request runs. The delete-event
     * handler and the forum join/exit receiver are registered here, so they are active from
     * construction on.
     */
    public ForumContentDetailPresenter(@NonNull IContentDetailView mContentDetailView, @NonNull String feedId,
                                       @NonNull String contentId, @NonNull String trendsId,
                                       @NonNull int detailEntranceType, @NonNull boolean isBelongToMe) {
        super(mContentDetailView, feedId, contentId, trendsId, detailEntranceType, isBelongToMe);
        this.feedId = feedId;
        this.contentId = contentId;
        if (feedModuleRouter == null) {
            feedModuleRouter = new FeedModuleRouter();
        }
        receiveEventTrendsDelete();
        registerReceiver();
    }

    @Override
    protected void requestDetail() {
        // Without a content id there is nothing to load and the detail state stays untouched.
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        // Anonymous input whose rss id is the content id; feedId and trendsId are read when the
        // model calls the getters, not copied here.
        AContentDetailInput inputParam = new AContentDetailInput() {
            @Override
            public String getRssId() {
                return contentId;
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
        if (getContentDetailModel() != null) {
            Subscription subscription = ((AContentDetailModel) getContentDetailModel()).requestDetail(inputParam).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<ContentDetailOutput>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failure is reported through synchroniseDetailFail only while a view
                            // is attached; the error-code check below runs in either case.
                            if (null != mContentDetailView) {
                                synchroniseDetailFail(AContentDetailPresenter.DetailWaitingMatchingDataType.DETAIL);
                            }
                            if (e instanceof RxError) {
                                final RxError rxError = (RxError) e;
                                // Any of these three codes means the post no longer exists. The
                                // detail is then flagged deleted and reliable, so the shared
                                // presenter treats it as a confirmed deletion rather than a
                                // retryable failure.
                                if (rxError.errorCode == 10202401 || rxError.errorCode == DEL_TRENDS_ERROR_CODE || rxError.errorCode == 128247) {
                                    detailDeleteStatus = true;
                                    reliability = true;
                                }
                            }
                        }

                        @Override
                        public void onNext(ContentDetailOutput output) {
                            detailDataRequestStatus = DetailDataRequestStatus.SUCCESS;
                            if (output != null) {
                                String identityId = output.getIdentityId();
                                // The viewer is the author when the returned identity equals the
                                // viewer's feed id; recording it here lets delete and permission
                                // checks treat the post as the user's own.
                                if (!TextUtils.isEmpty(identityId) && identityId.equals(feedId)) {
                                    authorFeedId = identityId;
                                    isBelongToMe = true;
                                }
                                onDetailResponse(output);
                            }
                        }
                    });
            // The new subscription is tracked only when the composite exists; otherwise it runs
            // untracked and is not cancelled on destroy.
            if (this.subscription != null) {
                this.subscription.add(subscription);
            }
        }
    }

    @Override
    protected void onDetailResponse(@NonNull ContentDetailOutput detailOutput) {
        // The forum-only fields are captured before super.onDetailResponse, so any list building
        // the base class does afterwards already sees forumId, the flags and the permission.
        // Example: an output with groupFeedId "g1" and identityNew 2 leaves forumId "g1" and
        // permission "2".
        if (detailOutput != null && detailOutput instanceof ForumContentDetailOutput) {
            ForumContentDetailOutput forumContentDetailOutput = (ForumContentDetailOutput) detailOutput;
            isTopStatus = forumContentDetailOutput.isTopStatus();
            isEssentialStatus = forumContentDetailOutput.isEssentialStatus();
            forumId = forumContentDetailOutput.getGroupFeedId();
            groupPermissionDataRequestStatus = DetailDataRequestStatus.SUCCESS;
            permission = String.valueOf(forumContentDetailOutput.getIdentityNew());
            // Pushes the author feed into the shared feed data before the base class handles the
            // response.
            synchroniseFeed(Collections.singletonList(forumContentDetailOutput.getAuthor()));
        }
        super.onDetailResponse(detailOutput);
    }

    @Override
    protected AContentDetailBinder createBinderContentDetailHeader(ContentDetailOutput detailOutput, ContentDetailBinderFactory binderFactory) {
        // Returns null, so no header row, when the output, its author or the factory is missing.
        if (null == detailOutput || null == detailOutput.getAuthor() || binderFactory == null) {
            return null;
        }
        final ContentDetailFeedBean feedBean = new ContentDetailFeedBean(detailOutput.getAuthor());
        feedBean.setFromSource("2");
        if (detailOutput instanceof ForumContentDetailOutput) {
            ForumContentDetailOutput forumContentDetailOutput = (ForumContentDetailOutput) detailOutput;
            feedBean.setIdentity(forumContentDetailOutput.getIdentity());
        }
        String createTime = detailOutput.getCreateTime();
        // createTime is parsed only when it is non-empty and all digits; "1700000000000" becomes
        // that long, while "", null or "12a" fall back to 0.
        feedBean.setCreateTime(!TextUtils.isEmpty(createTime) && TextUtils.isDigitsOnly(createTime) ? Long.parseLong(createTime) : 0L);
        return binderFactory.createBinder(feedBean);
    }

    @Override
    protected List<AContentDetailBinder> createBinderContentDetailBody(ContentDetailOutput detailOutput, ContentDetailBinderFactory binderFactory) {
        // Starts from the base body rows and appends forum rows in a fixed order: share card, then
        // link, then recommendations. For a non-forum output or factory the base list is returned
        // as is, possibly null.
        List<AContentDetailBinder> detailBinders = super.createBinderContentDetailBody(detailOutput, binderFactory);
        if (detailOutput instanceof ForumContentDetailOutput && binderFactory instanceof ForumContentDetailBinderFactory) {
            // The base body may be null; a fresh list is created so the forum rows still have
            // somewhere to go.
            if (null == detailBinders) {
                detailBinders = new ArrayList<AContentDetailBinder>(20);
            }
            ForumContentDetailOutput detailOutput1 = (ForumContentDetailOutput) detailOutput;
            ForumContentDetailBinderFactory binderFactory1 = (ForumContentDetailBinderFactory) binderFactory;
            // A non-empty share feed id marks a forwarded post, which gets the title, share-card
            // and browse-count group.
            if (!TextUtils.isEmpty(detailOutput1.getShareFeedId())) {
                List<AContentDetailBinder> shareBinders = createBinderContentDetailShareCard(detailOutput1, binderFactory1);
                if (shareBinders != null && shareBinders.size() > 0) {
                    detailBinders.addAll(shareBinders);
                }
            }
            // Link posts get their own title, link card and browse-count group; a post can get
            // both groups if it has a share feed id and the link type.
            if (ContentDetailOutput.NET_BEAN_TYPE_LINK.equals(detailOutput1.getType())) {
                List<AContentDetailBinder> linkBinders = createBinderContentDetailShareLink(detailOutput1, binderFactory1);
                if (linkBinders != null && linkBinders.size() > 0) {
                    detailBinders.addAll(linkBinders);
                }
            }

            List<AContentDetailBinder> recommends = createBinderContentDetailRecommends(detailOutput1, binderFactory1);
            if (recommends != null && recommends.size() > 0) {
                detailBinders.addAll(recommends);
            }
        }
        return detailBinders;
    }

    /**
     * Builds up to three rows in order: title, share card, browse count. Title and browse count
     * are skipped when their builders return null.
     */
    private List<AContentDetailBinder> createBinderContentDetailShareCard(ForumContentDetailOutput detailOutput, ForumContentDetailBinderFactory binderFactory) {
        if (null == detailOutput || binderFactory == null) {
            return null;
        }
        List<AContentDetailBinder> binders = new ArrayList<AContentDetailBinder>(3);
        //1、转发标题
        AContentDetailBinder titleBinder = createBinderContentDetailTitle(detailOutput, binderFactory);
        if (titleBinder != null) {
            binders.add(titleBinder);
        }
        //2、转发的分享卡片
        ForumContentDetailShareCardBean shareCardBean = new ForumContentDetailShareCardBean(detailOutput.getAuthor());
        shareCardBean.setShareFeedId(detailOutput.getShareFeedId());
        // The shared feed is looked up in mFeedHashMap by id, so the card gets null when that feed
        // has not been loaded into the map.
        shareCardBean.setShareFeed(mFeedHashMap.get(shareCardBean.getShareFeedId()));
        AContentDetailBinder shareCardBinder = binderFactory.createBinder(shareCardBean);
        if (shareCardBinder != null) {
            binders.add(shareCardBinder);
        }
        //3、浏览数量
        AContentDetailBinder browseNumberBinder = createBinderContentDetailBrowseNumber(detailOutput, binderFactory);
        if (browseNumberBinder != null) {
            binders.add(browseNumberBinder);
        }
        return binders;
    }

    /**
     * Same three-row layout as the share card, except the title row shows the comment content
     * (isLinkTitle true) and the middle row is a link card with icon, url, title and subtitle.
     */
    private List<AContentDetailBinder> createBinderContentDetailShareLink(ForumContentDetailOutput detailOutput, ForumContentDetailBinderFactory binderFactory) {
        if (null == detailOutput || binderFactory == null) {
            return null;
        }
        List<AContentDetailBinder> binders = new ArrayList<AContentDetailBinder>(3);
        //1、转发标题
        AContentDetailBinder titleBinder = createBinderContentDetailTitle(detailOutput, true, binderFactory);
        if (titleBinder != null) {
            binders.add(titleBinder);
        }
        //2、分享链接
        ForumContentDetailShareLinkBean linkBean = new ForumContentDetailShareLinkBean();
        linkBean.setIcon(detailOutput.getIcon());
        linkBean.setLinkUrl(detailOutput.getLinkUrl());
        linkBean.setTitle(detailOutput.getTitle());
        linkBean.setSubtitle(detailOutput.getSubtitle());
        AContentDetailBinder linkBinder = binderFactory.createBinder(linkBean);
        if (linkBinder != null) {
            binders.add(linkBinder);
        }
        AContentDetailBinder browseNumberBinder = createBinderContentDetailBrowseNumber(detailOutput, binderFactory);
        if (browseNumberBinder != null) {
            binders.add(browseNumberBinder);
        }
        return binders;
    }

    private List<AContentDetailBinder> createBinderContentDetailRecommends(ForumContentDetailOutput detailOutput, ForumContentDetailBinderFactory binderFactory) {
        if (null == detailOutput || binderFactory == null) {
            return null;
        }
        // A null recommend list is treated as empty through nonNullList, so a post without
        // recommendations adds no rows at all.
        List<? extends IContentDetailItemBean> recommends = CommonUtil.nonNullList(detailOutput.getRecommend());
        int size = recommends.size();
        if (size <= 0) {
            return null;
        }
        List<AContentDetailBinder> binders = new ArrayList<AContentDetailBinder>(4);
        for (int i = 0; i < size; i++) {
            // Each recommendation is cast to ForumContentDetailRecommendBean to set its
            // bottom-line margin. The last item gets a zero margin and every other item 15dp, so
            // with three items the margins are 15dp, 15dp, 0.
            AContentDetailBinder binder = binderFactory.createBinder((IContentDetailItemBean) recommends.get(i));
            if (i == size - 1) {
                ((ForumContentDetailRecommendBean) recommends.get(i)).setBottonLineMarginLeft(ScreenUtils.dp2px(0.0F));
            } else {
                ((ForumContentDetailRecommendBean) recommends.get(i)).setBottonLineMarginLeft(ScreenUtils.dp2px(15.0F));
            }
            if (binder != null) {
                binders.add(binder);
            }
        }
        // The tab header goes in at index 0 only if at least one recommendation produced a binder,
        // giving tab, r0, r1, r2 for three items and no tab for none.
        if (binders.size() > 0) {
            AContentDetailBinder recommendTitle = binderFactory.createBinder(new ForumContentDetailRecommendTabBean());
            if (recommendTitle != null) {
                binders.add(0, recommendTitle);
            }
        }
        return binders;
    }

    private AContentDetailBinder createBinderContentDetailBrowseNumber(ForumContentDetailOutput detailOutput, ForumContentDetailBinderFactory binderFactory) {
        if (null == detailOutput || binderFactory == null) {
            return null;
        }
        Integer browseNumber = detailOutput.getBrowseNumber();
        // A missing, zero or negative browse count produces no row.
        if (browseNumber == null || browseNumber <= 0) {
            return null;
        }
        ContentDetailLocationAndBrowseItemBean browseItemBean = new ContentDetailLocationAndBrowseItemBean();
        browseItemBean.setBrowseNumber(browseNumber);
        return binderFactory.createBinder(browseItemBean);
    }

    /**
     * Appends the browse-count row to a given list, doing nothing for a null list or when no row
     * is built.
     */
    private void addBrowseNumberBinder(ForumContentDetailOutput detailOutput, List<AContentDetailBinder> binders, ForumContentDetailBinderFactory binderFactory) {
        if (null == binders) {
            return;
        }
        AContentDetailBinder browseNumberBinder = createBinderContentDetailBrowseNumber(detailOutput, binderFactory);
        if (browseNumberBinder != null) {
            binders.add(browseNumberBinder);
        }
    }

    private AContentDetailBinder createBinderContentDetailTitle(ForumContentDetailOutput detailOutput, ForumContentDetailBinderFactory binderFactory) {
        return createBinderContentDetailTitle(detailOutput, false, binderFactory);
    }

    /**
     * isLinkTitle picks the text: the comment content for link posts, the post title otherwise.
     * Optional fields below are copied only when present, so absent ones keep the bean's defaults.
     */
    private AContentDetailBinder createBinderContentDetailTitle(ForumContentDetailOutput detailOutput, boolean isLinkTitle, ForumContentDetailBinderFactory binderFactory) {
        if (null == detailOutput || binderFactory == null) {
            return null;
        }
        ContentDetailTitleBean titleBean = new ContentDetailTitleBean();
        if (isLinkTitle) {
            titleBean.setText(detailOutput.getCommentContent());
        } else {
            titleBean.setText(detailOutput.getTitle());
        }
        titleBean.setInfos(detailOutput.getInfos());
        if (!TextUtils.isEmpty(detailOutput.getClassifyName())) {
            titleBean.setClassifyName(detailOutput.getClassifyName());
        }
        if (!TextUtils.isEmpty(detailOutput.getGroupName())) {
            titleBean.setGroupName(detailOutput.getGroupName());
        }
        titleBean.setIdentityNew(detailOutput.getIdentityNew());
        if (detailOutput.getClassifyId() != null) {
            titleBean.setClassifyId(detailOutput.getClassifyId());
        }
        if (!TextUtils.isEmpty(detailOutput.getGroupFeedId())) {
            titleBean.setForumId(detailOutput.getGroupFeedId());
        }
        if (detailOutput.getIsHot() != null) {
            titleBean.setIsHot(detailOutput.getIsHot());
        }

        if (detailOutput.getIsEssential() != null) {
            titleBean.setIsEssential(detailOutput.getIsEssential());
        }
        return binderFactory.createBinder(titleBean);
    }

    /**
     * Appends the plain title row to a given list; a null list or a null binder leaves the list
     * unchanged.
     */
    private void addTitleBinder(ForumContentDetailOutput detailOutput, List<AContentDetailBinder> binders, ForumContentDetailBinderFactory binderFactory) {
        if (null == binders) {
            return;
        }
        AContentDetailBinder titleBinder = createBinderContentDetailTitle(detailOutput, binderFactory);
        if (titleBinder != null) {
            binders.add(titleBinder);
        }
    }

    @Override
    public void requestDelete() {
        // For the viewer's own post with no current feed id, the author feed id captured in
        // requestDetail is used so the base delete request has an identity to send.
        if (isBelongToMe && TextUtils.isEmpty(feedId)) {
            feedId = authorFeedId;
        }
        super.requestDelete();
    }

    @Override
    protected void requestTop() {
        // Both the viewer's feed id and the rss id are required; without either the toggle is
        // skipped silently.
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(rssId)) {
            return;
        }
        // The request carries the negation of the current top state: a pinned post sends false, an
        // unpinned one sends true.
        ForumContentDetailInput forumContentDetailInput = new ForumContentDetailInput(rssId, feedId, !isTopStatus);
        if (getContentDetailModel() != null) {
            Subscription subscription = ((ForumContentDetailModel) getContentDetailModel()).
                    requestTop(forumContentDetailInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ContentDetailOutput>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are handled only while the view is a ForumContentDetailView;
                            // with any other view they are dropped.
                            if (null != mContentDetailView && mContentDetailView instanceof ForumContentDetailView) {
                                if (e != null && e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    // A forum-deleted code marks the detail deleted and closes the
                                    // screen; any other RxError shows the generic network toast.
                                    if (rxError.errorCode == DEL_FORUM_ERROR_CODE) {
                                        detailDeleteStatus = true;
                                        finishSelf();
                                    } else {
                                        mContentDetailView.showNetErrorToast();
                                    }
                                } else {
                                    if (mContentDetailView instanceof ForumContentDetailView) {
                                        ((ForumContentDetailView) mContentDetailView).onTopFailure(isTopStatus, new Exception(e));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(ContentDetailOutput output) {
                            if (output != null) {
                                // Only status "1" counts as success; any other status leaves
                                // isTopStatus and the view unchanged.
                                if (TextUtils.equals(output.getStatus(), "1")) {
                                    isTopStatus = !isTopStatus;
                                    if (null != mContentDetailView && mContentDetailView instanceof ForumContentDetailView) {
                                        ((ForumContentDetailView) mContentDetailView).onTopSuccess(isTopStatus);
                                    }
                                }
                            }
                        }
                    });
            if (this.subscription != null) {
                this.subscription.add(subscription);
            }
        }
    }

    @Override
    protected void requestEssential() {
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(rssId)) {
            return;
        }
        // Like requestTop, the request asks for the opposite of isEssentialStatus.
        ForumContentDetailInput forumContentDetailInput = new ForumContentDetailInput(rssId, feedId, !isEssentialStatus);
        if (getContentDetailModel() != null) {
            Subscription subscription = ((ForumContentDetailModel) getContentDetailModel()).requestEssential(forumContentDetailInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ContentDetailOutput>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (null != mContentDetailView && mContentDetailView instanceof ForumContentDetailView) {
                                if (e != null && e instanceof RxError) {
                                    int errorCode = ((RxError) e).errorCode;
                                    // Code -1 shows the network toast and the forum-deleted code
                                    // closes the screen; any other RxError code gets no feedback.
                                    if (errorCode == -1) {
                                        mContentDetailView.showNetErrorToast();
                                    } else if (errorCode == DEL_FORUM_ERROR_CODE) {
                                        detailDeleteStatus = true;
                                        finishSelf();
                                    }
                                } else {
                                    ((ForumContentDetailView) mContentDetailView).onEssentialFailure(isEssentialStatus, new Exception(e));
                                }
                            }
                        }

                        @Override
                        public void onNext(ContentDetailOutput output) {
                            if (output != null) {
                                if (TextUtils.equals(output.getStatus(), "1")) {
                                    // The essential flag is stored twice. The output's isEssential
                                    // drives the title badge and is flipped here: 1 becomes 0, and
                                    // null or any other value becomes 1. isEssentialStatus is
                                    // flipped separately below and drives the next request.
                                    if (detailOutput != null){
                                        Integer isEssential;
                                        if (detailOutput.getIsEssential() != null && detailOutput.getIsEssential().intValue() == 1) {
                                            isEssential = 0;
                                        } else {
                                            isEssential = 1;
                                        }
                                        detailOutput.setIsEssential(isEssential);
                                        // Pushes the new flag into the title row already on
                                        // screen, so the list updates without a full reload.
                                        refreshTitleBinder(isEssential);
                                    }
                                    isEssentialStatus = !isEssentialStatus;
                                    if (null != mContentDetailView && mContentDetailView instanceof ForumContentDetailView) {
                                        ((ForumContentDetailView) mContentDetailView).onEssentialSuccess(isEssentialStatus);
                                    }
                                }
                            }
                        }
                    });
            if (this.subscription != null) {
                this.subscription.add(subscription);
            }
        }
    }

    @Override
    protected boolean getExtraJudgment() {
        // Extra gate for the base class: permission data must have loaded, either from the detail
        // response or the relationship query.
        return groupPermissionDataRequestStatus == DetailDataRequestStatus.SUCCESS;
    }

    @Override
    protected void openCommentEditActivityWithNoFeed(boolean isDissolved) {
        // When the forum is dissolved the user only gets a toast; otherwise a forum view is asked
        // to offer joining, and other view types do nothing.
        if (isDissolved) {
            ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.forum_has_dissolution_show_error_toast));
        } else if (mContentDetailView != null && mContentDetailView instanceof ForumContentDetailView) {
            ((ForumContentDetailView) mContentDetailView).openJoinGroup();
        }
    }

    /**
     * Asks for the viewer's relation to the forum; the result arrives asynchronously in the
     * callbacks set up in getDetailForumPresenter. Nothing happens before forumId is known from
     * the detail response.
     */
    protected void requestRelationship() {
        if (TextUtils.isEmpty(forumId)) {
            return;
        }
        getDetailForumPresenter().getRelationWithForum(forumId);
    }

    /**
     * Created lazily but first reached from the constructor through registerReceiver, so one
     * instance serves relationship queries, join requests and the join/exit receiver for the
     * presenter's lifetime.
     */
    private ContentForumPresenter getDetailForumPresenter() {
        if (contentForumPresenter == null) {
            contentForumPresenter = new ContentForumPresenter(
                    new IContentForumResultInterface() {
                        @Override
                        public void getRelationWithForumSuccess(PermissionBean permissionBean) {
                            groupPermissionDataRequestStatus = DetailDataRequestStatus.SUCCESS;
                            dealWithRelationWithForum(permissionBean);
                        }

                        @Override
                        public void getRelationWithForumError(Exception e) {
                            groupPermissionDataRequestStatus = DetailDataRequestStatus.FAILURE;
                        }

                        @Override
                        public void receiveForumJoinAndExit(String myFeedId, String forumId) {
                            // Only a join or exit for this post's forum matters. It clears the
                            // comment input, drops permission status back to INIT and reloads the
                            // detail, so permission and feed id are fetched again.
                            if (TextUtils.equals(ForumContentDetailPresenter.this.forumId, forumId)) {
                                if (null != mContentDetailView) {
                                    mContentDetailView.resetCommentInput();
                                }
                                groupPermissionDataRequestStatus = DetailDataRequestStatus.INIT;
                                initDetail();
                            }
                        }
                    });
        }
        return contentForumPresenter;
    }

    private void dealWithRelationWithForum(PermissionBean permissionBean) {
        // A null permission result keeps the previous permission and feed id; only a debug log is
        // written.
        if (permissionBean == null) {
            ContentLog.log_d(TAG, "dealWithRelationWithForum permissionBean is null");
            return;
        }
        permission = permissionBean.getPermission();
        // An empty feed id in the relation result clears feedId, which blocks likes, top and
        // essential until a feed id is known again.
        if (!TextUtils.isEmpty(permissionBean.getFeedId())) {
            notifyFeedIdChange(permissionBean.getFeedId());
        } else {
            feedId = null;
        }
        // The post stops counting as the viewer's own when the new permission is outside "1" to
        // "3".
        if (isBelongToMe && !allowedOperateWithPermission()) {
            isBelongToMe = false;
        }
    }

    private void notifyFeedIdChange(String feedId) {
        // Switching to a feed id different from the author's removes ownership, so owner-only
        // actions follow the identity now in use.
        if (isBelongToMe && !TextUtils.equals(authorFeedId, feedId)) {
            isBelongToMe = false;
        }
        this.feedId = feedId;
        if (null != mContentDetailView && mContentDetailView instanceof DefaultContentDetailView) {
            ((DefaultContentDetailView) mContentDetailView).setMyFeedId(feedId);
        }
    }

    public boolean allowedOperateWithPermission() {
        // A null or unknown permission string returns false.
        return TextUtils.equals(permission, "1") ||
                TextUtils.equals(permission, "2") ||
                TextUtils.equals(permission, "3");
    }

    public void openJoinGroup() {
        if (TextUtils.isEmpty(forumId)) {
            ContentLog.log_d(TAG, "openJoinGroup feedId or forumId is null");
            return;
        }
        // Joining still works without a feed id by using the default one from ForumUtil.
        String mFeedId = TextUtils.isEmpty(feedId) ? ForumUtil.getDefaultFeedId() : feedId;
        getDetailForumPresenter().openJoinGroup(mFeedId, forumId);
    }

    private IContentCommentBuildAddInput mContentCommentBuildAddInput = new IContentCommentBuildAddInput() {
        @Override
        public void buildSuccess(IContentCommentAddInput addInput) {
            // The comment is sent only as a ContentCommentBean with a known forum. It gets the
            // content id and the forum id as groupFeedId before requestAddComment; otherwise it is
            // dropped with a log, and no loading state is dismissed on that path.
            if (addInput instanceof ContentCommentBean && !TextUtils.isEmpty(forumId)) {
                ContentCommentBean commentBean = (ContentCommentBean) addInput;
                commentBean.setContentId(contentId);
                Map<String, Object> extraInputParams = new HashMap<String, Object>(4);
                extraInputParams.put("groupFeedId", forumId);
                commentBean.setExtraInputParams(extraInputParams);
                requestAddComment(commentBean);
            } else {
                ContentLog.log_d(TAG, "forumId is null");
            }
        }

        @Override
        public void buildFalure(Throwable e) {
            // A failed comment build only hides the loading indicator.
            if (null != mContentDetailView) {
                mContentDetailView.dismissLoading();
            }
        }
    };

    private void registerReceiver() {
        // Starts listening for forum join and exit events, which reach receiveForumJoinAndExit in
        // the callbacks above.
        getDetailForumPresenter().receiveForumJoinAndExit();
    }

    @Override
    public void requestLikeList() {
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        getContentDetailLikePresenter().requestLikeList(getContentDetailLikeView(), contentId);
    }

    @Override
    public void requestDoLike() {
        requestLikeControl(true);
    }

    @Override
    public void requestDislike() {
        requestLikeControl(false);
    }

    private void requestLikeControl(boolean isLike) {
        // Feed id, rss id and forum id are all required; a missing one skips the request silently.
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(rssId) || TextUtils.isEmpty(forumId)) {
            return;
        }
        // When the pre-network check fails, the like button is made clickable again and the like
        // status redrawn so the view reverts any optimistic change.
        if (!doBeforeNetwork()) {
            if (null != mContentDetailView && mContentDetailView instanceof AContentDetailView) {
                ((AContentDetailView) mContentDetailView).setLikeClickAble(true);
                ((AContentDetailView) mContentDetailView).updateLikeStatus();
            }
            return;
        }
        if (null != mContentDetailView) {
            mContentDetailView.showLoading(true);
        }
        // groupFeedId is sent as an extra parameter, as with comments, so the server can associate
        // the like with the forum.
        Map<String, Object> extraInputParams = new HashMap<String, Object>(4);
        extraInputParams.put("groupFeedId", forumId);
        if (isLike) {
            ContentLikeService.getInstance().requestDoLike(getContentDetailLikeView(), getContentDetailLikePresenter(), new ContentLikeInput(feedId, rssId), extraInputParams);
        } else {
            ContentLikeService.getInstance().requestUndoLike(getContentDetailLikeView(), getContentDetailLikePresenter(), new ContentLikeInput(feedId, rssId), extraInputParams);
        }
    }


    @Override
    protected IContentCommentBuildAddInput getContentCommentBuildAddInput() {
        return mContentCommentBuildAddInput;
    }

    @Override
    protected AContentCommentPresenter getDetailCommentPresenter() {
        if (detailCommentPresenter == null) {
            detailCommentPresenter = new AContentCommentPresenter(getDetailCommentView(), rssId, contentId) {
                @Override
                protected AContentCommentModel getContentCommentModel() {
                    return getContentDetailCommentModel();
                }
            };
        }
        return detailCommentPresenter;
    }


    @Override
    protected ContentDetailBinderFactory getContentDetailBinderFactory() {
        return ForumContentDetailBinderFactory.newInstance(feedId, contentId);
    }


    @Override
    protected IContentDetailModel getContentDetailModel() {
        if (mDetailModel == null) {
            mDetailModel = new ForumContentDetailModel();
        }
        return mDetailModel;
    }

    @Override
    protected AContentCommentModel getContentDetailCommentModel() {
        if (commentModel == null) {
            commentModel = new ForumContentDetailCommentModel();
        }
        return commentModel;
    }

    @Override
    protected IContentLikeModel getContentDetailLikeModel() {
        if (likeModel == null) {
            likeModel = new ForumContentLikeModel();
        }
        return likeModel;
    }

    @Override
    public void requestShare(@NonNull ImageView iv) {
        // The share bean uses the forum id as its feed id together with the content id.
        ForumShareBean shareBean = new ForumShareBean();
        shareBean.setFeedId(forumId);
        shareBean.setContentId(contentId);
        Subscription subscription = TrendsShareUtil.getInstance().doShareWithCallback(AppContextUtils.getCurrentActivity(), shareBean, 0, new TrendsShareUtil.ContentShareListener() {
            @Override
            public void onSuccess(ShareBean bean) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onFail(Throwable e) {
                ErrorUtil.NetWorkErrorResult errorResult = ForumErrorUtil.getForumErrorResult(e);
                // A not-exists error broadcasts a content-delete event on RxBus with this content
                // id; an error toast follows for every failure.
                if (errorResult.notExists()) {
                    EventForumContentDelete eventForumContentDelete = new EventForumContentDelete();
                    eventForumContentDelete.setContentId(contentId);
                    RxBus.getInstance().send(eventForumContentDelete);
                }
                ToastUtil.showVerboseToast(errorResult.getErrorMsg());
            }
        });
        // Unlike the detail requests, there is no null check here, so the composite subscription
        // must still exist when sharing.
        this.subscription.add(subscription);
    }

    protected boolean isTopStatus() {
        return isTopStatus;
    }

    protected boolean isEssentialStatus() {
        return isEssentialStatus;
    }

    public String getPermission() {
        return permission;
    }

    @Override
    public void destroyPresenter() {
        // The base teardown runs first. Then the composite subscription is unsubscribed and
        // nulled, cancelling tracked requests, and the forum presenter is destroyed;
        // getDetailForumPresenter would create a new one if it had not been built yet.
        super.destroyPresenter();
        if (feedModuleRouter != null) {
            feedModuleRouter = null;
        }
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        getDetailForumPresenter().onDestroyPresenter();
    }

    @Override
    protected String getContentDetailLikeScene() {
        return SCENE;
    }

    @Override
    protected HashMap<String, String> getReportParam() {
        HashMap<String, String> param = new HashMap<String, String>(8);
        // The contentId key carries the trends id, not contentId. myFeedId falls back to the
        // default feed id when the viewer has none. Author details are added only once the detail
        // and its author are loaded.
        param.put("contentId", trendsId);
        String feedId = TextUtils.isEmpty(this.feedId) ? ForumUtil.getDefaultFeedId() : this.feedId;
        param.put("myFeedId", feedId);
        param.put("reportType", "8");//举报
        if (detailOutput != null && detailOutput.getAuthor() != null) {
            param.put("reportFeedId", detailOutput.getIdentityId());
            param.put("reportFeedAvatar", detailOutput.getAuthor().getAvatar());
            param.put("reportFeedTitle", detailOutput.getAuthor().getTitle());
        }
        return param;
    }

    @Override
    protected Observable<String> getCollectionObservable() {
        // The tracking call runs before any check, so it is sent even when this method returns
        // null.
        BuriedPointUtil.groupContentCollection(forumId, forumName, contentId);
        if (!(detailOutput instanceof ForumContentDetailOutput)) {
            DebugLog.log(" getCollectionObservable  err detailOutput is not ForumContentDetailOutput ");
            return null;
        }
        // Collecting needs a logged-in user; without an id the observable is null.
        String userId = LoginUtils.getInstance().getId();
        if (TextUtils.isEmpty(userId)) {
            DebugLog.log("getCollectionObservable err userID :" + userId);
            return null;
        }
        ForumContentDetailOutput forumContentDetailOutput = (ForumContentDetailOutput) detailOutput;
        Integer identity = forumContentDetailOutput.getIdentity();
        String identStr = identity == null ? null : identity.toString();
        // The collection title is the text of the first title item in the converted beans; when
        // none is found or its text is empty, the comment content is used instead.
        List<IContentDetailItemBean> detailItemBeans = forumContentDetailOutput.convertBean();
        String title = null;
        if (null != detailItemBeans) {
            // 取第一个标题项的文字
            for (IContentDetailItemBean bean : detailItemBeans) {
                if (bean != null && bean.getType() == ContentDetailOutput.TYPE_TITLE) {
                    title = ((ContentDetailTitleBean) bean).getText();
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(title)) {
            title = forumContentDetailOutput.getCommentContent();
        }
        String groupId = forumContentDetailOutput.getIdentityId();
        JSONObject object = new JSONObject();

        try {
            object.put("forumId", forumId);
            object.put("contentId", contentId);
            object.put("title", title);
            object.put("from", groupId);
            // moderatorable is "1" only when identity equals 1; a null or any other identity gives
            // "0".
            object.put("moderatorable", TextUtils.equals("1", identStr) ? "1" : "0");
            object.put("detailContent", forumContentDetailOutput.getDetailContent());
            String content = object.toString();
            CollectionModuleRouter moduleRouter = new CollectionModuleRouter();
            // Collection type "12" here matches getCollectionType; the JSON built above travels as
            // the content string.
            return moduleRouter.addCollectionsByStr(userId, contentId, "12", content, title, null, feedId, groupId, "forum");
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log("getCollectionObservable err JSONException ");
            return null;
        }
    }

    @Override
    protected String getCollectionId() {
        // Returns the collect id stored on the forum output, or null before a forum detail is
        // loaded.
        if (!(detailOutput instanceof ForumContentDetailOutput)) {
            return null;
        } else {
            return ((ForumContentDetailOutput) detailOutput).getCollectId();
        }
    }

    @Override
    protected void setCollection(String collectId, boolean isCollect) {
        // The new collect id is also written into the output so getCollectionId returns it without
        // reloading.
        super.setCollection(collectId, isCollect);
        if (!(detailOutput instanceof ForumContentDetailOutput)) {
            return;
        }
        ((ForumContentDetailOutput) detailOutput).setCollectId(collectId);
    }

    @Override
    protected String getCollectionType() {
        return "12";
    }

    private void obtainFeedInfo(@NonNull String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return;
        }
        // Fetches the forum feed and keeps only its title as forumName for collection tracking;
        // errors are only printed, leaving forumName unchanged.
        Subscription subscription = feedModuleRouter.obtainFeed(feedId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPFeed>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(TNPFeed tnpFeed) {
                if (tnpFeed == null) {
                    return;
                }

                forumName = tnpFeed.getTitle();
            }
        });
        this.subscription.add(subscription);
    }

    @Override
    protected void saveComment(@NonNull String key, String imagePath, String recodePath) {
        // The null checks guard callers that ignore @NonNull; a null key is ignored on save and
        // clean and returns null on lookup.
        if (key == null) {
            return;
        }
        mCommentImgPathMap.put(key, new Pair<String, String>(imagePath, recodePath));
    }

    @Override
    protected Pair<String, String> getCommentByRecorder(@NonNull String key) {
        if (key == null) {
            return null;
        }
        return mCommentImgPathMap.get(key);
    }

    @Override
    protected void cleanComment(@NonNull String key) {
        if (key == null) {
            return;
        }
        mCommentImgPathMap.put(key, null);
    }

    private void refreshTitleBinder(Integer isEssential) {
        // Nothing happens for a null flag, no view or an empty list.
        if (isEssential == null || mContentDetailView == null || detailBinders == null || detailBinders.size() <= 0) {
            return;
        }
        int size = detailBinders.size();
        // The scan starts at index 1, so index 0 is never examined. Only the first title row found
        // is updated and refreshed at its position, through refreshTitleBinder on forum views or
        // notifyItemChange on others.
        for (int i = 1; i < size; i++) {
            if (detailBinders.get(i) != null && detailBinders.get(i).getItemBean() != null && detailBinders.get(i).getItemBean().getType() == ContentDetailOutput.TYPE_TITLE){
                ((ContentDetailTitleBean) detailBinders.get(i).getItemBean()).setIsEssential(isEssential);
                if (mContentDetailView instanceof ForumContentDetailView) {
                    ((ForumContentDetailView) mContentDetailView).refreshTitleBinder(i);
                } else {
                    mContentDetailView.notifyItemChange(i);
                }
                break;
            }
        }
    }

    @Override
    protected String getCommentTitle(String resourceText, String defaultTitle, String title) {
        // Comment titles are shaped by the rule shared between information and forum content.
        return FeedTitleChangeUtil.getChangeTitleForInformationAndForumContentComment(resourceText, defaultTitle, title);
    }

    private void receiveEventTrendsDelete() {
        EventDispatcher.register(EventForumContentDelete.class, new EventDispatcher.EventHandler<EventForumContentDelete>() {
            @Override
            public void onEvent(EventForumContentDelete event) {
                // Closes the screen only for a delete event naming this content id; events for
                // other posts are ignored.
                if (event != null && TextUtils.equals(contentId, event.getContentId())){
                    finishSelf();
                }
            }
        }, subscription);
    }

    @Override
    protected ErrorUtil.NetWorkErrorResult getNetWorkErrorResult(Throwable throwable) {
        return ForumErrorUtil.getForumErrorResult(throwable);
    }
}
