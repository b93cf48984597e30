/*
 * Builds the default emoji list from parallel arrays kept in ContentEmoji. A lazily created
 * singleton wraps it, and each call to getDefaultEmoji returns a fresh list.
 */
package com.welreren.content.business.emoji;

import java.util.ArrayList;
import java.util.List;

public class ContentEmojiUtils {
    private static final String TAG = ContentEmojiUtils.class.getSimpleName();
    private static final String DEFAULT_EMOJI_PACK_ID = "0";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile ContentEmojiUtils mInstance;

    /**
     * Throws if an instance already exists, so a second construction fails.
     */
    private ContentEmojiUtils() {
        if (mInstance != null) {
            throw new IllegalStateException("Already initialized.");
        } else {
            getDefaultEmoji();
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ContentEmojiUtils getInstance() {
        if (mInstance == null) {
            synchronized (ContentEmojiUtils.class) {
                if (mInstance == null) {
                    mInstance = new ContentEmojiUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Arrays are read by the same index, so every array must be at least as long as
     * TOON_EMOJI_FACE.
     */
    public List<ContentEmojiItem> getDefaultEmoji() {
        int lenght = ContentEmoji.TOON_EMOJI_FACE.length;
        List<ContentEmojiItem> mDefaultEmojis = new ArrayList<>();
        for (int i = 0; i < lenght; i++) {
            ContentEmojiItem emojiItem = new ContentEmojiItem();
            emojiItem.setEmojiId(ContentEmoji.TOON_EMOJI_ID[i]);
            emojiItem.setEmojiResId(ContentEmoji.TOON_EMOJI_FACE[i]);
            emojiItem.setEmojiDesc(ContentEmoji.TOON_EMOJI_CODE[i]);
            // Only the first 64 entries get a gif. Later entries leave it unset.
            if (i < 64) {
                emojiItem.setEmojiGif(ContentEmoji.TOON_EMOJI_FACE_GIF[i]);
            }
            // Every default entry gets pack id "0" for both pack and tag.
            emojiItem.setEmojiPackId(DEFAULT_EMOJI_PACK_ID);
            emojiItem.setTagPackId(DEFAULT_EMOJI_PACK_ID);
            mDefaultEmojis.add(emojiItem);
        }
        return mDefaultEmojis;
    }
}
