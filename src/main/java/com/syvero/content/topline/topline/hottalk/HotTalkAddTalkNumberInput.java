/*
 * Request input recording that a topic was viewed: identityId for who viewed it, browseType for
 * how, and primaryKey for the topic id. browseType is a primitive int, so it is 0 when never set.
 */
package com.syvero.content.topline.topline.hottalk;

/**
 * 话题浏览次数: 浏览人、浏览类型与话题id
 */
public class HotTalkAddTalkNumberInput {
    private String identityId;
    private int browseType;
    private String primaryKey;

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public int getBrowseType() {
        return browseType;
    }

    public void setBrowseType(int browseType) {
        this.browseType = browseType;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }
}
