/*
 * Serializable holder for the group data attached to a topic; ToonTrends builds one from its infos
 * JSON string in getInfosObject and caches it. Every field, including the elite and hot flags and
 * the read count, is kept as a String. Callers therefore compare or parse the text themselves, and
 * any field not set reads null.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;

/**
 * 主题所属小组的信息：小组、作者身份、精华/热帖、阅读数
 */
public class FrumListInfos implements Serializable {

    private String forumId;

    private String forumName;

    private String identity;

    /**
     * A string flag, not a boolean; compare it as text.
     */
    private String isElite;

    private String isHot;

    /**
     * Read count is text as well; parse it before doing arithmetic, and expect null when it was
     * never set.
     */
    private String readNum;

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIsElite() {
        return isElite;
    }

    public void setIsElite(String isElite) {
        this.isElite = isElite;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }
}
