/*
 * Checks network availability through NetWorkUtils and shows the net_error toast when the network
 * is down. The two-argument form suppresses the toast for scan content containing the
 * authorizedbybus link. Both forms return the availability whether or not a toast appears.
 */
package com.syvero.transportation.qrcodescan.utils;

import android.content.Context;

import com.syvero.transportation.R;
import com.syvero.tutils.ui.ToastUtil;

public class CheckNetUtil {

    /**
     * 检查网络连接
     *
     * @return 是否有网络连接
     */
    public static boolean getNetStatus(Context context) {
        boolean  netStatus = NetWorkUtils.isNetworkAvailable(context);
        if (!netStatus) {
            ToastUtil.showTextViewPrompt(context.getResources().getString(R.string.net_error));
        }
        return netStatus;
    }
    /**
     * 检查网络连接
     *
     * @param scanValue 扫码内容
     *
     * @return 是否有网络连接
     */
    public static boolean getNetStatus(Context context,String scanValue) {
        boolean  netStatus = NetWorkUtils.isNetworkAvailable(context);
        // Short-circuiting means scanValue is read only when offline, but it must then be non-null
        // or contains throws.
        if (!netStatus && !scanValue.contains("toon://municipalWallet/authorizedbybus")) {
            ToastUtil.showTextViewPrompt(context.getResources().getString(R.string.net_error));
        }
        return netStatus;
    }
}
