/*
 * Maps a Throwable to the shared NetWorkErrorResult and returns it unchanged; the
 * BUSINESS_CODE_TOPLINE check leads to an empty switch, so no code is handled specially.
 */
package com.syvero.content.topline.utils;

import android.support.annotation.NonNull;

import com.welreren.content.business.util.ErrorUtil;

public class ToplineErrorUtil {
    /**
     * topline 相关错误码定义
     */
    public static final int BUSINESS_CODE_TOPLINE = 1;

    /**
     * Callers such as the refresh onError and onShare read the result without a null check,
     * relying on this annotation.
     */
    @NonNull
    public static ErrorUtil.NetWorkErrorResult getErrorResult(Throwable throwable) {
        ErrorUtil.NetWorkErrorResult errorResult = ErrorUtil.getErrorResult(throwable);
        if (BUSINESS_CODE_TOPLINE == errorResult.getDefinedCode()) {
            //暂无需要单独处理的错误码
            switch (errorResult.getDefinedCode()) {

            }
        }
        return errorResult;
    }
}
