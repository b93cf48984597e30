/*
 * Loads the forums tied to a card feed and shows them in the view, lets the user switch cards
 * through a panel, reloads on refresh events from RxBus, and posts share cards to a chosen forum.
 * getForumData is the central path: the panel callback in SelectCard and every matching RxBus
 * intent both lead into it, and tempFeedId keeps the last requested card id so a refresh reloads
 * the same list. Work runs on the io scheduler and results reach the view on the main thread.
 * Every subscription is added to one CompositeSubscription, which onDestroyPresenter unsubscribes
 * and drops.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syvero.forum.R;
import com.syvero.forum.bean.CardListPanelBackBean;
import com.syvero.forum.bean.CardListPanelParamBean;
import com.syvero.forum.bean.GroupContentInput;
import com.syvero.forum.contract.SelectForumContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.forum.utils.SensorsDataUtils;
import com.syvero.forum.utils.SortForPinYinUtils;
import com.solbeto.router.Resolve;
import com.welreren.content.business.db.entity.forum.MyForum;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.event.RxBus;
import com.welreren.content.business.router.share.bean.ShareContentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SelectForumPresenter implements SelectForumContract.Presenter {

    /**
     * Holds the load, refresh and share subscriptions so that onDestroyPresenter can cancel all of
     * them at once.
     */
    private CompositeSubscription mSubscriptions;
    private SelectForumContract.View mView;
    /**
     * Taken from the view at construction; SelectCard casts it to Activity, so the view must
     * supply an Activity context.
     */
    private Context context;
    /**
     * One bean is reused across panel openings, so the last position and offset written back by
     * the panel are passed in the next time it opens.
     */
    private CardListPanelParamBean mCardListPanelParamBean;
    /**
     * Card id of the latest getForumData call, empty until the first load; refresh events reload
     * with it.
     */
    private String tempFeedId = "";
    /**
     * Feed id the panel returns when no card was chosen; such a result only collapses the
     * dropdown.
     */
    private String noChoose = "-100";

    public SelectForumPresenter(SelectForumContract.View view) {
        this.mView = view;
        context = mView.getContext();
        mSubscriptions = new CompositeSubscription();
        mCardListPanelParamBean = new CardListPanelParamBean();
    }

    @Override
    public void getForumData(String cardId) {
        // Stored before loading so that later refresh events repeat this request.
        tempFeedId = cardId;
        if (mView != null) {
            mView.showLoadingDialog(true);
        }
        // defer runs the database query only on subscription, on the io thread; observeOn comes
        // before filter, so filter may touch the view on the main thread.
        Subscription subscription = Observable.defer(new Func0<Observable<List<MyForum>>>() {
                    @Override
                    public Observable<List<MyForum>> call() {
                        return Observable.just(ForumOperation.getInstance().getMyFeedIdsByForum(cardId, true));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<MyForum>, Boolean>() {
                    @Override
                    public Boolean call(List<MyForum> forumList) {
                        // A null or empty list stops here, so onNext never runs; the view gets
                        // null data and the loading dialog is closed here, because onCompleted
                        // does nothing.
                        if (forumList == null || forumList.size() <= 0) {
                            if (mView != null) {
                                mView.showForumListData(null);
                                mView.dismissLoadingDialog();
                            }
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Observer<List<MyForum>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed query is shown the same way as an empty list.
                        if (mView != null) {
                            mView.showForumListData(null);
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(List<MyForum> forumList) {
                        if (mView != null) {
                            if (forumList != null && forumList.size() > 0) {//列表不为空
                                // The list is reordered by SortForPinYinUtils before display.
                                List<MyForum> sortMembers = SortForPinYinUtils.getForumSortMembers(forumList);
                                mView.showForumListData(sortMembers);
                                mView.dismissLoadingDialog();
                            }
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }



    /**
     * 打开身份列表面板
     *
     * @param view 点击的view
     * @param feedId 当前身份
     */
    @Override
    public void SelectCard(View view, String feedId) {
        // The current card is written into the shared bean so the panel opens with it.
        mCardListPanelParamBean.setFeedId(feedId);
        ForumViewModuleRouter forumRouter = new ForumViewModuleRouter();
        forumRouter.openCardsListPanel(
                (Activity) context,view,mCardListPanelParamBean)
                .call(new Resolve<CardListPanelBackBean>() {
                    @Override
                    public void call(CardListPanelBackBean bean) {
                        // A null result leaves the saved scroll state unchanged.
                        if (bean == null) {
                            return;
                        }
                        // Scroll state is saved even if no card was picked, so the panel reopens
                        // where it was left.
                        mCardListPanelParamBean.setLastPosition(bean.getLastPosition());
                        mCardListPanelParamBean.setLastOffSet(bean.getLastOffSet());
                        final TNPFeed tnpFeed = bean.getTnpFeed();
                        if (tnpFeed != null && mView != null) {
                            mView.setExpand(false);//收起下拉框
                            if (!noChoose.equals(tnpFeed.getFeedId())){//选择了身份
                                mView.setFeedId(tnpFeed);
                                // Feed id "-1" loads with an empty card id, and any other id is
                                // passed as is, for example "123" calls getForumData("123").
                                getForumData("-1".equals(tnpFeed.getFeedId()) ? "" : tnpFeed.getFeedId());
                            }
                        }
                    }
                });
    }

    /**
     * 监听刷新事件,重新加载圈子列表
     */
    @Override
    public void RegisterReceiver() {
        // Listens for Intents on RxBus; because onError is empty, an error ends this subscription
        // without notice.
        Subscription subscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null)
                            return false;
                        // A "broadcast_refresh" intent passes only when it has extras and either
                        // isDel is true or resultType is "1"; resultType "0" with isDel false is
                        // dropped.
                        if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                            String refreshType = intent.getStringExtra("resultType");
                            if (intent.getExtras() != null && (intent.getExtras().getBoolean("isDel") || "1".equals(refreshType))) {
                                return true;
                            }
                        }
                        // A "refresh_group_frame_date" intent passes regardless of its extras; any
                        // other action is dropped.
                        return TextUtils.equals(intent.getAction(), "refresh_group_frame_date") ? true : false;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Intent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Intent intent) {
                        // Reloads with the last requested card id.
                        getForumData(tempFeedId);
                    }
        });

        mSubscriptions.add(subscription);
    }

    /**
     * 把内容以分享卡片发到选中的圈子, 结果交给页面
     */
    @Override
    public void shareToForum(ShareContentBean bean, MyForum forum) {
        // Null input returns before tracking or posting.
        if (bean == null || forum == null) {
            return;
        }
        // The tracking event is sent before the request, so it is recorded even if the post fails.
        SendSensorsData(forum);
        GroupContentInput input = new GroupContentInput();
        input.setCloudType(2);
        // The forum's card feed id is sent as the posting feed and its own feed id as the target
        // group.
        input.setFeedId(forum.getCardFeedId());
        input.setGroupFeedId(forum.getFeedId());
        input.setIsTrendsSynchronized(0);
        input.setTitle(bean.getShareTitle());
        // The share fields go into one map, which is wrapped in a one-element list as the detail
        // content.
        Map<String, Object> share = new HashMap<>();
        share.put("type", bean.getShareType());
        share.put("title", bean.getShareTitle());
        share.put("text", bean.getShareContent());
        share.put("imageUrl", bean.getShareImageUrl());
        share.put("url", bean.getShareUrl());
        List<Object> detail = new ArrayList<>();
        detail.add(share);
        input.setDetailContent(detail);
        Subscription subscription = new GroupModel().addGroupContent(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // The exception message is passed through and may be null.
                            mView.ShareStatus(false, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            // Success is reported on each emitted item, since onCompleted does
                            // nothing.
                            mView.ShareStatus(true, null);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 推送数据给神策
     *
     * @param myForum 分享的圈子
     */
    private void SendSensorsData(MyForum myForum) {
        if (myForum != null) {// 群分享 神策
            // A JSONException is printed and swallowed, so a tracking failure never blocks the
            // share.
            try {
                JSONObject properties = new JSONObject();
                properties.put("group_id", myForum.getFeedId());
                properties.put("group_name", myForum.getGroupName());
                properties.put("share_type", R.string.forum);
                SensorsDataUtils.track("GroupShare", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // The null check makes repeated calls harmless.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }
}
