/*
 * Reads one config-center value. Both a null map and a missing key return null, so callers need
 * only a single null check.
 */
package com.welreren.tuser.workbench.router;

import com.welreren.tuser.common.router.ConfigCenterRouter;

import java.util.Collections;
import java.util.Map;

/**
 * 描述 ：与配置中心有关的路由
 */
public class ConfigCenterModuleRouter {

    /**
     * 配置中心里 configKey 的值；没有时为 null
     */
    public String getControlConfigValue(String configKey) {
        Map<String, String> values = new ConfigCenterRouter().getControlConfigValue(Collections.singletonList(configKey));
        return values == null ? null : values.get(configKey);
    }
}
