/*
 * Drives a forum topic list, either the user's own topics or elite topics, by calling models,
 * routers and helpers and pushing results to the view. New items are built in a chain:
 * getFeedInfos fetches feed data, queryFeedsLevel adds card levels, and getForumInfoByIds adds
 * forum names, then appends the items to mDataList and hands them to the listener. mDataList is
 * the shared state, and like, share, delete and detail-sync handlers act only on items still in
 * it. Like and share use per-item requesting flags, with the like state changed on screen before
 * the request and put back on failure. Every subscription goes into compositeSubscription, which
 * onDestroyPresenter unsubscribes.
 */
package com.syvero.forum.content.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.forum.bean.CardListPanelBackBean;
import com.syvero.forum.bean.CardListPanelParamBean;
import com.syvero.forum.content.bean.CardLevelBean;
import com.syvero.forum.content.bean.FrumListInfos;
import com.syvero.forum.content.bean.GetLikeCommentNumInput;
import com.syvero.forum.content.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.content.bean.GroupForumInfo;
import com.syvero.forum.content.bean.MyTopicBeanInput;
import com.syvero.forum.content.bean.MyTopicBeanOutput;
import com.syvero.forum.content.bean.MyTopicRefineBeanInput;
import com.syvero.forum.content.bean.PraiseBean;
import com.syvero.forum.content.bean.PraiseInput;
import com.syvero.forum.content.bean.ShareContentItem;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.content.model.GroupForumModel;
import com.syvero.forum.content.contract.MyTopicContract;
import com.syvero.forum.content.detail.ContentDetailAssist;
import com.syvero.forum.content.lib.content.bean.ContentDetailAssistBean;
import com.syvero.forum.content.model.LikeShareModel;
import com.syvero.forum.content.model.MyTopicModel;
import com.syvero.forum.content.model.MyTopicRefineModel;
import com.syvero.forum.content.router.CardModuleRouter;
import com.syvero.forum.content.router.FeedModuleRouter;
import com.syvero.forum.content.router.ShareModuleRouter;
import com.syvero.forum.content.utils.BuriedPointUtil;
import com.syvero.forum.content.utils.ForumErrorUtil;
import com.syvero.forum.content.utils.SharePanelBuilder;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.listener.ModelListener;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.router.share.bean.ShareBean;
import com.welreren.content.business.tnetwork.exception.RxError;
import com.welreren.content.business.util.CommonUtil;
import com.welreren.content.business.util.ErrorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 我的话题
 *
 */

public class MyTopicPresenter implements MyTopicContract.Presenter {
    /**
     * Card levels parsed from the latest queryFeedsLevel response, matched to items by position
     * rather than by id.
     */
    private List<CardLevelBean> cardLevelBean = new ArrayList<CardLevelBean>();
    /**
     * Sentinel compared with List.indexOf, which returns -1 for an item that is absent.
     */
    private static final int ELEMENT_NOT_IN_LIST = -1;

    private MyTopicContract.View view;
    private MyTopicContract.Model model;
    /**
     * hasMore flag from the latest load-more page, passed straight on to the view.
     */
    private int hasMore;
    private CompositeSubscription compositeSubscription;
    /**
     * Set only once a share subscription is registered; onActivityResult then forwards the next
     * result to the share router once and clears it.
     */
    private boolean isOnClickShare = false;//是否点击了分享
    /**
     * Every item delivered by getForumInfoByIds; handlers check membership here so that responses
     * for removed items are dropped.
     */
    private List<TrendsHomePageListItem> mDataList = new ArrayList<>();
    private final ShareModuleRouter mShareModuleRouter = new ShareModuleRouter();
    public MyTopicPresenter(MyTopicContract.View view) {
        this.view = view;
        // Type 0 selects the own-topic model and type 2 the elite model; any other type leaves
        // model unassigned, so the model-backed methods expect 0 or 2.
        if (view.getTopicType() == 0) {
            model = MyTopicModel.getInstance();
        } else if (view.getTopicType() == 2) {
            model = MyTopicRefineModel.getInstance();
        }
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void forumViewer(String groudId) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("groupId", groudId);
        // Reports a view of the group to the model, keyed by groupId.
        model.forumViewer(params);
    }

    @Override
    public void topicViewer(String topicId) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("contentId", topicId);
        // Same as forumViewer, but keyed by the topic's contentId.
        model.topicViewer(params);
    }

    @Override
    public void shareSelect(final TrendsHomePageListItem itemBean, final String feedId, final String rssId, final String contentId, final String groupFeedId, final String forumName) {
        // Without a view, a context or an activity behind it, nothing happens and no flag is set.
        Activity activity = CommonUtil.getActivity(view != null ? view.getContext() : null);
        if (activity == null) {
            return;
        }
        // Only one share request may be in flight across the whole list; a tap while any item is
        // still requesting is ignored.
        if (onShareRequesting()) {
            return;
        }
        final ToonTrends trends = itemBean != null ? itemBean.getTrends() : null;
        if (trends == null) {
            return;
        }

        // Set before the request and cleared in the callback whatever the result type is, which
        // unlocks onShareRequesting for the next share.
        trends.setShareRequesting(true);
        Subscription subscription = SharePanelBuilder.getInstance().share(rssId,feedId, contentId, new SharePanelBuilder.ForumShareListener() {
            @Override
            public void onShareState(int type, String error, ShareContentItem shareContentItem) {
                // If the item left mDataList meanwhile, the callback does nothing;
                // onShareRequesting scans only mDataList, so that item's flag no longer blocks
                // other shares.
                if (view == null || mDataList == null || !mDataList.contains(itemBean)) {
                    return;
                }
                // Type 0 opens the share panel with the returned content, 1 shows the error, and 2
                // shows the error and also removes the topic from the list and the view.
                switch (type) {
                    case 0:
                        handleShareInfo(shareContentItem, rssId, feedId, contentId, groupFeedId, forumName);
                        break;
                    case 1:
                        ToastUtil.showVerboseToast(error);
                        break;
                    case 2:
                        ToastUtil.showVerboseToast(error);
                        deleteContent(contentId);
                        break;
                    default:
                        break;
                }
                trends.setShareRequesting(false);
            }
        });
        // isOnClickShare is raised only when a subscription was actually created, so
        // onActivityResult forwards share results only after a real share request.
        if (compositeSubscription != null && subscription != null) {
            compositeSubscription.add(subscription);
            isOnClickShare = true;
        }
    }

    @Override
    public void loadMore(String feedId, String groupFeedId, String topicId) {
        // Own topics page by feedId and topicId; elite topics use the refine input, which also
        // carries groupFeedId.
        MyTopicBeanInput myTopicBeanInput = new MyTopicBeanInput(feedId, topicId);
        if (view.getTopicType() == 0) {//我的话题
            myTopicBeanInput = new MyTopicBeanInput(feedId, topicId);
        } else if (view.getTopicType() == 2) {//精华话题
            myTopicBeanInput = new MyTopicRefineBeanInput(feedId, groupFeedId, topicId);
        }
        // The request runs on the io scheduler, and results come back on the main thread, where
        // the view is touched.
        Subscription subscription = model.loadMore(myTopicBeanInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<PhenixMeta, MyTopicBeanOutput>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.dismissLoadingDialog();
                            // Only RxError messages reach the view as a load-more error; any other
                            // failure just dismisses the loading dialog.
                            if (e instanceof RxError) {
                                RxError err = (RxError) e;
                                view.onLoadMoreError(err.getMessage());//获取错误信息
                            }
                        }
                    }

                    @Override
                    public void onNext(Pair<PhenixMeta, MyTopicBeanOutput> pairResult) {
                        if (view == null) {
                            return;
                        }
                        // A null pair shows the empty state; otherwise the page and its hasMore
                        // flag go to the view, in that order.
                        if (pairResult != null) {
                            MyTopicBeanOutput dataObject = pairResult.second;
                            view.onLoadMoreSuccess(dataObject);
                            hasMore = dataObject.getHasMore();
                            view.isHasMoreData(hasMore);
                        } else {
                            view.showNoData();
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void doLikeAndCancel(String feedId, final TrendsHomePageListItem itemBean, final String groupFeedId, String forumId, int showLikeState, int realLikeCount) {
        if (view == null || view.getContext() == null) {
            return;
        }
        // The current like status and count are read before the on-screen change, so a failure can
        // put back exactly what was shown.
        final ToonTrends trends = itemBean != null ? itemBean.getTrends() : null;
        String trendsContentId = null;
        int likeStatus = 0;
        int trendsLikeCount = 0;
        if (trends != null) {
            trendsContentId = trends.getContentId();
            likeStatus = CommonUtil.nonNull(trends.getLikeStatus(), 0);
            trendsLikeCount = CommonUtil.nonNull(trends.getLikeCount(), 0);
        }
        final String contentId = trendsContentId;
        // No request is made unless both the topic's content id and the feed id are present.
        if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(feedId)) {
            return;
        }
        final int realLikeState = likeStatus;
        // 请求失败时用于恢复的原始赞数
        final int likeCount = trendsLikeCount;

        // Changes the item on screen before the request: e.g. a liked topic with 5 likes, tapped
        // with showLikeState 0 and realLikeCount 4, shows 0 and 4 with the requesting flag set; a
        // failure restores 1 and 5. It returns false when the item is not in mDataList, so no
        // request is sent.
        if (!changeItemLikeState(itemBean, showLikeState, realLikeCount, true)) {
            return;
        }
        // The tracking event records the status from before the tap.
        BuriedPointUtil.groupLike(groupFeedId, forumId, contentId, String.valueOf(realLikeState));

        PraiseInput praiseInput = new PraiseInput();
        List<String> list = new ArrayList<>();
        praiseInput.setContentId(contentId);
        list.add(feedId);
        praiseInput.setFeedId(list);
        praiseInput.setGroupFeedId(groupFeedId);
        // The model gets the pre-tap status, not the new one, along with the single feed id
        // wrapped in a list.
        Subscription subscription = ((MyTopicModel) model).doLikeAndCancel(praiseInput, realLikeState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PraiseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // handleError may remove the topic first; the restore that follows then
                        // returns false, because the item is no longer in mDataList.
                        handleError(e, contentId);
                        changeItemLikeState(itemBean, realLikeState, likeCount, false);
                    }

                    @Override
                    public void onNext(PraiseBean praiseBean) {
                        if (view == null || mDataList == null || !mDataList.contains(itemBean)) {
                            return;
                        }
                        // The change is kept only when the server reports the same status as the
                        // one shown; a null or different response restores the original status and
                        // count.
                        if (praiseBean != null && showLikeState == praiseBean.getLikeStatus()) {
                            trends.setLikeRequesting(false);
                        } else {
                            changeItemLikeState(itemBean, realLikeState, likeCount, false);
                        }
                    }
                });
        if (compositeSubscription != null && subscription != null) {
            compositeSubscription.add(subscription);
        }
    }

    /**
     * Turns a failure into a forum error result; a not-exists error also removes the topic, and
     * any non-null result shows its message.
     */
    private void handleError(Throwable e, String contentId) {
        ErrorUtil.NetWorkErrorResult errorResult = ForumErrorUtil.getForumErrorResult(e);
        if (view == null || errorResult == null) {
            return;
        }
        if (errorResult.notExists()) {
            deleteContent(contentId);
        }
        ToastUtil.showVerboseToast(errorResult.getErrorMsg());
    }

    /**
     * Linear search for the first item whose trends carry contentId; deleteItem is reset after
     * each miss, so it is non-null after the loop only on a match.
     */
    private void deleteContent(String contentId) {
        if (view == null || mDataList == null || TextUtils.isEmpty(contentId)) {
            return;
        }
        TrendsHomePageListItem deleteItem = null;
        for (int i = 0; i < mDataList.size(); i++) {
            deleteItem = mDataList.get(i);
            ToonTrends trends = deleteItem != null ? deleteItem.getTrends() : null;
            if (contentId.equals(trends != null ? trends.getContentId() : null)) {
                break;
            }
            deleteItem = null;
        }
        if (deleteItem == null) {
            return;
        }

        // Removed from the presenter list and the view together, so later callbacks for this item
        // fail their membership checks.
        mDataList.remove(deleteItem);
        view.delItem(deleteItem);
    }

    /**
     * Writes the requesting flag, status and count into the item's trends and refreshes that row.
     * It returns false, changing nothing, when view, list, item or trends is missing or the item
     * is not in mDataList, which indexOf tests by equals.
     */
    private boolean changeItemLikeState(TrendsHomePageListItem itemBean, int likeStatus, int realLikeCount, boolean isRequesting) {
        if (view == null || mDataList == null || itemBean == null) {
            return false;
        }

        final ToonTrends trends = itemBean.getTrends();
        if (mDataList.indexOf(itemBean) <= ELEMENT_NOT_IN_LIST || trends == null) {
            return false;
        }

        trends.setLikeRequesting(isRequesting);
        trends.setLikeStatus(likeStatus);
        trends.setLikeCount(realLikeCount);

        view.updateLikeItem(itemBean);
        return true;
    }

    /**
     * True if any item in the list has a share request in flight; an empty or null list gives
     * false.
     */
    private boolean onShareRequesting() {
        if (mDataList != null) {
            for (TrendsHomePageListItem item : mDataList) {
                ToonTrends trends = item != null ? item.getTrends() : null;
                if (trends != null && trends.onShareRequesting()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the share bean from the server's share content and the ids, then opens the share
     * panel on the view's activity; without content or an activity it does nothing.
     */
    private void handleShareInfo(ShareContentItem shareItem, String rssId, String feedId,
                                 String contentId, String groupFeedId, String forumName) {
        Context context = view != null ? view.getContext() : null;
        Activity activity = context != null ? CommonUtil.getActivity(context) : null;
        if (shareItem == null || activity == null) {
            return;
        }
        ShareBean bean = SharePanelBuilder.getInstance().getShareBeanContent(activity, shareItem,rssId, feedId, contentId, groupFeedId, forumName);
        if (mShareModuleRouter != null) {
            mShareModuleRouter.openSharePanel(activity, bean);
        }
    }

    /**
     * Collects the index of every item with the matching content id, so a topic that appears more
     * than once is updated at each position, then sends the whole list to the view.
     */
    private void updatePraiseAndComment(PraiseBean praiseBean) {
        // 按返回结果更新对应话题的赞数和评论数
        if (praiseBean == null) {
            return;
        }
        String contentId = praiseBean.getContentId();
        if (mDataList != null && mDataList.size() > 0) {
            List<Integer> integerList = new ArrayList<>();
            int i = 0;
            for (TrendsHomePageListItem item1 : mDataList) {
                if (contentId.equals(item1.getTrends().getContentId())) {
                    integerList.add(i);
                }
                i++;
            }
            ToonTrends toonTrends;
            if (integerList.size() > 0) {
                for (int val : integerList) {
                    TrendsHomePageListItem trendsHomePageListItem = mDataList.get(val);
                    toonTrends = trendsHomePageListItem.getTrends();
                    if (toonTrends != null) {
                        toonTrends.setLikeCount(praiseBean.getLikeCount());
                        toonTrends.setLikeStatus(praiseBean.getLikeStatus());
                        toonTrends.setCommentCount(praiseBean.getCommentCount());
                        toonTrends.setLastUpdateTime(praiseBean.getLastUpdateTime());
                        trendsHomePageListItem.setTrends(toonTrends);
                        mDataList.set(val, trendsHomePageListItem);
                    }
                }
            }

            if (view != null) {
                view.updateLikeComment(mDataList);
            }
        }
    }


    /**
     * 点击进入详情
     *
     * @param activity
     */
    @Override
    public void onRichDetailOpenClick(Activity activity, String topicId, String groupFeedId, String feedId) {
        // Opens the detail page with media index -1 and the first tab, using topicId as the trends
        // id.
        ContentDetailAssistBean bean = new ContentDetailAssistBean();
        bean.setTrendsId(topicId);
        bean.setFeedId(feedId);
        bean.setMediaIndex(-1);
        bean.setScrollToTab(0);
        openRichDetailActivity(bean);
    }


    /**
     * 获取数据处理
     *
     * @param toonTrends      圈子话题数据
     * @param listener        监听
     */
    @Override
    public void getFeedInfos(final List<ToonTrends> toonTrends, final ModelListener<List<TrendsHomePageListItem>> listener) {
        // Two lists are built parallel to toonTrends, in the same order: each trend's source feed
        // id, and its forum id (null when the trend has no forum info).
        final List<TrendsHomePageListItem> beanList = new ArrayList<>();
        final List<String> list = new ArrayList<>();//toon-trends的from
        final List<String> groudFeedInfoList = new ArrayList<>();//toon-trends里面的forumid
        for (ToonTrends trends : toonTrends) {
            list.add(trends.getFrom());
            FrumListInfos infos = trends.getInfosObject();
            groudFeedInfoList.add(infos != null ? infos.getForumId() : null);
        }
        Subscription subscription = new FeedModuleRouter().obtainFeedList(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoadingDialog();
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(List<TNPFeed> tnpFeeds) {
                        // Feeds are keyed by feedId, so each trend finds its feed by its from
                        // value whatever order the router returns them in.
                        Map<String, TNPFeed> tnpFeedMap = new HashMap(32);
                        if (tnpFeeds != null) {
                            for (TNPFeed feed : tnpFeeds) {
                                tnpFeedMap.put(feed.getFeedId(), feed);
                            }
                        }
                        for (ToonTrends trends : toonTrends) {
                            TrendsHomePageListItem trendsHomePageListItem = new TrendsHomePageListItem();
                            TNPFeed tnpFeed = tnpFeedMap.get(trends.getFrom());
                            // A missing feed becomes a placeholder that carries only the id, so
                            // queryFeedsLevel can still read a feed id for every item.
                            if (tnpFeed == null) {
                                tnpFeed = new TNPFeed();
                                tnpFeed.setFeedId(trends.getFrom());
                            }
                            trendsHomePageListItem.setFeed(tnpFeed);
                            trendsHomePageListItem.setTrends(trends);
                            beanList.add(trendsHomePageListItem);
                        }
                        // The next step starts only after the feeds arrive; a failure here ends
                        // the chain with onFail.
                        queryFeedsLevel(beanList, groudFeedInfoList, listener);
                    }
                });
        compositeSubscription.add(subscription);
    }

    //请求feedlevel
    public void queryFeedsLevel(final List<TrendsHomePageListItem> trendsHomePageListItem, final List<String> groudFeedInfoList, final ModelListener<List<TrendsHomePageListItem>> listener) {
        // Joins the feed ids with commas and no trailing comma; e.g. ids a, b, c give "a,b,c",
        // because the comma is skipped at index split, the last index. An empty or null list sends
        // no request and never calls the listener.
        if (trendsHomePageListItem != null && trendsHomePageListItem.size() > 0) {
            StringBuilder buf = new StringBuilder();
            int length = trendsHomePageListItem.size();
            int split = length - 1;
            for (int i = 0; i < length; i++) {
                buf.append(trendsHomePageListItem.get(i).getFeed().getFeedId());
                if (i != split) {
                    buf.append(",");
                }
            }
            String feedids = buf.toString();
            Subscription subscription = new CardModuleRouter().getMultipleCardLevel(feedids).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.dismissLoadingDialog();
                        }

                        @Override
                        public void onNext(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                // An empty response leaves the previously parsed levels in place.
                                cardLevelBean = JsonConversionUtil.fromJsonList(s, CardLevelBean.class);
                            }
                            // Levels are applied by position: with 3 items and 2 levels, only
                            // items 0 and 1 get one.
                            for (int i = 0; i < trendsHomePageListItem.size(); i++) {
                                if (i < cardLevelBean.size()) {
                                    trendsHomePageListItem.get(i).setFeedLevel(cardLevelBean.get(i).getLevel());
                                }
                            }
                            // Forum names are fetched only after levels succeed; onError above
                            // just dismisses the dialog and stops the chain.
                            getForumInfoByIds(trendsHomePageListItem, groudFeedInfoList, listener);
                        }
                    });
            compositeSubscription.add(subscription);
        }
    }

    @Override
    public void refreshTopicStatus(String groupFeedId, List<String> topicIdsList, final int position) {
        GetLikeCommentNumInput getLikeCommentNumInput = new GetLikeCommentNumInput();
        getLikeCommentNumInput.setFeedId(groupFeedId);
        getLikeCommentNumInput.setIdList(topicIdsList);
        // Asks for like and comment counts of the given topic ids under groupFeedId.
        Subscription subscription = new LikeShareModel().getLikeCommentNum(getLikeCommentNumInput).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<GetLikeCommentNumOutPut>>() {
            @Override

            public void onCompleted() {

            }

            // Failures are ignored, so the view receives no callback for this position.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<GetLikeCommentNumOutPut> forumLikeChangeBeens) {
                // Only the first entry is reported, with the caller's position; an empty or null
                // response reports null.
                if (forumLikeChangeBeens != null && forumLikeChangeBeens.size() > 0) {
                    view.onRefreshTopicStatusCallback(forumLikeChangeBeens.get(0), position);
                } else {
                    view.onRefreshTopicStatusCallback(null, position);
                }
            }
        });
        compositeSubscription.add(subscription);
    }


    public void getForumInfoByIds(final List<TrendsHomePageListItem> trendsHomePageListItem, List<String> groudFeedInfoList, final ModelListener<List<TrendsHomePageListItem>> listener) {
        // Fetches forum info for the forum ids gathered in getFeedInfos, one per trend, possibly
        // including nulls.
        Subscription subscription = new GroupForumModel().getForumMainInfo(groudFeedInfoList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupForumInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(GroupForumInfo forumInfo) {
                        if (forumInfo != null && trendsHomePageListItem != null) {
                            // Forum entries are keyed by feedId; entries with an empty id are
                            // dropped.
                            Map<String, GroupForumInfo.GroupOutput> map = new HashMap(32);

                            for (GroupForumInfo.GroupOutput groupOutput : CommonUtil.nonNullList(forumInfo.getList())) {
                                if (groupOutput != null) {
                                    String feedId = groupOutput.getFeedId();
                                    if (!TextUtils.isEmpty(feedId)) {
                                        map.put(feedId, groupOutput);
                                    }
                                }
                            }
                            for (TrendsHomePageListItem item : trendsHomePageListItem) {
                                ToonTrends trends = item != null ? item.getTrends() : null;
                                FrumListInfos frumListInfos = trends != null ? trends.getInfosObject() : null;
                                String groupFeedId = frumListInfos != null ? frumListInfos.getForumId() : null;
                                // Trends without a forum id keep their data unchanged; the others
                                // take the name of the matching forum, if one was returned.
                                if (TextUtils.isEmpty(groupFeedId)) {
                                    continue;
                                }
                                GroupForumInfo.GroupOutput groupOutput = map.get(groupFeedId);
                                if (groupOutput != null) {
                                    frumListInfos.setForumName(groupOutput.getName());
                                    trends.setInfosObject(frumListInfos);
                                }

                            }
                            // This is the only place items enter mDataList, so like, share, delete
                            // and detail sync work only on items delivered here; a null forumInfo
                            // means neither the list nor the listener is updated.
                            mDataList.addAll(trendsHomePageListItem);
                            listener.onSuccess(trendsHomePageListItem);
                        }
                    }
                });
        compositeSubscription.add(subscription);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the one openRichDetailActivity starts the detail page with.
        if (requestCode == 2) {
            syncDetailResult(data);
        }
        // After a share click, the next activity result of any request code goes to the share
        // router once, and the flag is then cleared.
        if (isOnClickShare) {
            ShareModuleRouter shareModuleRouter = new ShareModuleRouter();
            shareModuleRouter.shareResult(view.getContext(), requestCode, resultCode, data);
            isOnClickShare = false;
        }
    }

    private void syncDetailResult(Intent data) {
        if (this.view == null || mDataList == null || data == null) {
            return;
        }
        // Finds the first item whose content id equals the returned trendsId; with no id or no
        // match, nothing changes.
        String trendsId = data.getStringExtra("trendsId");
        String openFeedId = "";// 精华群话题的打开的feedId
        TrendsHomePageListItem item = null;
        int itemIndex = ELEMENT_NOT_IN_LIST;
        if (!TextUtils.isEmpty(trendsId)) {
            for (int i = 0; i < mDataList.size(); i++) {
                TrendsHomePageListItem trendItem = mDataList.get(i);
                ToonTrends trend = trendItem != null ? trendItem.getTrends() : null;
                if (trendsId.equals(trend != null ? trend.getContentId() : null)) {
                    item = trendItem;
                    itemIndex = i;
                    break;
                }
            }
        }
        if (item == null) {
            return;
        }

        ToonTrends toonTrends = item.getTrends();
        boolean detailDelete = data.getBooleanExtra("detailDelete", false);
        // A deletion in the detail page removes the item by the index found above, in the list and
        // in the view.
        if (detailDelete) {
            mDataList.remove(itemIndex);
            view.delItem(item);
        } else {
            boolean essentialStatus = data.getBooleanExtra("EssentialStatus", false);
            FrumListInfos infosObject = toonTrends.getInfosObject();
            if (infosObject != null) {

                // The elite flag is stored as "1" or "0"; a missing extra counts as not elite.
                infosObject.setIsElite(essentialStatus ? "1" : "0");
            }
            openFeedId = data.getStringExtra("visit_feedId");

            // The like status is copied back only for non-own topic lists, or when the feed that
            // viewed the detail is the topic's source feed.
            boolean isMyPublishTopic = view.getTopicType() == 0;
            boolean isFeedEqual = TextUtils.equals(openFeedId, toonTrends.getFrom());

            if (!isMyPublishTopic || isFeedEqual) {
                boolean likeStatus = data.getBooleanExtra("likeStatus", false);
                toonTrends.setLikeStatus(likeStatus ? 1 : 0);
            }

            // Counts are always overwritten, and missing extras default to 0.
            int likeNum = data.getIntExtra("likeNum", 0);
            int commentNum = data.getIntExtra("commentNum", 0);
            toonTrends.setLikeCount(likeNum);
            toonTrends.setCommentCount(commentNum);
            view.updateItem(item);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels every pending request so no callback reaches the view after teardown.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    public void showAvatar(String feedid, String tagId, ImageView personExptImg, ToonDisplayImageConfig config) {
        // Avatar loading is passed straight to the forum model.
        new GroupForumModel().showAvatar(feedid, tagId, personExptImg, config);
    }

    @Override
    public void openCardListPanel(Activity activity, View anchor, CardListPanelParamBean bean, Resolve<CardListPanelBackBean> resolve, Reject reject) {
        // Opens the card list panel anchored to the given view; the chosen result or rejection
        // goes to resolve or reject.
        new ForumViewModuleRouter().openCardsListPanel(activity, anchor, bean).call(resolve, reject);
    }


    private void openRichDetailActivity(ContentDetailAssistBean info) {
        // Without an activity or bean, nothing opens; request code 2 routes the result back
        // through onActivityResult into syncDetailResult.
        Activity activity = view != null ? CommonUtil.getActivity(view.getContext()) : null;
        if (activity == null || info == null) {
            return;
        }
        ContentDetailAssist.openForumDetailActivity(activity, info, 2);
    }
}
