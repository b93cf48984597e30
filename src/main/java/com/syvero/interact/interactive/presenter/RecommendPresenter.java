/*
 * Presenter for the recommend list. It builds a signed, encoded request from the current user's
 * profile and authentication info, fetches the list, and falls back to the cached list in
 * preferences when offline or on failure. A successful fetch drops null entries, shows the rest
 * and overwrites the cache. All subscriptions share one CompositeSubscription, which
 * onDestroyPresenter cancels before clearing its references.
 */
package com.syvero.interact.interactive.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.syvero.interact.extra.utils.ToplinePreferencesUtil;
import com.syvero.interact.interactive.bean.RecommendInput;
import com.syvero.interact.interactive.bean.RecommendItemInput;
import com.syvero.interact.interactive.bean.RecommendOutput;
import com.syvero.interact.interactive.contract.RecommendContract;
import com.syvero.interact.interactive.model.RecommendModel;
import com.syvero.interact.interactive.router.InteractiveRouter;
import com.syvero.interact.interactive.util.RecommendDataEncDecUtil;
import com.syvero.interact.router.UserModuleRouter;
import com.syvero.interact.router.bean.UserBean;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.toon.common.utils.NetWorkUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RecommendPresenter implements RecommendContract.Presenter {

    private RecommendContract.View mView;
    private RecommendContract.Model mModel;
    private CompositeSubscription mSubscription;
    private RecommendInput mInput;
    /**
     * Only cleared on pull-down and nulled on destroy; fetched lists go straight to the view
     * rather than into this list.
     */
    private List<RecommendOutput> mDataList = new ArrayList<>();

    public RecommendPresenter(RecommendContract.View view) {
        mView = view;
        mModel = new RecommendModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void initData() {
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            getContentsList();
        } else {
            // 没网时,从sp获取本地缓存数据
            loadLocalData();
        }
    }

    @Override
    public void pullDownList() {
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            // Clears the held list before refetching; the offline branch leaves it untouched.
            mDataList.clear();
            getContentsList();
        } else {
            // 没网时,从sp获取本地缓存数据
            loadLocalData();
        }
    }

    private void getContentsList() {
        RecommendItemInput itemInput = new RecommendItemInput();
        Map<String, String> authInfo = InteractiveRouter.getUserAuthInfo();
        UserBean userBean = UserModuleRouter.getUserInfo();
        // A missing user or identity id sends "0", and a missing mobile sends an empty phone.
        String id = "0";
        if (userBean != null && !TextUtils.isEmpty(userBean.getIdentityId())) {
            id = userBean.getIdentityId();
        }
        String mobil = "";
        if (userBean != null && !TextUtils.isEmpty(userBean.getMobile())) {
            mobil = userBean.getMobile();
        }
        itemInput.setUserId(id);
        itemInput.setPhone(mobil);
        // The auth fields stay unset when the router returns no map.
        if (authInfo != null) {
            itemInput.setAuthLevel(authInfo.get("certLevel"));
            itemInput.setUserName(authInfo.get("certName"));
            itemInput.setToonNo(authInfo.get("toonNo"));
            itemInput.setSex(authInfo.get("sex"));
        }
        String json = JsonConversionUtil.toJson(itemInput);
        mInput = new RecommendInput();
        // Newlines from the encoder are stripped, so the value goes out as a single line.
        String encode = RecommendDataEncDecUtil.encode(json).replace("\n", "");
        mInput.setInteractuser(encode);
        // Because id defaults to "0", parseLong here gets either "0" or the profile's identity id.
        mInput.setUserId(TextUtils.isEmpty(id) ? 0 : Long.parseLong(id));
        mInput.setTimestamp(System.currentTimeMillis());
        // The MD5 sign covers the fixed prefix, the user id, the current time and a fixed suffix.
        // If hashing throws, the exception is printed and the request goes out without a sign.
        String a = "interact_user" + id + System.currentTimeMillis() + "<SIGN_SALT>";
        try {
            mInput.setSign(RecommendDataEncDecUtil.encoderMd5(a));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Subscription subscription = mModel
                .getRecommendList(mInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RecommendOutput>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadLocalData();//请求失败,加载数据
                    }

                    @Override
                    public void onNext(List<RecommendOutput> recommendOutputList) {
                        //请求成功,更新界面
                        mView.dismissNoDataView();
                        mView.refreshComplete();
                        // Null entries are gathered first and then removed in one removeAll call,
                        // which removes every null; for [a, null, b, null] the view gets [a, b].
                        List<RecommendOutput> tempList = new ArrayList<>();
                        for (int i = 0;i <recommendOutputList.size();i++){
                            if (recommendOutputList.get(i) == null){
                                tempList.add(recommendOutputList.get(i));
                            }
                        }

                        recommendOutputList.removeAll(tempList);
                        mView.updateList(recommendOutputList);

                        // The cleaned list becomes the offline cache read by loadLocalData.
                        ToplinePreferencesUtil.getInstance().setRecommendList(recommendOutputList);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Mirrors the network path on failure. A cache read exception is printed and yields null,
     * which shows the empty state, and the subscriber joins the composite so destroy can cancel
     * it.
     */
    private void loadLocalData() {
        rx.Observable.create(new rx.Observable.OnSubscribe<List<RecommendOutput>>() {
            @Override
            public void call(Subscriber<? super List<RecommendOutput>> subscriber) {
                List<RecommendOutput> listBean = null;
                try {
                    listBean = ToplinePreferencesUtil.getInstance().getRecommendList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onNext(listBean);
                CompositeSubscription composite = mSubscription;
                if (composite != null) {
                    composite.add(subscriber);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<RecommendOutput>>() {
                    @Override
                    public void call(List<RecommendOutput> listBean) {
                        if (mView == null) {
                            return;
                        }
                        // The pull-to-refresh indicator is stopped on every outcome, whether the
                        // list has entries or is empty.
                        mView.refreshComplete();
                        if (listBean != null && listBean.size() > 0) {
                            mView.dismissNoDataView();
                            mView.updateList(listBean);
                        } else {
                            mView.showNoDataView(0, "", 0, 0);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView == null) {
                            return;
                        }
                        mView.refreshComplete();
                        mView.showNoDataView(0, "", 0, 0);
                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mModel = null;
        mInput = null;
        mDataList = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
