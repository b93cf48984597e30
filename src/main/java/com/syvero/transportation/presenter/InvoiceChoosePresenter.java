/*
 * Loads one page of invoice items for selection and passes them to the view. getListTransactRecord
 * shows the loading dialog, runs the model request on the io scheduler and delivers callbacks on
 * the main thread. Its subscription is added to the base composite, so onDestroyPresenter cancels
 * it together with any others.
 */
package com.syvero.transportation.presenter;

import com.syvero.transportation.bean.MuGetListInvoiceInput;
import com.syvero.transportation.bean.MuGetListInvoiceOutput;
import com.syvero.transportation.contract.InvoiceChooseContract;

import java.util.List;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvoiceChoosePresenter extends BaseMuWalletPresenter implements InvoiceChooseContract.Presenter {

    private InvoiceChooseContract.View mView;

    public InvoiceChoosePresenter(InvoiceChooseContract.View view) {
        mView = view;
    }

    @Override
    public void onDestroyPresenter() {
        // The view is cleared before the base teardown, so the base helpers skip view work in any
        // callback that arrives late.
        mView = null;
        super.onDestroyPresenter();
    }

    @Override
    public void getListTransactRecord(final MuGetListInvoiceInput input) {
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.getListInvoice(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<List<MuGetListInvoiceOutput>>() {
                    @Override
                    public void onCompleted() {
                        processComplete(mView);
                    }

                    @Override
                    protected void onSuccess(List<MuGetListInvoiceOutput> result) {
                        // The dialog is closed before deciding between the placeholder and the
                        // list.
                        processNext(mView);
                        // Only an empty first page shows the no-data view. For example, page "1"
                        // with 0 items shows the placeholder, while page "2" with 0 items, or with
                        // a null result, goes to initList unchanged.
                        if ("1".equalsIgnoreCase(input.getPage()) && (result == null || result.size() < 1)) {
                            showNoData(mView);
                        } else {
                            mView.initList(result);
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        // Closes the dialog and handles token expiry without showing an error
                        // prompt, then replaces the content with the no-network view.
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
