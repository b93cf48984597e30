/*
 * Response to the batch lookup built from GetListGroupInputEx; list holds one GroupOutput per
 * group returned.
 */
package com.syvero.forum.content.bean;

import java.util.List;

/**
 * 批量获取的小组
 */
public class GroupForumInfo {

    private List<GroupOutput> list;

    public List<GroupOutput> getList() {
        return list;
    }

    public void setList(List<GroupOutput> list) {
        this.list = list;
    }

    /**
     * 小组：isDel为1时已解散
     */
    public static class GroupOutput {

        private String feedId;
        private String name;
        /**
         * A string, so test it by comparing text with "1"; null means it was never set.
         */
        private String isDel;

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIsDel() {
            return isDel;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }
    }
}
