/*
 * Drives a screen listing primary units the user can claim. It queries units by department name,
 * sends a claim request for a chosen unit, opens a unit search page, and returns a unit status
 * string to the calling activity. Requests from ContactModel run on the io scheduler and deliver
 * on the main thread, and each Subscription goes into one CompositeSubscription so
 * onDestroyPresenter can cancel them together. The unitStatus field is shared state: it starts
 * from the constructor, becomes "1" after a successful claim here or on the search page, and is
 * what backGovernmentList hands back under the "unit_status" extra.
 */
package com.syvero.business.contact.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.business.contact.bean.ContactListOutput;
import com.syvero.business.contact.contract.GovernmentAddUnitListContract;
import com.syvero.business.contact.config.GovernmentConfig;
import com.syvero.business.contact.model.ContactModel;
import com.syvero.business.contact.mutual.GovernmentAssist;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.util.ToastUtil;
import com.syvero.phoenix.R;
import com.welreren.toon.common.base.BaseTitleActivity;

import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GovernmentAddUnitListPresenter implements GovernmentAddUnitListContract.Presenter {
    private GovernmentAddUnitListContract.View mView;
    private ContactModel mModel;
    private Context mContext;
    /**
     * unitStatus is returned to the caller as a string. "1" is the value written after a claim
     * succeeds, and it is also the value that makes a search result close this screen.
     */
    private String addMode, unitStatus;
    /**
     * Holds every request started here, so that onDestroyPresenter can cancel callbacks that would
     * otherwise arrive after the view is gone.
     */
    private CompositeSubscription mSubscription;

    public GovernmentAddUnitListPresenter(GovernmentAddUnitListContract.View view, String addMode, String unitStatus) {
        // The view is later cast to BaseTitleActivity and this context to Activity, so the view
        // passed in must be such an activity or those casts throw.
        this.mContext = view.getContext();
        this.mView = view;
        this.addMode = addMode;
        this.unitStatus = unitStatus;
        mModel = new ContactModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void loadUnitListData(String deptName) {
        ((BaseTitleActivity) mView).showLoadingDialog(true);
        // The loading dialog shown just above is dismissed in both onError and onNext. onCompleted
        // does nothing, so any new way of ending this request must also dismiss the dialog.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("deptName", deptName);
        Subscription subscription = mModel.queryPrimaryUnits(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseOutput<List<ContactListOutput>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // mView is null once onDestroyPresenter has run, and a callback arriving
                        // after that must not touch the destroyed activity.
                        if (mView == null) {
                            return;
                        }
                        ((BaseTitleActivity) mView).dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseOutput<List<ContactListOutput>> listBaseOutput) {
                        if (mView == null) {
                            return;
                        }
                        ((BaseTitleActivity) mView).dismissLoadingDialog();
                        List<ContactListOutput> data = listBaseOutput.getData();
                        // Null and zero-length data both select the empty state. For example, a
                        // department name matching no units calls setGovernmentNotUnitData instead
                        // of showing an empty list.
                        if (data != null && data.size() > 0) {
                            mView.setGovernmentNotUnitList(data);
                        } else {
                            mView.setGovernmentNotUnitData();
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
        // Sends the claim for one unit id. No loading dialog is shown for this request.
        Subscription subscription = mModel.addPrimaryUnit(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.contact_government_add_failed));
                        }
                    }

                    @Override
                    public void onNext(Object s) {
                        if (mView != null) {
                            ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.contact_government_add_succeed));
                            // Marks the unit as claimed before leaving, so the extra returned by
                            // backGovernmentList is "1" rather than the status passed in at
                            // construction.
                            unitStatus = "1";
                            backGovernmentList();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 返回列表
     */
    @Override
    public void backGovernmentList() {
        // Finishes the activity with RESULT_OK and the current unitStatus, which the caller reads
        // under the "unit_status" key.
        Intent intent = new Intent();
        intent.putExtra("unit_status", unitStatus);
        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
        ((Activity) mContext).finish();
    }

    /**
     * 打开单位搜索
     */
    @Override
    public void openGovernmentUnitSearchView() {
        // The request code passed here is the one onAddGovernmentResult matches, so the search
        // page's answer comes back through that method.
        GovernmentAssist assist = new GovernmentAssist();
        // 17: request code of the unit search page
        assist.openGovernmentUnitSearch((Activity) mContext, unitStatus, GovernmentConfig.GOVERNMENT_ADD_SEARCH_REQUESTAUTH);
    }

    /**
     * onActivityResult处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onAddGovernmentResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored, and unitStatus keeps its value.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case GovernmentConfig.GOVERNMENT_ADD_SEARCH_REQUESTAUTH:
                // The search page's status replaces this screen's status. When it is "1" the unit
                // was claimed there, so this screen closes too and passes "1" up. Any other value
                // is kept and returned later by backGovernmentList.
                unitStatus = data.getStringExtra("unit_status");
                if (unitStatus.equals("1")) {
                    backGovernmentList();
                }
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing mView makes any pending callback return early, and unsubscribing stops requests
        // still in flight. mModel becomes null, so the presenter must not be used again after
        // this.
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
