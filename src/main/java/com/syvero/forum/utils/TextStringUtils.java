/*
 * Text helpers for layout, pinyin search and the soft keyboard. autoSplitText measures each
 * character with the TextView's Paint and inserts line breaks so each line fits the available
 * width. rebuildStringToPinyin and getKeywordByPinyin use pinyin4j to map CJK ideographs to
 * pinyin. getKeywordByPinyin builds a pipe-joined keyword from characters whose pinyin starts with
 * an English search term. The keyboard helpers go through InputMethodManager: showing happens
 * after a 500 ms timer, hiding happens at once.
 */
package com.syvero.forum.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welreren.content.business.util.ScreenUtils;

import java.util.Timer;
import java.util.TimerTask;

import net.sourceforge.pinyin4j.PinyinHelper;

public class TextStringUtils {

    /**
     * 文本自动分行
     * @param width 控件宽
     * @param textView 文本控件
     * @param text 文本内容
     */
    public static String autoSplitText(int width, TextView textView, final String text){
        if(TextUtils.isEmpty(text)) return "";
        final Paint tvPaint = textView.getPaint(); //paint，包含字体等信息
        // Available width is the given width minus the horizontal padding and a further 30dp.
        final float tvWidth = width - textView.getPaddingLeft() - textView.getPaddingRight() - ScreenUtils.dp2px(30); //控件可用宽度
        //去除原始文本中的换行符
        String[] paragraphs = text.replaceAll("\r", "").replaceAll("\n", "").split("\n");
        StringBuilder fixedText = new StringBuilder();
        for (String paragraph : paragraphs) {
            //将当前段落按仅容纳宽度拆分，重新组装
            char[] chars = paragraph.toCharArray();
            float size = 0;
            for (int i = 0; i < chars.length; i++) {
                char tmp = chars[i];
                float charWidth = tvPaint.measureText(String.valueOf(tmp));
                size += charWidth;
                // size == charWidth lets a character wider than the line sit alone on a line
                // instead of looping forever. Otherwise a newline is emitted and i-- retries the
                // same char on the fresh line. Example: width 100 and 30px chars, three fit (90),
                // the fourth reaches 120, so a newline goes before it.
                if (size <= tvWidth || size == charWidth) {
                    fixedText.append(tmp);
                } else {
                    fixedText.append("\n");
                    size = 0;
                    i--;
                }
            }
        }

        //去除多余的换行
        if(text.endsWith("\n") && fixedText.length() > 0
                && fixedText.charAt(fixedText.length() - 1) == '\n'){
            fixedText.deleteCharAt(fixedText.length() - 1);
        }
        return fixedText.toString();
    }

    /**
     * 将字符串拼音
     */
    public static String rebuildStringToPinyin(String string) {
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string.trim())) {
            return string;
        }
        StringBuilder returnStr = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            char character = string.charAt(i);
            //判断是中文还是英文
            if (character >= 0x4e00 && character <= 0x9fa5) {
                String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(character);
                if (pinyinArray == null) {
                    returnStr.append(character);
                    continue;
                }
                String before = pinyinArray[0];
                // pinyin4j's default output carries a tone digit, for example "zhong1", which
                // becomes "zhong". Only the first reading of a character with several readings is
                // used, and each converted character is followed by a space.
                String after = before.replaceAll("\\d*", "");//去除数字
                returnStr.append(after);
                returnStr.append(" ");
            } else {
                returnStr.append(character);
            }
        }
        return returnStr.toString();
    }

    /**
     * 判断是否为英文
     */
    public static boolean isEnglish(String input) {
        // The * quantifier lets an empty string match; a null input throws.
        return input.matches("^[a-zA-Z]*");
    }

    /**
     * 获取拼音首字母匹配的关键字
     */
    public static String getKeywordByPinyin(String r, String search) {
        if (TextUtils.isEmpty(r) || TextUtils.isEmpty(search) || !isEnglish(search)) return search;
        String keyword = search;
        // Example: r "中国" with search "zh" gives "zh|中", since "zhong1" starts with "zh" and
        // "guo2" does not.
        StringBuilder returnStr = new StringBuilder(keyword);
        String pinyinAll;
        for (int i = 0, len = r.length(); i < len; i++) {
            char input = r.charAt(i);
            if (input >= 0x4e00 && input <= 0x9fa5) {
                String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(input);
                if (pinyinArray == null) {
                    continue;
                }
                pinyinAll = pinyinArray[0];
                if (!TextUtils.isEmpty(pinyinAll) && pinyinAll.startsWith(keyword.toLowerCase())) {
                    returnStr.append("|").append(input);
                }
            }
        }
        return returnStr.toString();
    }

    /**
     * 显示键盘
     */
    public static void showSoftKeyboard(final Context mContext, final View editText) {
        final InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Each call creates a new Timer, and showSoftInput then runs 500 ms later on that Timer's
        // thread, not the caller's.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (imm != null) {
                    imm.showSoftInput(editText, 0);
                }
            }
        }, 500);
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftKeyboard(final Context mContext, final View editText) {
        final InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Uses the view's window token and hides the keyboard immediately, without a delay.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
