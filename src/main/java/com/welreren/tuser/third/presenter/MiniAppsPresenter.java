/*
 * Drives the mini-app login screen. It loads the list of login options for the view and, when an
 * Intent with action wxchat_response_data arrives on the RxBus, exchanges its token for an
 * encrypted string that resolves the view's router promise. The bus listener starts in the
 * constructor, so responses are handled from creation on. Requests and the bus listener are
 * collected in one CompositeSubscription that onDestroyPresenter cancels, and each callback checks
 * mView because destroy nulls it.
 */
package com.welreren.tuser.third.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.tlog.TLog;
import com.syvero.tutils.RxBus;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.tuser.R;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.login.util.LoginUtils;
import com.welreren.tuser.third.bean.AppQueryInfoInput;
import com.welreren.tuser.third.bean.MiniAppsConfigOutput;
import com.welreren.tuser.third.bean.MiniAppsQueryOutput;
import com.welreren.tuser.third.contract.MiniAppsContract;
import com.welreren.tuser.third.model.ThirdModel;
import com.welreren.tuser.third.utils.MiniAppsUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MiniAppsPresenter implements MiniAppsContract.Presenter {

    private MiniAppsContract.View mView;
    /**
     * Holds the config request, every token request and the bus listener; once it is unsubscribed
     * in onDestroyPresenter, anything added later is unsubscribed at once.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    public MiniAppsPresenter(MiniAppsContract.View view) {
        mView = view;
        initRxBus();
    }

    @Override
    public void loadData() {
        // A null view means the presenter was destroyed, so no request is started.
        if (mView == null) {
            return;
        }
        mView.showLoadingDialog(true);//展示网络请求dialog
        // The request runs on the io scheduler and its callbacks on the main thread, so they may
        // touch the view; a new ThirdModel is made for each call since it holds no state.
        Subscription subscribe = new ThirdModel().getLoginConfigList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<MiniAppsConfigOutput>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.dismissLoadingDialog();//关闭网络请求dialog
                }
            }

            @Override
            public void onNext(List<MiniAppsConfigOutput> data) {
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingDialog();//关闭网络请求dialog
                mView.showData(data);
            }
        });
        mSubscription.add(subscribe);
    }

    /**
     * Sends the token with login type 1 to the login service; the result decides how the view's
     * promise is resolved.
     */
    private void getToken(String token) {
        if (mView == null) {
            return;
        }
        mView.showLoadingDialog(true);//展示网络请求dialog

        AppQueryInfoInput input = new AppQueryInfoInput();
        input.setToken(token);
        input.setLoginType(1);
        Subscription subscribe = new ThirdModel().loginUsingToken(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MiniAppsQueryOutput>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingDialog();//关闭网络请求dialog
                ToastUtil.showTextViewPrompt(R.string.toonuser_auth_fail);
                // Failure still resolves the promise, with the response built from an empty
                // string, and finishes the Activity obtained by casting the view's context.
                if (mView.getPromise() != null) {
                    mView.getPromise().resolve(new MiniAppsUtils().responseData(""));
                    ((Activity) (mView.getContext())).finish();
                }
            }

            @Override
            public void onNext(MiniAppsQueryOutput bean) {
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingDialog();//关闭网络请求dialog
                // A null result or an empty encrypted string only shows the auth-failure toast;
                // the promise stays unresolved and the Activity stays open.
                if (bean != null) {
                    String value = bean.getEncryptStr();
                    if (!TextUtils.isEmpty(value)) {
                        //清除applet相关存储数据
                        new LoginUtils().removeAppletData();
                        // The value is stored under the current user id plus
                        // "_applet_encrypt_str", the per-user key that ThirdProvider's
                        // /doThirdAuth reads back, so later auth calls resolve without this
                        // screen.
                        UserSharedPreferenceUtils.getInstance().setObject(UserSharedPreferenceUtils.getInstance()
                                .getUserId() + "_applet_encrypt_str", value);
                        // Without a promise the value is still stored, but nothing is resolved and
                        // the Activity is not finished.
                        if (mView.getPromise() != null) {
                            mView.getPromise().resolve(new MiniAppsUtils().responseData(value));
                            ((Activity) (mView.getContext())).finish();
                        }
                    } else {
                        ToastUtil.showTextViewPrompt(R.string.toonuser_auth_fail);
                    }
                } else {
                    ToastUtil.showTextViewPrompt(R.string.toonuser_auth_fail);
                }
            }
        });
        mSubscription.add(subscribe);
    }

    private void initRxBus() {
        Subscription subscription = RxBus.getInstance().toObservable(Intent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Intent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            TLog.logI("wxevent.rxbus.error", e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Intent intent) {
                        try {
                            // Only Intents with action wxchat_response_data are handled; any other
                            // Intent on the bus is ignored.
                            if (intent != null && TextUtils.equals("wxchat_response_data", intent.getAction())) {
                                String response_data = intent.getStringExtra("response_data");
                                // The extra must be JSON text; a parse failure is caught and
                                // printed, so onNext returns normally and the bus subscription
                                // stays active.
                                JSONObject jsonObject = new JSONObject(response_data);
                                TLog.logI("wxevent.rxbus", "response received");
                                String token = jsonObject.optString("token");
                                // An empty or absent token field shows the failure toast instead
                                // of calling the login service.
                                if (!TextUtils.isEmpty(token)) {
                                    getToken(token);
                                } else {
                                    ToastUtil.showTextViewPrompt(R.string.toonuser_auth_fail);
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels pending requests and the bus listener; nulling mView makes any
        // callback already queued on the main thread return early.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        if (mView != null) {
            mView = null;
        }
    }

}
