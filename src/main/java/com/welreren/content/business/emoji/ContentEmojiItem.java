/*
 * Emoji entry that extends Emojicon with an id, an animated drawable value and two pack ids, all
 * mutable and null or 0 until set.
 */
package com.welreren.content.business.emoji;

import com.welreren.content.business.widget.emoji.bean.Emojicon;

/**
 * 表情包中的一个表情: 另有表情id、动图、所属表情包
 */
public class ContentEmojiItem extends Emojicon {

    private String emojiId;

    private int emojiGif;

    /**
     * emojiPackId and tagPackId are stored separately; nothing here links them.
     */
    private String emojiPackId;

    private String tagPackId;

    public String getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public int getEmojiGif() {
        return emojiGif;
    }

    public void setEmojiGif(int emojiGif) {
        this.emojiGif = emojiGif;
    }

    public String getEmojiPackId() {
        return emojiPackId;
    }

    public void setEmojiPackId(String emojiPackId) {
        this.emojiPackId = emojiPackId;
    }

    public String getTagPackId() {
        return tagPackId;
    }

    public void setTagPackId(String tagPackId) {
        this.tagPackId = tagPackId;
    }
}
