/*
 * Opens the phone dialer for a number and checks strings for digits-only, mobile and email
 * formats. openCall and isMobile both call isNum first, so only all-digit input gets further.
 */
package com.syvero.transportation.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtherLinkUtils {

    /**
     * 拨打电话(跳转到拨号界面，用户手动点击拨打)
     * @param phoneNum 电话号码
     */
    public static void openCall(Activity activity, String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        // 检验是否为电话号码
        if (isNum(phoneNum)) {
            // ACTION_DIAL only fills in the dialer without placing the call, so no call permission
            // is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * 验证邮箱格式
     */
    private static boolean emailFormat(String email) {
        boolean tag = true;
        final String pattern1 = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        final Pattern pattern = Pattern.compile(pattern1);
        final Matcher mat = pattern.matcher(email);
        if (!mat.matches()) {
            tag = false;
        }
        return tag;
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobile(String mobiles) {

        if (!isNum(mobiles)) {
            return false;
        }
        try {
            // Inside the brackets the | signs are literal, so the second digit may be 3, 4, 5, 7,
            // 8 or |; isNum has already ruled out |, leaving 11-digit numbers such as 13812345678.
            String regex = "^1[3|4|5|7|8][0-9][0-9]{8}$";
            return Pattern.compile(regex).matcher(mobiles).matches();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断是否全由数字组成
     */
    public static boolean isNum(String str) {
        boolean b;
        try {
            // "[0-9]*" also matches the empty string, so "" counts as numeric; a null str makes
            // matcher throw, and the method returns false.
            b = Pattern.compile("[0-9]*").matcher(str).matches();
        } catch (Exception e) {
            return false;
        }
        if (!b) {
            return false;
        }
        return true;
    }
}
