/*
 * Drives the "my groups" screen. It loads the group list through a ForumOperation callback and the
 * comment counts through MyForumModel, then opens other screens with request codes 118, 122 and
 * 123, which onActivityResult uses to decide what to reload. RegisterReceiver must be called for
 * bus intents to trigger reloads. The bus and comment-count subscriptions share mSubscriptions,
 * which onDestroyPresenter unsubscribes while clearing the view and context that the callbacks
 * check.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumDataBean;
import com.syvero.forum.contract.MyForumContact;
import com.syvero.forum.model.MyForumModel;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.forum.router.ForumContentModuleRouter;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.event.RxBus;
import com.welreren.content.business.listener.ModelListener;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.oldnet.utils.errorcode.ErrorCodeUtil;
import com.welreren.content.business.tnetwork.exception.RxError;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyForumPresenter implements MyForumContact.Presenter {

    private MyForumContact.View mView;
    /**
     * Captured once at construction and cast to Activity when opening the create-forum and group
     * screens.
     */
    private Context mContext;
    private ForumFeedProvider mForumFeedProvider;
    private CompositeSubscription mSubscriptions;


    public MyForumPresenter(MyForumContact.View view) {
        this.mView = view;
        this.mContext = mView.getContext();
        mForumFeedProvider = new ForumFeedProvider();
        mSubscriptions = new CompositeSubscription();


    }

    @Override
    public void getData(String cardId) {
        if (mView != null) {
            // Both getForumData callbacks dismiss this dialog, whether the load succeeds or fails.
            mView.showLoadingDialog(true);
        }
        getForumData(cardId);
    }

    @Override
    public void RegisterReceiver() {
        // Intents pass the filter in two cases: "broadcast_refresh" with extras where isDel is
        // true or resultType is "1", and "refresh_group_frame_date". The delete broadcast sent by
        // MyCreateForumPresenter has neither extra, so it does not pass.
        Subscription subscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        }
                        if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                            String resultType = intent.getStringExtra("resultType");
                            if (intent.getExtras() != null) {
                                // 接收删除广播
                                boolean notify = intent.getExtras().getBoolean("isDel");
                                if (notify || "1".equals(resultType)) {
                                    return true;
                                }
                            }
                        }
                        if (TextUtils.equals(intent.getAction(), "refresh_group_frame_date")) {
                            return true;
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Intent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Intent intent) {
                        // Every accepted intent reloads the list, using the logged-in user's id as
                        // the card id.
                        getData(LoginUtils.getInstance().getId());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getCommentCount() {
        MyForumModel  forumModel = new MyForumModel();
        Subscription subscription = forumModel.getCommentCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyForumDataBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            // An errorCode of -1 shows a plain prompt and any other code an error
                            // toast. Failures that are not RxError are ignored.
                            if (error.errorCode == -1) {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            } else {
                                ToastUtil.showErrorToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(MyForumDataBean myForumDataBean) {
                        if (mView == null || myForumDataBean == null){
                            return;
                        }
                        mView.setCommentView(myForumDataBean);
                    }
                });
        mSubscriptions.add(subscription);
    }

    public void getForumData(String cardId) {
        ForumOperation.getInstance().getMyForumList(cardId, new ModelListener<List<MyForumBean>>() {
            @Override
            public void onSuccess(List<MyForumBean> data) {
                if (mView == null) {
                    return;
                }
                // A null or empty result shows the empty view instead of the list.
                if (data != null && data.size() > 0
                        ) {
                    mView.setForumListView(data);
                } else {
                    mView.setEmptyDataView();
                }
                mView.dismissLoadingDialog();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (mView == null) {
                    return;
                }
                mView.setEmptyDataView();
                mView.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void JumpMyComment() {
        // Request code 122 (and 123 below) returns through onActivityResult, which refreshes the
        // comment counts.
        if(mView.getContext() == null){
            return;
        }
        new ForumContentModuleRouter().openMyCommentActivity((Activity) mView.getContext(), 122);

    }

    @Override
    public void JumpMyTopic() {
        if(mView.getContext() == null){
            return;
        }
        new ForumContentModuleRouter().openMyTopicActivity((Activity) mView.getContext(), 123);

    }

    @Override
    public void JumpCreateForum(String name) {
        OpenForumAssist assist = new OpenForumAssist();
        // The name, "0", the page label and 0 are passed to OpenForumAssist unchanged, and no
        // request code returns here.
        assist.openCreateForumActivity((Activity)mContext,name,"0", "我的小组页",0);
    }


    @Override
    public void JumpMyForum(MyForumBean bean) {
        if (bean != null) {
            // A bean without a card feed id is given the logged-in user's id; this changes the
            // caller's bean.
            if (TextUtils.isEmpty(bean.getCardFeedId())) {
                bean.setCardFeedId(LoginUtils.getInstance().getId());
            }
            // Request code 118 makes onActivityResult reload the group list when the screen
            // returns RESULT_OK.
            mForumFeedProvider.toForumMainActivity_1((Activity) mContext, bean.getCardFeedId(), bean.getGroupFeedId(), "动态-小组", 118);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and only after the view is still attached.
        if (mView == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 122:
            case 123:
                // 刷新评论数据
                getCommentCount();
                break;
            case 118:
                mView.showLoadingDialog(true);
                getForumData(LoginUtils.getInstance().getId());
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing stops the bus listener and any pending comment-count request; the
        // ForumOperation callback is not covered and relies on the null view checks instead.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        mContext = null;
        mView = null;
        mForumFeedProvider = null;
    }
}
