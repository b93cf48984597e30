/*
 * A serializable holder that pairs a tag with one cached object; both are set through the
 * constructor or the setters, with no checks.
 */
package com.welreren.content.business.bean;

import java.io.Serializable;

/**
 * 跳转页面返回的动作: 标记tag和随动作带回的对象
 */
public class JumpActionBean implements Serializable {

    /**
     * Typed as Serializable, so serializing the bean also serializes this object.
     */
    private Serializable cacheObj;

    private String tag;

    public JumpActionBean() {
    }

    public JumpActionBean(Serializable cacheObj, String tag) {
        this.cacheObj = cacheObj;
        this.tag = tag;
    }

    public Serializable getCacheObj() {
        return cacheObj;
    }

    public void setCacheObj(Serializable cacheObj) {
        this.cacheObj = cacheObj;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
