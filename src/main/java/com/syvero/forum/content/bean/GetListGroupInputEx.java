/*
 * Request for several groups at once: the outer list wraps one GetGroupInput per group.
 */
package com.syvero.forum.content.bean;

import java.util.List;

/**
 * 按小组id批量获取小组
 */
public class GetListGroupInputEx {

    private List<GetGroupInput> list;

    public List<GetGroupInput> getList() {
        return list;
    }

    public void setList(List<GetGroupInput> list) {
        this.list = list;
    }

    /**
     * One entry per requested group; its only field is that group's feedId.
     */
    public static class GetGroupInput {

        private String feedId;

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }
    }
}
