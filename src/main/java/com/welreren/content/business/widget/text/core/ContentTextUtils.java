/*
 * Finds phone numbers and URLs (or any requested AutoLinkMode values) in text and marks them with
 * AutoLinkSpans. parseAutolink calls regexAutolinks, which compiles each mode's regex in turn and
 * collects AutoLinkItems with start and end offsets. Phone matches are filtered by length. URL
 * matches that contain whitespace are split, and each piece gets its own recalculated offsets.
 * parseAutolink then sets one span per item; items from different modes are not checked against
 * each other, so spans may overlap.
 */
package com.welreren.content.business.widget.text.core;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.welreren.content.business.widget.text.AutoLinkItem;
import com.welreren.content.business.widget.text.AutoLinkMode;
import com.welreren.content.business.widget.text.span.AutoLinkSpan;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 对文本进行格式化处理
 * 1，匹配正则，生成span
 */
public class ContentTextUtils {
    /**
     * With exclusive-exclusive spans, text inserted at either edge of a link stays outside it.
     */
    private static final int DEFAULT_SPAN = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
    /**
     * Phone is matched before URL, so phone items come first in the list.
     */
    private static final AutoLinkMode[] DEFAULT_MODE = new AutoLinkMode[]{
            AutoLinkMode.MODE_PHONE,
            AutoLinkMode.MODE_URL
    };

    /**
     * 电话号码规定长度限制, 电话号码至少需要7位,否则不算电话号码
     */
    private final static int MIN_PHONE_NUMBER_LENGTH = 7;
    /**
     * 电话号码规定长度限制, 电话号码至多15位,否则不算电话号码
     */
    private final static int MAX_PHONE_NUMBER_LENGTH = 15;

    public CharSequence parseAutolink(CharSequence text) {
        return parseAutolink(text, DEFAULT_MODE);
    }

    /**
     * 将指定字符转换为超链接
     *
     * @param text  需要转换的文本内容
     * @param modes 需要转换的类型 {@link AutoLinkMode}
     * @return 转换为超链接后的文本内容
     */
    public CharSequence parseAutolink(CharSequence text, AutoLinkMode[] modes) {
        // Null or empty text is returned as is.
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        List<AutoLinkItem> linkList = regexAutolinks(text, modes, null);
        if (linkList == null || linkList.size() == 0) {
            return text;
        }

        Spannable spannableString;
        // Spannable input gets the spans added to the caller's own object. Any other input is
        // copied by SpannableString.valueOf.
        if (text instanceof Spannable) {
            spannableString = (Spannable) text;
        } else {
            spannableString = SpannableString.valueOf(text);
        }
        for (AutoLinkItem autoLinkItem : linkList) {
            AutoLinkSpan span = new AutoLinkSpan(autoLinkItem);
            //超链接开始位置
            int startIndex = autoLinkItem.getStartPoint();
            //超链接结束位置
            int endIndex = autoLinkItem.getEndPoint();
            spannableString.setSpan(span, startIndex, endIndex, DEFAULT_SPAN);
        }
        return spannableString;
    }

    /**
     * 生成所有超链接的列表
     *
     * @param text        需要匹配的文本
     * @param modes       需要匹配的类型
     * @param customRegex 自定义正则
     * @return 超链接信息列表
     */
    List<AutoLinkItem> regexAutolinks(CharSequence text, AutoLinkMode[] modes, @Nullable String customRegex) {
        // With null modes, an empty list is returned, and parseAutolink then returns the text
        // unchanged.
        List<AutoLinkItem> list = new LinkedList<>();

        if (modes == null) {
            return list;
        }

        for (AutoLinkMode key : modes) {
            // A fresh Pattern is compiled for each mode on every call. customRegex only matters
            // for MODE_CUSTOM.
            Pattern pattern = Pattern.compile(getRegexByAutoLinkMode(key, customRegex));
            Matcher matcher = pattern.matcher(text);

            while (matcher.find()) {
                if (key == AutoLinkMode.MODE_PHONE) {
                    addPhoneConstraints(matcher, list);
                } else if (key == AutoLinkMode.MODE_URL) {
                    addUrlConstraints(matcher, list, pattern);
                } else {
                    list.add(createItem(matcher, key));
                }
            }
        }
        return list;
    }

    /**
     * 电话号码进行限制,加入电话号码条件限制
     */
    void addPhoneConstraints(Matcher matcher, List<AutoLinkItem> list) {
        if (matcher == null || matcher.group() == null || list == null) {
            return;
        }

        // The length counts every character of the match, including separators that Patterns.PHONE
        // accepts. "123-4567" (8 characters) is kept, while "12345" (5 characters) is dropped.
        int phoneLength = matcher.group().length();
        AutoLinkItem item = null;
        if (phoneLength >= MIN_PHONE_NUMBER_LENGTH &&
                phoneLength <= MAX_PHONE_NUMBER_LENGTH) {
            item = createItem(matcher, AutoLinkMode.MODE_PHONE);
        }
        if (item != null) {
            list.add(item);
        }
    }

    /**
     * 拆分分段 URL类型特殊处理 一段文字有多个URL
     */
    void addUrlConstraints(Matcher matcher, List<AutoLinkItem> list, Pattern pattern) {
        if (matcher == null || matcher.group() == null || list == null || pattern == null) {
            return;
        }
        String str = matcher.group();
        // A match with no space or line break becomes one item with the matcher's own offsets.
        if (!str.contains(" ") && !str.contains("\n") && !str.contains("\r\n")) {
            list.add(createItem(matcher, AutoLinkMode.MODE_URL));
            return;
        }

        // Each piece is trimmed and matched again. end starts at the match start and advances by
        // the piece length plus one separator. For "a.com b.cn" matched at 10, the items are
        // 10..15 and 16..20. "\r\n" yields an empty piece that still advances end by one, which
        // keeps the count aligned.
        String[] temp = str.split("\\s|\\n|\\r\\n");
        int end = matcher.start();
        for (int i = 0; i < temp.length; i++) {
            Matcher matcher1 = pattern.matcher(temp[i].trim());
            if (matcher1 == null) {
                continue;
            }

            if (matcher1.find()) {
                if (matcher1.group() == null) {
                    continue;
                }
                // The item starts at the piece's offset and its length is that of the re-matched
                // text.
                AutoLinkItem item = createItem(end, end + matcher1.group().length(), matcher1.group(), AutoLinkMode.MODE_URL);
                list.add(item);
            }

            end = end + 1 + temp[i].length();
        }
    }

    /**
     * 创建超链接信息实例
     *
     * @param matcher  解析正则
     * @param mode     需要匹配的类型 {@link AutoLinkMode}
     * @return 超链接信息实例
     */
    AutoLinkItem createItem(Matcher matcher, AutoLinkMode mode) {
        if (matcher == null) {
            return null;
        }
        return new AutoLinkItem(
                matcher.start(), matcher.end(),
                matcher.group(), mode);
    }

    /**
     * 创建超链接信息实例
     *
     * @param start  超链接开始位置
     * @param end    超链接结束位置
     * @param matcher 超链接内容
     * @param mode   需要匹配的类型 {@link AutoLinkMode}
     * @return 超链接信息实例
     */
    AutoLinkItem createItem(int start, int end, String matcher, AutoLinkMode mode) {
        return new AutoLinkItem(start, end, matcher, mode);
    }

    /**
     * 获取对应类型的正则表达式
     *
     * @param mode        需要匹配的类型 {@link AutoLinkMode}
     * @param customRegex 自定义正则
     * @return 对应类型的正则表达式
     */
    String getRegexByAutoLinkMode(AutoLinkMode mode, String customRegex) {
        // MODE_CUSTOM falls back to the URL pattern when the custom regex fails isValidRegex, and
        // so does any unlisted mode.
        switch (mode) {
            case MODE_HASHTAG:
                return RegexParser.HASHTAG_PATTERN;
            case MODE_MENTION:
                return RegexParser.MENTION_PATTERN;
            case MODE_URL:
                return RegexParser.URL_PATTERN;
            case MODE_PHONE:
                return RegexParser.PHONE_PATTERN;
            case MODE_EMAIL:
                return RegexParser.EMAIL_PATTERN;
            case MODE_CUSTOM:
                if (!isValidRegex(customRegex)) {
                    return RegexParser.URL_PATTERN;
                }
                return customRegex;
            default:
                return RegexParser.URL_PATTERN;
        }
    }

    /**
     * 判断是否是合法正则 非空且长度大于2
     */
    boolean isValidRegex(String regex) {
        // Only a length over 2 passes: "\\d+" (3 characters) is accepted, while "ab" falls back to
        // the URL pattern.
        return regex != null && !regex.isEmpty() && regex.length() > 2;
    }
}
