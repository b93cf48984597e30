/*
 * Turns bracketed emoji codes in text into image spans, detects such codes, and loads the default
 * emoji list. Both lookups go through the router to the provider registered under the same scheme
 * and host. The from overloads settle on a pixel size and call from(text, int). That method calls
 * getEmojiResource once for each match.
 */
package com.welreren.content.business.emoji;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.util.BaseModuleRouter;
import com.welreren.content.business.dependencies.widgets.text.CenterImageSpan;
import com.welreren.content.business.widget.emoji.bean.Emojicon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceModuleRouter extends BaseModuleRouter {
    public final static String scheme = "toon";
    public final static String host = "tToonContentEmojiProvider";

    /**
     * Failures reach an empty Reject, so they are not reported to the caller.
     */
    public void getDetaulstEmoji(Resolve<List<Emojicon>> resolve) {
        AndroidRouter.open(scheme, host, "/getDefaultEmoji").call(resolve, new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }

    /**
     * Matches that start past this character offset end the scan, so later codes stay plain text.
     */
    private final static int FACE_MATCHER_MAX_SIZE = 800;// 最大正则匹配长度
    /**
     * Passed as both width and height to CenterImageSpan when no paint is given.
     */
    public static final int EMOJI_DEFAULT_SIZE = 0;// 默认字体大小

    /**
     * 根据正则表达式把字符串中emoji字符替换成图片
     *
     * @param text      字符串，可能会改变原有的text
     * @param textPaint 用其字体高度作为图片大小
     */
    public static CharSequence from(CharSequence text, TextPaint textPaint) {
        if (textPaint == null) {
            return from(text, EMOJI_DEFAULT_SIZE);
        }
        // With a null argument, getFontMetricsInt returns the font's recommended line spacing in
        // pixels, which becomes the image size.
        return from(text, textPaint.getFontMetricsInt(null));
    }

    public static CharSequence from(CharSequence text) {
        return from(text, EMOJI_DEFAULT_SIZE);
    }

    public static CharSequence from(CharSequence text, int textSize) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        int from = 0;
        Pattern patternDe;
        // Matches one to three non-bracket characters inside brackets. "[ab]" matches and "[abcd]"
        // does not. In "[[a]" only "[a]" matches.
        patternDe = Pattern.compile("\\[[^\\[\\]]{1,3}\\]", Pattern.CASE_INSENSITIVE);
        SpannableString localSpannableString = null;
        try {
            Matcher localMatcher = patternDe.matcher(text);
            // An existing SpannableString is changed in place, so the caller's text gets the spans
            // too.
            if (text instanceof SpannableString) {
                localSpannableString = (SpannableString) text;
            } else {
                localSpannableString = new SpannableString(text);
            }
            // from holds the end of the last match. The scan also stops once it reaches the text
            // length.
            while (localMatcher.find() && from < text.length()) {
                String emojiKey = localMatcher.group();
                if (localMatcher.start() < 0) {
                    continue;
                }
                // A code starting at offset 801 stops the loop. One starting at 800 is still
                // handled.
                if (localMatcher.start() > FACE_MATCHER_MAX_SIZE) {
                    break;//超过最大可处理范围跳出
                }
                int resId = getEmojiResource(emojiKey);

                int iindex = localMatcher.start();
                from = iindex + emojiKey.length();
                // getEmojiResource returns -1 on any failure, and unknown codes are left as text.
                if (resId > 0) {
                    // The span covers the whole bracketed code, from "[" through "]".
                    localSpannableString.setSpan(
                            new CenterImageSpan(AppContextUtils.getAppContext(), resId, textSize, textSize),
                            localMatcher.start(), from,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            // The text is still returned, carrying whatever spans were set before the failure.
            e.printStackTrace();
        }
        return localSpannableString;
    }

    /**
     * Only checks the pattern. A match does not mean the code maps to a resource.
     */
    public static boolean containEmoji(CharSequence text) {
        if (null == text) {
            return false;
        }

        boolean contain = false;

        Pattern patternDe;
        patternDe = Pattern.compile("\\[[^\\[\\]]{1,3}\\]", Pattern.CASE_INSENSITIVE);
        try {
            Matcher localMatcher = patternDe.matcher(text);
            while (localMatcher.find()) {
                contain = true;
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contain;
    }

    public static int getEmojiResource(String key) {
        Map<String, Object> data = new HashMap<>();
        data.put("key", key);

        try {
            // A null result fails when unboxed. That NullPointerException is caught below, like
            // any other error, and gives -1.
            return (Integer) AndroidRouter.open(scheme, host, "/getEmojiRes", data).getValue(new Reject() {
                @Override
                public void call(Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

}
