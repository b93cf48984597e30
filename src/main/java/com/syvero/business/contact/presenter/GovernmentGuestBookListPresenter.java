/*
 * Loads the list of guestbook messages filtered by an answer status and hands it to the view. An
 * empty state is shown when there is nothing to show or the request fails. The request runs on the
 * io scheduler and delivers on the main thread. It is kept in a CompositeSubscription that
 * onDestroyPresenter cancels, after which mView is null and late results are ignored.
 */
package com.syvero.business.contact.presenter;

import android.content.Context;

import com.syvero.business.contact.bean.GovernmentUnitInfo;
import com.syvero.business.contact.bean.MessageListOutput;
import com.syvero.business.contact.contract.GovernmentGuestBookListContract;
import com.syvero.business.contact.model.ContactModel;
import com.syvero.customhomepage.bean.BaseOutput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GovernmentGuestBookListPresenter implements GovernmentGuestBookListContract.Presenter {
    private GovernmentGuestBookListContract.View mView;
    private ContactModel mModel;
    private Context mContext;
    private CompositeSubscription mSubscription;
    private List<GovernmentUnitInfo> searchUnitList = new ArrayList<>();
    private String mSearchKey;

    public GovernmentGuestBookListPresenter(GovernmentGuestBookListContract.View view) {
        this.mContext = view.getContext();
        this.mView = view;
        mModel = new ContactModel();
        mSubscription = new CompositeSubscription();
    }

    /**
     * After this runs the presenter is single-use: mModel is null, and any callback still queued
     * finds mView null.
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
     * 获取留言列表数据
     * @param answerStatus
     */
    @Override
    public void getGuestBookList(int answerStatus) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // answerStatus is sent as given under the "answerStatus" key; this presenter attaches no
        // meaning to its value.
        params.put("answerStatus", answerStatus);
        Subscription subscription = mModel.getGuestBookList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseOutput<List<MessageListOutput>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the same empty state as an empty result, so the
                        // view cannot tell the two apart.
                        mView.showEmptyDataView();
                    }

                    @Override
                    public void onNext(BaseOutput<List<MessageListOutput>> listBaseOutput) {
                        if (mView == null) {
                            return;
                        }
                        // Null and zero-length data both count as empty. For example, a status
                        // with no messages calls showEmptyDataView instead of passing an empty
                        // list.
                        if (listBaseOutput.getData() != null && listBaseOutput.getData().size() > 0) {
                            mView.showDataView(listBaseOutput.getData());
                        }else{
                            mView.showEmptyDataView();
                        }
                    }
                });
        mSubscription.add(subscription);
    }
}
