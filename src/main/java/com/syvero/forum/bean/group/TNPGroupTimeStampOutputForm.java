/*
 * Returns only a version String; TNPUpdateGroupResult has the same single field and shape.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 带版本的结果
 */
public class TNPGroupTimeStampOutputForm implements Serializable {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
