/*
 * Looks up a network-module error message for a string error code by first parsing it to an int.
 */
package com.welreren.tuser.common.utils.errorcode;

import com.syvero.network.utils.errorcode.ErrorCodeMessage;

/**
 * 用户模块的错误码是字符串，文字同网络模块的错误码表
 */
public class ErrorCodeUtil {

    public static ErrorCodeMessage getMessage(String errorCode) {
        int code;
        try {
            code = Integer.parseInt(errorCode);
        } catch (NumberFormatException e) {
            // A null or non-numeric code, e.g. "abc", is looked up as -1.
            code = -1;
        }
        return com.syvero.network.utils.errorcode.ErrorCodeUtil.getMessage(code);
    }
}
