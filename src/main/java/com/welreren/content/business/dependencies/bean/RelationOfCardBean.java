/*
 * Parameter holder that callers fill through four setters and that has no getters, so code in this
 * document cannot read the values back. entryType is a primitive and is 0 until set, while the
 * String fields stay null.
 */
package com.welreren.content.business.dependencies.bean;

/**
 * 打开名片人脉关系页的参数：申请方与被申请方的 feedId、加好友的方式和入口类型
 */
public class RelationOfCardBean {

    private String fromFeedId;

    private String toFeedId;

    private String joinMethod;

    private int entryType;

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    public void setJoinMethod(String joinMethod) {
        this.joinMethod = joinMethod;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }
}
