/*
 * Drives the splash screen between start-up and the main screen. loadData first asks the user
 * provider for a version check; on result 0 it reads the cached splash-page list, picks the first
 * active picture whose publish window contains now, and tells the view what to show. A picture not
 * yet on disk is downloaded for a later launch. taipEventCenterCall chooses between token
 * validation, the advertisement request and entering main, based on the stored login fields.
 * RxJava subscriptions are collected so onDestroyPresenter can cancel them.
 */
package com.syvero.launcher.business.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.tutils.NetworkUtils;
import com.syvero.launcher.basic.constants.MainConfig;
import com.syvero.launcher.business.bean.AdverdisingRequestBean;
import com.syvero.launcher.business.bean.AdvertisingBean;
import com.syvero.launcher.business.bean.LoginDataBean;
import com.syvero.launcher.business.bean.SplashPageInputBean;
import com.syvero.launcher.business.bean.SplashPageOutputBean;
import com.syvero.launcher.business.bean.SplashPageOutputListBean;
import com.syvero.launcher.business.contract.SplashContract;
import com.syvero.launcher.business.model.SplashModel;
import com.syvero.launcher.business.utils.SharedPreferencesUtil;
import com.syvero.launcher.uitls.SharedPreferencesSystemUtil;
import com.syvero.launcher.uitls.net.INetCallBack;
import com.syvero.launcher.uitls.net.NetService;
import com.syvero.phoenix.R;
import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.tlog.TLog;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ScreenUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.welreren.tuser.common.utils.UserCommonConfigs;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import java.io.File;
import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SplashPresenter implements SplashContract.Presenter {
    private static final String TAG = "SplashPresenter";
    private SplashContract.View mView;
    private SplashModel mModel;
    /**
     * Collects ad-request subscriptions; onDestroyPresenter sets it to null, and tokenLogin checks
     * for that before starting a new request.
     */
    private CompositeSubscription mSubscriptions;
    private String mAppName;
    private String mLogoUrl;
    private String mAppTokenKey;
    private Activity mActivity;

    public SplashPresenter(SplashContract.View mMainView) {
        mView = mMainView;
        // The view's Context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) mView.getContext();
        mModel = new SplashModel();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void loadData() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", mView.getContext());
        // Only result 0 continues to the splash-page logic; any other result does nothing further
        // here.
        AndroidRouter.open("toon://TUserProvider/checkVersionWithResult", map).call((Resolve<Integer>) integer -> {
            if (integer == 0) {
                loadAppData();
            }
        });
    }

    private void loadAppData() {

        //解析开机页的缓存信息
        String json = SharedPreferencesSystemUtil.getInstance().getWelcomePageData();
        // With no cached JSON, the view is told "noPage" at once.
        if (!TextUtils.isEmpty(json)) {
            SplashPageOutputListBean bean = new Gson().fromJson(json, SplashPageOutputListBean.class);
            // A picture list that is null or empty also leads to "noPage".
            if (bean.getAppStartUpPicOutList() == null || bean.getAppStartUpPicOutList().size() == 0) {
                mView.startEnterMain("noPage", null, null);
            } else {
                //当前时间
                long millis = System.currentTimeMillis();
                SplashPageOutputBean pageOutput = null;
                //根据截止时间来筛选
                for (SplashPageOutputBean temp : bean.getAppStartUpPicOutList()) {
                    //先找出状态正常的
                    if (temp.getStatus() == 1) {
                        //再找出仍旧在发布期限内的
                        if (millis <= temp.getPublishEndTime() && millis >= temp.getPublishStartTime()) {
                            pageOutput = temp;
                            // The first match in list order wins, and both bounds are inclusive.
                            // With now=500, an entry with status 1 and window 100..900 is taken,
                            // while one with status 0 or window 600..900 is skipped.
                            break;
                        }
                    }
                }
                //pageOutput不为空代表有数据
                if (pageOutput != null) {
                    //判断本地是否已有图片
                    File file = new File(pageOutput.getPicLocalPath());
                    if (file.exists()) {
                        // picUrl is passed as null, so the view works only from the local path.
                        mView.startEnterMain(pageOutput.getPicType(), null, pageOutput.getPicLocalPath());
                    } else {
                        //本地没有图片，先下载，本次不显示开机页
                        downLoadFile(pageOutput);
                        // The download callback is not awaited; the file it writes only matters on
                        // a later launch, when this cached entry is checked again.
                        mView.startEnterMain("noPage", null, null);
                    }
                } else {
                    mView.startEnterMain("noPage", null, null);
                }
            }
        } else {
            mView.startEnterMain("noPage", null, null);
        }
    }

    //下载文件
    private void downLoadFile(final SplashPageOutputBean temp) {
        final SplashPageOutputBean finalTemp = temp;
        // Success only logs and failure is ignored, so a failed download leaves the next launch to
        // try again from the same cached entry.
        NetService.getInstance().downloadFile(finalTemp.getPicUrl(), finalTemp.getLocalPath(), finalTemp.getPicLocalName(), new INetCallBack() {
            @Override
            public void onSuccess(String s) {
                TLog.logD(TAG, "onSuccess " + temp.getPicLocalPath());
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    private HashMap<String, String> splashPageInputBeansToMap(SplashPageInputBean splashPageInputBeans) {
        HashMap<String, String> map = new HashMap<>();
        map.put("height", splashPageInputBeans.getHeight());
        map.put("width", splashPageInputBeans.getWidth());
        map.put("timestamp", splashPageInputBeans.getTimestamp());
        return map;
    }

    @Override
    public void taipEventCenterCall(boolean isInStartApp) {
        // With both a stored token and user id, the login fields are published to
        // MainConfig.loginDataBean, which MainManager.cardFindToken later reads. The token is then
        // validated online, or main opens directly when offline.
        if (!TextUtils.isEmpty(UserSharedPreferenceUtils.getInstance().getToken())
                && !TextUtils.isEmpty(UserSharedPreferenceUtils.getInstance().getUserId())) {
            LoginDataBean loginDataBean = new LoginDataBean();
            loginDataBean.setUserToken(UserSharedPreferenceUtils.getInstance().getToken());
            loginDataBean.setCountryCode(UserSharedPreferenceUtils.getInstance().getCountryCode());
            loginDataBean.setUserId(UserSharedPreferenceUtils.getInstance().getUserId());
            loginDataBean.setMobile(UserSharedPreferenceUtils.getInstance().getMobile());
            MainConfig.loginDataBean = loginDataBean;
            TLog.logD(TAG, "loginDataBean = " + loginDataBean);
            if (NetworkUtils.isNetworkAvailable(mView.getContext())) {
                tokenLogin();
            } else {
                enterMainActivity();
            }
        } else {
            // Without a stored login, isInStartApp true goes straight to main, while false
            // requests the start-page ad first.
            if (isInStartApp) {
                enterMainActivity();
            } else {
                getAdvertising("appStartPage");
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK for 10009, the stored login fields are read again into
        // MainConfig.loginDataBean before main opens; any other result code for 10009 is ignored.
        if (requestCode == 10009) {
            if (resultCode == Activity.RESULT_OK) {
                LoginDataBean loginDataBean = new LoginDataBean();
                loginDataBean.setUserToken(UserSharedPreferenceUtils.getInstance().getToken());
                loginDataBean.setCountryCode(UserSharedPreferenceUtils.getInstance().getCountryCode());
                loginDataBean.setUserId(UserSharedPreferenceUtils.getInstance().getUserId());
                loginDataBean.setMobile(UserSharedPreferenceUtils.getInstance().getMobile());
                MainConfig.loginDataBean = loginDataBean;
                enterMainActivity();
            }
        } else if (requestCode == 9527) {
            // For 9527, the result code and data are passed through to this activity's own caller,
            // and the activity finishes in both cases.
            if (resultCode == Activity.RESULT_OK) {
                mActivity.setResult(Activity.RESULT_OK, data);
            } else {
                mActivity.setResult(Activity.RESULT_CANCELED, data);
            }
            mActivity.finish();
        }
    }

    public void getAdvertising(String positionCode) {
        // No network, a stream error, or a response without ads all end in enterMainActivity; only
        // a non-empty ad list goes to the view.
        if (NetworkUtils.isNetworkAvailable(mView.getContext())) {
            AdverdisingRequestBean bean = new AdverdisingRequestBean();
            bean.setClientSystem(1);
            bean.setPositionCode(positionCode);
            bean.setHeight(ScreenUtil.heightPixels);
            bean.setWidth(ScreenUtil.widthPixels);
            // The toon_app_type meta-data is sent as a string, falling back to 100.
            bean.setToonType("" + TAppManager.getIntMetaData("toon_app_type", 100));
            // The request runs on the io scheduler, and results are delivered on the Android main
            // thread, where the view can be updated.
            Subscription subscription = mModel.getAdvertising(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AdvertisingBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    enterMainActivity();
                }

                @Override
                public void onNext(AdvertisingBean advertisingBean) {
                    if (advertisingBean != null) {
                        // A response without data or with no ad in its list enters main. Otherwise
                        // the view receives the ad and takes over navigation.
                        if (advertisingBean.getData() == null || advertisingBean.getData().getGetAdInfoDataVOList() == null
                                || advertisingBean.getData().getGetAdInfoDataVOList().isEmpty()) {
                            enterMainActivity();
                        } else {
                            // The response is stored in shared preferences before the view
                            // receives it.
                            SharedPreferencesUtil.saveBean2Sp(mView.getContext(), advertisingBean, "Adverdising", "startAppAdverdising");
                            mView.setAdvertising(advertisingBean);
                        }
                    }
                }
            });
            // Added so onDestroyPresenter can cancel a pending request; this relies on
            // onDestroyPresenter not having nulled mSubscriptions yet.
            mSubscriptions.add(subscription);
        } else{
            enterMainActivity();
        }
    }

    @Override
    public void enterMainActivity() {
        // The router jump is made from a TaskDispatcher task, so this method returns at once.
        TaskDispatcher.exec(() -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("activity", mView.getContext());
            AndroidRouter.open("toon", "LauncherProvider", "/jumpMainActivity", map).call();
        });
    }

    @Override
    public void setAuthExtra(String appTokenKey, String logoUrl, String appName) {
        mAppTokenKey = appTokenKey;
        mLogoUrl = logoUrl;
        mAppName = appName;
    }


    private void tokenLogin() {

        AndroidRouter.open("toon://TUserProvider/checkToken").call(new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 0) {
                    // Result 0 fills the shared prompt from tip_user_kick_out with the app name
                    // and opens LauncherProvider's UnregisterForContext route; other results go on
                    // to the ad request.
                    UserCommonConfigs.COMMON_PROMPT = String.format(mActivity.getString(R.string.tip_user_kick_out), mActivity.getString(R.string.app_name));

                    final HashMap<String, Object> map = new HashMap<>();
                    map.put("activity", mView.getContext());
                    AndroidRouter.open("toon://LauncherProvider/UnregisterForContext", map).call();
                } else {
                    //此处执行广告请求操作

                    if (mSubscriptions != null) {
                        // mSubscriptions is null only after onDestroyPresenter, so a result that
                        // arrives late starts no request on a destroyed presenter.
                        getAdvertising("appStartPage");
                    }

                }
            }
        });

    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            // Cancels any pending ad requests.
            mSubscriptions.unsubscribe();
        }
        // Nulling the field is what the check in tokenLogin's callback relies on to stop a new ad
        // request.
        mSubscriptions = null;

    }
}
