/*
 * Static helpers on top of SearchUtil. They strip a keyword down to letters and digits, derive
 * initials and full pinyin from a spaced pinyin string, and test a name, its pinyin and its
 * initials against a key.
 */
package com.syvero.forum.utils;

import android.text.TextUtils;

import com.syvero.forum.bean.CheckHasKeyBean;

import java.util.Locale;

/**
 * 按名称、全拼与首字母搜索, 并高亮关键字
 */
public class SearchResultUtil extends SearchUtil {

    /**
     * 去掉关键字中的标点与特殊字符
     */
    public static String StringFilter(String str) {
        if (str == null) {
            return "";
        }
        // Keeps only Unicode letters and digits, so "a-b c!" becomes "abc"; null yields an empty
        // string.
        return str.replaceAll("[^\\p{L}\\p{N}]", "").trim();
    }

    /**
     * 拼音按空格分成各字, 返回 [首字母, 全拼]; 例如 "zhong guo" 返回 ["zg", "zhongguo"]
     */
    public static String[] getPinyinSubSetsAndFirstSpell(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return null;
        }
        // Splits on runs of spaces or commas and skips empty pieces, so "Zhong, Guo" gives the
        // same result as "zhong guo".
        String[] words = pinyin.trim().toLowerCase(Locale.getDefault()).split("[\\s,]+");
        StringBuilder first = new StringBuilder();
        StringBuilder all = new StringBuilder();
        for (String word : words) {
            if (word.length() > 0) {
                first.append(word.charAt(0));
                all.append(word);
            }
        }
        return new String[]{first.toString(), all.toString()};
    }

    /**
     * 名称、全拼或首字母包含关键字时返回结果, 首字母命中时 isLetter 为 true; 未命中返回 null
     */
    public static CheckHasKeyBean checkHasKey2(String name, String pinyin, String shortPinyin, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String lowerKey = key.toLowerCase(Locale.getDefault());
        CheckHasKeyBean bean = new CheckHasKeyBean();
        // Initials are checked first, so a key that matches both the initials and the name comes
        // back with isLetter true.
        if (!TextUtils.isEmpty(shortPinyin) && shortPinyin.toLowerCase(Locale.getDefault()).contains(lowerKey)) {
            bean.setLetter(true);
            return bean;
        }
        if ((!TextUtils.isEmpty(name) && name.toLowerCase(Locale.getDefault()).contains(lowerKey))
                || (!TextUtils.isEmpty(pinyin) && pinyin.toLowerCase(Locale.getDefault()).contains(lowerKey))) {
            bean.setLetter(false);
            return bean;
        }
        // An empty key also returns null, so any non-null bean means a hit.
        return null;
    }
}
