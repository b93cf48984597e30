/*
 * Shared helpers for login and registration. They convert country codes between the '+' and '00'
 * forms, check the password rule, and show the account-closed dialog. They also save the user's
 * token, id and profile to UserSharedPreferenceUtils and UserCommonConfigs.USER_ID.
 * dealAfterLoginSuccess is the success path: it saves the session synchronously, sends analytics
 * on a ThreadPool thread, then sends a router notice and invokes the caller's LoginCallBack.
 * Applet data is a separate pair of preference keys that are written, read and removed together.
 */
package com.welreren.tuser.login.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.TSystemUtil;
import com.syvero.tutils.ThreadPool;
import com.solbeto.router.AndroidRouter;
import com.welreren.tuser.R;
import com.welreren.tuser.common.base.view.UserDialogUtils;
import com.welreren.tuser.common.router.ConfigCenterRouter;
import com.welreren.tuser.common.tnp.RegisterOutput;
import com.welreren.tuser.common.tnp.TNPUserLoginOutput;
import com.welreren.tuser.common.utils.UserCommonConfigs;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {

    /**
     * Stores the same session fields as saveData, but from a TNPUserLoginOutput and without name,
     * avatar or person token.
     */
    public void setUserLoginData(TNPUserLoginOutput output) {
        UserCommonConfigs.USER_ID = output.getUserId();
        UserSharedPreferenceUtils.getInstance().putToken(output.getUserToken());
        UserSharedPreferenceUtils.getInstance().putUserId(output.getUserId());
        UserSharedPreferenceUtils.getInstance().putCountryCode(output.getCountryCode());
        UserSharedPreferenceUtils.getInstance().putMobile(output.getMobile());
    }

    /**
     * 设置国家区号
     */
    public String selectTeleCode(String countryCode) {
        // Spaces are dropped and '+' becomes '00', e.g. "+ 44" gives "0044"; null, empty or input
        // without '+' gives an empty string.
        if (!TextUtils.isEmpty(countryCode) && countryCode.contains("+")) {
            return countryCode.replace(" ", "").replace("+", "00");
        }
        return "";
    }

    /**
     * 设置国家区号
     */
    public String selectVerifyCode(String countryCode) {
        // Reverse of selectTeleCode: spaces are removed and the first two characters are replaced
        // by '+', e.g. "0044" gives "+44"; input without "00", or of length 2 or less, gives an
        // empty string.
        if (!TextUtils.isEmpty(countryCode) && countryCode.contains("00") && countryCode.length() > 2) {
            return "+" + countryCode.replace(" ", "").substring(2);
        }
        return "";
    }

    /**
     * 密码合法性
     */
    public boolean isPassword(String mPwd) {
        if (TextUtils.isEmpty(mPwd)) {
            return false;
        }
        // Allows 8 to 16 letters, digits or non-word characters; the lookaheads reject strings
        // made only of digits, only of letters or only of non-word characters, so "abc12345"
        // matches while "12345678" and "abcdefgh" do not.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)(?![\\W]+$)[a-zA-Z0-9\\W]{8,16}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(mPwd);
        return matcher.matches();
    }

    /**
     * 处理账户封禁
     */
    public void dealAccountClose(Context context) {
        List<String> list = new ArrayList<>();
        list.add("MSG_PHONE");
        list.add("ACCOUNT_DISABLE_MSG");
        String phone = "400-000-0000";
        String message = "帐号已被封停，如有疑问请与客服联系：" + phone;
        // Config values replace both built-in defaults whenever the returned map is non-empty,
        // even if a key is missing from it.
        Map<String, String> controlConfigMap = new ConfigCenterRouter().getControlConfigValue(list);
        if (controlConfigMap != null && !controlConfigMap.isEmpty()) {
            phone = controlConfigMap.get("MSG_PHONE");
            message = controlConfigMap.get("ACCOUNT_DISABLE_MSG");
        }
        // The phone number inside the message is replaced by a %s placeholder, and the phone is
        // passed separately to dialogMakeCall.
        if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(phone) && message.contains(phone)) {
            message = message.replace(phone, "%s");
        }
        new UserDialogUtils().dialogMakeCall(context, message, phone, R.string.ok, context.getResources().getColor(R.color.c1));
    }

    /***
     *保存数据
     */
    public void saveData(RegisterOutput output) {
        UserCommonConfigs.USER_ID = output.getUserId();
        UserSharedPreferenceUtils.getInstance().putToken(output.getUserToken());
        UserSharedPreferenceUtils.getInstance().putUserId(output.getUserId());
        UserSharedPreferenceUtils.getInstance().putCountryCode(output.getCountryCode());
        UserSharedPreferenceUtils.getInstance().putMobile(output.getMobile());
        UserSharedPreferenceUtils.getInstance().putUserName(output.getNickName());
        UserSharedPreferenceUtils.getInstance().putUserAvatar(output.getAvatar());
        UserSharedPreferenceUtils.getInstance().putPersonToken(output.getPersonToken());
    }


    /**
     * Saving comes first, so the session is stored before the callback runs; the analytics calls
     * are queued on ThreadPool and may finish after the callback.
     */
    public void dealAfterLoginSuccess(boolean isRegister, final String mobile, final Activity activity, final RegisterOutput output, final LoginCallBack loginCallBack) {
        saveData(output);
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SensorsDataUtils.login(output.getUserId());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("mobile", mobile);
                    jsonObject.put("devicesNumber", TSystemUtil.getDeviceId(activity));
                    SensorsDataUtils.track("AppLoaded", jsonObject);

                    //注册保存信息:手机号码
                    JSONObject register = new JSONObject();
                    register.put("uid", output.getUserId());
                    register.put("mobile", mobile);
                    SensorsDataUtils.profileSet(register);
                    JSONObject login = new JSONObject();
                    login.put("channel", TAppManager.getStringMetaData("UMENG_CHANNEL"));
                    login.put("toon_type", UserCommonConfigs.TOON_TYPE);
                    SensorsDataUtils.profileSetOnce(login);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // With a null callback, neither the router notice nor any callback runs; only saving and
        // analytics happen.
        if (loginCallBack != null) {
            HashMap<String, Object> map = new HashMap();
            HashMap<String, Object> message = new HashMap();
            map.put("method", "loginComplete");
            map.put("message", message);
            // The router notice carries method loginComplete and an empty message map.
            AndroidRouter.open("toon", "flutterProvider", "/noticeFlutter", map).call();
            loginCallBack.LoginCallBack();
        }
    }

    public interface LoginCallBack {
        void LoginCallBack();
    }

    /**
     * Both values are stored under fixed keys, read back by the two getters, and cleared together
     * by removeAppletData.
     */
    public void saveAppletData(String appletEncryptStr, String appletUserType) {
        UserSharedPreferenceUtils.getInstance().setObject("applet_encrypt_str", appletEncryptStr);
        UserSharedPreferenceUtils.getInstance().setObject("applet_user_type", appletUserType);
    }

    public String getAppletEncryptStr() {
        return UserSharedPreferenceUtils.getInstance().getObject("applet_encrypt_str", String.class);
    }

    public String getAppletUserType() {
        return UserSharedPreferenceUtils.getInstance().getObject("applet_user_type", String.class);
    }

    public void removeAppletData() {
        UserSharedPreferenceUtils.getInstance().removeKey("applet_encrypt_str");
        UserSharedPreferenceUtils.getInstance().removeKey("applet_user_type");
    }
}
