/*
 * Exposes router endpoints under scheme toon and host tuser for third-party authorization,
 * launching a WeChat mini program and dialing a phone number. The auth routes either resolve the
 * caller's promise at once from a stored encrypted string or open MiniAppsActivity, passing the
 * promise tag so that screen's presenter can resolve it later. The mini program routes build a
 * launch request through the WeChat open SDK, and the phone route confirms the number in a dialog
 * before opening the dialer.
 */
package com.welreren.tuser.third.provider;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welreren.toon.view.bean.TCommonDialogBean;
import com.welreren.toon.view.tdialog.TCommonDialogView;
import com.welreren.toon.view.tdialog.TDialogUtils;
import com.welreren.tuser.R;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.login.util.LoginUtils;
import com.welreren.tuser.third.utils.MiniAppsUtils;
import com.welreren.tuser.third.view.MiniAppsActivity;

@RouterModule(host = "tuser", scheme = "toon")
public class ThirdProvider {

    @RouterPath("/doThirdAuth")
    public void openYXQAuth(Activity activity, VPromise promise) {
        // A value under the shared key applet_encrypt_str takes priority: it is copied to the
        // per-user key and the applet data is cleared afterwards; for user id 42 the key becomes
        // 42_applet_encrypt_str.
        String encryptStr = UserSharedPreferenceUtils.getInstance().getObject("applet_encrypt_str", String.class);
        if (!TextUtils.isEmpty(encryptStr)) {
            UserSharedPreferenceUtils.getInstance().setObject(UserSharedPreferenceUtils.getInstance()
                    .getUserId() + "_applet_encrypt_str", encryptStr);
            //清除applet相关存储数据
            new LoginUtils().removeAppletData();
        } else {
            // Otherwise the per-user value saved by an earlier auth is used.
            encryptStr = UserSharedPreferenceUtils.getInstance().getObject(UserSharedPreferenceUtils.getInstance()
                    .getUserId() + "_applet_encrypt_str", String.class);
        }
        // With no stored value the user must authorize in MiniAppsActivity, which receives only
        // the promise tag, not the promise itself.
        if (TextUtils.isEmpty(encryptStr)) {
            Intent intent = new Intent(activity, MiniAppsActivity.class);
            intent.putExtra("promiseTag", promise.getTag());
            activity.startActivity(intent);
        } else {
            // A stored value resolves the promise at once without showing any screen.
            promise.resolve(new MiniAppsUtils().responseData(encryptStr));
        }
    }


    /**
     * Unlike /doThirdAuth, this route ignores stored values: it clears applet data and always
     * opens the authorization screen.
     */
    @RouterPath("/miniAppsAuth")
    public void doYXQAuth(Activity activity, VPromise promise) {
        //清除applet相关存储数据
        new LoginUtils().removeAppletData();
        Intent intent = new Intent(activity, MiniAppsActivity.class);
        intent.putExtra("promiseTag", promise.getTag());
        activity.startActivity(intent);
    }


    /**
     * Launches the release build of the mini program identified by mUserName at mPath, or stops
     * with a toast when WeChat is not installed.
     */
    @RouterPath("/openMiniApps")
    public void openYXQAuth(Activity activity, String mUserName, String mPath) {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(activity, TAppManager.getStringMetaData("wx_app_id"));
        if (!api.isWXAppInstalled()) {
            //提醒用户没有按照微信
            ToastUtil.showOkToast(activity.getResources().getString(R.string.login_applet_wx_tip));
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = mUserName; // 小程序原始id
        req.path = mPath;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Same launch as /openMiniApps, but also passes extraData to the mini program through extData.
     */
    @RouterPath("/openMiniAppWithExtra")
    public void openYXQAuth(Activity activity, String mUserName, String mPath, String extraData) {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(activity, TAppManager.getStringMetaData("wx_app_id"));
        if (!api.isWXAppInstalled()) {
            //提醒用户没有按照微信
            ToastUtil.showOkToast(activity.getResources().getString(R.string.login_applet_wx_tip));
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = mUserName; // 小程序原始id
        req.path = mPath;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        req.extData = extraData;
        api.sendReq(req);
    }

    @RouterPath("/makePhoneCall")
    public void makePhoneCall(Activity activity, String phoneNo) {
        // A null or empty phoneNo shows the empty-number prompt; any other value goes to the
        // confirm dialog.
        String[] phoneNumbers = new String[]{phoneNo};
        if (phoneNumbers.length == 0) {
            ToastUtil.showTextViewPrompt(activity.getResources().getString(R.string.contact_phone_empty));
            return;
        } else if (phoneNumbers.length == 1) {
            // call phone
            if (TextUtils.isEmpty(phoneNumbers[0])) {
                ToastUtil.showTextViewPrompt(activity.getResources().getString(R.string.contact_phone_empty));
            } else {
                showCallPhone(activity, phoneNumbers[0]);
            }
        }
    }

    /**
     * 弹出号码
     */
    public void showCallPhone(final Activity activity, final String phoneNum) {
        // The dialog shows the number on its own line below a leading newline, with cancel on the
        // left and call on the right.
        final TCommonDialogBean bean = new TCommonDialogBean();
        bean.setContent("\n" + phoneNum);
        bean.setLeftButText(activity.getResources().getString(R.string.contact_gov_cancel));
        bean.setLeftButColor(activity.getResources().getColor(R.color.contact_colleague_head_end));
        bean.setRightButColor(activity.getResources().getColor(R.color.c1));
        bean.setRightButText(activity.getResources().getString(R.string.contact_gov_dialog_call));
        new TDialogUtils().createCommonDialogDir(activity, bean, new TCommonDialogView.TDialogListener() {
            @Override
            public void doConfirm(String rightMessage) {
                // Confirming opens the dialer with the number filled in rather than placing the
                // call; cancel and dismiss do nothing.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }

            @Override
            public void doCancel(String leftMessage) {

            }

            @Override
            public void doDismiss(String leftMessage) {

            }
        });
    }
}
