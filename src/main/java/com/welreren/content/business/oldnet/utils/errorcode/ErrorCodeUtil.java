package com.welreren.content.business.oldnet.utils.errorcode;

/**
 * 错误码对应的提示, 与网络库共用一张映射表
 */
public class ErrorCodeUtil extends com.syvero.network.utils.errorcode.ErrorCodeUtil {
}
