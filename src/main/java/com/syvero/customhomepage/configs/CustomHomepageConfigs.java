/*
 * Shared constants for the custom homepage: homepage status codes, page level codes, selector
 * types, keys read from app-filter group data and passed to Flutter, and a few fixed values such
 * as a system type code, a region id and a search keyword key. The class holds only static finals
 * and has no behavior.
 */
package com.syvero.customhomepage.configs;

public class CustomHomepageConfigs {

    /*系类型*/
    public static final String ANDROID = "2";

    /*判断是谁的首页，我的还是哪儿的*/
    public static final int HOMEPAGE_DPF_STATUS = 1;//我的首页
    public static final int HOMEPAGE_DE_STATUS = 2;//第二个首页
    public static final int HOMEPAGE_NORMAL_STATUS = 0;

    /**
     * The value -1 lies outside the 0 to 2 range of the three homepage status codes above, so it
     * cannot match any of them.
     */
    public static final int HOMEPAGE_INITIAL_STATUS = -1;//初始状态

    /*从我的还是从第二个首页跳转*/
    public static final String HOMEPAGE_CHANGE_TO_HOME = "HOMEPAGE_CHANGE_TO_HOME";

    /*定义DPF首页的ID*/
    public static final String HOMEPAGE_DPF_ID = "2005";

    /*APP层级l1 l2 l3*/
    public static final int APP_LEVEL_L2 = 1;//界面是L2层
    public static final int APP_LEVEL_L3 = 2;//界面是L3成

    /*自定义首页最新的首页选择器的tpye*/
    public static final int SELECTOR_TYPE = 0;//入口在首页
    /**
     * The five selector type codes are distinct ints from 0 to 4; code that compares against them
     * depends on these exact values.
     */
    public static final int SELECTOR_REGION_TYPE = 1;//显示的区域列表
    public static final int SELECTOR_ROLE_TYPE = 2;//显示的角色列表
    public static final int SELECTOR_REGION_AND_ROLE_TYPE = 3;//显示区域列表和角色列表
    public static final int SELECTOR_ORGINAZATION_TYPE = 4;//显示选择组织

    /*微信支付code的接口*/
    public static final String PAY_CODE_URL = "https://auth.example/auth/authorize?clientId=YOUR_CLIENT_ID&redirectUri=https://payment.example/payment/index.html&responseType=code&scope=userInfo&state=03&sign=YOUR_SIGN";

    /*性别女的常量*/
    public static final String SEX_MADAM = "女";

    /*区域id*/
    public static final String GL_REGION_ID = "350102";

    /*appfilter接口返回的数据，groupbean的key*/
    public static final String MANAGERAPPS_GROUP_ISORG = "IsOrg";//区分分组是否是群组应用里的
    public static final String MANAGERAPPS_GROUP_TYPE = "GroupType";//区分分组是否是群组还是系统分组
    public static final String MANAGERAPPS_GROUP_ORG_CATEGORY = "orgAppCategory";//区分是否是组织角色

    /**
     * The colon is part of the prefix, so a string only matches if the colon follows the letters.
     */
    public static final String START_WITH_MWAP = "MWAP:";//applinklist,mwap开头处理
    public static final String MANAGERAPPS_FLUTTRE_SP_KEY = "SPKey";//应用管理调用flutter时候，存sp的唯一标识
    public static final String MANAGERAPPS_FLUTTRE_HAD_ROLE = "hadRole";//应用管理调用flutter时候，传给flutter有没有角色的标识

    /*搜索页搜索关键字*/
    public static final String KEY_WORD = "search_key_word";


}
