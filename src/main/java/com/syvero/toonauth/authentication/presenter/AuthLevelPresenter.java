/*
 * Asks the e-card service for a card's icon list and passes at most the first three entries to the
 * view. The request runs on an IO thread and its callbacks run on the Android main thread. Each
 * request's subscription is added to a shared CompositeSubscription, so onDestroyPresenter can
 * cancel any request still pending and then release the view. The success callback checks the view
 * for null because it may arrive after the presenter is destroyed.
 */
package com.syvero.toonauth.authentication.presenter;

import com.syvero.base.utils.DLog;

import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;
import com.syvero.toonauth.authentication.bean.TNPQueryECardStatusInput;
import com.syvero.toonauth.authentication.contract.AuthLevelContract;
import com.syvero.toonauth.network.Api;
import com.syvero.toonauth.network.common.AbsApiSubscriber;
import com.syvero.toonauth.network.common.NetError;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AuthLevelPresenter implements AuthLevelContract.Presenter {

    private AuthLevelContract.View mView;
    /**
     * Collects every request started by this presenter so that all of them can be cancelled
     * together in onDestroyPresenter.
     */
    private CompositeSubscription mSubscriptions;

    public AuthLevelPresenter(AuthLevelContract.View view) {
        this.mView = view;
        mSubscriptions = new CompositeSubscription ();
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe ();
        }
        // The view is released after cancelling, so any callback that still runs sees null and
        // skips the refresh.
        mView = null;
    }

    @Override
    public void queryEcardStatus(String authToken, String cardNo, String certNo) {

        // Only cardNo and certNo go into the request body.
        Subscription subscription = Api.getECardService().queryECardIcons(new TNPQueryECardStatusInput(cardNo, certNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<AuthenticationCardBean>() {
                    @Override
                    public void onCompleted() {
                        DLog.d("skun", "onCompleted");

                    }

                    @Override
                    protected void onSuccess(AuthenticationCardBean data) {
                        if (data != null) {
                            List ecardIconsInfoList = data.getEcardIconsInfoList();
                            // A null or empty list leaves the view unchanged, so no empty icon row
                            // is shown.
                            if (ecardIconsInfoList != null && ecardIconsInfoList.size() > 0) {
                                // The list is cut to three entries; for example, five icons become
                                // the entries at indexes 0, 1 and 2. subList returns a view backed
                                // by the bean's own list, not a copy.
                                if (ecardIconsInfoList.size() > 3) ecardIconsInfoList = ecardIconsInfoList.subList(0, 3);
                                if (mView != null)
                                    mView.refreshCardIcon (ecardIconsInfoList);
                            }
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                    }

                    @Override
                    protected void onServerError(String errCode, int errCodeInt) {
                        DLog.d ("AuthLevelPresenter", "error--->" + errCodeInt + ",msg:" + errCode);
                    }

                });

        // The subscription is registered so that onDestroyPresenter can cancel it.
        mSubscriptions.add (subscription);
    }
}
