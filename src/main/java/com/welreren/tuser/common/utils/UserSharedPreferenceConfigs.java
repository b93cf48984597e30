/*
 * Defines the string keys under which UserSharedPreferenceUtils stores each account and card value
 * in its per-user SharedPreferences file. Renaming a value orphans whatever data was already saved
 * under the old key.
 */
package com.welreren.tuser.common.utils;

public class UserSharedPreferenceConfigs {

    //账户相关
    public final static String USER_ID = "user_id";
    public final static String USER_NAME = "user_name";
    public final static String USER_AVATAR = "user_avatar";
    public final static String USER_OLD_PWD = "user_old_pwd";
    public final static String USER_TOKEN = "user_token";
    public final static String COUNTRY_CODE = "country_code";
    public final static String USER_MOBILE = "user_mobile";
    public static final String USER_NEW_PWD = "user_new_pwd";
    public static final String USER_EMAIL = "user_email";

    /**
     * The stored key spells "status" even though the constant name says STATE.
     */
    public final static String USER_EMAIL_STATE = "user_email_status";

    public final static String USER_QUESTION_STATE = "user_question_status";
    public final static String TMAIL = "tmail";
    public final static String PERSON_TOKEN = "person_token";
    public final static String IS_SET_PASSWORD = "is_set_password";
    public final static String LAST_SHOW_UPDATE_TIME = "lastShowUpdateTime";
    public final static String ISSHOWPROTOCOL = "isShowProtocol";

    //健康码个人信息
    public final static String SCAN_QRCODE_CARD_NO = "scan_qrcode_card_no";
    public final static String SCAN_QRCODE_BALANCE = "scan_qrcode_balance";
    public final static String CITIZEN_CARD_NUMBER = "citizen_card_number";
    public final static String TIME = "time";



}
