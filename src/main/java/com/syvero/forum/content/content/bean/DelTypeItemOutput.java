/*
 * Response carrying the classifyId of a deleted topic category, the value
 * TopicTypeManageContract.View.delOneItem receives.
 */
package com.syvero.forum.content.content.bean;

/**
 * 删除的主题分类
 */
public class DelTypeItemOutput {

    private long classifyId;

    public long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }
}
