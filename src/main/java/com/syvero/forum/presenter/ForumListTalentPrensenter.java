/*
 * Loads a forum's sign-in (talent) list, works out a card join mode for each entry, fills in each
 * entry's name, avatar and user id from feed data, and hands the result to the view. getIntents
 * must run first to set the visitor feed id, forum id and name; getData(1) then shows the loading
 * dialog and starts the chain getSiginList, getCardExchangeMode, the per-card-type requests, and
 * getFeedList. Every step mutates the same bean list, which is also kept in mSigninList as a
 * cache. permissionType, set by getPermissionType, decides how friendship is checked and how a
 * card relation is opened. Every Rx subscription goes into mSubscriptions until
 * onDestroyPresenter, and registerReceiver listens for the refresh intent that openForFriend
 * sends.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumSignInListResponse;
import com.syvero.forum.bean.ForumTalentListBean;
import com.syvero.forum.bean.OrgCardEntity;
import com.syvero.forum.bean.StaffCardEntity;
import com.syvero.forum.contract.ForumListTalentContract;
import com.syvero.forum.model.ForumTalentListModel;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.router.ContactModuleRouter;
import com.syvero.forum.router.ForumCardModuleRouter;
import com.syvero.forum.router.ForumCompanyModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.tlog.TLog;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.dependencies.bean.TNPGetListCardResult;
import com.welreren.content.business.event.RxBus;
import com.welreren.content.business.oldnet.utils.errorcode.ErrorCodeUtil;
import com.welreren.content.business.tnetwork.exception.RxError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The constructor reads the view's context at once, so the view passed in must not be null; later
 * callbacks still check mView for null.
 */
public class ForumListTalentPrensenter implements ForumListTalentContract.Presenter {

    /**
     * Used only to load the string resource shown after a successful friend request.
     */
    private Context context;
    /**
     * Read from the "name" extra and passed to the add-friend and ask-for-friend requests.
     */
    private String name;
    /**
     * The visitor's own feed id from the "mfeedid" extra; when empty, getPermissionType sets
     * permissionType to 4 and relations open without a visitor id.
     */
    private String mFeedId;
    /**
     * Forum id from the "forumid" extra, used for the sign-in request and the permission lookup.
     */
    private String forumid;

    /**
     * Stays 0 until getPermissionType runs; the value 4 makes isFriend use the contact lookup and
     * makes addFriend open relations with an empty visitor id.
     */
    private int permissionType = 0;

    private ForumListTalentContract.View mView;
    /**
     * Holds every subscription this presenter creates, so onDestroyPresenter can cancel them
     * together.
     */
    private CompositeSubscription mSubscriptions;
    private ForumListTalentContract.Model mModel;
    /**
     * Cache of the last sign-in response list. The same list object is passed through the card and
     * feed callbacks, so their join-mode changes and removals end up in the cache.
     */
    private List<ForumTalentListBean> mSigninList;
    private ContactModuleRouter contactRouter;
    private ForumCardModuleRouter cardRouter;
    private FrameModuleRouter frameRouter;

    /**
     * The view must already be usable here, because its context is read immediately.
     */
    public ForumListTalentPrensenter(ForumListTalentContract.View mView) {
        this.mView = mView;
        context = mView.getContext();
        mSubscriptions = new CompositeSubscription();
        mModel = new ForumTalentListModel();
        contactRouter = new ContactModuleRouter();
        cardRouter = new ForumCardModuleRouter();
        frameRouter = new FrameModuleRouter();
    }

    @Override
    public void getIntents(Intent mIntent) {
        // Missing extras leave these fields null; TextUtils checks elsewhere treat null and empty
        // alike.
        name = mIntent.getStringExtra("name");
        mFeedId = mIntent.getStringExtra("mfeedid");
        forumid = mIntent.getStringExtra("forumid");
    }

    @Override
    public void getData(int loadType) {
        // Only the sign-in list loads, so only it shows the loading dialog it later dismisses.
        if (loadType == 1) {
            if (mView != null) {
                mView.showLoadingDialog(true);
            }
            getSiginList(loadType);
        }
        // The permission is recomputed on every call, whatever the loadType. Results of the list
        // request arrive later through the main-thread scheduler, so callbacks such as isFriend
        // normally see the value set here.
        getPermissionType();
    }

    @Override
    public void updateFeedList(int updateType) {
        // Only updateType 1 reloads the list; any other value just refreshes permissionType.
        getData(updateType);
    }

    /**
     * Produces 4 when there is no visitor feed id; otherwise the provider derives the value from
     * the visitor feed and the forum.
     */
    public void getPermissionType() {
        if (TextUtils.isEmpty(mFeedId)) {
            permissionType = Integer.parseInt("4");
        } else {
            permissionType = new ForumProvider().getPermissionType(mFeedId, forumid);
        }
    }

    /**
     * Serves from the cache when one exists. For example, a cached list of 5 entries is sent
     * straight to setRankingList, while a cached empty list shows the empty view, and neither case
     * makes a request.
     */
    private void getSiginList(int loadType) {
        if (mView == null) return;
        if (mSigninList != null) {
            if (mSigninList.size() > 0) {
                mView.setRankingList(loadType, mSigninList, mFeedId);
            } else {
                mView.showEmptyDataView(loadType);
            }
            mView.dismissLoadingDialog();
            return;
        }
        // Runs the request on the IO scheduler and delivers results on the main thread, where the
        // view may be touched.
        Subscription subscribe = mModel
                .getSignInList(forumid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ForumSignInListResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showNetErrorView();
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                // Errors with code -1 show their message through the view's own
                                // toast; every other code uses the global error toast. The
                                // net-error view is shown either way.
                                if (error.errorCode == -1) {
                                    mView.showToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                } else {
                                    ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(ForumSignInListResponse response) {
                        if (response != null) {
                            // The list is cached before its join modes and names are filled; later
                            // steps complete the same objects in place.
                            mSigninList = response.getSignInLists();
                            if (mSigninList != null && mSigninList.size() > 0) {
                                List<String> feedIdList = new ArrayList();
                                for (ForumTalentListBean bean : mSigninList) {
                                    feedIdList.add(bean.getFeedId());
                                }
                                // This list only gates the next step; getCardExchangeMode reads
                                // the feed ids from the beans again.
                                if (feedIdList.size() > 0) {
                                    getCardExchangeMode(loadType, feedIdList, mSigninList);
                                }
                            } else {
                                if (mView != null) {
                                    mView.showEmptyDataView(loadType);
                                    mView.dismissLoadingDialog();
                                }
                            }

                        } else {
                            if (mView != null) {
                                mView.showEmptyDataView(loadType);
                                mView.dismissLoadingDialog();
                            }
                        }
                    }
                });
        mSubscriptions.add(subscribe);
    }

    /**
     * Sorts beans by the card type returned for each feed id: "1" goes to one batched request,
     * while each "2" and "3" id gets its own request. Any other type gets join mode 2 at once. For
     * example, types "1", "9", "2" give bean two mode 2, a personal request for bean one, and an
     * org request for bean three.
     */
    private void getCardExchangeMode(int loadType, List<String> feedIdList, List<ForumTalentListBean> tempTalentListBean) {
        if (feedIdList == null || feedIdList.size() <= 0) return;
        ForumFeedModuleRouter feedRouter = new ForumFeedModuleRouter();
        List<String> personalIdList = new ArrayList();
        List<String> orgIdList = new ArrayList();
        List<String> staffIdList = new ArrayList();
        for (ForumTalentListBean bean : tempTalentListBean) {
            String feedtype = feedRouter.getCardType(bean.getFeedId(), null);
            if (TextUtils.equals(feedtype, "1")) {
                personalIdList.add(bean.getFeedId());
            } else if (TextUtils.equals(feedtype, "2")) {
                orgIdList.add(bean.getFeedId());
            } else if (TextUtils.equals(feedtype, "3")) {
                staffIdList.add(bean.getFeedId());
            } else {
                bean.setJoinMethod(2);
            }
        }
        // With no typed cards, no mode request is needed, so the feed details are fetched at once
        // for the beans that already have a positive mode.
        if (personalIdList.isEmpty() && orgIdList.isEmpty() && staffIdList.isEmpty()) {
            getFeedList(tempTalentListBean, getHaveExchangeModeFeedIds(tempTalentListBean), loadType);
            return;
        }
        // These requests run in parallel and each callback writes into the shared beans. Only the
        // callback that finds every bean with a positive mode starts getFeedList.
        if (personalIdList.size() > 0) {
            getPersonalCardExchangeMode(loadType, personalIdList, tempTalentListBean);
        }
        if (orgIdList.size() > 0) {
            for (int i = 0; i < orgIdList.size(); i++) {
                getOrgCardExchangeMode(loadType, orgIdList.get(i), tempTalentListBean);
            }
        }
        if (staffIdList.size() > 0) {
            for (int i = 0; i < staffIdList.size(); i++) {
                getStaffCardExchangeMode(loadType, staffIdList.get(i), tempTalentListBean);
            }
        }
    }

    /**
     * Fetches the personal cards for all given feed ids in one request and copies each card's join
     * mode onto the matching beans.
     */
    private void getPersonalCardExchangeMode(int loadType, List<String> feedIdList, List<ForumTalentListBean> tempTalentListBean) {
        if (feedIdList == null || feedIdList.size() <= 0) return;

        Subscription subscribe = cardRouter.getListCards(feedIdList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListCardResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showNetErrorView();
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                if (error.errorCode == -1) {
                                    mView.showToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                } else {
                                    ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListCardResult> tnpGetListCardResults) {
                        // A null bean list or null result counts as no data: the empty view is
                        // shown and the dialog is closed.
                        if (tempTalentListBean == null || tnpGetListCardResults == null) {
                            if (mView != null) {
                                mView.showEmptyDataView(loadType);
                                mView.dismissLoadingDialog();
                            }
                            return;
                        }
                        // Compares every bean against every result, so the work grows with beans
                        // times results; beans of other card types simply find no match.
                        int tempProjectsBeanSize = tempTalentListBean.size();
                        int size = tnpGetListCardResults.size();
                        if (tempProjectsBeanSize > 0) {
                            List<String> feedIdList = new ArrayList();
                            for (int i = 0; i < tempProjectsBeanSize; i++) {
                                ForumTalentListBean beanResults = tempTalentListBean.get(i);
                                feedIdList.add(beanResults.getFeedId());
                                for (int j = 0; j < size; j++) {
                                    TNPGetListCardResult result = tnpGetListCardResults.get(j);
                                    // The first result with the same feed id and a non-null join
                                    // method wins. Results whose join method is null set mode 2
                                    // without stopping, so a later duplicate can still match.
                                    if (beanResults.getFeedId().equals(result.getFeedId())) {
                                        if (result.getJoinMethod() != null) {
                                            // cards without a join method fall back to mode 2
                                            beanResults.setJoinMethod(result.getJoinMethod() > 0 ? result.getJoinMethod() : 2);
                                            break;
                                        } else if (beanResults.getJoinMethod() <= 0) {
                                            beanResults.setJoinMethod(2);
                                        }
                                    }
                                }
                            }
                            // Completeness gate. With 3 beans of which only 2 have modes so far,
                            // the dialog is closed and the pending org or staff callback will load
                            // the feeds once it finds all 3 set.
                            List<String> finalFeedIdList = getHaveExchangeModeFeedIds(tempTalentListBean);
                            if (finalFeedIdList.size() == tempTalentListBean.size()) {
                                getFeedList(tempTalentListBean, finalFeedIdList, loadType);
                            } else {
                                mView.dismissLoadingDialog();
                            }
                        }
                    }
                });
        mSubscriptions.add(subscribe);
    }

    /**
     * Collects the feed ids of non-null beans whose join method is positive, in list order; null
     * or empty input gives an empty list.
     */
    private List<String> getHaveExchangeModeFeedIds(List<ForumTalentListBean> tempTalentListBean) {
        List<String> finalFeedIdList = new ArrayList();
        if (tempTalentListBean != null && tempTalentListBean.size() > 0) {
            for (ForumTalentListBean bean : tempTalentListBean) {
                if (bean != null) {
                    if (bean.getJoinMethod() > 0) {
                        finalFeedIdList.add(bean.getFeedId());
                    }
                }
            }
        }
        return finalFeedIdList;
    }

    /**
     * Updates every bean whose feed id matches, so duplicate entries of one feed all get the same
     * mode.
     */
    private void setOneCardExchangeMode(String feedId, int exchangeMode, List<ForumTalentListBean> tempTalentListBean) {
        for (ForumTalentListBean beanResult : tempTalentListBean) {
            if (beanResult == null) continue;
            if (TextUtils.equals(feedId, beanResult.getFeedId())) {
                beanResult.setJoinMethod(exchangeMode);
            }
        }
    }

    /**
     * Looks up one organisation card and writes its exchange mode onto the matching beans.
     */
    private void getOrgCardExchangeMode(int loadType, String feedId, List<ForumTalentListBean> tempTalentListBean) {

        ForumCompanyModuleRouter forumCompanyModuleRouter = new ForumCompanyModuleRouter();

        Subscription subscription = forumCompanyModuleRouter.getListOrgCard(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrgCardEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the chain still moves on, but with only the beans that
                        // already have a mode. Unlike onNext, it does not wait for all beans, and
                        // it skips the call entirely when no bean has a mode.
                        if (mView == null) return;
                        List<String> finalFeedIdList = getHaveExchangeModeFeedIds(tempTalentListBean);
                        if (finalFeedIdList.size() > 0)
                            getFeedList(tempTalentListBean, finalFeedIdList, loadType);
                    }

                    @Override
                    public void onNext(OrgCardEntity entity) {
                        if (mView == null) return;
                        if (entity != null) {
                            // A missing or non-positive exchange mode falls back to 2, so the bean
                            // still counts as resolved for the completeness gate.
                            if (entity.getExchangeMode() != null && entity.getExchangeMode() > 0)
                                setOneCardExchangeMode(entity.getFeedId(), entity.getExchangeMode(), tempTalentListBean);
                            else
                                setOneCardExchangeMode(entity.getFeedId(), 2, tempTalentListBean);
                        }
                        List<String> finalFeedIdList = getHaveExchangeModeFeedIds(tempTalentListBean);
                        if (finalFeedIdList.size() == tempTalentListBean.size()) {
                            getFeedList(tempTalentListBean, finalFeedIdList, loadType);
                        } else {
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Same flow as the organisation lookup, using the staff card request.
     */
    private void getStaffCardExchangeMode(int loadType, String feedId, List<ForumTalentListBean> tempTalentListBean) {

        ForumCompanyModuleRouter forumCompanyModuleRouter = new ForumCompanyModuleRouter();

        Subscription subscription = forumCompanyModuleRouter.getListStaffCard(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StaffCardEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) return;
                        List<String> finalFeedIdList = getHaveExchangeModeFeedIds(tempTalentListBean);
                        if (finalFeedIdList.size() > 0)
                            getFeedList(tempTalentListBean, finalFeedIdList, loadType);
                    }

                    @Override
                    public void onNext(StaffCardEntity entity) {
                        if (mView == null) return;
                        if (entity != null) {
                            if (entity.getExchangeMode() != null && entity.getExchangeMode() > 0)
                                setOneCardExchangeMode(entity.getFeedId(), entity.getExchangeMode(), tempTalentListBean);
                            else
                                setOneCardExchangeMode(entity.getFeedId(), 2, tempTalentListBean);
                        }
                        List<String> finalFeedIdList = getHaveExchangeModeFeedIds(tempTalentListBean);
                        if (finalFeedIdList.size() == tempTalentListBean.size()) {
                            getFeedList(tempTalentListBean, finalFeedIdList, loadType);
                        } else {
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscriptions.add(subscription);

    }

    /**
     * Fetches feed details for the given ids and merges them into the beans. Only loadType 0 or 1
     * is handled in onNext; other values leave the view unchanged.
     */
    public void getFeedList(List<ForumTalentListBean> tempTalentListBean, List<String> feedIds, int loadType) {
        ForumFeedModuleRouter feedModuleRouter = new ForumFeedModuleRouter();
        Subscription subscription = feedModuleRouter.obtainFeedList(feedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showNetErrorView();
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                if (error.errorCode == -1) {
                                    mView.showToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                } else {
                                    ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TNPFeed> list) {
                        if (mView == null) return;
                        if (loadType == 0 || loadType == 1) {
                            if (tempTalentListBean != null && tempTalentListBean.size() > 0 && list != null && list.size() > 0) {
                                int oldSize = tempTalentListBean.size();
                                for (int i = 0; i < oldSize; i++) {
                                    ForumTalentListBean bean = tempTalentListBean.get(i);

                                    // For the visitor's own card the mySelf flag is set and no
                                    // friendship check is made; every other bean gets its friend
                                    // flag from isFriend.
                                    if (cardRouter.isMyCard(bean.getFeedId())) {
                                        bean.setMySelf(cardRouter.isMyCard(bean.getFeedId()));
                                    } else {
                                        bean.setFriend(isFriend(bean.getFeedId()));
                                    }
                                    int size = list.size();
                                    for (int j = 0; j < size; j++) {
                                        TNPFeed feed = list.get(j);
                                        String feedId = feed.getFeedId();
                                        // The first feed with the same id supplies the bean's
                                        // name, avatar and user id; beans without a matching feed
                                        // keep their previous values.
                                        if (bean.getFeedId().equals(feedId)) {
                                            bean.setName(feed.getTitle());
                                            bean.setUrl(feed.getAvatarId());
                                            bean.setUserid(feed.getUserId());
                                            break;
                                        }
                                    }
                                }

                                // drop entries without a valid user id
                                for (Iterator<ForumTalentListBean> it = tempTalentListBean.iterator(); it.hasNext(); ) {
                                    // An Iterator is used so that entries can be removed during
                                    // the loop. Because the list may be mSigninList, the removed
                                    // entries are also gone from the cache.
                                    ForumTalentListBean item = it.next();
                                    if (TextUtils.isEmpty(item.getUserid()) || item.getUserid().equals("0")) {
                                        it.remove();
                                    }
                                }

                                // If every entry was dropped, for example 3 beans all with user id
                                // "0", the empty view is shown instead of a list.
                                if (tempTalentListBean.size() > 0) {
                                    mView.setRankingList(loadType, tempTalentListBean, mFeedId);
                                } else {
                                    mView.showEmptyDataView(loadType);
                                }

                            } else {
                                if (tempTalentListBean != null && tempTalentListBean.size() > 0) {
                                    // Clearing the shared list also empties the cache, so a later
                                    // getSiginList shows the empty view without making a request.
                                    tempTalentListBean.clear();
                                }
                                mView.showEmptyDataView(loadType);
                            }
                            // Reached on both branches, so the dialog opened in getData is closed
                            // once feed data has arrived.
                            mView.dismissLoadingDialog();
                        }

                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * With a visitor feed id and a permission other than 4, it asks the contact router about that
     * specific pair. Otherwise the other feed counts as a friend when the contact lookup returns
     * at least one of the visitor's own feed ids.
     */
    private boolean isFriend(String otherFeedId) {
        if (!TextUtils.isEmpty(mFeedId)) {
            // Comparing the string form with "4" gives the same result as checking permissionType
            // != 4.
            if (!TextUtils.equals(permissionType + "", "4")) {
                return contactRouter.isFriend(mFeedId, otherFeedId);
            }
        }
        List<String> stringList = contactRouter.getContactMyFeedId(otherFeedId);
        return stringList != null && stringList.size() > 0;
    }

    @Override
    public void addFriend(int type, ForumTalentListBean bean) {
        if (bean != null) {
            if (permissionType != Integer.parseInt("4")) {
                if (bean.getJoinMethod() == 1) openForFriend(bean);
                else
                    cardRouter.openRelationOfCard(mFeedId, bean.getFeedId(), bean.getJoinMethod() + "", 13);
            } else {
                cardRouter.openRelationOfCard("", bean.getFeedId(), bean.getJoinMethod() + "", 13);
            }
        }
        mView.dismissLoadingDialog();
    }

    /**
     * After a successful add, the contact feeds are refreshed, and only when that refresh succeeds
     * is the refresh intent posted; registerReceiver then updates that feed's friend status in the
     * view.
     */
    private void openForFriend(ForumTalentListBean bean) {
        Subscription subscription = contactRouter.addFriend(bean, mFeedId, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null && e instanceof RxError) {
                            RxError error = (RxError) e;
                            ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        contactRouter.updateAllContactFeed().call(new Resolve<Object>() {
                            @Override
                            public void call(Object param) {
                                // The action and extra keys must match those read in
                                // registerReceiver, or the friend status will not update.
                                Intent intent = new Intent().setAction("broadcast_refresh");
                                intent.putExtra("visitFeedId", mFeedId);
                                intent.putExtra("beVisitFeedId", bean.getFeedId());
                                RxBus.getInstance().send(intent);
                            }
                        }, new Reject() {
                            @Override
                            public void call(Exception param) {
                                TLog.logI("androidRouter", "/updateAllContactFeedByCommon 执行失败");
                            }
                        });
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Sends a friend request and shows a success toast; errors that are not RxError produce no
     * message.
     */
    private void askForFriend(ForumTalentListBean bean) {
        Subscription subscription = contactRouter.askForFriend(bean, mFeedId, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null && e instanceof RxError) {
                            RxError error = (RxError) e;
                            ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            ToastUtil.showOkToast(context.getResources().getString(R.string.askForFriend));
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Subscribes to every Intent posted on RxBus but keeps only those whose action is the refresh
     * action; null intents are dropped before the action is read.
     */
    @Override
    public void registerReceiver() {
        Subscription subscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) return false;
                        if (TextUtils.equals(intent.getAction(), "broadcast_refresh"))
                            return true;
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        String beVisitFeedId = intent.getStringExtra("beVisitFeedId");
                        if (mView != null) {
                            // The status is recomputed through isFriend rather than assumed, so it
                            // reflects the contact data after the refresh.
                            boolean isFriend = isFriend(beVisitFeedId);
                            mView.setFriendStatus(beVisitFeedId, isFriend);
                        }
                    }
                });
        if (subscription != null)
            mSubscriptions.add(subscription);
    }

    @Override
    public void openFrame(Activity mActivity, String frameId) {
        // The visitor feed id is always passed as the opener, and the last argument is an empty
        // string.
        frameRouter.openFrame(mActivity, mFeedId, frameId, "");
    }

    /**
     * Must be the last call: afterwards mSubscriptions is null, so any method that subscribes
     * would fail when adding to it.
     */
    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        if (mSigninList != null) {
            // Clearing the cache also clears any bean list that pending callbacks hold, because it
            // is the same object.
            mSigninList.clear();
            mSigninList = null;
        }
    }
}
