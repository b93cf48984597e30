/*
 * Maps a failed request's Throwable to a NetWorkErrorResult holding the code, the server message
 * and a message for the user. Integer codes split into three decimal fields: code / 100000 is the
 * business code, the next three digits the module code and the last three the defined code, e.g.
 * 10200161 gives 102, 0 and 161. Server text reaches the user only for special business-102 codes
 * or a fixed list of codes outside that business; otherwise a generic network error string is
 * used. Anything that is not an RxError is classed as a runtime error with no message.
 */
package com.welreren.content.business.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.welreren.content.business.R;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.config.ContentConfig;
import com.welreren.content.business.tnetwork.exception.RxError;

/**
 * 错误码工具类
 */
public final class ErrorUtil {
    public static final boolean OLD_CODE_COMPAT = true;
    public static final int BUSINESS_CODE_CONTENT = 102;
    public static final int SPECIAL_CODE_NORMAL = 0;
    /**
     * Defined code that marks a missing target, tested by specialCode and notExists.
     */
    public static final int SPECIAL_CODE_NOT_EXIST = 161;

    /**
     * 网络错误—-统一处理错误信息
     *
     * @param throwable 错误
     */
    @NonNull
    public static NetWorkErrorResult getErrorResult(Throwable throwable) {
        NetWorkErrorResult errorResult = new NetWorkErrorResult();

        RxError rxError = null;
        // Only RxError carries a code; any other Throwable, null included, goes to the runtime
        // branch.
        if (throwable instanceof RxError) {
            rxError = (RxError) throwable;
        }

        if (null != rxError) {
            int errorCode = rxError.errorCode;
            String message = rxError.getMessage();

            errorResult.errorCode = errorCode;
            errorResult.originMsg = message;

            // Within business 102, only module 0 with defined code 0 or 161 shows the server text,
            // e.g. 10200000 or 10200161; 10203161 has module 3 and falls to the generic message.
            if (validBusinessCode(errorCode)) {
                if (specialCode(errorCode)) {
                    errorResult.errorMsg = message;
                }
            } else {
                //不在业务错误码范围内时，只有以下几种需要提示给用户
                boolean showMsg = errorCode == ContentConfig.ERROR_CODE_DATA_NOT_EXISTS
                        || errorCode == ContentConfig.ERROR_CODE_TRENDS_NOT_EXISTS
                        || errorCode == ContentConfig.ERROR_CODE_TOPIC_NOT_EXISTS
                        || errorCode == 10202401
                        || errorCode == ContentConfig.ERROR_CODE_UNSUPPORTED_VERSIONS;
                if (showMsg) {
                    errorResult.errorMsg = message;
                }
            }
            // The generic string is used whenever no server text was chosen or the chosen text is
            // empty; if the context lookup throws, errorMsg stays empty.
            if (TextUtils.isEmpty(errorResult.errorMsg)) {
                try {
                    errorResult.errorMsg = AppContextUtils.getAppContext().getString(R.string.content_net_error_toast);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Every RxError counts as a network error, even when its code is a business code.
            errorResult.errorType = NetWorkErrorResult.ERROR_NETWORK;
        } else {
            errorResult.errorType = NetWorkErrorResult.ERROR_RUNTIME;
        }

        return errorResult;
    }

    /**
     * 验证业务错误码
     */
    private static boolean validBusinessCode(int code) {
        return BUSINESS_CODE_CONTENT == getBusinessCode(code);
    }

    /**
     * 获取业务错误码
     */
    public static int getBusinessCode(int code) {
        // Integer division keeps the leading digits; any code between -100000 and 100000 exclusive
        // gives 0, which never matches 102.
        return code / 100000;
    }

    /**
     * 判断是否是特殊错误码
     */
    private static boolean specialCode(int code) {
        return validBusinessCode(code)
                && getModuleCode(code) == SPECIAL_CODE_NORMAL
                && (getDefinedCode(code) == SPECIAL_CODE_NORMAL
                || getDefinedCode(code) == SPECIAL_CODE_NOT_EXIST);
    }

    /**
     * 获取模块码
     */
    public static int getModuleCode(int code) {
        return (code % 100000) / 1000;
    }

    /**
     * 获取自定义码
     */
    public static int getDefinedCode(int code) {
        return code % 1000;
    }

    /**
     * Fields are set only by getErrorResult and setErrorMsg; errorCode stays -1 and errorType
     * stays ERROR_RUNTIME when the throwable was not an RxError.
     */
    public static class NetWorkErrorResult {
        public static final int ERROR_RUNTIME = 0;//未按照规范需要新增处理的地方
        public static final int ERROR_NETWORK = 1;//网络原因等

        private int errorCode = -1;
        private String errorMsg;//主要是展示给用户的提示信息
        private String originMsg;
        private int errorType = ERROR_RUNTIME;

        public int getErrorCode() {
            return errorCode;
        }

        public String getOriginMsg() {
            return originMsg;
        }

        public int getErrorType() {
            return errorType;
        }

        public int getModule() {
            // Codes outside business 102 report -1 instead of a decoded module.
            if (validBusinessCode(errorCode)) {
                return getModuleCode(errorCode);
            }
            return -1;
        }

        public int getDefinedCode() {
            if (validBusinessCode(errorCode)) {
                return ErrorUtil.getDefinedCode(errorCode);
            }
            return -1;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public boolean isNetworkError() {
            return errorType == ERROR_NETWORK;
        }

        public boolean isRuntimeError() {
            return errorType == ERROR_RUNTIME;
        }

        /**
         * 目标不存在判断
         */
        public boolean notExists() {
            boolean commonNotExists = errorCode == ContentConfig.ERROR_CODE_DATA_NOT_EXISTS
                    || errorCode == ContentConfig.ERROR_CODE_TRENDS_NOT_EXISTS
                    || errorCode == ContentConfig.ERROR_CODE_TOPIC_NOT_EXISTS
                    || errorCode == 10202401;
            // The 161 test can only match business-102 codes, because getDefinedCode returns -1
            // for all others.
            return getDefinedCode() == SPECIAL_CODE_NOT_EXIST
                    || commonNotExists;
        }
    }
}
