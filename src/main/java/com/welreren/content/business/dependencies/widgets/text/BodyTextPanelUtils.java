/*
 * Maps a link mode to a regex string. Every mode except MODE_CUSTOM gets a fixed pattern from
 * RegexParser.
 */
package com.welreren.content.business.dependencies.widgets.text;

/**
 * 链接类型对应的正则
 */
public class BodyTextPanelUtils {

    /**
     * @param prefix MODE_CUSTOM时的自定义正则, 长度不大于2时用网址正则
     */
    public static String getRegexByAutoLinkMode(AutoLinkMode mode, String prefix) {
        switch (mode) {
            case MODE_HASHTAG:
                return RegexParser.HASHTAG_PATTERN;
            case MODE_MENTION:
                return RegexParser.MENTION_PATTERN;
            case MODE_PHONE:
                return RegexParser.PHONE_PATTERN;
            case MODE_EMAIL:
                return RegexParser.EMAIL_PATTERN;
            case MODE_CUSTOM:
                // A custom regex is used only if it is longer than two characters. For example,
                // null or "ab" fall back to the URL pattern, while a four-character regex is
                // returned as given.
                return prefix != null && prefix.length() > 2 ? prefix : RegexParser.URL_PATTERN;
            case MODE_URL:
            // Any mode not listed above also gets the URL pattern.
            default:
                return RegexParser.URL_PATTERN;
        }
    }
}
