/*
 * Fetches a channel list from the server for the channel manager screen and passes any non-empty
 * result to the attached view. attachV must run first, because it creates the subscription set and
 * the model that initData's request depends on. initData builds a request from the ids of the
 * channels already cached through ToplinePreferencesUtil and signs it. The request runs on an IO
 * thread, and the result is delivered on the main thread. onDestroyPresenter cancels any request
 * still in flight and drops the set, so initData is only valid between attachV and
 * onDestroyPresenter.
 */
package com.syvero.interactive.presenter;

import com.syvero.interactive.bean.RecommendedChannelBean;
import com.syvero.interactive.bean.RecommendedChannelBeanInput;
import com.syvero.interactive.bean.RecommendedChannelBeanOutput;
import com.syvero.interactive.common.XPresent;
import com.syvero.interactive.contract.ChannelManagerContract;
import com.syvero.interactive.model.ChannelManagerModel;
import com.syvero.interactive.util.CommonUtils;
import com.syvero.interactive.view.ChannelManagerActivity;
import com.syvero.topline.util.ToplinePreferencesUtil;
import com.welreren.toon.common.utils.AppContextUtils;
import com.welreren.toon.common.utils.EncryptUtil;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChannelManagerPresenter extends XPresent<ChannelManagerActivity> {
    private ChannelManagerContract.View mView;
    /**
     * Holds every request subscription so that onDestroyPresenter can cancel them together; it is
     * null before attachV and after onDestroyPresenter.
     */
    protected CompositeSubscription mSubscriptions;
    protected ChannelManagerContract.Model model;

    @Override
    public void attachV(ChannelManagerActivity view) {
        super.attachV(view);
        mView=mView;
        // A new set is created on each attach, so a presenter attached again after
        // onDestroyPresenter gets a live set instead of the null one left by destroy.
        mSubscriptions = new CompositeSubscription();
        model=new ChannelManagerModel();
    }

    /**
     * 检查网络，如果无网络给提示
     *
     * @return
     */
    protected boolean getnewStatus() {
        // Returns whether a network is available and, when none is, also asks the view to show its
        // no-network prompt.
        boolean isConn =  CommonUtils.isNetworkAvailable(getV().getContext());
        if (!isConn)
        getV().ShownetStatus();
        return isConn;
    }


    public void onDestroyPresenter() {
        // The null check lets this run more than once, or before attachV, without failing.
        if (null != mSubscriptions) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }

    public void initData() {
        getMoreData();

    }
    private void getMoreData() {
        RecommendedChannelBeanInput input = new RecommendedChannelBeanInput();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Starts empty, so when nothing is cached the request carries an empty id string.
        String ids = "";
        RecommendedChannelBeanOutput interactive = ToplinePreferencesUtil.getInstance().getInteractive();
        if (interactive != null && interactive.getData() != null && interactive.getData().size() > 0) {
            List<RecommendedChannelBean> list = interactive.getData();
            // Joins the cached ids with commas and no trailing comma: cached ids 3, 7 and 9 give
            // "3,7,9", and a single id 5 gives "5".
            for (int i = 0; i < list.size(); i++) {
                long id = list.get(i).getId();
                if (i != list.size() - 1) {
                    ids = ids + id + ",";
                } else {
                    ids = ids + id;
                }
            }
        }
        input.setids("" + ids);
        input.setTimestamp("" + timestamp);
        // The app type comes from the manifest meta-data "toon_app_type", and it falls back to 100
        // when that entry is absent.
        input.setToonType("" + AppContextUtils.getIntMetaData("toon_app_type", 100));
        // The MD5 sign covers a fixed prefix, the app type, the same timestamp string sent in the
        // request, and a fixed suffix, so the sent timestamp and the signed timestamp always
        // match.
        String md5Str = EncryptUtil.getMD5("information_interaction" + AppContextUtils.getIntMetaData("toon_app_type", 100) + timestamp + "welreren_interaction");
        input.setSign("" + md5Str);
        Subscription subscription1 = model.getMoreData(input).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<List<RecommendedChannelBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<RecommendedChannelBean> recommendedChannelBeanOutput) {
                        // A null or empty result leaves the view's list unchanged.
                        if (recommendedChannelBeanOutput != null && recommendedChannelBeanOutput.size() > 0) {
                            getV().setMoreList(recommendedChannelBeanOutput);
                        }
                    }
                });
        // Adding the subscription to the set lets onDestroyPresenter cancel the request while it
        // is still running.
        mSubscriptions.add(subscription1);
    }
}
