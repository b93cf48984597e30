/*
 * Initial editor content: an ordered list of ContentBean blocks plus a TrendsLocation.
 */
package com.welreren.content.business.oldeditor;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑器的初始内容(extra "edit_content", json)
 */
public class RichEditContentBean implements Serializable {

    /**
     * Null until set, so readers must handle a missing list as well as an empty one.
     */
    private List<ContentBean> beanList;

    /**
     * The location is also null until set.
     */
    private TrendsLocation location;

    public List<ContentBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<ContentBean> beanList) {
        this.beanList = beanList;
    }

    public TrendsLocation getLocation() {
        return location;
    }

    public void setLocation(TrendsLocation location) {
        this.location = location;
    }
}
