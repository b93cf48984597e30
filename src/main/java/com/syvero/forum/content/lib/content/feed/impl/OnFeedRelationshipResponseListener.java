/*
 * Relationship callback type whose only member is the card-type enum, with ALL as its single
 * value.
 */
package com.syvero.forum.content.lib.content.feed.impl;

/**
 * 名片关系的回调
 */
public interface OnFeedRelationshipResponseListener {

    /**
     * 名片类型
     */
    enum FeedType {
        ALL
    }
}
