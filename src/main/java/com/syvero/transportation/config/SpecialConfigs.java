/*
 * Mutable static address holder whose value starts empty until it is assigned.
 */
package com.syvero.transportation.config;

/**
 * 来自字符串资源的地址
 */
public class SpecialConfigs {

    public static String SHARE_OR_DOWNLOAD_URL = "";
}
