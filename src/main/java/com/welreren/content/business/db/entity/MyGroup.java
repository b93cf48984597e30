/*
 * Plain entity for one row of the my_group table, pairing a feedId with a type string under a Long
 * id.
 */
package com.welreren.content.business.db.entity;

/**
 * 我的群组(my_group表)
 */
public class MyGroup {

    /**
     * Boxed Long, so the id can be null until one is assigned.
     */
    private Long id;
    private String feedId;
    /**
     * Opaque string whose values get no meaning in this class.
     */
    private String type;

    public MyGroup() {
    }

    /**
     * Positional order is id, feedId, type, and the last two are both Strings, so swapping them
     * compiles silently.
     */
    public MyGroup(Long id, String feedId, String type) {
        this.id = id;
        this.feedId = feedId;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
