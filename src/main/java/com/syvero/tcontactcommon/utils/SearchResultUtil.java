/*
 * Finds which part of a text a search string matches, either directly or as pinyin, and builds a
 * highlighted, optionally shortened span for display. getKeyWordsNoPinyin returns the matched
 * stretch of the original text. That stretch can be passed as keyWords to getCutedSpan, so the
 * characters behind a pinyin query get highlighted.
 */
package com.syvero.tcontactcommon.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Locale;

/**
 * 搜索结果的关键字匹配与高亮
 */
public class SearchResultUtil {

    private static final int HIGHLIGHT_COLOR = Color.parseColor("#007AFF");

    /**
     * Marks text cut off before or after the shown window. Its length of 3 also shifts the
     * highlight positions.
     */
    private static final String ELLIPSIS = "...";

    /**
     * 在text中找出与搜索内容对应的原文：直接包含时取原文中的那一段；
     * 搜索内容是拼音时取拼音首字母或全拼对上的那几个汉字。都找不到返回""。
     */
    public static String getKeyWordsNoPinyin(String text, String searchContent) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(searchContent)) {
            return "";
        }
        // Matching ignores case using the default locale, but the returned substring keeps the
        // text's own case.
        String key = searchContent.toLowerCase(Locale.getDefault());
        int index = text.toLowerCase(Locale.getDefault()).indexOf(key);
        if (index >= 0) {
            return text.substring(index, index + key.length());
        }
        // Pinyin matching runs only for keys made purely of the letters a to z, so a key such as
        // "zs1" with no direct hit returns "".
        if (!key.matches("[a-z]+")) {
            return "";
        }
        // Tries every start position and grows the run one character at a time, stopping at the
        // first character that has no pinyin.
        for (int start = 0; start < text.length(); start++) {
            StringBuilder initials = new StringBuilder();
            StringBuilder fullPinyin = new StringBuilder();
            for (int end = start; end < text.length(); end++) {
                String pinyin = getPinyin(text.charAt(end));
                if (pinyin == null) {
                    break;
                }
                // This is the full pinyin length before the current character. A full-pinyin match
                // must reach into the current character, which the key.length() > matchedLength
                // test ensures.
                int matchedLength = fullPinyin.length();
                initials.append(pinyin.charAt(0));
                fullPinyin.append(pinyin);
                // 首字母全部对上，或全拼对上（最后一个字可只输入拼音的开头）
                if (key.equals(initials.toString())
                        || (fullPinyin.toString().startsWith(key) && key.length() > matchedLength)) {
                    // For "张三丰": key "zsf" matches on initials at end 2 and gives "张三丰". Key
                    // "zhangs" gives "张三", because "zhangsan" starts with it and 6 > 5.
                    return text.substring(start, end + 1);
                }
                // Stops once neither the initials nor the full pinyin is still a prefix of the
                // key. For example, key "ls" at "张" breaks at once and the next start is tried.
                if (!key.startsWith(initials.toString()) && !key.startsWith(fullPinyin.toString())) {
                    break;
                }
            }
        }
        return "";
    }

    /**
     * 高亮text中的keyWords。text超过maxLength时截取关键字附近的一段，截掉的部分用"..."表示。
     * text为空返回null。
     */
    public static SpannableStringBuilder getCutedSpan(String text, String keyWords, int maxLength) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // keyIndex is -1 when keyWords is empty or not found. In that case nothing is highlighted
        // and a cut window starts at 0.
        int keyIndex = TextUtils.isEmpty(keyWords) ? -1
                : text.toLowerCase(Locale.getDefault()).indexOf(keyWords.toLowerCase(Locale.getDefault()));
        int keyLength = keyIndex >= 0 ? keyWords.length() : 0;
        String shown = text;
        int offset = 0;
        // Text is cut only when maxLength is positive and shorter than the text; with 0 or less
        // the whole text is shown.
        if (maxLength > 0 && text.length() > maxLength) {
            int start = 0;
            // The window moves only when the keyword would end past the first maxLength
            // characters. It is then centred on the keyword and clamped to the text. For example,
            // with 100 characters, the key at 60 of length 4 and maxLength 20, start = min(52, 80)
            // = 52 and end = 72.
            if (keyIndex >= 0 && keyIndex + keyLength > maxLength) {
                start = Math.max(0, Math.min(keyIndex - (maxLength - keyLength) / 2, text.length() - maxLength));
            }
            int end = Math.min(text.length(), start + maxLength);
            shown = (start > 0 ? ELLIPSIS : "") + text.substring(start, end) + (end < text.length() ? ELLIPSIS : "");
            // Maps a text index to a shown index by subtracting start and adding 3 for a leading
            // "...". In the example, 60 - 52 + 3 = 11, so the span is 11 to 15.
            offset = (start > 0 ? ELLIPSIS.length() : 0) - start;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(shown);
        if (keyIndex >= 0) {
            // Clamping keeps the span inside shown, so a keyword longer than the window is
            // highlighted only where it is visible.
            int spanStart = Math.max(0, keyIndex + offset);
            int spanEnd = Math.min(shown.length(), keyIndex + keyLength + offset);
            if (spanStart < spanEnd) {
                builder.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Returns the first pinyin reading of a character in 0x4e00..0x9fa5 with the tone digit
     * removed, or null otherwise. For example, "zhang1" becomes "zhang".
     */
    private static String getPinyin(char c) {
        if (c < 0x4e00 || c > 0x9fa5) {
            return null;
        }
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyins == null || pinyins.length == 0) {
            return null;
        }
        return pinyins[0].replaceAll("\\d", "");
    }
}
