package com.welreren.toon.router.provider.app;

/**
 * 打开小应用或外链的参数，同 com.syvero.forum.bean.OpenAppInfo
 */
public class OpenAppInfo extends com.syvero.forum.bean.OpenAppInfo {
}
