/*
 * Lists a forum's pending join applications and lets the user act on each one. loadData requests
 * the group cards with status "2", and getMemberFeedList resolves each card's feed id into profile
 * data, builds TNPApplicationGroupMember rows, keeps them in mDataList and shows them.
 * onAgreeClick and noJoinClick both call updateApplication, passing "1" or "0" as isDel. On
 * success, or when the applicant's feed cannot be found, refreshForumList removes the row at the
 * clicked position and the hosting activity gets RESULT_OK. Every request runs on the IO
 * scheduler, is observed on the main thread and is collected in one CompositeSubscription, which
 * onDestroyPresenter cancels after clearing the view that each async callback checks first.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.forum.R;
import com.syvero.forum.bean.TNPApplicationGroupMember;
import com.syvero.forum.bean.group.TNPAcceptJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupCardOutput;
import com.syvero.forum.contract.ForumAuditingContract;
import com.syvero.forum.model.ForumMainModel;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.oldnet.utils.errorcode.ErrorCodeUtil;
import com.welreren.content.business.tnetwork.exception.RxError;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumAuditingPresenter implements ForumAuditingContract.Presenter {
    private ForumAuditingContract.View mView;
    private ForumAuditingContract.Model mModel;
    private CompositeSubscription mSubcription;
    /**
     * Must stay in the same order as the list the view shows, because refreshForumList removes
     * rows by the adapter position it is given.
     */
    private List<TNPApplicationGroupMember> mDataList = new ArrayList<>();//数据list（调接口后的list，方便本地删除操作）

    public ForumAuditingPresenter(ForumAuditingContract.View view){
        this.mView = view;
        mModel = new ForumMainModel();
        mSubcription = new CompositeSubscription();
    }

    @Override
    public void loadData(String forumFeedId) {
        // The first request's onCompleted dismisses this dialog, which can happen before the
        // profile lookup started from onNext has returned. That lookup dismisses it again when it
        // ends.
        mView.showLoadingDialog(true);
        TNPGetGroupMemberInputForm getGroupMemberInputForm = new TNPGetGroupMemberInputForm();
        getGroupMemberInputForm.setFeedId(forumFeedId);
        getGroupMemberInputForm.setStatus("2");//群组成员角色  2.申请中的成员
        getGroupMemberInputForm.setVersion("0");

        Subscription subscription = mModel.getListGroupCard(getGroupMemberInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupCardListOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();// 结束加载框
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxError failures show a prompt first. Every failure switches to the
                        // not-connected view.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (rxError.errorCode == 13004) {
                                    //请求参数错误
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources()
                                            .getString(R.string.relation_of_card_group_params_error));

                                } else if (rxError.errorCode == 13006) {
                                    //已经加入该群
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources()
                                            .getString(R.string.relation_of_card_group_join_already));
                                }else {
                                    // Any other code shows the user message that ErrorCodeUtil
                                    // maps to it.
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                }
                                // Each RxError ends on the not-connected view, whichever prompt it
                                // showed.
                                mView.showNotConnectView(true);
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showNotConnectView(true);
                        }
                    }

                    @Override
                    public void onNext(TNPGroupCardListOutput result) {
                        if (mView != null) {
                            // A null result, a null list and an empty list all count as having no
                            // pending applications.
                            if (result != null && result.getList() != null && result.getList().size() > 0) {
                                getMemberFeedList(result.getList());
                            } else {
                                //没有数据
                                mView.showNoDataView(R.drawable.icon_empty_toon_helper,
                                        "group_444_0011", 225, 195);
                                // The empty state replaces the not-connected view.
                                mView.showNotConnectView(false);
                            }
                        }
                    }
                });

        mSubcription.add(subscription);
    }

    /**
     * 获取申请人的名片信息
     *
     * @param list
     */
    private void getMemberFeedList(final List<TNPGroupCardOutput> list) {
        // Card feed ids are collected in the server's order, and a null id is added as it is.
        List<String> feeds = new ArrayList<>();//组圈卡id
        // loadData only calls this with a non-empty list. With an empty or null list no request
        // starts and the view stays as it was.
        if (list != null && list.size() > 0) {
            for (TNPGroupCardOutput groupCardOutput : list) {
                feeds.add(groupCardOutput.getCardFeedId());
            }
            Subscription feedListSubscription = new ForumFeedModuleRouter().obtainFeedList(feeds).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Observer<List<TNPFeed>>() {
                        @Override
                        public void onCompleted() {
                            if (mView == null) {
                                return;
                            }
                            mView.dismissLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();// 结束加载框
                                mView.showNotConnectView(true);
                            }
                        }

                        @Override
                        public void onNext(List<TNPFeed> feedList) {
                            if (mView != null) {
                                // A null or empty lookup result shows the same empty state as
                                // having no cards at all.
                                if (feedList != null && feedList.size() > 0) {
                                    List<TNPApplicationGroupMember> groupMembers = new ArrayList<>();
                                    // Rows follow the card order, not the order of the returned
                                    // feeds. Each card takes the first feed whose id equals its
                                    // card feed id, and a card with no match is dropped. For
                                    // example, cards A, B and C with feeds returned for C and A
                                    // give rows A, then C.
                                    for (TNPGroupCardOutput groupCardOutput : list) {
                                        for (TNPFeed feed : feedList) {
                                            if (TextUtils.equals(groupCardOutput.getCardFeedId(), feed.getFeedId())) {
                                                TNPApplicationGroupMember groupMember = new TNPApplicationGroupMember();
                                                groupMember.setCardId(feed.getFeedId());
                                                groupMember.setAvatarUrl(feed.getAvatarId());
                                                // A missing title, subtitle or update time becomes
                                                // an empty string, so these row texts are never
                                                // null.
                                                groupMember.setName(feed.getTitle() != null ? feed.getTitle() : "");
                                                groupMember.setSubTitle(feed.getSubtitle() != null ? feed.getSubtitle() : "");
                                                groupMember.setApplyTime(groupCardOutput.getUpdateTime() != null ? groupCardOutput.getUpdateTime() : "");
                                                groupMembers.add(groupMember);
                                                break;
                                            }
                                        }
                                    }
                                    // mDataList is replaced rather than appended to, so a reload
                                    // does not duplicate rows.
                                    if (mDataList.size() > 0) {
                                        mDataList.clear();
                                    }

                                    mDataList.addAll(groupMembers);
                                    // The view gets the new list object while mDataList holds its
                                    // own copy of the same rows. Later removals show mDataList
                                    // instead.
                                    mView.showAuditingList(groupMembers);
                                } else {
                                    //没有数据
                                    mView.showNoDataView(R.drawable.icon_empty_toon_helper,
                                            "group_444_0011", 225, 195);
                                }
                                // Runs for both the filled and the empty case.
                                mView.showNotConnectView(false);
                            }
                        }
                    });
            mSubcription.add(feedListSubscription);
        }
    }

    @Override
    public void onItemClickListener(AdapterView<?> parent, View view, int position,
                              long id, String openFlag) {
        //跳转用户个人主页
        TNPApplicationGroupMember friendFeed = (TNPApplicationGroupMember) parent.getAdapter().getItem(position);
        if (friendFeed != null) {
            new FrameModuleRouter().openFrame((Activity) mView.getContext(), openFlag,
                    friendFeed.getCardId(), "");
        }
    }

    @Override
    public void onItemLongClickListener(AdapterView<?> parent, View view, int position,
                              long id) {
        TNPApplicationGroupMember friendFeed = (TNPApplicationGroupMember) parent.getAdapter().getItem(position);
        if (friendFeed != null){
            // The position is handed to the dialog so that the choice made there can later remove
            // the matching row.
            mView.showDeleteDialog(friendFeed, position);
        }
    }

    @Override
    public void onAgreeClick(TNPApplicationGroupMember groupMember, int position, String forumFeedId) {
        updateApplication(groupMember, position, "1", forumFeedId);
    }

    @Override
    public void noJoinClick(TNPApplicationGroupMember groupMember, int position, String forumFeedId) {
        updateApplication(groupMember, position, "0", forumFeedId);
    }

    /**
     * Before sending anything, looks up the applicant's feed locally by its card id, because the
     * request needs that feed's title and user id.
     */
    public void updateApplication(TNPApplicationGroupMember item, final int position, String isDel,
                                  String forumFeedId) {
        TNPFeed tnpFeed = new ForumFeedModuleRouter().getFeedById(item.getCardId());
        // When no feed is found, no request is sent. The message mapped to 105103 is shown if it
        // is not empty, the row is removed and the activity still gets RESULT_OK.
        if (tnpFeed == null) {
            //FeedId为null参数错误
            String message = ErrorCodeUtil.getMessage(105103).userMessage;
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showTextViewPrompt(message);
            }
            //申请已失效
            refreshForumList(position);
            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
            return;
        }
        TNPAcceptJoinGroupInputForm inputForm = new TNPAcceptJoinGroupInputForm();
        inputForm.setFeedId(forumFeedId);
        inputForm.setCardFeedId(item.getCardId());
        inputForm.setCardName(tnpFeed.getTitle());

        // The feed's user id must be a decimal string, because Long.parseLong throws
        // NumberFormatException otherwise.
        inputForm.setCardUserId(Long.parseLong(tnpFeed.getUserId()));
        // An empty isDel falls back to "0". Both click handlers pass "1" or "0".
        inputForm.setIsDel(TextUtils.isEmpty(isDel) ? "0" : isDel);
        // The dialog is shown only once the request has been fully built, so the no-feed path
        // above never opens it.
        mView.showLoadingDialog(true);// 显示加载框
        Subscription subscription = mModel.acceptJoinGroupRequest(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();// 结束加载框
                                //没有管理员权限
                                if (rxError.errorCode == 103104) {
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources()
                                            .getString(R.string.forum_no_right_to_manage));
                                } else if (rxError.errorCode == 103105) {
                                    //申请已处理
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources()
                                            .getString(R.string.forum_apply_has_been_solved));
                                } else if (rxError.errorCode == 102003) {
                                    //论坛已被解散
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources()
                                            .getString(R.string.forum_has_dismissed));
                                }else if (rxError.errorCode == 13004) {
                                    //请求参数错误
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources()
                                            .getString(R.string.relation_of_card_group_params_error));

                                } else if(rxError.errorCode == 13006){
                                    //已经加入该群
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources()
                                            .getString(R.string.relation_of_card_group_join_already));

                                }else {
                                    String msg = ErrorCodeUtil.getMessage(rxError.errorCode).userMessage;
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtil.showTextViewPrompt(msg);
                                    }
                                }
                                // Every RxError makes the view reload all of its data, whatever
                                // the code.
                                mView.refreshAllData();
                                // Only code 102732 also removes the row locally and sets
                                // RESULT_OK, the same as a success.
                                if (rxError.errorCode == 102732) {
                                    refreshForumList(position);
                                    ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                                }
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.refreshAllData();
                        }
                    }

                    @Override
                    public void onNext(Object data) {
                        // On success the handled row is dropped and the activity result is set to
                        // RESULT_OK. onCompleted then dismisses the dialog a second time.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            refreshForumList(position);
                            ((Activity )mView.getContext()).setResult(Activity.RESULT_OK);
                        }
                    }
                });
        mSubcription.add(subscription);
    }

    /**
     * Removes by list index, so position must lie within mDataList. When the last row is removed,
     * the empty state is shown instead. For example, removing position 0 from a one-row list shows
     * the no-data view.
     */
    private void refreshForumList(int position) {
        mDataList.remove(position);
        if (mDataList.size() > 0) {
            mView.showAuditingList(mDataList);
        }else {
            //没有数据
            mView.showNoDataView(R.drawable.icon_empty_toon_helper,
                    "group_444_0011", 225, 195);
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        // The null and isUnsubscribed checks make repeated destroy calls harmless.
        if(mSubcription != null && !mSubcription.isUnsubscribed()){
            mSubcription.unsubscribe();
            mSubcription = null;
        }
    }
}
