/*
 * Drives a group member list screen: it loads the group's members page by page, searches them by
 * keyword, removes members, switches their manager role and invites contacts picked in a contact
 * chooser. Two lists hold the data: groupMemberList keeps every paged member loaded so far, while
 * mFilterList gathers search results across search pages, and the current keyword decides which of
 * them the view gets after a change. Each Rx request runs on the io scheduler, is observed on the
 * main thread and is held in one CompositeSubscription, and the callbacks check mView for null so
 * they stop touching the view after onDestroyPresenter. Any successful change sets resultType,
 * which onBackPressed turns into RESULT_OK. An RxBus broadcast for the same group reloads the
 * permission and the list from the first page.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumMembersBean;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.bean.TNPSearchGroupMemberInput;
import com.syvero.forum.bean.TNPSearchGroupMemberOutput;
import com.syvero.forum.bean.TNPSetManagerInputForm;
import com.syvero.forum.bean.group.TNPGetGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupCardOutput;
import com.syvero.forum.bean.group.TNPGroupMemberInviteOutput;
import com.syvero.forum.bean.group.TNPGroupTimeStampOutputForm;
import com.syvero.forum.bean.group.TNPInviteGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPInviteMemberInputForm;
import com.syvero.forum.contract.BaseContrant;
import com.syvero.forum.contract.ForumMembersContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.model.MyForumDB;
import com.syvero.forum.router.ContactModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.event.RxBus;
import com.welreren.content.business.listener.ToonModelListener;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.oldnet.utils.errorcode.ErrorCodeUtil;
import com.welreren.content.business.tnetwork.exception.RxError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumMembersPresenter implements ForumMembersContract.Presenter {
    private ForumMembersContract.View mView;
    private BaseContrant.Model mModel;
    /**
     * Holds the visitor feed id, the visited group feed id, the permission type and the group name
     * given to the constructor; most requests read their ids from here, so it must not be null
     * while the screen is in use.
     */
    private ForumMembersBean mBean;
    /**
     * Every member loaded by getGroupMemberData, in page order; deleteMember removes from it and
     * clearGroupMemberList empties it before a reload.
     */
    private List<ParticipantMemberBean> groupMemberList;
    //筛选的群成员
    private ArrayList<ParticipantMemberBean> mFilterList;
    // 有更改群数据返回列表数据做判断（0未更改，1 已更改）
    private String resultType = "0";
    //搜索群成员
    private String keyword = "";
    /**
     * Page index sent as the search start value; clearFilterList resets it to 0 and
     * searchPageNumberPlusOne moves to the next page.
     */
    private int searchPageNumber;
    //每页最大的显示数据
    private int mPageSize = 20;
    //当前列表里群数据总数
    private int mCurrentMemberCount = 0;
    //请求群成员的数据段
    private int mSearchDataRows = 20;//搜索默认每页20个数据
    private boolean mSearchMemberFinished = true;
    /**
     * Starts as the constructor value and is replaced by the permission read from MyForumDB when a
     * matching refresh broadcast arrives.
     */
    private String mPermissionType;
    private CompositeSubscription mSubscription;


    /**
     * Casts nothing itself, but later methods cast view.getContext() to Activity, so the view must
     * live in an Activity.
     */
    public ForumMembersPresenter(ForumMembersContract.View view, String visitFeedId, String beVistedFeedId, String permissionType, String groupName) {
        this.mView = view;
        this.mPermissionType = permissionType;
        mModel = new GroupModel();
        mBean = new ForumMembersBean();
        mBean.setVisitFeedId(visitFeedId);
        mBean.setBeVisitedFeedId(beVistedFeedId);
        mBean.setPermissionType(permissionType);
        mBean.setGroupName(groupName);
        groupMemberList = new ArrayList<>();
        mFilterList = new ArrayList<>();
        searchPageNumber = 0;

        if (TextUtils.equals(permissionType, "1") || TextUtils.equals(permissionType, "2") || TextUtils.equals(permissionType, "3")) {
            mView.setInviteVisibility(false);
        } else {
            mView.setInviteVisibility(false);
        }

        mSubscription = new CompositeSubscription();

        // This subscription listens for Intents with action refresh_group_frame_date; it reacts
        // only when the intent's beVisitFeedId extra equals this presenter's visited group feed
        // id. It is not added to mSubscription, so the mView null checks in the filter and in the
        // handler are what keep it from touching a destroyed view.
        RxBus
                .getInstance()
                .toObservable(Intent.class)
                .filter(intent -> mView != null && intent != null
                        && TextUtils.equals(intent.getAction(), "refresh_group_frame_date"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> {
                    if (mBean != null && TextUtils.equals(mBean.getBeVisitedFeedId(), intent.getStringExtra("beVisitFeedId"))) {
                        //获取manager权限
                        mPermissionType = MyForumDB.getInstance().getPermissionType(mBean.getVisitFeedId(), mBean.getBeVisitedFeedId()) + "";
                        if (mView != null) {
                            //设置界面显示
                            mView.setPermissionType(mPermissionType);
                            // Clearing first resets the row offset to 0, so the reload starts at
                            // the first page instead of appending to the old list.
                            clearGroupMemberList();
                            getGroupMemberData();
                        }
                    }
                });
    }

    @Override
    public void onInviteMembersClick() {
        if (mBean != null) {
            // The chooser result comes back through onActivityResult, which passes it to
            // inviteMembers.
            new ContactModuleRouter().openContactChoosePeople((Activity) mView.getContext(), 1, mBean.getVisitFeedId(),
                    null, null, null, mBean.getBeVisitedFeedId(), 8);
        } else {
            ToastUtil.showTextViewPrompt(R.string.common_000_001);
        }
    }

    /**
     * 获取群成员列表
     */
    @Override
    public void getGroupMemberData() {
        //网络请求拿到当前群的成员列表
        TNPGetGroupMemberInputForm inputForm = new TNPGetGroupMemberInputForm();
        // The request uses the visited group feed id, not the visitor's own feed id.
        inputForm.setFeedId(mBean.getBeVisitedFeedId());
        // pageStart is a row offset, not a page index: after two full pages of 20 it is "40", and
        // after clearGroupMemberList it is "0" again.
        inputForm.setPageStart(mCurrentMemberCount + "");
        inputForm.setPageSize(mPageSize + "");
        inputForm.setVersion("0");
        inputForm.setStatus("1");

        mView.showLoadingDialog(true);
        // Results flow into onNext, which hands non-empty pages to getMemberFeedList; that adds
        // them to groupMemberList and shows the full list.
        Subscription subscription = mModel.getListGroupCard(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupCardListOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }

                            mView.finishLoad();
                            // The no-network view replaces the screen only when nothing has loaded
                            // yet; a failed later page keeps the rows already shown.
                            if (groupMemberList == null || groupMemberList.size() == 0) {
                                mView.showNoNetView();
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGroupCardListOutput forms) {
                        if (mView == null) {
                            return;
                        }
                        List<TNPGroupCardOutput> outputFormList = null;
                        // An empty or missing page ends paging without touching the current list,
                        // which covers a group whose size is an exact multiple of the page size.
                        if (forms == null || forms.getList() == null || forms.getList().size() <= 0) {
                            mView.dismissLoadingDialog();
                            mView.finishLoad();
                            mView.setHasMore(false);
                            return;
                        }
                        outputFormList = forms.getList();
                        // The offset grows by the raw size of the page, including entries that
                        // addGroupMemberList skips later, so the next pageStart stays aligned with
                        // the server's rows.
                        mCurrentMemberCount += outputFormList.size();

                        //获取群成员信息数据
                        getMemberFeedList(outputFormList);
                    }
                });
        mSubscription.add(subscription);
    }

    private void getMemberFeedList(List<TNPGroupCardOutput> outputFormList) {
        // Order matters here: the members are appended first, then searchMember("") clears the
        // keyword and posts the full list with hasMore set to true, and only after that does the
        // runnable below set the real hasMore. Since onNext already runs on the main thread, both
        // runOnUiThread calls run at once, in this order.
        addGroupMemberList(outputFormList);
        searchMember("");

        ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView == null) return;
                mView.dismissLoadingDialog();
                // A short page means the end of the list: with mPageSize 20, a page of 13 rows
                // stops loading, while a page of exactly 20 leaves more to fetch.
                if (outputFormList.size() < mPageSize) {
                    mView.finishLoad();
                    mView.setHasMore(false);
                } else {
                    mView.setHasMore(true);
                }
            }
        });
    }

    /**
     * Turns server card entries into member beans and appends them. An entry with no card feed id
     * is skipped, and missing fields become empty strings, or "0" for the permission type.
     */
    private void addGroupMemberList(List<TNPGroupCardOutput> list) {
        if (list == null || list.size() <= 0) return;
        for (TNPGroupCardOutput output : list) {
            if (output == null || TextUtils.isEmpty(output.getCardFeedId()))
                continue;
            ParticipantMemberBean bean = new ParticipantMemberBean();
            bean.setPermissionType(output.getPermissionType() != null ? output.getPermissionType() : "0");
            bean.setCreateTime(output.getCreateTime() != null ? output.getCreateTime() : "");
            bean.setAvatar(output.getAvatar() != null ? output.getAvatar() : "");
            bean.setCardId(output.getCardFeedId() != null ? output.getCardFeedId() : "-1");
            bean.setIntroduction(output.getSubTitle() != null ? output.getSubTitle() : "");
            bean.setNickname(output.getTitle() != null ? output.getTitle() : "");
            bean.setGroupMemberTag(output.getGroupMemberTag() != null ? output.getGroupMemberTag() : "");
            bean.setUserId(output.getUserId() != null ? output.getUserId() : "");
            groupMemberList.add(bean);
        }
    }


    @Override
    public void deleteMember(ParticipantMemberBean bean, String visitFeedId) {
        // The form names the member card to remove, the group it belongs to and the logged-in user
        // who acts.
        TNPGetGroupInputForm inputForm = new TNPGetGroupInputForm();
        inputForm.setCardFeedId(bean.getCardId());//成员群成员feedId
        inputForm.setFeedId(visitFeedId);//当前所在群feedId
        // An empty member user id is not set. A non-empty one must be a decimal string, otherwise
        // parseLong throws before any request is sent.
        if (!TextUtils.isEmpty(bean.getUserId())) {
            // This parse runs on the calling thread before the request is built into an
            // observable, so a bad id fails right here rather than in onError.
            inputForm.setCardUserId(Long.parseLong(bean.getUserId()));
        }
        inputForm.setCardName(bean.getNickname());
        inputForm.setUserId(LoginUtils.getInstance().getId());

        Subscription subscription = mModel.removeGroupMember(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupTimeStampOutputForm>() {
                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            } else {
                                mView.showErrorToast(mView.getContext().getString(R.string.forum_delete_fail));
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPGroupTimeStampOutputForm form) {
                        if (mView == null) return;
                        // The bean is removed from the cached list by equals, so the object passed
                        // in should be the one taken from the list that is shown.
                        groupMemberList.remove(bean);
                        resultType = "1";
                        mView.showOkToast(mView.getContext().getString(R.string.forum_delete_success));
                        // With no keyword the full list is shown again; during a search the bean
                        // is also removed from the filtered results, and an already empty result
                        // set shows the search-empty view instead.
                        if (TextUtils.isEmpty(keyword)) {
                            mView.showDataView();
                            mView.setMemberData(groupMemberList);
                        } else {
                            if (mFilterList != null && mFilterList.size() > 0) {
                                mFilterList.remove(bean);
                                mView.showDataView();
                                mView.setMemberData(mFilterList);
                            } else {
                                mView.showSearchEmpty();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void setManager(ParticipantMemberBean bean, String visitFeedId) {
        // The requested permission is the opposite of the member's current one: a member at "3" is
        // sent as "2", and a member at "2" is sent as "3". Any other value leaves the permission
        // unset on the form.
        TNPSetManagerInputForm inputForm = new TNPSetManagerInputForm();
        if (TextUtils.equals(bean.getPermissionType(), "3")) {
            inputForm.setPermissionType(Long.valueOf("2"));
        } else if (TextUtils.equals(bean.getPermissionType(), "2")) {
            inputForm.setPermissionType(Long.valueOf("3"));
        }
        // Here the card feed id is the visitor's own feed id, while the member being changed goes
        // into the updateUserId, updateCardName and updateCardFeedId fields.
        inputForm.setCardFeedId(mBean.getVisitFeedId());
        inputForm.setFeedId(visitFeedId);
        if (!TextUtils.isEmpty(bean.getUserId())) {
            inputForm.setUpdateUserId(Long.valueOf(bean.getUserId()));
        }
        inputForm.setUpdateCardName(bean.getNickname());
        inputForm.setGroupName(mBean.getGroupName());
        inputForm.setUpdateCardFeedId(bean.getCardId());
        String userId = LoginUtils.getInstance().getId();
        // When no user is logged in, 0 is sent in place of an id. A non-empty member user id above
        // must still be numeric, or Long.valueOf throws.
        inputForm.setUserId(Long.valueOf(TextUtils.isEmpty(userId) ? "0" : userId));

        Subscription subscription = mModel.setOrCancelManager(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // 管理员人数已达上限
                                if (rxError.errorCode == 102703) {
                                    // The limit case opens a dialog through the view router
                                    // instead of a toast; the map passes the context, title,
                                    // message and right-button text by key.
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("context", mView.getContext());
                                    map.put("title", mView.getContext().getResources().getString(R.string.forum_prompt));
                                    map.put("message", mView.getContext().getResources().getString(R.string.manager_max_five_hint));
                                    map.put("btnRightContent", mView.getContext().getResources().getString(R.string.forum_ok));
                                    new ForumViewModuleRouter().dialogUtils(map).call();
                                } else {
                                    // Other server errors show the mapped user message when it has
                                    // one, and fall back to the generic set-manager failure text.
                                    String userMessage = ErrorCodeUtil.getMessage(rxError.errorCode).userMessage;
                                    if (!TextUtils.isEmpty(userMessage)) {
                                        mView.showToast(userMessage);
                                    } else {
                                        mView.showErrorToast(mView.getContext().getString(R.string.set_manager_fail));
                                    }
                                }
                            } else {
                                mView.showErrorToast(mView.getContext().getString(R.string.set_manager_fail));
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView == null) return;

                        mView.showOkToast(mView.getContext().getString(R.string.set_manager_success));

                        resultType = "1";
                        // During an active search with results on screen, the bean's permission is
                        // flipped in place and the filtered list is shown again, without a reload.
                        // A member at "1" or "2" becomes "3", and any other value becomes "2".
                        if (mFilterList != null && mFilterList.size() > 0 && !TextUtils.isEmpty(keyword)) {
                            if (TextUtils.equals(bean.getPermissionType(), "1") || TextUtils.equals(bean.getPermissionType(), "2")) {
                                bean.setPermissionType("3");
                            } else {
                                bean.setPermissionType("2");
                            }
                            mView.showDataView();
                            mView.setMemberData(mFilterList);
                        } else {
                            // Without a search, the whole list reloads from the first page, so the
                            // server's new permission values are shown.
                            clearGroupMemberList();
                            getGroupMemberData();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
        mSubscription.add(subscription);

    }

    @Override
    public void searchMember(String keyword) {
        // The keyword is stored before the busy check, so a call made while a search is in flight
        // still changes this.keyword, which deleteMember and setManager read, even though no
        // request is sent for it.
        this.keyword = keyword;
        if (TextUtils.isEmpty(this.keyword)) {
            ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mView == null) return;
                    mView.showDataView();
                    mView.setMemberData(groupMemberList);
                    mView.finishLoad();
                    mView.setHasMore(true);
                }
            });
        } else {
            // Only one keyword search runs at a time; the flag is set back to true in both
            // onCompleted and onError, so a failed search does not block later ones.
            if (!mSearchMemberFinished) return;
            mSearchMemberFinished = false;
            TNPSearchGroupMemberInput input = new TNPSearchGroupMemberInput();
            input.setKeyWord(this.keyword);
            input.setGroupFeedId(mBean.getBeVisitedFeedId());
            // The search sends the page index as its start value, with 20 rows per page; the view
            // moves to the next page through searchPageNumberPlusOne.
            input.setStart(searchPageNumber + "");
            input.setRows(mSearchDataRows + "");
            Subscription subscription = mModel.searchGroupMemberByKey(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TNPSearchGroupMemberOutput>>() {
                        @Override
                        public void onCompleted() {
                            mSearchMemberFinished = true;
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (e instanceof RxError) {
                                    RxError rxError = (RxError) e;
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                                mView.finishLoad();
                                // A failed search page shows the no-network view even when earlier
                                // result pages are already in mFilterList.
                                mView.showNoNetView();
                            }
                            mSearchMemberFinished = true;
                        }

                        @Override
                        public void onNext(List<TNPSearchGroupMemberOutput> outputList) {
                            if (mView == null)
                                return;

                            // Each page is appended to mFilterList without clearing it, so results
                            // build up across pages; clearFilterList must run before a new
                            // keyword, or old results stay in the list.
                            for (TNPSearchGroupMemberOutput output : outputList) {
                                ParticipantMemberBean bean = new ParticipantMemberBean();
                                bean.setAvatar(output.getAvatarId() != null ? output.getAvatarId() : "");
                                // A missing card name or subtitle is replaced by the date_error
                                // string resource instead of being left empty.
                                bean.setNickname(output.getCardName() != null ? output.getCardName() : mView.getContext().getResources().getString(R.string.date_error));
                                bean.setIntroduction(output.getSubtitle() != null ? output.getSubtitle() : mView.getContext().getResources().getString(R.string.date_error));
                                bean.setPermissionType(output.getPermissionType());
                                bean.setUserId(output.getUserId());
                                bean.setCardId(output.getCardFeedId());
                                mFilterList.add(bean);
                            }

                            // The view gets both the full gathered result list and the raw page
                            // that just arrived.
                            mView.setAnimationShow(mFilterList, outputList);
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void onBackPressed() {
        // The view's context is cast to Activity, and its result is set before finish() so the
        // calling screen sees it.
        Activity context = (Activity) mView.getContext();
        // RESULT_OK is set only if a delete, manager change or invite succeeded; otherwise the
        // Activity finishes with its default result.
        if (TextUtils.equals(resultType, "1")) {
            context.setResult(Activity.RESULT_OK);
        }
        context.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any result with RESULT_OK that reaches this presenter is
        // treated as a chosen-contact list.
        if (resultCode == Activity.RESULT_OK) {
            inviteMembers(data);
        }
    }

    @Override
    public void clearFilterList() {
        // Emptying the results also resets the search page to 0, so the next search starts from
        // the first page.
        if (mFilterList != null) {
            mFilterList.clear();
            searchPageNumber = 0;//清空搜索的页数
        }
    }

    @Override
    public void searchPageNumberPlusOne() {
        searchPageNumber++;
    }

    @Override
    public void clearGroupMemberList() {
        // Resetting the row offset along with the list is what makes the next getGroupMemberData
        // start from the first page.
        groupMemberList.clear();
        mCurrentMemberCount = 0;
    }

    /**
     * Joins the chosen feed ids with "!" and cuts off the last separator: feeds A and B give
     * "A!B!" and then "A!B". inviteMembers returns early on an empty list, so the trim there
     * always has a separator to remove.
     */
    public String getChoseContacts(ArrayList<TNPFeed> tnpFeeds) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tnpFeeds.size(); i++) {
            builder.append(tnpFeeds.get(i).getFeedId());
            builder.append("!");
        }
        String contactIds = builder.toString().substring(0, builder.toString().length() - 1);
        return contactIds;
    }

    private void inviteMembers(Intent data) {
        if (data == null) return;
        // The chooser returns the picked contacts as a serializable ArrayList of TNPFeed under the
        // "feed" extra; a missing or empty list ends the invite quietly.
        ArrayList<TNPFeed> feeds = (ArrayList<TNPFeed>) data.getSerializableExtra("feed");
        if (feeds == null || feeds.size() <= 0)
            return;
        mView.showLoadingDialog(true);
        TNPInviteGroupMemberInputForm form = new TNPInviteGroupMemberInputForm();
        String userId = LoginUtils.getInstance().getId();
        form.setUserId(userId);
        form.setCardFeedId(mBean.getVisitFeedId());
        form.setFeedId(mBean.getBeVisitedFeedId());
        String feedIds = getChoseContacts(feeds);
        form.setGroupMemberFeedId(feedIds);

        // The visitor's own feed gives the inviting card's user id and name; if it cannot be
        // found, cardUserId stays 0 and cardName stays null.
        TNPFeed tnpFeed = new ForumFeedModuleRouter().getFeedById(mBean.getVisitFeedId());
        long cardUserId = 0;
        String cardName = null;
        if (tnpFeed != null) {
            if (!TextUtils.isEmpty(tnpFeed.getUserId())) {
                cardUserId = Long.parseLong(tnpFeed.getUserId());
            }
            cardName = tnpFeed.getTitle();
        }
        form.setCardUserId(cardUserId);
        form.setCardName(cardName);

        List<TNPInviteMemberInputForm> memberList = new ArrayList<>();
        for (TNPFeed feed : feeds) {
            TNPInviteMemberInputForm memberInputForm = new TNPInviteMemberInputForm();
            memberInputForm.setGroupMemberFeedId(feed.getFeedId());
            memberInputForm.setGroupMemberName(feed.getTitle());
            // Each member's user id is parsed only when present; a non-numeric id throws here,
            // before the validation below.
            if (!TextUtils.isEmpty(feed.getUserId())) {
                memberInputForm.setGroupMemberUserId(Long.parseLong(feed.getUserId()));
            }
            memberList.add(memberInputForm);
        }
        form.setGroupMemberList(memberList);

        //非空 非-1 非 空字符串 防止闪退
        if (TextUtils.isEmpty(userId) || cardUserId == 0 || TextUtils.isEmpty(mBean.getVisitFeedId()) || TextUtils.isEmpty(mBean.getBeVisitedFeedId())
                || TextUtils.isEmpty(feedIds) || TextUtils.isEmpty(tnpFeed.getTitle()) || memberList.size() == 0) {
            mView.dismissLoadingDialog();
            mView.showToast(mView.getContext().getString(R.string.group_invite_error));
            return;
        }
        // This call goes through a fresh GroupModel with a listener callback instead of the Rx
        // chain, so it is not held in mSubscription; the mView checks in both callbacks are what
        // keep it away from a destroyed view.
        new
                GroupModel().inviteGroupMember(form, new ToonModelListener<TNPGroupMemberInviteOutput>() {
            @Override
            public void onSuccess(PhenixMeta meta, TNPGroupMemberInviteOutput output) {
                if (mView == null) return;
                // The server lists the feed ids it could not add; their names are looked up
                // through the feed router and shown in a warning toast instead of a success
                // message.
                if (output != null && output.getUnUseFeedList() != null && output.getUnUseFeedList().size() > 0) {//有失败的情况下获取失败feed的名字返回
                    List<String> uselessNameList = output.getUnUseFeedList();
                    List<TNPFeed> noUseFeed = new ForumFeedModuleRouter().getFeedsByIds(uselessNameList);
                    StringBuilder builderName = new StringBuilder();
                    if (noUseFeed != null && noUseFeed.size() > 0) {
                        // At most four names are joined with "、". With six unusable feeds, the
                        // first four titles are joined, the last separator is cut off and the
                        // more_group_invite_false text is added. The suffix depends on how many
                        // feeds the lookup returned, not on how many titles were non-empty.
                        int total = noUseFeed.size() > 4 ? 4 : noUseFeed.size();//限制只显示四个人的名字
                        for (int index = 0; index < total; index++) {
                            if (!TextUtils.isEmpty(noUseFeed.get(index).getTitle())) {
                                builderName.append(noUseFeed.get(index).getTitle());
                                builderName.append("、");
                            }
                        }
                    }

                    String str = builderName.toString();
                    if (!TextUtils.isEmpty(str)) {
                        String name = str.substring(0, str.length() - 1);//去掉最后一个、
                        if (noUseFeed != null && noUseFeed.size() > 4) {//超过四个人的名字
                            mView.showToast(name + mView.getContext().getString(R.string.more_group_invite_false));
                        } else {
                            mView.showToast(name + mView.getContext().getString(R.string.new_group_invite_false));
                        }
                    } else {//默认返回邀请成功
                        mView.showOkToast(mView.getContext().getString(R.string.group_invite_success));
                    }

                } else {//默认返回邀请成功
                    mView.showOkToast(mView.getContext().getString(R.string.group_invite_success));
                }
                //重新刷新群成员数据
                clearGroupMemberList();
                getGroupMemberData();
                resultType = "1";
            }

            @Override
            public void onFail(int errCode) {
                if (mView == null) return;
                mView.dismissLoadingDialog();
                // Only errCode -1 gets a message mapped through ErrorCodeUtil; every other code
                // shows the generic invite failure text.
                if (errCode == -1) {
                    mView.showToast(ErrorCodeUtil.getMessage(errCode).userMessage);
                } else {
                    mView.showErrorToast(mView.getContext().getString(R.string.group_invite_fail));
                }
            }
        });
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels every pending Rx request, so none of their callbacks run after
        // this point.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        // Nulling the view is what the callbacks' null checks test for. Methods that use mView,
        // mBean or the lists directly would throw if called after this, so the presenter must not
        // be used again.
        mView = null;
        mModel = null;
        mBean = null;
        if (groupMemberList != null) {
            groupMemberList.clear();
            groupMemberList = null;
        }

        if (mFilterList != null) {
            mFilterList.clear();
            mFilterList = null;
        }
    }
}
