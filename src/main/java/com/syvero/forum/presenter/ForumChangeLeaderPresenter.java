/*
 * Presenter for a screen where the group owner picks a member to hand ownership to. Member pages
 * come from the model and are turned into ParticipantMemberBean rows in groupMemberList.
 * searchMember shows that list when the keyword is empty; otherwise it queries the server and adds
 * results to mFilterList, paged by a counter the view moves through clearFilterList and
 * searchPageNumberPlusOne. Clicking a row sends an exchange-owner request, and on success
 * updateGroup posts a refresh event on RxBus and finishes the activity. All requests share one
 * CompositeSubscription, and onDestroyPresenter nulls the view, which is why most callbacks check
 * mView first.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumMembersBean;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.bean.TNPExchangeGroupOwnerInput;
import com.syvero.forum.bean.TNPSearchGroupMemberInput;
import com.syvero.forum.bean.TNPSearchGroupMemberOutput;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupCardOutput;
import com.syvero.forum.contract.ForumChangeLeaderContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.event.RxBus;
import com.welreren.content.business.listener.ModelListener;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.oldnet.utils.errorcode.ErrorCodeUtil;
import com.welreren.content.business.tnetwork.exception.RxError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumChangeLeaderPresenter implements ForumChangeLeaderContract.Presenter {
    /**
     * Every member loaded so far, in server order. Its size is also sent as the next pageStart, so
     * the list doubles as the paging cursor.
     */
    private List<ParticipantMemberBean> groupMemberList;
    private ForumChangeLeaderContract.View mView;
    private ForumChangeLeaderContract.Model mModel;
    /**
     * Holds the visiting and visited feed ids; the visited id is the group feed id sent with every
     * request and broadcast.
     */
    private ForumMembersBean mBean;
    /**
     * Collects the subscription of each request so onDestroyPresenter can cancel all pending calls
     * at once.
     */
    private CompositeSubscription mSubscription;
    /**
     * Rows asked for per member page, sent to the server as a string.
     */
    private static final int mPageSize = 20;
    /**
     * Keeps the first failed member load silent: that failure sets it to false, and every later
     * failure shows the network-error prompt.
     */
    private boolean mFirstLoad = true;
    /**
     * Search results added up across search pages. Only clearFilterList or onDestroyPresenter
     * empties it.
     */
    private ArrayList<ParticipantMemberBean> mFilterList;
    private static final int mSearchDataRows = 20;
    /**
     * Sent as the search start value. It starts at 0, rises by one with searchPageNumberPlusOne
     * and returns to 0 in clearFilterList.
     */
    private int searchPageNumber;

    /**
     * Builds its own GroupModel rather than receiving one, and keeps both feed ids in mBean for
     * later requests.
     */
    public ForumChangeLeaderPresenter(ForumChangeLeaderContract.View mView, String visitFeedId,
                                      String beVisitedFeedId) {
        this.mView = mView;
        mModel = new GroupModel();
        mBean = new ForumMembersBean();
        mBean.setVisitFeedId(visitFeedId);
        mBean.setBeVisitedFeedId(beVisitedFeedId);
        mSubscription = new CompositeSubscription();
        groupMemberList = new ArrayList<>();
        mFilterList = new ArrayList<>();
        searchPageNumber = 0;
    }

    @Override
    public void getGroupMemberData() {
        TNPGetGroupMemberInputForm tnpGetGroupMemberInputForm = new TNPGetGroupMemberInputForm();
        tnpGetGroupMemberInputForm.setFeedId(mBean.getBeVisitedFeedId());
        // The offset is the number of rows kept, e.g. "0" on the first call and "20" after one
        // full page was added.
        tnpGetGroupMemberInputForm.setPageStart(groupMemberList.size() + "");
        tnpGetGroupMemberInputForm.setPageSize(mPageSize + "");
        tnpGetGroupMemberInputForm.setVersion("0");
        tnpGetGroupMemberInputForm.setStatus("1");
        mView.showLoadingDialog(true);
        // The request runs on the io scheduler, and results arrive on the main thread so the
        // callbacks can update the view directly.
        Subscription subscription = mModel.getListGroupCard(tnpGetGroupMemberInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupCardListOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            // Ends the pull-to-refresh indicator once the stream finishes
                            // normally.
                            mView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The first failure only flips mFirstLoad. Any later failure also
                            // shows the network-error text.
                            if (!mFirstLoad) {
                                mView.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.content_net_error_toast));
                            } else {
                                mFirstLoad = false;
                            }
                            mView.onRefreshComplete();
                            // The no-network view replaces the screen only when nothing has loaded
                            // yet; a failed later page keeps the rows already shown.
                            if (groupMemberList == null || groupMemberList.size() == 0) {
                                mView.showNoNetView();
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGroupCardListOutput output) {
                        if (mView != null) {
                            // A null or empty page adds no rows. The empty state appears only
                            // when nothing has been loaded yet.
                            if (output != null && output.getList() != null && output.getList().size() > 0) {
                                getMemberFeedList(output.getList());
                            } else {
                                if (groupMemberList == null || groupMemberList.size() == 0) {
                                    mView.showSearchEmpty();
                                }
                                mView.dismissLoadingDialog();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 将群成员加入列表并刷新展示
     */
    private void getMemberFeedList(List<TNPGroupCardOutput> groupMember) {
        // Appends the page and then calls searchMember with an empty keyword, whose empty branch
        // shows the data view with the whole groupMemberList, including the new rows.
        addGroupMemberList(groupMember);
        searchMember("");
        mView.dismissLoadingDialog();
    }

    /**
     * 按成员cardFeedId批量获取feed信息
     */
    private void getMemberFeedListS(List<TNPGroupCardOutput> groupMember) {
        // Maps each card to a bean with defaults (permission "3", card id "-1") and collects the
        // card feed ids, then asks ForumFeedModuleRouter for those feeds. On success it shows the
        // loaded list again, or the empty view when no feeds come back.
        List<String> mFeedIdList = new ArrayList<>();
        List<ParticipantMemberBean> mMemberList = new ArrayList<>();
        for (TNPGroupCardOutput bean : groupMember) {
            ParticipantMemberBean membership = new ParticipantMemberBean();
            membership.setPermissionType(bean.getPermissionType() != null ? bean.getPermissionType() : "3");
            membership.setCreateTime(bean.getCreateTime() != null ? bean.getCreateTime() : "");
            membership.setGroupMemberTag(bean.getGroupMemberTag() != null ? bean.getGroupMemberTag() : "");
            membership.setCardId(bean.getCardFeedId() != null ? bean.getCardFeedId() : "-1");
            mFeedIdList.add(bean.getCardFeedId());
            mMemberList.add(membership);
        }
        new ForumFeedModuleRouter().obtainFeedList(mFeedIdList, new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> TNPFeed) {
                if (mView != null) {
                    if (TNPFeed != null && TNPFeed.size() > 0) {
                        // Removal goes through the iterator because removing inside a for-each
                        // loop would throw ConcurrentModificationException.
                        Iterator<TNPFeed> iterator = TNPFeed.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().getFeedId() == null) {
                                iterator.remove();
                            }
                        }
                        searchMember("");
                    } else {
                        mView.showSearchEmpty();
                    }
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (mView != null) {
                    mView.onRefreshComplete();
                    if (groupMemberList == null || groupMemberList.size() == 0) {
                        mView.showNoNetView();
                    }
                    mView.dismissLoadingDialog();
                    mView.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.content_net_error_toast));
                }
            }
        });

    }

    /**
     * Skips null entries and entries with an empty card feed id, so a member without a card id
     * never reaches the list. Other missing fields default to "" and permission to "0". For
     * example, a page of 20 with two empty ids adds 18 rows.
     */
    private void addGroupMemberList(List<TNPGroupCardOutput> mList) {
        if (mList != null && mList.size() > 0) {
            for (TNPGroupCardOutput tnpFeed : mList) {
                if (tnpFeed == null) {
                    continue;
                }
                //cardId
                if (TextUtils.isEmpty(tnpFeed.getCardFeedId())) {
                    continue;
                }
                ParticipantMemberBean membership = new ParticipantMemberBean();
                //权限
                membership.setPermissionType(tnpFeed.getPermissionType() != null ? tnpFeed.getPermissionType() : "0");
                //创建时间
                membership.setCreateTime(tnpFeed.getCreateTime() != null ? tnpFeed.getCreateTime() : "");
                //头像
                membership.setAvatar(tnpFeed.getAvatar() != null ? tnpFeed.getAvatar() : "");
                //cardId
                membership.setCardId(tnpFeed.getCardFeedId() != null ? tnpFeed.getCardFeedId() : "-1");
                //签名
                membership.setIntroduction(tnpFeed.getSubTitle() != null ? tnpFeed.getSubTitle() : "");
                //昵称
                membership.setNickname(tnpFeed.getTitle() != null ? tnpFeed.getTitle() : "");
                //角色名称
                membership.setGroupMemberTag(tnpFeed.getGroupMemberTag() != null ? tnpFeed.getGroupMemberTag() : "");
                //userId
                membership.setUserId(tnpFeed.getUserId() != null ? tnpFeed.getUserId() : "");
                groupMemberList.add(membership);
            }
        }
    }

    @Override
    public void onChangeLeaderClickListener(AdapterView<?> parent, int position) {
        ParticipantMemberBean bean = (ParticipantMemberBean) parent.getAdapter().getItem(position);
        if (bean != null) {
            TNPExchangeGroupOwnerInput input = new TNPExchangeGroupOwnerInput();
            //原群主cardId
            input.setCardFeedId(LoginUtils.getInstance().getId());
            //原群主cardName
            input.setCardName(LoginUtils.getInstance().getTitle());
            //原群主userId
            input.setUserId(LoginUtils.getInstance().getId());
            //群feedId
            input.setFeedId(mBean.getBeVisitedFeedId());
            //新群主的cardId
            input.setNewCardFeedId(bean.getCardId());
            //新群主的userId
            input.setNewUserId(bean.getUserId());
            //新群主的cardName
            input.setNewCardName(bean.getNickname());
            // The exchange request also runs on io and reports on the main thread. Its
            // subscription joins the shared set so destroying the presenter cancels it.
            Subscription subscription = mModel.exchangeGroupOwner(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only RxError failures give feedback; any other throwable ends the
                            // request with nothing shown.
                            if (e instanceof RxError) {
                                RxError rxErr = (RxError) e;
                                if (mView != null) {
                                    mView.setNotifyTip(-1);
                                    // Code 102017 opens a dialog naming the chosen member. Codes
                                    // 102743 and 102744 show the message ErrorCodeUtil maps to
                                    // them. Every other code shows the generic change-leader
                                    // error.
                                    if (rxErr.errorCode == 102017) {
                                        mView.showHaveSixGroupDialog(bean.getNickname());
                                    } else if (rxErr.errorCode == 102743 ||
                                            rxErr.errorCode == 102744) {
                                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxErr.errorCode).userMessage);
                                    } else {
                                        mView.showTextViewPrompt(mView.getContext().getString(R.string.forum_change_leader_error));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(Object object) {
                            if (mView != null) {
                                mView.showOkToast(mView.getContext().getString(R.string.forum_change_leader_success));
                                // After the success toast, updateGroup leaves the screen.
                                updateGroup();
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * Opens the forum increment route, and only when the router resolves does it broadcast and
     * finish. The view's context must be an Activity, or the cast throws ClassCastException.
     */
    private void updateGroup() {
        AndroidRouter.open("toon", "forumProvider", "/forumIncrement")
                .call(new Resolve<Object>() {

                    @Override
                    public void call(Object obj) {
                        if (mView != null) {
                            Activity activity = (Activity) mView.getContext();
                            // Listeners on RxBus receive a broadcast_refresh intent carrying
                            // resultType "1" and both feed ids.
                            RxBus.getInstance().send(new Intent()
                                    .setAction("broadcast_refresh")
                                    .putExtra("resultType", "1")
                                    .putExtra("visitFeedId", mBean.getVisitFeedId())
                                    .putExtra("beVisitFeedId", mBean.getBeVisitedFeedId())
                            );
                            // Result code 14 is set before finish so the caller receives it in its
                            // result callback.
                            activity.setResult(14);
                            activity.finish();
                        }
                    }
                });
    }

    @Override
    public void searchMember(String keyWord) {
        // TextUtils.isEmpty treats null and "" alike, so either one shows the loaded list without
        // a network call. This branch does not check mView, so it must not run after
        // onDestroyPresenter.
        if (TextUtils.isEmpty(keyWord)) {
            mView.showDataView();
            mView.setMemberData(groupMemberList);
            return;
        } else {
            TNPSearchGroupMemberInput input = new TNPSearchGroupMemberInput();
            input.setKeyWord(keyWord);
            input.setGroupFeedId(mBean.getBeVisitedFeedId());
            // The start value is the counter itself: after two calls to searchPageNumberPlusOne it
            // is "2", with rows fixed at "20".
            input.setStart(searchPageNumber + "");
            input.setRows(mSearchDataRows + "");
            Subscription subscription = mModel.searchGroupMemberByKey(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TNPSearchGroupMemberOutput>>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                mView.onRefreshComplete();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Only an RxError produces the server's message. Every failure
                                // ends on the no-network view, even when earlier results are on
                                // screen.
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                                mView.onRefreshComplete();
                                mView.showNoNetView();
                            }
                        }

                        @Override
                        public void onNext(List<TNPSearchGroupMemberOutput> searchData) {
                            if (mView != null) {
                                // Results are appended, not replaced, so a new keyword needs
                                // clearFilterList first or the old matches stay. A missing name or
                                // subtitle falls back to the date_error string, while permission,
                                // user id and card id are copied as they are.
                                for (TNPSearchGroupMemberOutput bean : searchData) {
                                    ParticipantMemberBean memberBean = new ParticipantMemberBean();
                                    memberBean.setAvatar(bean.getAvatarId() != null ? bean.getAvatarId() : "");
                                    memberBean.setNickname(bean.getCardName() != null ? bean.getCardName() : mView.getContext().getResources().getString(R.string.date_error));
                                    memberBean.setIntroduction(bean.getSubtitle() != null ? bean.getSubtitle() : mView.getContext().getResources().getString(R.string.date_error));
                                    memberBean.setPermissionType(bean.getPermissionType());
                                    memberBean.setUserId(bean.getUserId());
                                    memberBean.setCardId(bean.getCardFeedId());
                                    mFilterList.add(memberBean);
                                }
                                // The check is on the whole accumulated list, so an empty later
                                // page still shows earlier matches, and the empty view appears
                                // only when no search page matched.
                                if (mFilterList.size() > 0) {
                                    mView.showDataView();
                                    mView.setMemberData(mFilterList);
                                } else {
                                    mView.showSearchEmpty();
                                }
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void clearFilterList() {
        // The reset happens only while the list exists, which means before onDestroyPresenter
        // runs.
        if (mFilterList != null) {
            mFilterList.clear();
            searchPageNumber = 0;
        }
    }

    @Override
    public void searchPageNumberPlusOne() {
        // The counter has no upper bound; the view decides when another search page is wanted.
        searchPageNumber++;
    }

    @Override
    public void onBackPressed() {
        // The view's context is cast to Activity, and the method ends by finishing that activity
        // on every path.
        Activity activity = (Activity) mView.getContext();
        if (TextUtils.equals("0", "1")) {
            RxBus.getInstance().send(new Intent()
                    .setAction("broadcast_refresh")
                    .putExtra("visitFeedId", mBean.getVisitFeedId())
                    .putExtra("beVisitFeedId", mBean.getBeVisitedFeedId())
            );
            Intent data = new Intent();
            data.putExtra("resultType", "0");
            activity.setResult(12315, data);
        }
        activity.finish();
    }

    @Override
    public void onDestroyPresenter() {
        // Nulling the view first makes in-flight callbacks that check mView do nothing. The other
        // fields are also nulled, so no other presenter method may be called afterwards.
        mView = null;
        mModel = null;
        groupMemberList = null;
        mBean = null;
        // Unsubscribing the composite cancels every pending member, search and exchange request at
        // once.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mFilterList != null) {
            mFilterList.clear();
            mFilterList = null;
        }
    }
}
