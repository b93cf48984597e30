/*
 * Root of the parsed tlauncher.json; either list is null when its key is missing, so check before
 * iterating.
 */
package com.syvero.launcher.business.bean;

import java.util.List;

/**
 * tlauncher.json：登录后的初始化钩子与注销钩子
 */
public class Bean {
    private List<ConfigInitBean> configInit;
    private List<ConfigUnregisterBean> configUnregister;

    public List<ConfigInitBean> getConfigInit() {
        return configInit;
    }

    public List<ConfigUnregisterBean> getConfigUnregister() {
        return configUnregister;
    }
}
