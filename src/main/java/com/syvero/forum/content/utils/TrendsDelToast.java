/*
 * Shows a toast for a fixed set of RxError codes and tells the caller whether the shown text was
 * the error's own message.
 */
package com.syvero.forum.content.utils;

import com.syvero.forum.R;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.tnetwork.exception.RxError;

public class TrendsDelToast {
    /**
     * 错误提示
     *
     * @param throwable
     * @return 错误码为 10202545、120006、120009 时返回true,否则返回false
     */
    public static boolean trendsDelToast(Throwable throwable) {
        // A null throwable or one that is not an RxError shows nothing and returns false.
        if (throwable != null) {
            if (throwable instanceof RxError) {
                RxError rxError = (RxError) throwable;
                // For these three codes, the error's own message is shown and the method returns
                // true. Every other code returns false, whether or not it shows a toast.
                if (rxError.errorCode == 10202545 ||
                        rxError.errorCode == 120006 ||
                        rxError.errorCode == 120009) {
                    ToastUtil.showVerboseToast(rxError.getMessage());
                    return true;
                } else {
                    // The remaining listed codes show a string resource instead: 10202401 uses
                    // format_content_details_has_del, and the four codes below all use
                    // forum_del_show_error_toast. Any code not listed shows no toast.
                    if (10202401 == rxError.errorCode) {
                        ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.format_content_details_has_del));
                    }
                    if (128205 == rxError.errorCode) {
                        ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.forum_del_show_error_toast));
                    }
                    if (10200003 == rxError.errorCode) {
                        ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.forum_del_show_error_toast));
                    }
                    if (128213 == rxError.errorCode) {
                        ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.forum_del_show_error_toast));
                    }
                    if (128214 == rxError.errorCode) {
                        ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.forum_del_show_error_toast));
                    }
                }
            }
        }
        return false;
    }


}
