/*
 * Adds a group feed id to the topic request input. The feed id, offset and limit go to the parent
 * constructor.
 */
package com.syvero.forum.content.bean;

public class MyTopicRefineBeanInput extends MyTopicBeanInput {

    private String groupFeedId;

    public MyTopicRefineBeanInput() {
    }

    /**
     * Delegates with a null limit.
     */
    public MyTopicRefineBeanInput(String feedId, String groupFeedId, String offset) {
        this(feedId, groupFeedId, offset, null);
    }

    public MyTopicRefineBeanInput(String feedId, String groupFeedId, String offset, String limit) {
        super(feedId, offset, limit);
        this.groupFeedId = groupFeedId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }
}
