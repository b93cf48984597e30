package com.syvero.transportation.config;

/**
 * 市民卡钱包配置，金额均以分计
 */
public class MuWalletConfig {

    /**
     * 账户余额上限的默认值
     */
    public static final int MAX_BALANCE_DEFAULT = 100000;

    /**
     * 账户余额上限，风控规则下发时改为规则值
     */
    public static int MAX_BALANCE = MAX_BALANCE_DEFAULT;

    /**
     * 充值面额
     */
    public static int[] rechargeMoney = {1000, 2000, 5000, 10000, 20000, 50000};

    /**
     * 消息中心同步推送的广播
     */
    public static final String SYNC_CENTER_ACTION = "com.syvero.message.center.SYNC";
}
