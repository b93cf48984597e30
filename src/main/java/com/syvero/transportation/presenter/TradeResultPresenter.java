/*
 * Fetches a single transaction for a trade-result view. getTradeDetail sends the flow number and
 * the stored toon number through the MunicipalWalletModel singleton on the io scheduler, with
 * callbacks on the main thread. Every callback first tests mView, so nothing reaches the view
 * after onDestroyPresenter has cleared it. The subscription is kept in the inherited
 * mSubscription.
 */
package com.syvero.transportation.presenter;

import com.syvero.transportation.bean.MuGetTransactInfoOutput;
import com.syvero.transportation.contract.TradeResultContract;
import com.syvero.transportation.model.MunicipalWalletModel;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TradeResultPresenter extends BaseMuWalletPresenter implements TradeResultContract.Presenter {
    private static final String TAG = "TradeResultPresenter";

    private TradeResultContract.View mView;

    public TradeResultPresenter(TradeResultContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing the view here is what turns every later callback into a no-op.
        mView = null;
        super.onDestroyPresenter();
    }

    @Override
    public void getTradeDetail(String tradeFlowNo) {
        if(mView != null) {
            mView.showLoadingDialog(true);
        }

        Map<String, String> input = new HashMap();
        input.put("tradeFlowNo", tradeFlowNo);
        // The toon number read from shared preferences is sent under the key vcardNo with the flow
        // number.
        input.put("vcardNo", JTCXSharedPreferencesUtil.getInstance().getToonNo());

        Subscription subscription = MunicipalWalletModel.getInstance().getTransactInfo(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<MuGetTransactInfoOutput>() {
                    @Override
                    protected void onSuccess(MuGetTransactInfoOutput muGetTransactInfoOutput) {
                        // The guard runs before processNext, so a destroyed presenter skips the
                        // whole success path, including the loading handling.
                        if(mView == null) {
                            return;
                        }
                        processNext(mView);
                        // A null body still counts as success; processNext has already run, but
                        // initDetail is skipped.
                        if(muGetTransactInfoOutput != null) {
                            mView.initDetail(muGetTransactInfoOutput);
                        }
                    }

                    @Override
                    protected void onServerError(String errorMsg, int errorCode) {
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        if(mView == null) {
                            return;
                        }
                        // The loading dialog is dismissed first, then the view shows its
                        // no-network state instead of an error message.
                        onlyDissmissLoading(mView, error.getException());
                        showNoNet(mView);
                    }

                    @Override
                    public void onCompleted() {
                        if(mView == null) {
                            return;
                        }
                        processComplete(mView);
                    }
                });
        mSubscription.add(subscription);
    }
}
