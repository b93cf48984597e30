/*
 * One emoji: an image resource id and a text description.
 */
package com.welreren.content.business.widget.emoji.bean;

import java.io.Serializable;

/**
 * 一个表情: 图片资源和文字代码(如"[微笑]")
 */
public class Emojicon implements Serializable {

    private int emojiResId;

    private String emojiDesc;

    public int getEmojiResId() {
        return emojiResId;
    }

    public void setEmojiResId(int emojiResId) {
        this.emojiResId = emojiResId;
    }

    /**
     * Returns the same value as getEmojiResId.
     */
    public int getEmojiIconId() {
        return emojiResId;
    }

    public String getEmojiDesc() {
        return emojiDesc;
    }

    public void setEmojiDesc(String emojiDesc) {
        this.emojiDesc = emojiDesc;
    }
}
