/*
 * Validates what the user types into the verification forms: real name, 18-character ID number and
 * six-digit password. Each check runs its rules in a fixed order, stops at the first failure,
 * shows one prompt or toast for it, and returns false. The helpers are regular expressions plus a
 * per-character scan. That scan treats pictographs, some symbols, control characters and any
 * UTF-16 surrogate half as emoji.
 */
package com.syvero.toonauth.authentication.utils;

import android.content.Context;
import android.widget.Toast;

import base.utils.CSTAuthModuleToastUtil;

import com.syvero.toonauth.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 检查输入的信息
 */
public class CheckInputUtil {

    /**
     * realName must be non-null, since the matcher and contains calls dereference it. Rules run in
     * this order: letters, spaces, emoji, digits, then length. For example, "A 1" is rejected for
     * letters only, and a single character such as "李" fails only at the last step.
     */
    public static boolean checkName(Context context, String realName) {
        if (judgeContainsStr(realName)) {
            //姓名不要输入字母
            CSTAuthModuleToastUtil.showTextViewPrompt(context, context.getResources().getString(R.string.authtip_namenoletter));
            return false;
        }
        if (realName.contains(" ")) {
            //姓名不可输入空格
            CSTAuthModuleToastUtil.showTextViewPrompt(context, context.getResources().getString(R.string.authtip_namenoempty));
            return false;
        }
        if (containsEmoji(realName)) {
            //姓名不支持表情符号
            CSTAuthModuleToastUtil.showTextViewPrompt(context, context.getResources().getString(R.string.authtip_namenoemoji));
            return false;
        }
        if (hasDigit(realName)) {
            //姓名不要输入数字
            CSTAuthModuleToastUtil.showTextViewPrompt(context, context.getResources().getString(R.string.authtip_namenonumber));
            return false;
        }

        // Length counts UTF-16 units, so at least two are needed; an empty string also ends here.
        if (realName.length() <= 1) {
            //姓名至少两个字
            CSTAuthModuleToastUtil.showTextViewPrompt(context, context.getResources().getString(R.string.authtip_name_unless_two));
            return false;
        }

        return true;
    }

    /**
     * 判断含有字母
     *
     * @param str
     * @return
     */
    public static boolean judgeContainsStr(String str) {
        // Matches ASCII letters only. matches() needs the whole string to fit, and the surrounding
        // dots let the letter sit anywhere.
        String regex = ".*[a-zA-Z]+.*";
        Matcher m = Pattern.compile(regex).matcher(str);
        return m.matches();
    }

    /**
     * 验证身份证长度及格式,不允许有空格和表情符,特殊情况:全是1也不允许.
     *
     * @return True means it passed.
     */
    public static boolean checkIdCard(Context context, String identifyNo) {
        // The length test comes first, so the other checks run only on 18-character input. Every
        // failure shows the same format-error prompt.
        if (identifyNo.length() != 18 || !IdCardValidator.validate18Idcard(identifyNo)
                //识别号不允许有空格
                //识别号不允许表情
                //识别号不允许是全1
                || identifyNo.contains(" ") || containsEmoji(identifyNo) || isAllOne(identifyNo)) {
            CSTAuthModuleToastUtil.showTextViewPrompt(context, context.getResources().getString(R.string.authtip_idcard_formaterror));
            return false;
        }
        return true;
    }

    /**
     * 密码合理性检查
     */
    public static boolean checkPasswordFormat(Context context, String pwd) {
        // Requires exactly six characters, all ASCII digits, e.g. "12345a" and "1234567" both
        // fail.
        if (pwd.length() != 6 || !isNumeric(pwd)) {
            Toast.makeText(context, context.getResources().getString(R.string.authtip_password_formaterror), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 两次输入的密码一致性检查
     */
    public static boolean checkPasswordFit(Context context, String oldPwd, String pwd) {
        // A null first entry always passes. Otherwise both entries must be equal, e.g. "123456"
        // against "123465" fails.
        if (oldPwd != null && !oldPwd.equals(pwd)) {
            Toast.makeText(context, context.getResources().getString(R.string.authtip_password_notfit), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private static boolean isNumeric(String str) {
        // The star also matches the empty string, so length is left to the caller.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    private static boolean isValid_id_card(String s) {
        // Trims first, then needs 17 digits followed by a digit or x/X. A null input becomes ""
        // and fails.
        return trimToEmpty(s).matches("^(\\d{17})(\\d|[xX])$");
    }

    private static String trimToEmpty(final String str) {
        if (str == null) {
            return "";
        } else {
            return str.trim();
        }
    }

    /**
     * 识别号特殊情况:全是1不支持
     *
     * @param identNumber ident number
     * @return
     */
    private static boolean isAllOne(String identNumber) {
        // Exactly eighteen 1s; shorter runs of 1s are left to the other checks.
        return "111111111111111111".equals(identNumber);
    }

    private static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            // Scans UTF-16 units, not code points. An emoji outside the basic plane arrives as two
            // surrogate halves, and the first half is caught by the fallback range test in
            // isEmojiCharacter. For example, 😀 is 0xD83D 0xDE00, and 0xD83D lies in no allowed
            // range.
            char codePoint = source.charAt(i);

            if (isEmojiCharacter(codePoint)) {
                //确认有表情字符
                return true;
            }
        }
        return false;
    }

    //判断数字
    private static boolean hasDigit(String content) {
        // Only ASCII 0-9 count, since \d is not Unicode-aware by default.
        String regex = ".*\\d+.*";
        Matcher m = Pattern.compile(regex).matcher(content);
        return m.matches();
    }

    /**
     * The listed ranges include ordinary characters such as '#', © and ®, so these also count as
     * emoji and make a name or ID fail.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // 常见表情及符号区段
        if ((codePoint >= 0x2702 && codePoint <= 0x27B0) ||
                (codePoint >= 0x1F601 && codePoint <= 0x1F64F) ||
                (codePoint >= 0x1F680 && codePoint <= 0x1F6C0) ||
                (codePoint == 0x24C2) ||
                (codePoint >= 0x1F170 && codePoint <= 0x1F251) ||
                (codePoint >= 0x1F600 && codePoint <= 0x1F636) ||
                (codePoint >= 0x1F681 && codePoint <= 0x1F6C5) ||
                (codePoint >= 0x1F30D && codePoint <= 0x1F567) ||
                (codePoint == 0x24C2) ||
                (codePoint == 0x1F0CF) ||
                (codePoint >= 0x1F300 && codePoint <= 0x1F30D) ||
                (codePoint >= 0x1F5FB && codePoint <= 0x1F5FF) ||
                (codePoint == 0xA9) ||
                (codePoint == 0xAE) ||
                (codePoint == 0x23) ||
                (codePoint == 0x203C) ||
                (codePoint == 0x2049) ||
                (codePoint == 0x20E3) ||
                (codePoint == 0x2122) ||
                (codePoint == 0x2139) ||
                (codePoint >= 0x2194 && codePoint <= 0x2199) ||
                (codePoint >= 0x21A9 && codePoint <= 0x21AA) ||
                (codePoint >= 0x231A && codePoint <= 0x231B) ||
                (codePoint >= 0x23E9 && codePoint <= 0x23EC) ||
                (codePoint == 0x23F0) ||
                (codePoint == 0x23F3) ||
                (codePoint >= 0x25AA && codePoint <= 0x25AB) ||
                (codePoint >= 0x25FB && codePoint <= 0x25FE) ||
                (codePoint >= 0x2600 && codePoint <= 0x26FE) ||
                (codePoint >= 0x2934 && codePoint <= 0x2935) ||
                (codePoint >= 0x2B05 && codePoint <= 0x2B07) ||
                (codePoint >= 0x2B1B && codePoint <= 0x2B1C) ||
                (codePoint == 0x2B50) ||
                (codePoint == 0x2B55) ||
                (codePoint == 0x3030) ||
                (codePoint == 0x303D) ||
                (codePoint == 0x3297) ||
                (codePoint == 0x3299)) {
            return true;
        }
        // Anything outside the allowed set counts as emoji. This covers control characters other
        // than NUL, tab, LF and CR, the surrogate block 0xD800–0xDFFF, and 0xFFFE–0xFFFF.
        return !((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }
}
