/*
 * Fetches the e-card picture and success note for the success screen, running the request on an IO
 * thread and delivering the result on the main thread, then passes any non-empty values to the
 * view. Every subscription goes into one CompositeSubscription, and onDestroyPresenter clears the
 * view and unsubscribes it, so late results are dropped.
 */
package com.syvero.toonauth.authentication.presenter;

import android.text.TextUtils;

import com.syvero.toonauth.authentication.contract.AuthSuccessContract;
import com.syvero.toonauth.network.Api;
import com.syvero.toonauth.network.common.AbsApiSubscriber;
import com.syvero.toonauth.network.common.NetError;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 认证成功页：取认证后的电子卡图片与领卡提示
 */
public class AuthSuccessPresenter implements AuthSuccessContract.Presenter {

    private AuthSuccessContract.View mView;
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public AuthSuccessPresenter(AuthSuccessContract.View view) {
        mView = view;
    }

    @Override
    public void getEcardPic(String personToken, String toonNo) {
        Map<String, String> input = new HashMap<>();
        input.put("personToken", personToken);
        input.put("toonNo", toonNo);
        mSubscription.add(Api.getECardService().getECardPic(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<Map<String, String>>() {
                    @Override
                    protected void onSuccess(Map<String, String> result) {
                        // The view is null after onDestroyPresenter, and a null map leaves nothing
                        // to show.
                        if (mView == null || result == null) {
                            return;
                        }
                        // Each key is shown only when non-empty, so a result with a note but no
                        // picture still updates the text.
                        if (!TextUtils.isEmpty(result.get("note"))) {
                            mView.showSuccessNoteText(result.get("note"));
                        }
                        if (!TextUtils.isEmpty(result.get("picture"))) {
                            mView.renderECardImageForBase64(result.get("picture"));
                        }
                    }

                    // Server and network errors leave the screen as it is.
                    @Override
                    protected void onServerError(String message, int code) {
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        // An unsubscribed CompositeSubscription unsubscribes anything added later at once, so
        // calling getEcardPic after this delivers nothing.
        mSubscription.unsubscribe();
    }
}
