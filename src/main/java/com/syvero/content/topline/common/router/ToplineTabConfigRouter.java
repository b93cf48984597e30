/*
 * Reads the topline tab configuration from the config center through the router and returns it as
 * a list holding at most one JSON string.
 */
package com.syvero.content.topline.common.router;

import com.solbeto.router.AndroidRouter;
import com.welreren.content.business.router.BaseRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 头条tab的自定义配置, 取自配置中心
 */
public class ToplineTabConfigRouter extends BaseRouter {

    private static final String TAB_CONFIG_KEY = "topline_tab_config";

    /**
     * 配置中心已保存的tab配置JSON, 没有时为空列表
     */
    public static List<String> getTabConfigData() {
        Map<String, Object> params = new HashMap<>();
        params.put("configKeys", Collections.singletonList(TAB_CONFIG_KEY));
        // Asks the config center provider for only TAB_CONFIG_KEY; the returned map is looked up
        // by that same key.
        Map<String, String> values = AndroidRouter.open("toon", "ConfigCenterProvider", "/getControlConfigValue", params).getValue();
        List<String> result = new ArrayList<>();
        // A null map or an absent key leaves the list empty, so callers test isEmpty() rather than
        // null. A present value gives a one-element list.
        if (values != null && values.get(TAB_CONFIG_KEY) != null) {
            result.add(values.get(TAB_CONFIG_KEY));
        }
        return result;
    }
}
