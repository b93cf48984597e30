package com.syvero.toongine.common.utils;

/**
 * 网络状态判断，同 com.syvero.tutils.NetworkUtils
 */
public class NetWorkUtils extends com.syvero.tutils.NetworkUtils {
}
