package com.syvero.toongine.common;

/**
 * 打开小应用或外链的参数，同 com.syvero.forum.bean.OpenAppInfo
 */
public class OpenAppInfo extends com.syvero.forum.bean.OpenAppInfo {
}
