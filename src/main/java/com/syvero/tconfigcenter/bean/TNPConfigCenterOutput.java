/*
 * Config center response holding an app's config entries; the list is null if never set.
 */
package com.syvero.tconfigcenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 应用的配置列表
 */
public class TNPConfigCenterOutput implements Serializable {

    private List<ConfigCenterBean> configList;

    public List<ConfigCenterBean> getConfigList() {
        return configList;
    }
}
