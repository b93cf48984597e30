/*
 * Fixed avatar and avatar type for one list row, the same pair that CdtpAllMiniElement and
 * CdtpContact carry as fields.
 */
package com.garlatro.service.entitys;

/**
 * 列表项要显示的头像
 */
public class ItemInfoBean {

    private String avatar;
    private int avatarType;

    public ItemInfoBean(String avatar, int avatarType) {
        this.avatar = avatar;
        this.avatarType = avatarType;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAvatarType() {
        return avatarType;
    }
}
