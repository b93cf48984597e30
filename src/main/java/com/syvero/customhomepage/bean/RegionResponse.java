/*
 * Region list response with an exist flag. The list is getter-only, while exist, false by default,
 * can be overwritten.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地区列表
 */
public class RegionResponse implements Serializable {

    private List<RegionBean> regions;
    private boolean exist;

    public List<RegionBean> getRegions() {
        return regions;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
