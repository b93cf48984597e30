/*
 * Loads the detail of one guestbook message by id through ContactModel and shows either that
 * detail or an empty state on the view. The request runs on the io scheduler, reports on the main
 * thread, and is held in a CompositeSubscription that onDestroyPresenter cancels.
 */
package com.syvero.business.contact.presenter;

import android.content.Context;

import com.syvero.business.contact.bean.MessageListOutput;
import com.syvero.business.contact.contract.GovernmentGuestBookDetilsContract;
import com.syvero.business.contact.model.ContactModel;
import com.syvero.customhomepage.bean.BaseOutput;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GovernmentGuestBookDetilsPresenter implements GovernmentGuestBookDetilsContract.Presenter {
    private GovernmentGuestBookDetilsContract.View mView;
    private ContactModel mModel;
    private Context mContext;
    private CompositeSubscription mSubscription;
    private String mSearchKey;

    public GovernmentGuestBookDetilsPresenter(GovernmentGuestBookDetilsContract.View view) {
        this.mContext = view.getContext();
        this.mView = view;
        mModel = new ContactModel();
        mSubscription = new CompositeSubscription();
    }

    /**
     * Drops the view, model and context and cancels any pending request. Later calls would find
     * mModel null, so the presenter is single-use.
     */
    @Override
    public void onDestroyPresenter() {
        mContext = null;
        if (mView != null) {
            mView = null;
        }
        if (mModel != null) {
            mModel = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * 获取留言详情数据
     * @param id
     */
    @Override
    public void getGuestBookList(int id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The id is sent as an int under the "id" key.
        params.put("id", id);
        Subscription subscription = mModel.getGuestBookDetils(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseOutput<MessageListOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure shows the same empty state used for a message without an
                        // answer.
                        mView.showEmptyDataView();
                    }

                    @Override
                    public void onNext(BaseOutput<MessageListOutput> listBaseOutput) {
                        if (mView == null) {
                            return;
                        }
                        // The detail is shown only when it carries answer info. A message that
                        // exists but has no answer yet is shown as the empty state.
                        if (listBaseOutput.getData().getAnswerInfo() != null) {
                            mView.showDataView(listBaseOutput.getData());
                        }else{
                            mView.showEmptyDataView();
                        }
                    }
                });
        mSubscription.add(subscription);
    }
}
