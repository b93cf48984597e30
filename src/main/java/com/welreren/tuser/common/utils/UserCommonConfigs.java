/*
 * Holds mutable static runtime values together with fixed string constants for the user module.
 * The constants are server error codes, flow-type tags, intent or bundle keys and resource names.
 * TOON_TYPE is computed once at class initialisation, while USER_ID, COMMON_PROMPT,
 * COMMON_REQUEST_CODE and NET_KICK_TO_LOGIN are plain writable statics shared process-wide.
 * UserSharedPreferenceUtils reads USER_ID when it first builds its singleton.
 */
package com.welreren.tuser.common.utils;

import com.syvero.tutils.TAppManager;

public class UserCommonConfigs {
    /**
     * Evaluated once when the class loads: the int meta-data value is turned into its decimal
     * string form by concatenation with "".
     */
    public static String TOON_TYPE = "" + TAppManager.getIntMetaData("toon_app_type");
    public static String COMMON_PROMPT = "";
    //账号关闭错误码
    public static final String CODE_OF_ACCOUNT_CLOSE = "10601022";
    //邮箱被使用错误码
    public static final String CODE_OF_EMAIL_USED = "10601009";
    //验证码用完错误码
    public static final String CODE_OF_TOKEN_ABATE_ = "10601007";
    //未注册的手机号
    public static final String CODE_OF_NUM_UNREGISTERED = "10601005";
    //已注册的手机号
    public static final String CODE_OF_NUM_REGISTERED = "10601004";
    //账号信息为空错误码
    public static final String CODE_OF_USER_EMPTY = "10601012";
    //未设置密码
    public static final String CODE_OF_UNSET_PWD = "10601024";
    /**
     * The *_TYPE values are short tags, such as "login" or "forgetPwd", that tell one flow from
     * another.
     */
    public static final String LOGINTYPE = "loginType";
    public static final String CHANGE_MOBILE_TYPE = "changeMobile";
    public static final String FORGET_PWD_TYPE = "forgetPwd";
    public static final String REGISTER_TYPE = "regist";
    public static final String LOGIN_TYPE = "login";
    public static final String CHANGE_PASSWORD_TYPE = "changePwd";
    public static final String CHANGE_QUESTION_TYPE = "changeQuestion";
    public static final String PHONE_NUM = "phone_num";
    public static final String VERIFY_TOKEN = "verify_token";
    public static final String BUTTON_UNABLECOLOR = "button_unableColor";
    public static final String MAIN_COLOR = "mainColor";


    //我的通讯录-地址-icon_add_address
    public static final String ICON_ADD_ADDRESS = "icon_add_address";
    //我的通讯录-地址-icon_empty_address
    public static final String ICON_EMPTY_ADDRESS = "icon_empty_address";
    //我的通讯录-简介-icon_empty_info
    public static final String ICON_EMPTY_INFO = "icon_empty_info";
    //我的通讯录-简介-icon_select
    public static final String ICON_SELECT = "icon_select";
    //登录按钮
    public static final String ICON_LOGIN = "btn_login_red";
    //登录按钮(未启用)
    public static final String ICON_LOGIN_GRAY = "btn_login_red_gray";
    //密码显示
    public static final String ICON_PASSWORD = "password_show";

    //密码允许输入的字符
    public static final String PASSWORD_INPUT_REGULAR = "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM1234567890-/:;()$&@\".,?!'[]{}#%^*+=_\\|~<>·€£¥.,?!'";

    /**
     * Chooses which per-user preference file UserSharedPreferenceUtils opens, but only the value
     * present at that class's first getInstance call counts.
     */
    public static String USER_ID = "";
    public static final String TOKEN = "token";
    public static final String ACCOUNT_CLOSE_MSG = "帐号已被封停，如有疑问请与客服联系：400-000-0000";
    public static final String ACCOUNT_CLOSE_PHONE = "400-000-0000";

    /**
     * Non-final, so any code can change the request code used across screens.
     */
    public static int COMMON_REQUEST_CODE = 10000;

    //是否被互踢后强制退出登录
    public static boolean NET_KICK_TO_LOGIN = true;

}
