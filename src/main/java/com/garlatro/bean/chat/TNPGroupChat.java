/*
 * Serializable group-chat profile: the group's temail, its name, head image, my remark name for it
 * and the owner's temail. Getters and setters do no checks, so each field stays null until it is
 * set.
 */
package com.garlatro.bean.chat;

import java.io.Serializable;

/**
 * 群聊的资料
 */
public class TNPGroupChat implements Serializable {

    private String groupTmail;
    private String groupName;
    private String groupChatHeadImage;
    private String remarkName;
    private String ownerTmail;

    public String getGroupTmail() {
        return groupTmail;
    }

    public void setGroupTmail(String groupTmail) {
        this.groupTmail = groupTmail;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupChatHeadImage() {
        return groupChatHeadImage;
    }

    public void setGroupChatHeadImage(String groupChatHeadImage) {
        this.groupChatHeadImage = groupChatHeadImage;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getOwnerTmail() {
        return ownerTmail;
    }

    public void setOwnerTmail(String ownerTmail) {
        this.ownerTmail = ownerTmail;
    }
}
