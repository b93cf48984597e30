/*
 * Loads pages of the user's comments and fills each comment with data from three further sources
 * before handing the list back. getFeedInfos starts a chain of requests: feed info by feed id,
 * then card levels for the joined feed ids, then forum names by group feed id. Each step starts
 * the next from its onNext, and the last calls listener.onSuccess with the same list, changed in
 * place. Every request runs on the io scheduler, delivers on the main thread, and is kept in one
 * CompositeSubscription, while feedIdString, cardLevelBean and hasMore are overwritten by each
 * response.
 */
package com.syvero.forum.content.presenter;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.forum.bean.CardListPanelBackBean;
import com.syvero.forum.bean.CardListPanelParamBean;
import com.syvero.forum.content.bean.CardLevelBean;
import com.syvero.forum.content.bean.GroupForumInfo;
import com.syvero.forum.content.bean.MyCommentBean;
import com.syvero.forum.content.bean.MyCommentBeanInput;
import com.syvero.forum.content.bean.MyCommentBeanOutput;
import com.syvero.forum.content.content.model.GroupForumModel;
import com.syvero.forum.content.contract.MyCommentContract;
import com.syvero.forum.content.model.MyCommentModel;
import com.syvero.forum.content.router.CardModuleRouter;
import com.syvero.forum.content.router.FeedModuleRouter;
import com.syvero.forum.content.router.ForumAssistRouter;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.tutils.JsonConversionUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.listener.ModelListener;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.tnetwork.exception.RxError;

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

public class MyCommentPresenter implements MyCommentContract.Presenter {

    private MyCommentContract.View view;
    private MyCommentContract.Model model;
    /**
     * Holds every subscription this presenter starts, both page loads and each step of the
     * enrichment chain.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Comma-joined feed ids from the latest getFeedInfos response, as sent to the card-level
     * request.
     */
    private String feedIdString = "";
    /**
     * Card levels parsed from the latest non-empty response; it starts empty, so the index loop
     * sets nothing until one arrives.
     */
    private List<CardLevelBean> cardLevelBean = new ArrayList<>();
    /**
     * Last more-pages flag received from loadMore, which is also pushed to the view.
     */
    private int hasMore;

    public MyCommentPresenter(MyCommentContract.View view) {
        this.view = view;
        this.model = MyCommentModel.getInstance();
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void loadMore(String beginIndex, String lastUid) {
        MyCommentBeanInput input = new MyCommentBeanInput(beginIndex, lastUid);
        Subscription subscription = model.loadMore(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<PhenixMeta, MyCommentBeanOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog();
                        // Only RxError failures reach the view as a message; any other error just
                        // closes the loading dialog.
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            view.onLoadMoreError(error.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Pair<PhenixMeta, MyCommentBeanOutput> data) {
                        if (view == null) {
                            return;
                        }
                        // A null pair means there is no page, so the empty state is shown;
                        // otherwise the page is shown before its more flag is stored and sent.
                        if (data!=null) {
                            MyCommentBeanOutput output = data.second;
                            view.onLoadMoreSuccess(output);
                            hasMore = output.getHasMore();
                            view.isHasMoreData(hasMore);
                        }else{
                            view.showNoData();
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void onRichDetailOpenClick(Activity activity, String feedId, String groupFeedId, String feedType) {
        ForumAssistRouter assistRouter = new ForumAssistRouter();
        assistRouter.openRichDetailActivity(activity,feedId, groupFeedId, feedType, 0, 0);
    }

    @Override
    public void getFeedInfos(final List<MyCommentBean> comments, final ModelListener<List<MyCommentBean>> listener) {
        // feedIds and groupIdss are filled in comment order, so index i of each belongs to comment
        // i; groupIdss is carried unchanged to the forum-name step.
        final List<String> feedIds = new ArrayList<>();
        final List<String> groupIdss = new ArrayList<>();
        for (MyCommentBean bean : comments) {
            feedIds.add(bean.getFeedId());
            groupIdss.add(bean.getGroupFeedId());
        }
        Subscription getFeedInfoSub = new FeedModuleRouter().obtainFeedList(feedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed feed lookup ends the chain: the dialog closes and the listener
                        // gets code 0 with the error message.
                        view.dismissLoadingDialog();
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(List<TNPFeed> feedInfos) {
                        // Indexing the feeds by id lets comments be matched whatever order the
                        // feeds come back in; if two feeds share an id the later one wins, and
                        // comments with no match keep their old avatar, name and subtitle.
                        Map<String, TNPFeed> map = new HashMap<>(32);
                        if (feedInfos != null) {
                            for (TNPFeed feedInfo : feedInfos) {
                                map.put(feedInfo.getFeedId(), feedInfo);
                            }
                        }
                        for (MyCommentBean bean : comments) {
                            TNPFeed feedInfo = map.get(bean.getFeedId());
                            if (feedInfo != null) {
                                bean.setFeedAvatar(feedInfo.getAvatarId());
                                bean.setFeedName(feedInfo.getTitle());
                                bean.setFeedSubtitle(feedInfo.getSubtitle());
                            }
                        }
                        // Joins the comments' own feed ids in list order, not the returned ones:
                        // ids a, b and c give "a,b,c", with no trailing comma because the
                        // separator is skipped at the last index.
                        final int length = comments.size();
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0, last = length - 1; i < length; i++) {
                            sb.append(comments.get(i).getFeedId());
                            if (i != last) {
                                sb.append(",");
                            }
                        }
                        feedIdString = sb.toString();
                        // With no comments the joined string is empty, and the chain goes no
                        // further.
                        if (!TextUtils.isEmpty(feedIdString)) {
                            getMultipleCardLevel(feedIdString, comments, groupIdss, listener);
                        }
                    }
                });
        compositeSubscription.add(getFeedInfoSub);
    }

    /**
     * Second step of the chain: requests card levels for a comma-joined id string and, once they
     * are applied, moves on to forum names with the same comments, group ids and listener.
     */
    public void getMultipleCardLevel(String feedIdString, final List<MyCommentBean> comments, final List<String> groupIdss, final ModelListener<List<MyCommentBean>> listener) {
        Subscription getCardLevelSub = new CardModuleRouter().getMultipleCardLevel(feedIdString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(String cardLevel) {
                        // An empty response keeps the previously parsed list rather than clearing
                        // it.
                        if (!TextUtils.isEmpty(cardLevel)) {
                            cardLevelBean = JsonConversionUtil.fromJsonList(cardLevel, CardLevelBean.class);
                        }
                        // Levels go to comments by position, not by id, so item i of the response
                        // must match the i-th feed id sent. The loop stops at the shorter list, so
                        // 5 comments and 3 levels leave the last 2 comments without a level.
                        for (int i = 0; i < comments.size() && i < cardLevelBean.size(); i++) {
                            comments.get(i).setLevel(cardLevelBean.get(i).getLevel());
                        }
                        // The forum-name step runs only after levels are set, and it runs even
                        // when no level was applied.
                        getForumInfoByIds(comments, groupIdss, listener);
                    }
                });
        compositeSubscription.add(getCardLevelSub);
    }


    /**
     * Last step of the chain: looks up forums for the group feed ids and gives each comment its
     * forum's name before reporting success.
     */
    public void getForumInfoByIds(final List<MyCommentBean> comments, final List<String> groupIds, final ModelListener<List<MyCommentBean>> listener) {
        Subscription subscription = new GroupForumModel().getForumMainInfo(groupIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupForumInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoadingDialog();
                        listener.onFail(0, e.getMessage());
                    }

                    @Override
                    public void onNext(GroupForumInfo groupForumInfo) {
                        List<GroupForumInfo.GroupOutput> outputs = groupForumInfo.getList();
                        // Forums are keyed by their feed id and matched against each comment's
                        // group feed id; a comment whose group is missing keeps its old forum
                        // name.
                        Map<String, GroupForumInfo.GroupOutput> map = new HashMap<>(32);
                        if (outputs != null) {
                            for (GroupForumInfo.GroupOutput output : outputs) {
                                map.put(output.getFeedId(), output);
                            }
                        }
                        for (MyCommentBean bean : comments) {
                            GroupForumInfo.GroupOutput output = map.get(bean.getGroupFeedId());
                            if (output != null) {
                                bean.setForumName(output.getName());
                            }
                        }
                        // The listener receives the same list object passed into getFeedInfos,
                        // with the changes from all three steps applied.
                        listener.onSuccess(comments);
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void showAvatar(final String headType, final String headAvatarId, ImageView headImg, ToonDisplayImageConfig transform) {
        new GroupForumModel().showAvatar(headType, headAvatarId, headImg, transform);
    }

    @Override
    public void openCardListPanel(Activity activity, View view, CardListPanelParamBean bean, Resolve<CardListPanelBackBean> resolve, Reject reject) {
        new ForumViewModuleRouter().openCardsListPanel(activity, view, bean).call(resolve, reject);
    }
}
