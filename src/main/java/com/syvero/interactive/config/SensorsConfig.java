/*
 * Holds string constants used as event names, grouped by their comments into interaction home,
 * card pack, message, add-card and hotspot-log events. Five interaction-home fields have values
 * that differ from their names: the tab, publish, my, search and enter events all use values that
 * start with FZHD. Every other field's value equals its own name.
 */
package com.syvero.interactive.config;

/**
 * Renaming a field leaves the emitted string unchanged, so searches for an event should use the
 * value and not the field name.
 */
public class SensorsConfig {

    // 交互首页
    public static final String HomeInteraction =
            "HomeInteraction";
    //交互-tab点击-tab
    public static final String HomeInteractiveTab =
            "FZHDClickTab";
    //交互-活动内点击-发布
    public static final String HomeInteractivePublic =
            "FZHDClickPublic";
    //交互-进入我的热点
    public static final String HomeInteractiveMy =
            "FZHDClickMy";
    //交互-热点页搜索
    public static final  String HomeInteractiveSearch="FZHDSearch";
    //交互-自己的卡片进入热点
    public static final  String HomeInteractive="FZHDEnter";

    /**
     * 卡包内产生的点
     */

    //火车票卡点击
    public static final String PaymentCode=
            "PaymentCode";
    //刷新火车票（动态码）
    public static final String RefreshQRCode=
            "RefreshQRCode";
    //入闸门禁（加密动态码）
    public static final String MyDoorLock=
            "MyDoorLock";
    //闪电提现
    public static final String InstantRecharge=
            "InstantRecharge";
    /**
     * 消息Mailbar/首页
     */
    //消息Mailbar
    public static final String MmessageTabbarBubble=
            "MmessageTabbarBubble";
    //Mmessage推送打开状态
    public static final String  MMessagePushStatus=
            "MMessagePushStatus";
    /**
     *添卡
     */
    //添加银行卡（取个简写）
    public static final String FZBankCard=
            "FZBankCard";
    //输入验证码
    public static final String RegInputVerCode=
            "RegInputVerCode";
    //身份认证
    public static final String IdentityAut=
            "IdentityAut";
    //新增自然人
    public static final String FZCard=
            "FZCard";

    /**
     * 热点日志
     */

    //动态相册
    public static final String FZPicturePublic=
            "FZPicturePublic";
    //扫一扫
    public static final String FZZYScanner=
            "FZZYScanner";
    // 文章页日志
    public static final String FZHeadlineView=
     "FZHeadlineView";
    //账单
    public static final String Bill=
            "Bill";
}
