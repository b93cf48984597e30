/*
 * Login constants; the phone number length is fixed at 11 digits.
 */
package com.welreren.tuser.login.config;

public class LoginConfigs {
    /**
     * 手机号位数
     */
    public static final int PHONE_NUMBER_LENGTH = 11;
}
