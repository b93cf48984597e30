/*
 * Holds the regex source strings that ContentTextUtils chooses between by mode. Phone and email
 * reuse android.util.Patterns, and the URL pattern is built once at class initialization from two
 * alternatives.
 */
package com.welreren.content.business.widget.text.core;

import android.util.Patterns;

/**
 * 正则生成器
 * 支持文本中包含自定义表情的正则匹配
 */
public class RegexParser {
    /**
     * Matches square brackets enclosing one to three non-bracket characters, such as "[ab]", but
     * not "[]" or "[abcd]".
     */
    public static final String FACE_PATTERN = "\\[[^\\[\\]]{1,3}\\]";

    /**
     * Matches a hashtag
     */
    final static String HASHTAG_PATTERN =
            // Start of line
            "(?:^"
            // or
            + "|\\s|$)"
            // start with the hashtag symbol
            + "#"
            // all following letters
            + "[\\p{L}0-9_]*";

    /**
     * Matches a mention
     */
    final static String MENTION_PATTERN = "@.*\uFF1A";

    /**
     * link with protocol header
     */
    final static String URL_HEADER =
            "(" +
                    "((http[s]{0,1}|ftp|rtsp|mms)" +
                    "?:\\/\\/))" +
                    "([^\\u4e00-\\u9fa5\\s]+)" +
                    "[a-zA-Z0-9-]+(\\/?)";


    /**
     * link by domain suffix
     */
    final static String URL_END =
            "[a-zA-Z0-9-]{1,20}[.]?[@]?[a-zA-Z0-9-]{1,20}" +
                    "[.]" +
                    "(com|cn|org|cx|net|wang|cc|xin|red|pub|ink|info|xyz|win)";

    final static String PHONE_PATTERN = Patterns.PHONE.pattern();

    final static String EMAIL_PATTERN = Patterns.EMAIL_ADDRESS.pattern();

    /**
     * URL_HEADER and URL_END are compile-time constant strings, so they are already set when
     * getUrlPattern runs during class initialization.
     */
    final static String URL_PATTERN = getUrlPattern();

    static String getUrlPattern() {
        StringBuffer buffer = new StringBuffer();
        // Produces "(" + URL_HEADER + ")|(" + URL_END + ")". A match is either a link with a
        // protocol header or a bare domain ending in one of the listed suffixes.
        buffer.append("(");
        buffer.append(URL_HEADER);
        buffer.append(")");
        buffer.append("|(");
        buffer.append(URL_END);
        buffer.append(")");
        return buffer.toString();
    }
}
