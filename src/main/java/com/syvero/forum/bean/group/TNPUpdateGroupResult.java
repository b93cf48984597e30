/*
 * Returns the result of an edit as one version String, null until set.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 编辑结果
 */
public class TNPUpdateGroupResult implements Serializable {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
