/*
 * Highlights keyword characters in a TextView. Both the input and the keyword are lowercased, and
 * every input character that occurs anywhere in the keyword is coloured, whatever its order. When
 * the input is longer than cutLength, caculateAndSetText shows only a window around the first
 * matching character, with "…" on the cut sides.
 */
package com.syvero.forum.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.syvero.forum.R;
import com.welreren.content.business.app.AppContextUtils;

public class SearchUtil {
    /**
     * Read once when the class loads, so the application context must be available before
     * SearchUtil is first used.
     */
    public static int color_2 = AppContextUtils.getAppContext().getResources().getColor(R.color.c1);
    public static final int CUTLENGTH_SINGLELINE = 20;

    public static boolean hightLightKeyWordsWithPinyin(TextView tv, String txtCon, String keyword, String lablePrefix, int cutLength) {
        // An empty text or keyword returns false and leaves the TextView unchanged.
        if (TextUtils.isEmpty(txtCon) || TextUtils.isEmpty(keyword)) {
            return false;
        }
        // 随着字符增加，可能还要继续优化这句（效率）
        setColoredInput(tv, txtCon, keyword, lablePrefix, cutLength);
        return true;
    }

    /**
     * 设置高亮
     * cutLength： 截取关键字后字符串的长度
     */
    public static void setColoredInput(TextView tv, String inputStr, String keyWord, String lablePrefix, int cutLength) {
        // 设置显示的时候，要把上次的cursorLocation清空
        tv.setText("");
        if (TextUtils.isEmpty(inputStr)) {
            tv.setText("");
            return;
        }
        // With no keyword, the text is shown plainly, after lablePrefix if one is given. The
        // prefix is used only on this path.
        if (TextUtils.isEmpty(keyWord)) {
            if (!TextUtils.isEmpty(lablePrefix)) {
                tv.setText(lablePrefix);
                tv.append(inputStr);
            } else {
                tv.setText(inputStr);
            }
            return;
        }
        SpannableString spannableString = new SpannableString(inputStr);
        caculateAndSetText(tv, inputStr, keyWord, spannableString, cutLength);
    }

    public static void caculateAndSetText(TextView view, String inputStr, String keyWord, SpannableString sp, int cutLength) {
        int len = inputStr.length();
        String lowerInput = inputStr.toLowerCase();
        String lowerKeyWord = keyWord.toLowerCase();
        int start = 0;//起始
        // end is an inclusive index, so by default the window covers the whole input.
        int end = len - 1;//结束
        // 当单行长度大于特定长度的时候，截取优化
        if (len > cutLength) {
            int keyWordIndex = 0;
            //标识是否已找到关键字和第一个字符串匹配中
            boolean hasFound = false;
            for (int i = start; i < inputStr.length(); i++) {
                int codePoint = lowerInput.codePointAt(i);
                if (Character.isSupplementaryCodePoint(codePoint)) {
                    continue;
                }
                // The match is per character. Keyword "ab" colours every 'a' and 'b' in the input,
                // and supplementary-plane characters are skipped.
                if (lowerKeyWord.indexOf((char) codePoint) != -1) {
                    keyWordIndex = i;
                    hasFound = true;
                    break;
                }
            }
            // 矫正起始位置
            if (hasFound) {
                start = keyWordIndex;

                //矫正结束位置
                int subLength = len - start;
                if (subLength > cutLength) {
                    end = start + cutLength;
                } else if (subLength < cutLength) {
                    if (len > cutLength) {
                        start = len - cutLength;
                    }
                }
            }
        }


        // The highlight spans are set on the full string before it is cut, so the spans inside the
        // window keep their positions when subSequence copies them.
        for (int i = start; i <= end; i++) {
            int codePoint = lowerInput.codePointAt(i);
            if (Character.isSupplementaryCodePoint(codePoint)) {
                continue;
            }
            if (lowerKeyWord.indexOf((char) codePoint) != -1) {
                sp.setSpan(new ForegroundColorSpan(color_2),
                        i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // sp对象已经被赋予新值了，下面统一再次给它赋值。结尾赋值注意一下特殊符号，否则可能会错位
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The ellipsis marks each side that was cut. The slice end + 1 is needed because end is
        // inclusive.
        if (start != 0) builder.append("…");
        builder.append((SpannableString) sp.subSequence(start, end + 1));
        if (end != len - 1) builder.append("…");

        view.setText(builder);
    }
}
