/*
 * Holds regex sources for faces, hashtags, mentions, phones, emails and URLs. URL_PATTERN joins a
 * scheme-prefixed form and a bare domain form ending in a listed suffix.
 */
package com.welreren.content.business.dependencies.widgets.text;

import android.util.Patterns;

public class RegexParser {
    /**
     * Matches one to three non-bracket characters inside brackets, such as [ab].
     */
    public static final String FACE_PATTERN = "\\[[^\\[\\]]{1,3}\\]";
    final static String HASHTAG_PATTERN = "(?:^|\\s|$)#[\\p{L}0-9_]*";
    /**
     * Runs from @ to the last full-width colon on the line.
     */
    final static String MENTION_PATTERN = "@.*：";
    final static String PHONE_PATTERN = Patterns.PHONE.pattern();
    final static String EMAIL_PATTERN = Patterns.EMAIL_ADDRESS.pattern();

    final static String URL_HEADER = "(((http[s]{0,1}|ftp|rtsp|mms)?:\\/\\/))([^\\u4e00-\\u9fa5\\s]+)[a-zA-Z0-9-]+(\\/?)";
    final static String URL_END = "[a-zA-Z0-9-]{1,20}[.]?[@]?[a-zA-Z0-9-]{1,20}[.](com|cn|org|cx|net|wang|cc|xin|red|pub|ink|info|xyz|win)";
    final static String URL_PATTERN;

    static {
        URL_PATTERN = getUrlPattern();
    }
    static String getUrlPattern(){

        StringBuffer sb = new StringBuffer();
        sb.append("(").append(URL_HEADER).append(")|(").append(URL_END).append(")");
        return sb.toString();
    }
}
