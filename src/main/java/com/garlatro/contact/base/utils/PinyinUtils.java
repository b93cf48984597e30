/*
 * Converts a name to pinyin one character at a time with pinyin4j. One shared output format is set
 * to lowercase without tones. Each character takes its first reading, and a character with no
 * reading is kept, lowercased.
 */
package com.garlatro.contact.base.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 名字的拼音(小写, 不带声调), 不是汉字的字符照原样
 */
public class PinyinUtils {

    private static final PinyinUtils INSTANCE = new PinyinUtils();

    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    private PinyinUtils() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static PinyinUtils getIntance() {
        return INSTANCE;
    }

    public String getPinyin(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] pinyin = null;
            try {
                // Any exception from pinyin4j is swallowed, and the character is treated as having
                // no reading.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            } catch (Exception e) {
                // 不是汉字
            }
            // A character with several readings uses only the first. Example: "A李" gives "a" from
            // the letter plus "li", so "ali".
            sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c).toLowerCase());
        }
        return sb.toString();
    }
}
