/*
 * Serializable item with a label, a route path and a parameter map. The map is stored by reference
 * and holds Object values. The bean serializes only if the runtime map and every value in it are
 * serializable.
 */
package com.welreren.content.business.dependencies.widgets.dialog.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 底部弹窗中的一项: 显示名称, 点击时经路由打开的path及参数
 */
public class BottomPopupListBean implements Serializable {

    private String name;

    private String path;

    private Map<String, Object> map;

    /**
     * The no-arg constructor lets the bean be built empty and filled through setters.
     */
    public BottomPopupListBean() {
    }

    public BottomPopupListBean(String name, String path, Map<String, Object> map) {
        this.name = name;
        this.path = path;
        this.map = map;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
