/*
 * Converts Chinese text to pinyin with pinyin4j, in lowercase and without tone marks. The static
 * getFirstSpell works on its own. The instance methods share one reusable buffer and format, which
 * InitPinYin creates lazily and clears at the start of every call, so each call's result starts
 * from an empty buffer. For characters with several readings, the first reading that pinyin4j
 * returns is used.
 */
package com.syvero.forum.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ForumPinYinFormatUtils {
    /**
     * The output buffer is reused across calls on this instance, so calls must not overlap on the
     * same object.
     */
    private StringBuffer pybf = null;
    private HanyuPinyinOutputFormat defaultFormat;

    public ForumPinYinFormatUtils() {
        // 初始化拼音工具
        InitPinYin();
    }

    /**
     * 获取首字母
     *
     * @param str
     * @return
     */
    public static String getFirstSpell(String str) {
        StringBuffer sb = new StringBuffer();
        sb.setLength(0);
        char[] chars = str.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Only a first character above 128 is sent to pinyin4j. An ASCII first character is copied
        // as it is.
        if (chars.length > 0 && chars[0] > 128) {
            try {
                String[] temp = PinyinHelper.toHanyuPinyinStringArray(
                        chars[0], defaultFormat);
                if (null != temp && temp.length > 0) {
                    // Only the first letter of the first reading is kept, so "张三" yields "z".
                    sb.append(temp[0].charAt(0));
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        } else if (chars.length > 0) {
            sb.append(chars[0]);
        }
        // The regex \W removes every character that is not a letter, digit or underscore. "#abc"
        // therefore returns "", because only "#" was taken, and an empty input also returns "".
        return sb.toString().replaceAll("\\W", "").trim();
    }

    /**
     * 获取所有字的首字母
     *
     * @param str
     * @return
     */
    public String getFirstSpellAll(String str) {
        // Clears the shared buffer so that the output from a previous call does not leak into this
        // one.
        InitPinYin();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] > 128) {
                try {
                    String[] temp = PinyinHelper
                            .toHanyuPinyinStringArray(chars[i],
                                    defaultFormat);
                    if (null != temp) {
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(chars[i]);
            }
        }
        // Unlike cn2PinYin, this result strips non-word characters. "中a b" becomes "za" here.
        return pybf.toString().replaceAll("\\W", "").trim();
    }

    /**
     * 汉字转拼音
     *
     * @param str
     * @return
     */
    public String cn2PinYin(String str) {
        InitPinYin();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(
                            chars[i], defaultFormat);
                    if (null != temp) {
                        // The whole toneless syllable is appended with no separator, so "中a"
                        // becomes "zhonga". Spaces and punctuation are kept.
                        pybf.append(temp[0]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(chars[i]);
            }
        }
        return pybf.toString();
    }

    private void InitPinYin() {
        if (pybf == null) {
            pybf = new StringBuffer();
        }
        // Setting the length to 0 empties the buffer while keeping its capacity. The format is
        // built once and then reused.
        pybf.setLength(0);
        if (defaultFormat == null) {
            defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        }
    }
}
