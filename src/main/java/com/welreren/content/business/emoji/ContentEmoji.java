/*
 * Parallel arrays describe the default emoji set, where one index ties id, drawable, text code and
 * animated drawable together; getEmojiRes maps a text code to its drawable through those arrays.
 */
package com.welreren.content.business.emoji;

import com.welreren.content.business.R;

/**
 * 默认表情表: 表情id、图片、文字代码和动图, 同一下标为同一表情
 */
public class ContentEmoji {

    public static final String[] TOON_EMOJI_ID = {
            "0", "1", "2", "3", "4", "5", "6", "7"
    };

    public static final int[] TOON_EMOJI_FACE = {
            R.drawable.content_emoji_0, R.drawable.content_emoji_1, R.drawable.content_emoji_2,
            R.drawable.content_emoji_3, R.drawable.content_emoji_4, R.drawable.content_emoji_5,
            R.drawable.content_emoji_6, R.drawable.content_emoji_7
    };

    public static final String[] TOON_EMOJI_CODE = {
            "[微笑]", "[大笑]", "[害羞]", "[流泪]", "[生气]", "[惊讶]", "[点赞]", "[鼓掌]"
    };

    /**
     * 动图, 默认表情没有单独的动图, 用静态图
     */
    public static final int[] TOON_EMOJI_FACE_GIF = TOON_EMOJI_FACE;

    private static volatile ContentEmoji sInstance;

    /**
     * Double-checked locking: the volatile field plus a recheck inside the lock lets all callers
     * share one instance.
     */
    public static ContentEmoji getInstance() {
        if (sInstance == null) {
            synchronized (ContentEmoji.class) {
                if (sInstance == null) {
                    sInstance = new ContentEmoji();
                }
            }
        }
        return sInstance;
    }

    /**
     * 文字代码对应的图片, 没有时为0
     */
    public int getEmojiRes(String key) {
        if (key == null) {
            return 0;
        }
        // Linear exact-match search; for example "[大笑]" matches index 1 and returns
        // content_emoji_1, while an unknown code falls through to 0.
        for (int i = 0; i < TOON_EMOJI_CODE.length; i++) {
            if (key.equals(TOON_EMOJI_CODE[i])) {
                return TOON_EMOJI_FACE[i];
            }
        }
        return 0;
    }
}
