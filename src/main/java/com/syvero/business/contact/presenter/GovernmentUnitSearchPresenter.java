/*
 * Searches primary units by department name as the user types, and lets the user claim one unit
 * from the results. Each text change that leaves some text sets mSearchKey and starts a query. A
 * reply is shown only if its key still matches mSearchKey, so answers to older keys are discarded.
 * A successful claim asks the view to go back with the status "1". Requests run on io, report on
 * the main thread, and are cancelled together in onDestroyPresenter.
 */
package com.syvero.business.contact.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.business.contact.bean.ContactListOutput;
import com.syvero.business.contact.bean.GovernmentUnitInfo;
import com.syvero.business.contact.contract.GovernmentUnitSearchContract;
import com.syvero.business.contact.model.ContactModel;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.phoenix.R;
import com.welreren.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GovernmentUnitSearchPresenter implements GovernmentUnitSearchContract.Presenter {
    private GovernmentUnitSearchContract.View mView;
    private ContactModel mModel;
    private Context mContext;
    private CompositeSubscription mSubscription;
    private List<GovernmentUnitInfo> searchUnitList = new ArrayList<>();
    private String mSearchKey;

    public GovernmentUnitSearchPresenter(GovernmentUnitSearchContract.View view) {
        this.mContext = view.getContext();
        this.mView = view;
        mModel = new ContactModel();
        mSubscription = new CompositeSubscription();
    }

    /**
     * 监听输入框文字变化
     *
     * @param searchKey
     */
    @Override
    public void setAddTextChangedListener(String searchKey) {
        // Empty text starts no query and leaves mSearchKey and the shown results unchanged. The
        // same key is not filtered, so typing it again sends another request.
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        this.mSearchKey = searchKey;
        getSearchListData(searchKey);
    }

    /**
     * 获取搜索数据
     *
     * @param searchKey
     */
    public void getSearchListData(String searchKey) {
        searchUnitList.clear();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("deptName", searchKey);
        Subscription subscription = mModel.queryPrimaryUnits(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseOutput<List<ContactListOutput>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed query changes nothing on screen; the previous results or empty
                    // state stay.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseOutput<List<ContactListOutput>> listBaseOutput) {
                        // Staleness is judged by key. For example, with queries for "ta" and then
                        // "tax" outstanding, a late "ta" reply finds mSearchKey equal to "tax" and
                        // is dropped.
                        if (mView == null || !searchKey.equals(mSearchKey)) {
                            return;
                        }
                        // Null and zero-length data both show the empty state instead of an empty
                        // list.
                        if (listBaseOutput.getData() != null && listBaseOutput.getData().size() > 0) {
                            mView.showDataView(listBaseOutput.getData(), searchKey);
                        } else {
                            mView.showEmptyDataView();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 申请认领
     *
     * @param id
     */
    @Override
    public void addUnit(String id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        // No loading dialog is shown for the claim request.
        Subscription subscription = mModel.addPrimaryUnit(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    if (mView != null) {
                        // Failure uses an error-style toast, and the view stays open.
                        ToastUtil.showErrorToast(mContext.getResources().getString(R.string.contact_government_add_failed));
                    }
                }

                    @Override
                    public void onNext(Object s) {
                        if (mView != null) {
                            ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.contact_government_add_succeed));
                            // "1" is the same status GovernmentAddUnitListPresenter records after
                            // its own successful claim, and when it gets this value back from the
                            // search page it closes as well.
                            mView.backGovernmentList("1");
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // After this runs, mModel is null and queued callbacks find mView null, so the presenter
        // must not be reused.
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
}
