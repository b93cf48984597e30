/*
 * Sends a request to create a new topic classification for the group set by setGroupFeedId, on
 * behalf of the logged-in user whose id is taken at construction. addTypeItem shows a loading
 * dialog and builds the input. It runs the model call on the io scheduler and hands the result to
 * the view on the main thread, then broadcasts the new id and name on success. Each request joins
 * one CompositeSubscription, so onDestroyPresenter cancels any request still pending.
 */
package com.syvero.forum.content.content.presenter;

import android.text.TextUtils;

import com.syvero.forum.content.content.bean.AddTypeItemInput;
import com.syvero.forum.content.content.bean.AddTypeItemOutput;
import com.syvero.forum.content.content.contract.TopicTypeAddContract;
import com.syvero.forum.content.content.model.TopicTypeAddModel;
import com.syvero.forum.content.utils.ForumErrorUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.dependencies.util.BroadcastUtils;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.util.ErrorUtil;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TopicTypeAddPresenter implements TopicTypeAddContract.Presenter {

    protected TopicTypeAddContract.View mView;
    protected CompositeSubscription mSubscription;
    protected TopicTypeAddContract.Model mModel;
    protected String mFeedId, mGroupFeedId;

    public TopicTypeAddPresenter(TopicTypeAddContract.View view) {
        this.mView = view;
        // The user id is read once here and reused for every request and broadcast this presenter
        // makes.
        this.mFeedId = LoginUtils.getInstance().getId();
        mSubscription = new CompositeSubscription();
        mModel = new TopicTypeAddModel();
    }

    @Override
    public void setFeedId(String feedId) {}

    @Override
    public void setGroupFeedId(String groupFeedId) {
        // This must be set before addTypeItem, or the request and the broadcast carry a null group
        // id.
        mGroupFeedId = groupFeedId;
    }

    @Override
    public void addTypeItem(final String typeName) {
        // The dialog opened here is closed in onNext or onError once the request answers.
        mView.showLoadingDialog(false);

        AddTypeItemInput input = new AddTypeItemInput();
        input.setFeedId(mFeedId);
        input.setGroupFeedId(mGroupFeedId);
        input.setClassifyName(typeName);

        Subscription subscription = mModel.requestAddTypeItem(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddTypeItemOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            ErrorUtil.NetWorkErrorResult errorMsg = ForumErrorUtil.getForumErrorResult(e);
                            // Only a non-empty original server message is shown; when the error
                            // maps to nothing or has no message, the user sees only the dialog
                            // close.
                            String errorStr = errorMsg != null ? errorMsg.getOriginMsg() : null;
                            if(!TextUtils.isEmpty(errorStr)) {
                                ToastUtil.showTextViewPrompt(errorStr);
                            }
                        }
                    }

                    @Override
                    public void onNext(AddTypeItemOutput output) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            if (null != output) {
                                mView.handleAddResult(output);
                                // typeName is the captured argument, so the broadcast pairs the
                                // name the user typed with the id taken from the response.
                                new BroadcastUtils().broadcastWithForumClassify(mGroupFeedId,
                                        String.valueOf(output.getClassifyId()), typeName, mFeedId, 1);
                            }
                        }
                    }
                });

        // Keeping the subscription in the composite lets onDestroyPresenter unsubscribe it before
        // the response arrives.
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        mSubscription.unsubscribe();
    }
}
