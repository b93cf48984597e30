/*
 * Loads the details of one transaction and hands them to a detail view. getTradeDetail builds a
 * request from the given flow number and the stored toon number, runs it through the
 * MunicipalWalletModel singleton on the io scheduler, and delivers the result on the Android main
 * thread. The view is held from construction until onDestroyPresenter clears it. The Rx
 * subscription goes into the inherited mSubscription.
 */
package com.syvero.transportation.presenter;

import com.syvero.transportation.bean.MuGetTransactInfoOutput;
import com.syvero.transportation.contract.TradeDetailContract;
import com.syvero.transportation.model.MunicipalWalletModel;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TradeDetailPresenter extends BaseMuWalletPresenter implements TradeDetailContract.Presenter {
    private static final String TAG = "TradeDetailPresenter";

    /**
     * Cleared by onDestroyPresenter; getTradeDetail tests it before it asks for the loading
     * dialog.
     */
    private TradeDetailContract.View mView;

    public TradeDetailPresenter(TradeDetailContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void onDestroyPresenter() {
        // The view reference is dropped before the base class teardown runs.
        mView = null;
        super.onDestroyPresenter();
    }

    @Override
    public void getTradeDetail(String tradeFlowNo) {
        if(mView != null) {
            mView.showLoadingDialog(true);
        }

        // The request map carries the caller's flow number and the toon number read from shared
        // preferences under the key vcardNo.
        Map<String, String> input = new HashMap();
        input.put("tradeFlowNo", tradeFlowNo);
        input.put("vcardNo", JTCXSharedPreferencesUtil.getInstance().getToonNo());

        // The request runs on the io scheduler and its callbacks come back on the main thread,
        // where the view may be touched.
        Subscription subscrition = MunicipalWalletModel.getInstance().getTransactInfo(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<MuGetTransactInfoOutput>() {
                    @Override
                    protected void onSuccess(MuGetTransactInfoOutput muGetTransactInfoOutput) {
                        // processNext runs first; a null body skips initDetail, so the view then
                        // gets nothing to show.
                        processNext(mView);
                        if(muGetTransactInfoOutput != null) {
                            mView.initDetail(muGetTransactInfoOutput);
                        }
                    }

                    @Override
                    protected void onServerError(String errorMsg, int errorCode) {
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        // A network failure hides the loading dialog without the error path, then
                        // switches the view to its no-network display.
                        onlyDissmissLoading(mView, error.getException());
                        showNoNet(mView);
                    }

                    @Override
                    public void onCompleted() {
                        processComplete(mView);
                    }
                });
        // The subscription is kept in the inherited mSubscription next to the others this
        // presenter starts.
        mSubscription.add(subscrition);
    }
}
