package com.welreren.tuser.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.syvero.tuser.common.utils.VersionUpdateUtils;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.SPUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.VPromise;
import com.welreren.toon.view.bean.TCommonDialogBean;
import com.welreren.toon.view.tdialog.TCommonDialogView;
import com.welreren.toon.view.tdialog.TDialogUtils;
import com.welreren.tuser.R;
import com.welreren.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.welreren.tuser.common.base.view.UserCommonDialogView;
import com.welreren.tuser.common.base.view.UserDialogUtils;
import com.welreren.tuser.common.listener.DialogClickBtnListener;
import com.welreren.tuser.common.tnp.PcToLoginInput;
import com.welreren.tuser.common.tnp.PcToLoginOutput;
import com.welreren.tuser.common.tnp.TNPUserLoginOutput;
import com.welreren.tuser.common.utils.UserCommonConfigs;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.common.utils.errorcode.ErrorCodeUtil;
import com.welreren.tuser.login.util.LoginUtils;
import com.welreren.tuser.login.util.RegisterProtocolUtils;
import com.welreren.tuser.login.view.PCToLoginActivity;
import com.welreren.tuser.login.view.UserLoginByPwdActivity;
import com.welreren.tuser.network.exception.RxError;
import com.welreren.tuser.network.header.DefaultHeader;
import com.welreren.tuser.setting.model.SettingModel;
import com.welreren.tuser.setting.mutual.OpenSettingAssist;
import com.welreren.tuser.setting.util.SettingUtils;
import com.welreren.tuser.setting.view.AccountSettingActivity;
import com.welreren.tuser.setting.view.HelpAndFeedBackActivity;
import com.welreren.tuser.setting.view.LogoutVerifyCodeActivity;
import com.welreren.tuser.setting.view.SettingActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Router module registered under host TUserProvider and scheme toon; each RouterPath below is
 * appended to that base.
 */
@RouterModule(host = "TUserProvider", scheme = "toon")
public class TUserProvider {

    @RouterPath("/getRequestHeader")
    public String getRequestHeader() {
        // The header map is serialized to a JSON object string so callers receive a plain String.
        DefaultHeader defaultHeader = new DefaultHeader();
        Map<String, String> map = defaultHeader.buildRequestHeader();
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    /**
     * 保存登录数据
     */
    @RouterPath("/saveLoginData")
    public int saveLoginData(String data) {
        // Returns 0 for null or empty input; otherwise returns 1 after parsing and storing,
        // whatever the parse produced.
        if (TextUtils.isEmpty(data)) {
            return 0;
        }
        TNPUserLoginOutput tnpUserLoginOutput = JsonConversionUtil.fromJson(data, TNPUserLoginOutput.class);
        new LoginUtils().setUserLoginData(tnpUserLoginOutput);
        return 1;
    }

    @RouterPath("/userQuit_1")
    public void userQuit(final VPromise vPromise) {
        // The static kick-to-login flag is cleared before the logout request starts.
        UserCommonConfigs.NET_KICK_TO_LOGIN = false;
        new SettingModel().userQuit()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError failures get a toast and cleanup; any other Throwable
                        // leaves the promise unresolved.
                        if (e instanceof RxError) {
                            // Error code "-1" gets the general error text, every other code gets
                            // the operation-failed text.
                            if (TextUtils.equals("-1", ((RxError) e).errorCode))
                                ToastUtil.showTextViewPrompt(TAppManager.getContext().getResources().getString(R.string.tuser_common_error));
                            else
                                ToastUtil.showTextViewPrompt(TAppManager.getContext().getResources().getString(R.string.operator_fail));
                            // Local user data is cleared even when the server logout fails, but
                            // only when a promise was supplied; the promise then resolves 0.
                            if (vPromise != null) {
                                new SettingUtils().clearUserData();
                                vPromise.resolve(0);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (vPromise != null) {
                            // Success clears local data and resolves 1.
                            new SettingUtils().clearUserData();
                            vPromise.resolve(1);
                        }
                    }
                });
    }

    @RouterPath("/deleteAccount")
    public void deleteAccount(final VPromise vPromise) {
        new SettingModel().deleteAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error resolves 0, each emitted item resolves 1; nothing is cleared
                        // locally here.
                        if (vPromise != null)
                            vPromise.resolve(0);
                    }

                    @Override
                    public void onNext(Object o) {
                        if (vPromise != null)
                            vPromise.resolve(1);
                    }
                });
    }

    @RouterPath("/openSystemSetting")
    public void openSystemSetting(Activity activity) {
        // Started through SpecialStartActivitiesUtil instead of a direct startActivity.
        SpecialStartActivitiesUtil.getInstance().startActivity(activity,
                SettingActivity.class);
    }

    @RouterPath("/getUserId")
    public String getUserId() {
        String userId = UserSharedPreferenceUtils.getInstance().getUserId();
        return userId;
    }

    @RouterPath("/getUserToken")
    public String getUserToken() {
        String token = UserSharedPreferenceUtils.getInstance().getToken();
        return token;
    }

    @RouterPath("/getOldPwd")
    public String getOldPwd() {
        String pwd = UserSharedPreferenceUtils.getInstance().getUserOldPwd();
        return pwd;
    }

    @RouterPath("/getNewPwd")
    public String getNewPwd() {
        String pwd = UserSharedPreferenceUtils.getInstance().getUserNewPwd();
        return pwd;
    }

    @RouterPath("/getPhoneNum")
    public String getPhoneNum() {
        String phoneNum = UserSharedPreferenceUtils.getInstance().getMobile();
        return phoneNum;
    }

    @RouterPath("/openAccountSetting")
    public void openAccountSetting(Activity activity) {
        activity.startActivity(new Intent(activity, AccountSettingActivity.class));
    }

    @RouterPath("/getUserInfo")
    public Map<String, Object> getUserInfo() {
        // Returns a new map on each call, filled from the stored session; keys are userName,
        // avatar, userId, phoneNum, personToken and userToken.
        Map<String, Object> map = new HashMap<>();
        map.put("userName", UserSharedPreferenceUtils.getInstance().getUserName());
        map.put("avatar", UserSharedPreferenceUtils.getInstance().getAvatar());
        map.put("userId", UserSharedPreferenceUtils.getInstance().getUserId());
        map.put("phoneNum", UserSharedPreferenceUtils.getInstance().getMobile());
        map.put("personToken", UserSharedPreferenceUtils.getInstance().getPersonToken());
        map.put("userToken", UserSharedPreferenceUtils.getInstance().getToken());
        return map;
    }

    @RouterPath("/openLogin")
    public void openLogin(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, UserLoginByPwdActivity.class);
        // All extras are copied into the intent, including request_code itself.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Example: extras holding request_code 5 start the login for result with code 5; a
        // missing, zero or null-extras case uses plain startActivity.
        if (extras != null && extras.getInt("request_code", 0) != 0) {
            activity.startActivityForResult(intent, extras.getInt("request_code", 0));

        } else {
            activity.startActivity(intent);
        }

    }

    @RouterPath("/getUserData")
    public Map<String, Object> getUserData() {
        // A smaller map than getUserInfo: only userId, userToken and phoneNum.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserSharedPreferenceUtils.getInstance().getUserId());
        map.put("userToken", UserSharedPreferenceUtils.getInstance().getToken());
        map.put("phoneNum", UserSharedPreferenceUtils.getInstance().getMobile());
        return map;
    }

    @RouterPath("/openCommonSetting")
    public void openCommonSetting(Activity activity) {
        new OpenSettingAssist().openCommonSetting(activity);
    }

    @RouterPath("/openHelpAndFeedBack")
    public void openHelpAndFeedBack(Activity activity) {
        new OpenSettingAssist().openHelpAndFeedBack(activity);
    }

    @RouterPath("/openAboutToon")
    public void openAboutToon(Activity activity) {
        new OpenSettingAssist().openAboutToon(activity);
    }

    @RouterPath("/openPhoneNum")
    public void openPhoneNum(Activity activity, String num) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // A null or empty number yields a bare "tel:" URI; ACTION_DIAL only opens the dialer and
        // does not place the call.
        intent.setData(Uri.parse("tel:" + (TextUtils.isEmpty(num) ? "" : num)));
        activity.startActivity(intent);
    }

    @RouterPath("/openPersonalFeedback")
    public void openPersonalFeedback(Activity activity) {
        activity.startActivity(new Intent(activity, HelpAndFeedBackActivity.class));
    }

    @RouterPath("/pcToLogin")
    public void pcToLogin(final Activity activity, String url) {
        // The URL must contain "?key="; otherwise the method returns without any request.
        if (TextUtils.isEmpty(url) || !url.contains("?key="))
            return;
        // Takes everything after the first "?key=", so "a?key=abc&t=1" gives "abc&t=1".
        final String key = url.substring(url.indexOf("?key=") + 5, url.length());
        final PcToLoginInput pcToLoginInput = new PcToLoginInput();
        pcToLoginInput.setKey(key);
        // Reports the QR key to the server as scanned before deciding which screen to open.
        pcToLoginInput.setStatus("scaned");
        new SettingModel().changeQrCodeKeyStatus(pcToLoginInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PcToLoginOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxError failures show the mapped user message and close the activity;
                        // other errors leave it open with no message.
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                            activity.finish();
                        }
                    }

                    @Override
                    public void onNext(PcToLoginOutput output) {
                        // A returned download URL is opened with ACTION_VIEW in a new task instead
                        // of the desktop-login screen.
                        if (output != null && !TextUtils.isEmpty(output.getDownloadUrl())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(output.getDownloadUrl()));
                            activity.startActivity(intent);
                            // The finish runs on a pool thread after a 500 ms sleep rather than
                            // immediately.
                            ThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    SystemClock.sleep(500);
                                    activity.finish();
                                }
                            });

                        } else {
                            // Without a download URL, the key is handed to PCToLoginActivity and
                            // the current activity closes at once.
                            Intent intent = new Intent(activity, PCToLoginActivity.class);
                            intent.putExtra("key", key);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                });
    }

    @RouterPath("/checkVersion")
    public void checkVersion(final Activity activity) {
        // Passing null means no result is reported back; checkVersionWithResult passes the
        // caller's promise instead.
        new VersionUpdateUtils().checkVersion(activity, null);
    }

    @RouterPath("/checkVersionWithResult")
    public void checkVersionWithResult(final Activity activity, VPromise vPromise) {
        new VersionUpdateUtils().checkVersion(activity, vPromise);
    }

    @RouterPath("/getAppletData")
    public String getAppletData() {
        // Returns whatever LoginUtils has stored as the encrypted applet string; clearAppletData
        // removes it.
        return new LoginUtils().getAppletEncryptStr();
    }

    @RouterPath("/clearAppletData")
    public void clearAppletData() {
        new LoginUtils().removeAppletData();
    }

    @RouterPath("/checkToken")
    public void checkToken(final VPromise promise) {
        new SettingModel().checkToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only error code "10601007" resolves 0; any other RxError and every
                        // success resolve 1. A non-RxError leaves the promise unresolved.
                        if (e instanceof RxError && promise != null) {
                            if (TextUtils.equals("10601007", ((RxError) e).errorCode)) {
                                promise.resolve(0);
                            } else {
                                promise.resolve(1);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (promise != null) {
                            promise.resolve(1);
                        }

                    }
                });
    }

    @RouterPath("/openPopuLogin")
    public void openPopuLogin(Activity activity, Bundle extras, VPromise promise) {
        // Resets the stored "configVersion" value to "0" before each popup login.
        SPUtils.getInstance().put("configVersion", "0");
        Intent intent = new Intent(activity, UserLoginByPwdActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // promise must not be null here, since its tag is read unconditionally and passed to the
        // login screen.
        intent.putExtra("promiseTag", promise.getTag());
        // Same request_code rule as openLogin: non-zero means startActivityForResult with that
        // code.
        if (extras != null && extras.getInt("request_code", 0) != 0) {
            activity.startActivityForResult(intent, extras.getInt("request_code", 0));
        } else {
            activity.startActivity(intent);
        }
        // Replaces the default transition with the push_bottom_in animation; it runs after the
        // start call so it applies to that launch.
        activity.overridePendingTransition(R.anim.push_bottom_in, 0);

    }

    @RouterPath("/showProtocol")
    public void showProtocolView(final Activity activity, final VPromise promise) {
        //是否显示协议按钮
        boolean isTooned = UserSharedPreferenceUtils.getInstance().getUserAgreement();
        // When the stored agreement flag is false the dialog is skipped and the promise resolves 1
        // at once.
        if (!isTooned) {
            if (null != promise) {
                promise.resolve(1);
            }
            return;
        }
        // The protocol page is loaded from the app's bundled assets with an empty title.
        showProtocolDialog(activity, "", "file:///android_asset/private_protocal.html", promise);
    }

    public void showProtocolDialog(final Activity activity, String title, String url, final VPromise promise) {
        new RegisterProtocolUtils().createDialog(activity, title, url, activity.getString(R.string.register_protocol_nouser),
                activity.getResources().getString(R.string.register_protocol_agree),
                activity.getResources().getColor(R.color.protocol_nouse),
                activity.getResources().getColor(R.color.protocol_agree), new DialogClickBtnListener() {
                    @Override
                    public void clickLeft() {
                        // The left (decline) button stores the flag as true, so the dialog appears
                        // again next time, resolves 0 and closes the activity.
                        UserSharedPreferenceUtils.getInstance().putUserAgreement(true);
                        if (null != promise) {
                            promise.resolve(0);
                        }
                        activity.finish();
                    }

                    @Override
                    public void clickRight() {
                        // The right (agree) button stores false, which makes showProtocolView skip
                        // the dialog later, and resolves 1.
                        UserSharedPreferenceUtils.getInstance().putUserAgreement(false);
                        if (null != promise) {
                            promise.resolve(1);
                        }
                    }
                }, new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        // Only the first BACK press (repeat count 0) acts like decline; returning
                        // true for every other key consumes it, so those keys cannot close the
                        // dialog.
                        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                            if (null != promise) {
                                promise.resolve(0);
                            }
                            activity.finish();
                            return false;
                        }
                        return true;
                    }
                });
    }

    @RouterPath("/logoutDialog")
    public void logoutDialog(final Activity activity) {
        // Shown only when a prompt text is pending and more than 1000 ms have passed since
        // sLogoutTime; e.g. a logout 500 ms ago suppresses it.
        if (!TextUtils.isEmpty(UserCommonConfigs.COMMON_PROMPT) && System.currentTimeMillis() - LogoutVerifyCodeActivity.sLogoutTime > 1000) {
            new UserDialogUtils().dialogExistTitleTwoBtnHaveCallBack(activity,
                    "", UserCommonConfigs.COMMON_PROMPT,
                    activity.getResources().getString(R.string.cancel),
                    "\u7acb\u5373\u767b\u5f55", false,
                    activity.getResources().getColor(R.color.c9),
                    activity.getResources().getColor(R.color.c1),
                    new UserCommonDialogView.DialogViews_ask() {
                        @Override
                        public void doOk() {
                            // Confirming opens the popup login through the router with an empty
                            // Bundle and the activity, then clears the prompt.
                            Map<String, Object> map1 = new HashMap<>();
                            Bundle bundle = new Bundle();
                            map1.put("bundle", bundle);
                            map1.put("activity", activity);
                            AndroidRouter.open("toon://TUserProvider/openPopuLogin", map1).call();
                            UserCommonConfigs.COMMON_PROMPT = "";
                        }

                        @Override
                        public void doCancel() {
                            // Every way out of the dialog clears COMMON_PROMPT, so the same prompt
                            // is not shown again.
                            UserCommonConfigs.COMMON_PROMPT = "";
                        }

                        @Override
                        public void doDismiss() {
                            UserCommonConfigs.COMMON_PROMPT = "";
                        }
                    });
        }
    }

    /**
     * 播打电话拨号
     */
    @RouterPath("/makePhoneCall")
    public void makePhoneCall(Activity activity, String srcNo) {
        String[] mPhones = new String[1];
        mPhones[0] = srcNo;
        if (mPhones.length == 0) {
            ToastUtil.showTextViewPrompt(activity.getResources().getString(R.string.contact_phone_empty));
        } else if (mPhones.length == 1) {
            // A null or empty number shows the empty-phone toast; otherwise a confirmation dialog
            // is shown before dialing.
            if (TextUtils.isEmpty(mPhones[0])) {
                ToastUtil.showTextViewPrompt(activity.getResources().getString(R.string.contact_phone_empty));
            } else {
                showCallPhone(activity, mPhones[0]);
            }

        }
    }

    public void showCallPhone(final Activity activity, final String srcNo) {
        TCommonDialogBean showBean = new TCommonDialogBean();
        // The number is shown on its own line below the dialog's top edge.
        showBean.setContent("\n" + srcNo);
        showBean.setLeftButText(activity.getResources().getString(R.string.contact_gov_cancel));
        showBean.setLeftButColor(activity.getResources().getColor(R.color.contact_colleague_head_end));
        showBean.setRightButColor(activity.getResources().getColor(R.color.c1));
        showBean.setRightButText(activity.getResources().getString(R.string.contact_gov_dialog_call));
        new TDialogUtils().createCommonDialogDir(activity, showBean, new TCommonDialogView.TDialogListener() {
            @Override
            public void doDismiss(String s) {

            }

            @Override
            public void doConfirm(String s) {
                // Confirm opens the dialer with the number in a new task; dismiss and cancel do
                // nothing.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + srcNo));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }

            @Override
            public void doCancel(String s) {

            }
        });
    }

}
