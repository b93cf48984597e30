/*
 * Serializable parameter bundle with two feed ids, a source, a type, an int use scope and an
 * untyped entity. Setters store values unchecked.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 添加链接时传给设置页的参数
 */
public class CAddLinkForSettingBean implements Serializable {

    private String feedId;
    private String beFeedId;
    private String source;
    private int useScope;
    /**
     * Held as Object, so readers must cast it. Serializing the bean works only if the entity
     * itself is Serializable.
     */
    private Object entity;
    private String type;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getBeFeedId() {
        return beFeedId;
    }

    public void setBeFeedId(String beFeedId) {
        this.beFeedId = beFeedId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getUseScope() {
        return useScope;
    }

    public void setUseScope(int useScope) {
        this.useScope = useScope;
    }

    public Object getEntity() {
        return entity;
    }

    public void setEntity(Object entity) {
        this.entity = entity;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
