/*
 * Fetches the invoice history using a plain parameter map and shows it as a list, with the same
 * flow as the invoice chooser. The request runs on the io scheduler, delivers callbacks on the
 * main thread, and joins the base composite so onDestroyPresenter cancels it. onSuccess does not
 * call processNext, so the loading dialog is closed in onCompleted or in the network-error path.
 */
package com.syvero.transportation.presenter;

import com.syvero.transportation.bean.MuGetListInvoiceRecordOutput;
import com.syvero.transportation.contract.InvoiceHistoryContract;

import java.util.List;
import java.util.Map;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvoiceHistoryPresenter extends BaseMuWalletPresenter implements InvoiceHistoryContract.Presenter {

    private InvoiceHistoryContract.View mView;

    public InvoiceHistoryPresenter(InvoiceHistoryContract.View view) {
        mView = view;
    }

    @Override
    public void onDestroyPresenter() {
        // The view is cleared before the base teardown, so the base helpers ignore any callback
        // that arrives late.
        mView = null;
        super.onDestroyPresenter();
    }

    @Override
    public void getListTransactRecord(final Map<String, String> input) {
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.getListInvoiceRecord(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<List<MuGetListInvoiceRecordOutput>>() {
                    @Override
                    public void onCompleted() {
                        processComplete(mView);
                    }

                    @Override
                    protected void onSuccess(List<MuGetListInvoiceRecordOutput> result) {
                        // The page number is read from the map key "page". If that key is absent,
                        // get returns null, the comparison fails, and even an empty result goes to
                        // initList instead of the no-data view.
                        if ("1".equalsIgnoreCase(input.get("page")) && (result == null || result.size() < 1)) {
                            showNoData(mView);
                        } else {
                            mView.initList(result);
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        // Closes the dialog and handles token expiry, then shows the no-network
                        // placeholder in place of the list.
                        onlyDissmissLoading(mView, error.getException());
                        showNoNet(mView);
                    }

                    @Override
                    protected void onServerError(String result, int code) {

                    }
                });
        mSubscription.add(subscription);
    }
}
