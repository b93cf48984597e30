/*
 * A Serializable holder for a button's level string, its target URL, and a flag for whether a
 * personal token parameter goes with that URL. The flag is false by default, and the class only
 * stores it.
 */
package com.syvero.interactive.bean;

import java.io.Serializable;

/**
 * "我的"/"发布"按钮: 认证等级、地址与是否带个人令牌
 */
public class InteractiveIssueBean implements Serializable {
    private String level;
    private String url;
    private boolean personTokenParamTag;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPersonTokenParamTag() {
        return personTokenParamTag;
    }

    public void setPersonTokenParamTag(boolean personTokenParamTag) {
        this.personTokenParamTag = personTokenParamTag;
    }
}
