/*
 * One config entry made of a key and a string value, readable only through getters.
 */
package com.syvero.tconfigcenter.bean;

import java.io.Serializable;

/**
 * 配置中心的一项配置
 */
public class ConfigCenterBean implements Serializable {

    private String configKey;
    private String configValue;

    public String getConfigKey() {
        return configKey;
    }

    public String getConfigValue() {
        return configValue;
    }
}
