/*
 * Lists a forum's announcements and lets the user open, delete and add them. loadData fetches the
 * announcements for forumFeedId through GroupModel into dataList and shows them, and
 * deleteAnnouncement removes one on the server before dropping it from dataList by position. The
 * add button opens the release screen with request code CODE, and dealBackData reloads when that
 * screen returns OK. handleResult hands a copy of dataList back to the calling activity as its
 * result.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumAnnouncementBean;
import com.syvero.forum.bean.TNPGetGroupAfficheInputForm;
import com.syvero.forum.bean.TNPGroupAnnouncementOutput;
import com.syvero.forum.bean.TNPRemoveGroupContentInput;
import com.syvero.forum.contract.ForumAnnouncementContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.view.ForumAnnouncementDetailActivity;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.tnetwork.exception.RxError;
import com.welreren.content.business.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumAnnouncementPresenter implements ForumAnnouncementContract.Presenter {

    private ForumAnnouncementContract.View mView;
    private ForumAnnouncementContract.Model mModel;
    private CompositeSubscription mSubscription;
    private String forumFeedId;
    private String cardFeedId;
    /**
     * Mirror of what the list shows. Positions passed to deleteAnnouncement are indexes into it,
     * and onDestroyPresenter sets it to null.
     */
    private List<ForumAnnouncementBean> dataList = new ArrayList<>();
    private Context mContext;
    /**
     * Request code for the release screen, matched in dealBackData.
     */
    private static final int CODE = 0;

    public ForumAnnouncementPresenter(ForumAnnouncementContract.View mView, String cardFeedId, String forumFeedId) {
        this.mView = mView;
        mContext = mView.getContext();
        this.forumFeedId = forumFeedId;
        this.cardFeedId = cardFeedId;
        mModel = new GroupModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void handleResult() {
        // CommonUtil resolves the Activity behind the context; if there is none, no result is set.
        // The list is copied into a new ArrayList so the extra holds the current entries whatever
        // later happens to dataList.
        Activity activity = CommonUtil.getActivity(mContext);
        if (activity == null) {
            return;
        }
        ArrayList<ForumAnnouncementBean> list = new ArrayList<>(dataList);
        Intent intent = new Intent();
        intent.putExtra("announce_result_list", list);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void rightButtonClick() {
        new OpenForumAssist().openGroupReleaseAnnouncement((Activity) mContext, cardFeedId, forumFeedId, CODE);
    }

    @Override
    public void loadData() {
        // On success with entries, dataList is replaced with them and shown. A null or empty
        // result shows the empty view and leaves dataList as it was, and an error shows the
        // no-network view. The dialog closes on completion or error.
        mView.showLoadingDialog(true);
        TNPGetGroupAfficheInputForm inputForm = new TNPGetGroupAfficheInputForm();
        inputForm.setFeedId(forumFeedId);
        Subscription subscription = mModel.getListGroupAnnouncement(inputForm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupAnnouncementOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showNonNetwork();
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(TNPGroupAnnouncementOutput groupAnnouncementOutput) {
                        if (mView != null) {
                            if (groupAnnouncementOutput != null && groupAnnouncementOutput.getList() != null && groupAnnouncementOutput.getList().size() > 0) {
                                mView.dismissNoDataView();
                                if (dataList.size() > 0) {
                                    dataList.clear();
                                }
                                dataList.addAll(groupAnnouncementOutput.getList());
                                mView.showData(dataList);
                            } else {
                                mView.showEmpty(true);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Opens the detail screen for the clicked row, reading the bean from the adapter rather than
     * from dataList.
     */
    @Override
    public void listItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        ForumAnnouncementBean bean = (ForumAnnouncementBean) adapter.getItem(position);
        Activity activity = CommonUtil.getActivity(mContext);
        if (activity == null) {
            return;
        }
        ForumAnnouncementDetailActivity.startAnnounceDetailAct(activity, bean);
    }

    /**
     * Only asks the view to confirm; the confirmed bean and position come back through
     * deleteAnnouncement.
     */
    @Override
    public void onItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
        Adapter listAdapter = parent.getAdapter();
        ForumAnnouncementBean bean = (ForumAnnouncementBean) listAdapter.getItem(position);
        mView.showDeleteDialog(bean, position);
    }

    /**
     * Sends a remove request by contentId. On success the item at position is removed from
     * dataList, so position must still index the same item. The list is then shown again, or the
     * empty view if nothing is left. An RxError with code -1 gets the network toast, any other
     * RxError the delete-failed toast, and other errors only close the dialog.
     */
    @Override
    public void deleteAnnouncement(ForumAnnouncementBean bean, final int position) {
        if (bean == null) {
            return;
        }
        Long contentId = bean.getContentId();
        mView.showLoadingDialog(true);
        TNPRemoveGroupContentInput removeGroupContentInput = new TNPRemoveGroupContentInput();
        if (TextUtils.isEmpty(String.valueOf(contentId))) {
            return;
        }
        removeGroupContentInput.setContentId(String.valueOf(contentId));
        Subscription subscription = mModel.removeGroup(removeGroupContentInput).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            RxError rx = null;
                            if (e instanceof RxError) {
                                rx = (RxError) e;
                            }
                            if (rx != null) {
                                if (rx.errorCode == -1) {
                                   ToastUtil.showTextViewPrompt(mContext.getString(R.string.content_net_error_toast));
                                } else {
                                    mView.showErrorToast(mContext.getString(R.string.forum_delete_fail));
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            dataList.remove(position);
                            mView.dismissLoadingDialog();
                            mView.showOkToast(mView.getContext().getResources().getString(R.string.forum_delete_success));
                            if (dataList != null && dataList.size() > 0) {
                                mView.showData(dataList);
                            } else {
                                mView.showEmpty(true);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Reloads the whole list only when the release screen started with CODE returns RESULT_OK.
     */
    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == CODE) {
            loadData();
        }
    }

    /**
     * mView is nulled before the subscriptions are cancelled; the callbacks check it for null
     * before touching the view.
     */
    @Override
    public void onDestroyPresenter() {
        forumFeedId = null;
        mModel = null;
        mContext = null;
        mView = null;
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
