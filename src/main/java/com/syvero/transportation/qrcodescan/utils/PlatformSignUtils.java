/*
 * Decides whether the cached platform sign record for the current user is still usable, comparing
 * its stored times with the current time shifted by the saved server time offset. Both checks read
 * the offset and the record from JTCXSharedPreferencesUtil, and return false when no record is
 * cached, the same as for an expired one.
 */
package com.syvero.transportation.qrcodescan.utils;

import android.util.Log;

import com.syvero.transportation.bean.MuGetPlatformSignOutput;

public class PlatformSignUtils {

    /**
     * 检查平台注册信息过期时间（防止跟器服务器的时差而使注册过期）
     *
     * @return
     */
    public static boolean checkPlatformSignTime() {
        //服务器时间差
        int timeOffset = JTCXSharedPreferencesUtil.getInstance().getTimeOffset();
        MuGetPlatformSignOutput muGetPlatformSignOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetPlatformSignOutput();//临时取出
        if (null != muGetPlatformSignOutput) {
            int expirationTime = Integer.valueOf(muGetPlatformSignOutput.getExpirationTime());
            int nowDateTime = ByteUtils.getCreateTime(FormatUtils.getNowDateTime());
            int endTime = Integer.valueOf(muGetPlatformSignOutput.getEndTime());
            // Expired once the expiration time is earlier than the offset-adjusted now; equal
            // values still count as valid.
            if (expirationTime < nowDateTime + timeOffset) {//过期
                Log.e("jtcx", "证书过期");
                return false;
            } else {//没过期
                Log.e("jtcx", "证书未过期");
                return true;
            }
        }
        return false;
    }

    /**
     * 检查平台注册信息过期时间的一半（防止跟器服务器的时差而使注册过期）
     *
     * @return
     */
    public static boolean checkPlatformSignTimeHalf() {
        //服务器时间差
        int timeOffset = JTCXSharedPreferencesUtil.getInstance().getTimeOffset();
        MuGetPlatformSignOutput muGetPlatformSignOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetPlatformSignOutput();//临时取出
        if (null != muGetPlatformSignOutput) {
            int expirationTime = Integer.valueOf(muGetPlatformSignOutput.getExpirationTime());
            int nowDateTime = ByteUtils.getCreateTime(FormatUtils.getNowDateTime());
            int endTime = Integer.valueOf(muGetPlatformSignOutput.getEndTime());
            // The midpoint is endTime plus half the span: endTime 1000 and expirationTime 3000
            // give 2000, so an adjusted now of 2001 returns false and 2000 returns true.
            if (endTime + (expirationTime - endTime) / 2 < nowDateTime + timeOffset) {//有效期已过半(计入服务器时差)
                Log.e("jtcx", "证书时间过半");
                return false;
            } else {
                Log.e("jtcx", "证书时间未过半");
                return true;
            }
        }
        return false;
    }
}
