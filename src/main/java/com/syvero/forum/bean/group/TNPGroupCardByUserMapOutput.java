/*
 * Wraps a single TNPGroupCardOutput, the card one user holds in a group; the field is null when no
 * card was set.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 用户在小组的名片
 */
public class TNPGroupCardByUserMapOutput implements Serializable {

    private TNPGroupCardOutput groupCard;

    public TNPGroupCardOutput getGroupCard() {
        return groupCard;
    }

    public void setGroupCard(TNPGroupCardOutput groupCard) {
        this.groupCard = groupCard;
    }
}
