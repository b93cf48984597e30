/*
 * Holds a group chat's id, name and head image as read-only strings, plus a checked flag that is
 * the only field with a setter.
 */
package com.syvero.forum.bean;

/**
 * 群聊的描述：群 id、群名、群头像；checked 为 "2" 时表示已选中
 */
public class TNPFeedGroupChat {

    private String groupId;

    private String groupName;

    private String groupHeadImage;

    private String checked;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupHeadImage() {
        return groupHeadImage;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }
}
