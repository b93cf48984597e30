/*
 * Static helpers for network state, installed-package checks and lookups in organization lists.
 * getNetStatus is an alias of isNetworkAvailable, and MapUtil calls checkApkExist to find
 * installed map apps.
 */
package com.syvero.customhomepage.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.syvero.customhomepage.bean.OrgBean;

import java.util.List;

public class CommonUtils {

    /**
     * 当前是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline instead of throwing.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only the active network is checked; a network that exists but is not connected gives
        // false.
        return info != null && info.isConnected();
    }

    /**
     * 网络是否连通
     */
    public static boolean getNetStatus(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * 包名为packageName的应用是否已安装
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // A null or empty name returns false before PackageManager is asked.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // NameNotFoundException is the signal that the package is not installed.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 组织名片中orgId为org的一个，没有时为null
     */
    public static OrgBean ifIncludeOrgBean(String org, List<OrgBean> orgBeanList) {
        if (orgBeanList == null) {
            return null;
        }
        for (OrgBean orgBean : orgBeanList) {
            // Null entries are skipped. TextUtils.equals treats two nulls as equal, so a null org
            // matches the first bean whose orgId is also null.
            if (orgBean != null && TextUtils.equals(org, orgBean.getOrgId())) {
                return orgBean;
            }
        }
        return null;
    }

    /**
     * orgIds中是否有org
     */
    public static boolean ifIncludeOrgId(String org, List<String> orgIds) {
        // A null list gives false. contains uses equals, so matching is exact and case-sensitive.
        return orgIds != null && orgIds.contains(org);
    }
}
