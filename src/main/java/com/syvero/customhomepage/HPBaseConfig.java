/*
 * Eager singleton that reads boolean switches from ToonConfigs, passing the caller's default along
 * with the key; newInstance returns the same object every time.
 */
package com.syvero.customhomepage;

import com.syvero.customization.ToonConfigs;

/**
 * 首页模块的配置项，取自配置包(ToonConfigs的main.json)
 */
public class HPBaseConfig {

    private static final HPBaseConfig INSTANCE = new HPBaseConfig();

    private HPBaseConfig() {
    }

    public static HPBaseConfig newInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return ToonConfigs.getInstance().getBoolean(key, defaultValue);
    }
}
