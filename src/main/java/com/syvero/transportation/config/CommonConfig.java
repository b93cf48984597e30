/*
 * Mutable static strings for names and the current theme status, all starting empty.
 */
package com.syvero.transportation.config;

/**
 * 应用名称与当前皮肤状态
 */
public class CommonConfig {

    public static String NAME = "";

    public static String APP_NAME = "";

    /**
     * 皮肤切换后改变，页面据此重绘标题栏
     */
    public static String THEME_STATUS = "";
}
