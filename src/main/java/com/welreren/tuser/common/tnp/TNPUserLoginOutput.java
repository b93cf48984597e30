package com.welreren.tuser.common.tnp;

/**
 * 其他模块交来的登录数据，字段同 RegisterOutput
 */
public class TNPUserLoginOutput extends RegisterOutput {
}
