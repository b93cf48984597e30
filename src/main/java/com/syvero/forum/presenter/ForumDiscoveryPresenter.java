/*
 * Drives the forum discovery screen. It loads the category tabs, the banner and one paged forum
 * list per category position from the model. Each request runs on the io scheduler, and its result
 * is delivered on the main thread and pushed into the view. Loaded pages are kept in mDataMap
 * keyed by position, and the view reads them back through getForumListData(int) after a
 * setForumListView call. After RegisterReceiver, an RxBus intent with action
 * "refresh_group_frame_date" starts a member-count request, whose result is written into the
 * cached beans and redrawn one row at a time. Every subscription goes into one
 * CompositeSubscription, and onDestroyPresenter cancels them, empties the cache and drops the view
 * and model, so it has to come after every other call.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.BannerBean;
import com.syvero.forum.bean.ClassifyOfDataRequest;
import com.syvero.forum.bean.ForumDiscoveryClassifyBean;
import com.syvero.forum.bean.ForumDiscoveryClassifyDetailsResponse;
import com.syvero.forum.bean.ForumDiscoveryClassifyResponse;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.content.utils.ForumErrorUtil;
import com.syvero.forum.contract.ForumDiscoveryContract;
import com.syvero.forum.model.ForumDiscoveryModel;
import com.syvero.forum.model.ForumFeedDBMgr;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.forum.router.SearchModelsRouter;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.welreren.content.business.event.RxBus;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.oldnet.utils.errorcode.ErrorCodeUtil;
import com.welreren.content.business.router.ContentWebAppRouter;
import com.welreren.content.business.tnetwork.exception.RxError;
import com.welreren.content.business.util.ErrorUtil;
import com.welreren.toon.view.RefreshLoadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumDiscoveryPresenter implements ForumDiscoveryContract.Presenter {

    /**
     * Page size sent with each list request; a returned page of exactly this many items is what
     * tells flipView that more may follow.
     */
    private static final int ONE_PAGE_NUMBER = 10;
    /**
     * Cached forum lists keyed by the position passed to getForumListData; each list holds every
     * page loaded so far for that position, and updateMemberCount edits its beans in place.
     */
    private volatile Map<Integer, List<MyForumBean>> mDataMap;
    private ForumDiscoveryContract.Model mModel;
    private ForumDiscoveryContract.View mView;
    /**
     * Collects every request and bus subscription so onDestroyPresenter can cancel them together.
     */
    private CompositeSubscription mSubscriptions;

    public ForumDiscoveryPresenter(ForumDiscoveryContract.View view) {
        mView = view;
        mDataMap = new HashMap<>();
        mModel = new ForumDiscoveryModel();
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Requests the category list; a non-empty list goes to setClassifyView, while an error, a null
     * response or an empty list all end in showNoNetView.
     */
    @Override
    public void getForumClassify() {
        Subscription subscribe = mModel.getClassifyData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ForumDiscoveryClassifyResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    // Only an RxError carries a code to show: code -1 is shown as a plain text
                    // prompt and any other code as an error toast, the same split used by the list
                    // and banner requests.
                    if (e instanceof RxError) {
                        RxError rxError = (RxError) e;
                        if (rxError.errorCode == -1) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        } else {
                            ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }
                    mView.showNoNetView();
                }
            }

            @Override
            public void onNext(ForumDiscoveryClassifyResponse forumClassifyResponse) {
                if (mView != null) {
                    List<ForumDiscoveryClassifyBean> mList = null;
                    if (forumClassifyResponse != null) {
                        mList = forumClassifyResponse.getList();
                    }
                    if (mList != null && mList.size() > 0) {
                        mView.setClassifyView(mList);
                    } else {
                        mView.showNoNetView();
                    }
                }
            }
        });
        mSubscriptions.add(subscribe);
    }

    /**
     * Loads one page for the category at position, starting at startPos; a null category just ends
     * the load on flipView without sending a request.
     */
    @Override
    public void getForumListData(ForumDiscoveryClassifyBean content, final int position, int startPos, final RefreshLoadLayout flipView) {
        if (content == null) {
            mView.LoadFinish(flipView, true);
            return;
        }
        ClassifyOfDataRequest request = new ClassifyOfDataRequest();
        // All paging values are sent as strings; for example startPos 20 becomes pageStart "20"
        // with pageSize "10".
        request.setBbsType(content.getCategoryId());
        request.setPageStart(startPos + "");
        request.setPageSize(ONE_PAGE_NUMBER + "");
        request.setVersion(content.getVersion() + "");
        Subscription subscribe = mModel.getClassifyOfData(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ForumDiscoveryClassifyDetailsResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.LoadFinish(flipView, true);
                            // A failed first page switches the list at position to state 2; a
                            // failed later page leaves the shown list as it was.
                            if (startPos == 0) {
                                mView.setForumListView(position, 2);
                            }
                            mView.onRefreshComplete();
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                if (rxError.errorCode == -1) {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                } else {
                                    ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(ForumDiscoveryClassifyDetailsResponse response) {
                        if (mView != null && response != null) {
                            List<MyForumBean> groupList = response.getGroupList();

                            if (groupList != null && groupList.size() > 0) {
                                // LoadFinish is called with true for a full page of 10 and with
                                // false for a shorter non-empty page.
                                mView.LoadFinish(flipView, groupList.size() == ONE_PAGE_NUMBER);
                                // needClear is true only for the first page, so later pages are
                                // appended to the stored list for this position.
                                addForumData(position, groupList, startPos == 0);
                                // State 0 tells the view to show the cached list that addForumData
                                // has just updated.
                                mView.setForumListView(position, 0);
                                mView.onRefreshComplete();
                                mView.dismissLoadingDialog();
                            } else {
                                // An empty first page sets state 1 for the position without
                                // clearing its cached list; an empty later page only tells
                                // flipView that nothing more is coming, so the earlier pages stay
                                // cached.
                                if (startPos == 0) {
                                    mView.LoadFinish(flipView, false);
                                    mView.setForumListView(position, 1);
                                    mView.dismissLoadingDialog();
                                } else if (startPos > 0) {
                                    mView.LoadFinish(flipView, false);
                                }
                            }
                        }
                    }
                });
        mSubscriptions.add(subscribe);
    }

    /**
     * Merges a page into the cache. For example, a first page of 10 at position 0 (needClear true)
     * replaces whatever was stored there, and a following page of 4 is appended, leaving 14 beans.
     * The list is created on first use and put back under the same key.
     */
    private void addForumData(int position, List<MyForumBean> dataList, boolean needClear) {
        List<MyForumBean> mList = mDataMap.get(position);
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (needClear) {
            mList.clear();
        }
        mList.addAll(dataList);
        mDataMap.put(position, mList);
    }

    /**
     * Shows the loading dialog before the banner request; this method never dismisses it, while
     * the list callbacks and the classify error path do.
     */
    @Override
    public void getBannerData() {
        if (mView != null) {
            mView.showLoadingDialog(true);
        }
        Subscription subscribe = mModel.getBannerList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<BannerBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    if (e instanceof RxError) {
                        RxError rxError = (RxError) e;
                        if (rxError.errorCode == -1) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        } else {
                            ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }
                    // On failure the view receives null, so setBannerView has to accept a null
                    // list as well as a real one.
                    mView.setBannerView(null);
                }
            }

            @Override
            public void onNext(List<BannerBean> list) {
                if (mView != null) {
                    mView.setBannerView(list);
                }
            }
        });
        mSubscriptions.add(subscribe);
    }

    /**
     * Sends a join request for the bean's group feed id; a null bean, an empty id or a missing
     * view skips it. A successful result is ignored, and on error only the message ForumErrorUtil
     * derives from the throwable is shown.
     */
    @Override
    public void JoinForum(MyForumBean gourpFromFeedBean) {
        if (gourpFromFeedBean != null) {
            if (TextUtils.isEmpty(gourpFromFeedBean.getGroupFeedId())) {
                return;
            }
            if (mView == null) {
                return;
            }
            Subscription subscribe = new GroupModel().applyJoinGroup(gourpFromFeedBean.getGroupFeedId()).subscribeOn(Schedulers.io()).observeOn
                    (AndroidSchedulers.mainThread()).subscribe(new Observer<Pair<PhenixMeta, Object>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (mView != null) {
                        ErrorUtil.NetWorkErrorResult netWorkErrorResult = ForumErrorUtil.getForumErrorResult(e);
                        if (netWorkErrorResult != null) {
                            ToastUtil.showTextViewPrompt(netWorkErrorResult.getErrorMsg());
                        }
                    }
                }

                @Override
                public void onNext(Pair<PhenixMeta, Object> phenixMetaObjectPair) {

                }
            });
            mSubscriptions.add(subscribe);
        }
    }

    /**
     * Opens the create-forum screen; the view's context is cast to Activity, so the view has to be
     * backed by an Activity.
     */
    @Override
    public void CreateForum() {
        if (mView.getContext() != null) {
            new OpenForumAssist().openCreateForumActivity((Activity) mView.getContext(), "", "0",
                    mView.getContext().getString(R.string.sensors_discovery_forum), 0);
        }
    }

    /**
     * Opens group search, casting the view's context to Activity in the same way.
     */
    @Override
    public void JumpSearchModule() {
        new SearchModelsRouter().openTGroupSearch((Activity) mView.getContext());
    }

    /**
     * Opens the forum main screen with the bean's card and group feed ids; nothing happens when
     * the bean, the view or its context is null.
     */
    @Override
    public void EnterIntoForum(MyForumBean forumInitBean) {
        if (forumInitBean != null) {
            if (mView != null) {
                if (mView.getContext() != null) {
                    new ForumFeedProvider().toForumMainActivity_1((Activity) mView.getContext(), forumInitBean.getCardFeedId(), forumInitBean.getGroupFeedId(), mView.getContext().getString(R.string.sensors_trends_forum), 118);
                }
            }
        }
    }

    /**
     * Opens externalUrl in the web app screen from the view's Activity.
     */
    @Override
    public void jumpHtml(String externalUrl, String scheduleId, String introduction) {
        ContentWebAppRouter contentWebAppRouter = new ContentWebAppRouter();
        contentWebAppRouter.openWebApp((Activity) mView.getContext(), externalUrl);
    }

    /**
     * Returns the cached list object itself, so later pages and member-count updates change what
     * the caller holds; the result is null if nothing was loaded for the position.
     */
    @Override
    public List<MyForumBean> getForumListData(int position) {
        return mDataMap.get(position);
    }

    /**
     * Listens on RxBus for Intents with action "refresh_group_frame_date" and refreshes the member
     * count of the group named by the "beVisitFeedId" extra. Each call adds another subscription,
     * so calling it twice would request each count twice.
     */
    @Override
    public void RegisterReceiver() {
        Subscription subscribe = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        return intent != null && TextUtils.equals(intent.getAction(), "refresh_group_frame_date") ;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        String groupFeedId = intent.getStringExtra("beVisitFeedId");
                        getMemberCount(groupFeedId);
                    }
                });
        if (subscribe != null){
            mSubscriptions.add(subscribe);
        }
    }

    /**
     * 刷新Banner下面的论坛页面的单个论坛成员数量
     */
    private void getMemberCount(String groupFeedId) {
        // Asks for the member count of one group feed id. Each entry in the returned map is
        // applied through updateMemberCount on the main thread, and an RxError failure is shown as
        // an error toast.
        TNPGetGroupMemberCountInput countInput = new TNPGetGroupMemberCountInput();
        List<String> feedIdList = new ArrayList<>();
        feedIdList.add(groupFeedId);
        countInput.setList(feedIdList);
        Subscription subscription = new OpenForumAssist()
                .getGroupMemberCount(countInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError){
                            RxError error = (RxError) e;
                            ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput memberCountOutput) {
                        if (memberCountOutput != null && memberCountOutput.getUserListCounts() != null
                                && memberCountOutput.getUserListCounts().size() > 0) {
                            Map<String, Integer> userListCounts = memberCountOutput.getUserListCounts();
                            if (userListCounts != null && userListCounts.size() > 0) {
                                Set<String> keys = userListCounts.keySet();
                                for (Object key : keys) {
                                    String groupFeedId = key.toString();
                                    int count = userListCounts.get(groupFeedId);
                                    updateMemberCount(groupFeedId, count);
                                }
                            }
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 刷新论坛成员数量
     */
    private synchronized void updateMemberCount(String groupFeedId, int count){
        // Scans every cached position for the first bean with this group feed id and refreshes its
        // joined flag from the local database. Only when the count differs does it store the new
        // count and ask the view to redraw that one row at index i. It returns after the first
        // match, so a group cached under two positions is updated only in whichever one the key
        // set yields first.
        Set<Integer> integerSet = mDataMap.keySet();
        for (int dataType : integerSet){
            List<MyForumBean> list = mDataMap.get(dataType);
            int size = list.size();
            for (int i = 0 ; i < size ; i++){
                MyForumBean forumBean = list.get(i);
                if (forumBean.getGroupFeedId().equals(groupFeedId)){
                    boolean hasJoinIn = hasJoinIn(groupFeedId);
                    // The joined flag is set even when the count is unchanged, but in that case no
                    // redraw is requested.
                    forumBean.setJoin(hasJoinIn);
                    if (forumBean.getGroupMemberCount() != count){
                        forumBean.setGroupMemberCount(count);
                        if (mView != null){
                            mView.PartialRefresh(dataType, forumBean,i);
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Reads the group's stored record from ForumFeedDBMgr; the group counts as joined only when a
     * record exists and its permission type is 1, 2 or 3.
     */
    public boolean hasJoinIn(String forumId) {
        MyForumBean maxGroupInfoBean = ForumFeedDBMgr.getInstance().getGroupMaxAspect(forumId);
        return maxGroupInfoBean != null && (maxGroupInfoBean.getPermissionType() == 1
                || maxGroupInfoBean.getPermissionType() == 2
                || maxGroupInfoBean.getPermissionType() == 3);
    }

    /**
     * Cancels all requests and the bus listener, empties every cached list and the map, then nulls
     * the fields, so callbacks guarded by mView checks do nothing afterwards.
     */
    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        if (mDataMap != null) {
            for (int key : mDataMap.keySet()) {
                List<MyForumBean> myForumBeanList = mDataMap.get(key);
                if (myForumBeanList != null) {
                    // Each list is cleared as well as the map because getForumListData hands out
                    // these same list objects, so a caller still holding one sees it emptied.
                    myForumBeanList.clear();
                }
            }
            mDataMap.clear();
            mDataMap = null;
        }
        mView = null;
        mModel = null;
    }
}
