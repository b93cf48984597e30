/*
 * Item that has only getters. joinMethod is a boxed Integer that may be null, so check it before
 * unboxing or comparing with ==.
 */
package com.welreren.content.business.dependencies.bean;

/**
 * 批量获取名片的一项：feedId 与加好友的方式(joinMethod，1 为直接添加，未设置时为 null)
 */
public class TNPGetListCardResult {

    private String feedId;

    private Integer joinMethod;

    public String getFeedId() {
        return feedId;
    }

    public Integer getJoinMethod() {
        return joinMethod;
    }
}
