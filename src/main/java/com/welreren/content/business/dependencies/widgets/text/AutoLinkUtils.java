/*
 * Finds phone numbers, URLs and other regex-described links in text and wraps each as a clickable
 * span. parse walks the requested modes in order and appends to one list. Phone mode uses
 * Android's Linkify through a temporary TextView. Other modes compile a regex from
 * BodyTextPanelUtils, and URL matches are split on whitespace. makeAutoLinkText parses with the
 * default modes and covers each item's range with an AutoLinkSpan, whose color and click listener
 * are set afterwards.
 */
package com.welreren.content.business.dependencies.widgets.text;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.welreren.content.business.app.AppContextUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AutoLinkUtils {

    private AutoLinkUtils() {

    }

    /**
     * Both bounds apply to the digit count after spaces, dots and hyphens are removed; the Linkify
     * path checks only the minimum.
     */
    private static final int MIN_PHONE_NUMBER_LENGTH = 7;
    private static final int MAX_PHONE_NUMBER_LENGTH = 18;

    /**
     * Phone items are appended before URL items, so the result is grouped by mode, not sorted by
     * position.
     */
    private static final AutoLinkMode[] sDefaultModes = new AutoLinkMode[]{AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_URL};

    public static List<AutoLinkItem> parse(CharSequence content) {
        return parse(content, sDefaultModes, null);
    }

    /**
     * A null mode array yields an empty list, and a mode listed twice adds its items twice; prefix
     * is only forwarded to the regex lookup.
     */
    static List<AutoLinkItem> parse(CharSequence content, AutoLinkMode[] modes, @Nullable String prefix) {
        List<AutoLinkItem> autoLinkItems = new LinkedList<>();

        if (modes == null) {
            return autoLinkItems;
        }

        for (AutoLinkMode modeItem : modes) {
            if (modeItem == AutoLinkMode.MODE_PHONE) {
                // 系统提供phone Link
                useAndroidDefaultPhone(content, autoLinkItems);

            } else {

                // A mode with no regex is skipped without error.
                String regex = BodyTextPanelUtils.getRegexByAutoLinkMode(modeItem, prefix);

                if (regex != null) {
                    Pattern pattern = Pattern.compile(regex);
                    Matcher m = pattern.matcher(content);

                    while (m.find()) {
                        if (modeItem == AutoLinkMode.MODE_PHONE) {
                            addPhoneConstraints(m, autoLinkItems);

                        } else if (modeItem == AutoLinkMode.MODE_URL) {
                            addUrlConstraints(m, autoLinkItems, pattern);

                        } else {
                            // Modes without extra rules take the whole match as the link.
                            autoLinkItems.add(createItem(m, modeItem));
                        }

                    }
                }

            }
        }
        return autoLinkItems;
    }

    private static void useAndroidDefaultPhone(CharSequence content, List<AutoLinkItem> autoLinkItems) {
        if (content == null || autoLinkItems == null) {
            return;
        }

        // Setting an auto-link mask before setText makes the TextView run Linkify, so its text
        // comes back carrying URLSpans over detected numbers.
        TextView textView = new TextView(AppContextUtils.getAppContext());
        textView.setAutoLinkMask(Linkify.PHONE_NUMBERS);
        textView.setText(content.toString());
        CharSequence tempContent = textView.getText();

        if (tempContent instanceof Spannable) {
            Spannable spannable = (Spannable) tempContent;
            ClickableSpan[] spans = spannable.getSpans(0, spannable.length(), ClickableSpan.class);
            if (spans.length == 0) {
                return;
            }

            for (ClickableSpan span : spans) {
                int spanStart = spannable.getSpanStart(span);
                int spanEnd = spannable.getSpanEnd(span);
                CharSequence phoneNum = tempContent.subSequence(spanStart, spanEnd);
                // The separator-free form is used only for the length check; for example "555-123
                // 4567" becomes "5551234567" (10 digits, kept), while the item keeps the original
                // text and range.
                String tempPhoneNum = phoneNum.toString().replaceAll("[ .-]", "");

                if (phoneNum != null && tempPhoneNum.length() >= MIN_PHONE_NUMBER_LENGTH) {
                    autoLinkItems.add(createItem(spanStart, spanEnd, phoneNum.toString(), AutoLinkMode.MODE_PHONE));
                }
            }
        }
    }

    static void addPhoneConstraints(Matcher m, List<AutoLinkItem> autoLinkItems) {
        if (m == null || m.group() == null || autoLinkItems == null) {
            return;
        }

        // For example "12.34" becomes "1234", four digits, below the minimum of seven, so nothing
        // is added.
        String tempPhoneNum = m.group().replaceAll("[ .-]", "");

        if (TextUtils.isEmpty(tempPhoneNum)) {
            return;
        }

        int length = tempPhoneNum.length();

        AutoLinkItem phoneSpanItem = null;

        if (length >= MIN_PHONE_NUMBER_LENGTH && length <= MAX_PHONE_NUMBER_LENGTH) {
            phoneSpanItem = createItem(m, AutoLinkMode.MODE_PHONE);
        }


        if (phoneSpanItem != null) {
            autoLinkItems.add(phoneSpanItem);
        }
    }

    /**
     * 匹配URL链接
     *
     * @param m                    m
     * @param autoLinkItems        items
     * @param httpURLWithoutHeader pattern
     */
    static void addUrlConstraints(Matcher m, List<AutoLinkItem> autoLinkItems, Pattern httpURLWithoutHeader) {
        if (m == null || m.group() == null || autoLinkItems == null || httpURLWithoutHeader == null) {
            return;
        }
        String content = m.group();

        // A match spanning whitespace is re-checked token by token so each piece becomes its own
        // link.
        if (content.contains(" ") || content.contains("\n") || content.contains("\r\n")) {
            String[] tempList = content.split("\\s|\\n|\\r\\n");//裁剪空格再加入
            // Offsets are tracked by hand because matching runs on each token, not on the original
            // text.
            int startPoint = m.start();

            for (int i = 0; i < tempList.length; i++) {
                Matcher matcher = httpURLWithoutHeader.matcher(tempList[i].trim());

                if (matcher != null && matcher.find()) {
                    if (matcher.group() == null) {
                        continue;
                    }

                    // The item starts at the token's offset and spans the matched length, with the
                    // matched text as its content.
                    autoLinkItems.add(createItem(startPoint, startPoint + matcher.group().length(), matcher.group(), AutoLinkMode.MODE_URL));
                }

                // Each separator counts as one character: a match "a.com b.com" at offset 10 gives
                // tokens at 10 and 16, and "\r\n" splits into an empty token plus two separators,
                // advancing two.
                startPoint = startPoint + tempList[i].length() + 1;
            }

        } else {
            autoLinkItems.add(createItem(m, AutoLinkMode.MODE_URL));
        }
    }


    /**
     * Returns null for a null matcher; otherwise copies the match bounds and text.
     */
    static AutoLinkItem createItem(Matcher m, AutoLinkMode modeItem) {
        if (m == null) {
            return null;
        }
        return new AutoLinkItem(m.start(), m.end(), m.group(), modeItem);
    }

    static AutoLinkItem createItem(int startPoint, int endPoint, String text, AutoLinkMode mode) {
        return new AutoLinkItem(startPoint, endPoint, text, mode);
    }


    public static CharSequence makeAutoLinkText(CharSequence body) {
        List<AutoLinkItem> autoLinkItems = AutoLinkUtils.parse(body);

        // SpannableString.valueOf returns the argument itself when it is already a
        // SpannableString, so spans may be added to the caller's object.
        SpannableString linkText = SpannableString.valueOf(body);

        for (AutoLinkItem autoLinkBean : autoLinkItems) {
            AutoLinkSpan flowSpan = new AutoLinkSpan(autoLinkBean);
            // Exclusive-exclusive flags keep text inserted at either edge out of the link.
            linkText.setSpan(flowSpan, autoLinkBean.getStartPoint(), autoLinkBean.getEndPoint(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return linkText;
    }

    /**
     * Draws as plain colored text and forwards clicks with the parsed item.
     */
    public static class AutoLinkSpan extends ClickableSpan {

        private final AutoLinkItem item;

        private int textColor = Color.BLACK;

        private AutoLinkListener listener;

        AutoLinkSpan(AutoLinkItem item) {
            this.item = item;
        }

        @Override
        public void updateDrawState(TextPaint p) {
            // Overrides the default link look: no underline, and the stored color (black unless
            // set) instead of the link color.
            p.setUnderlineText(false);
            p.setColor(textColor);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, clicks on the span do nothing.
            if (listener != null) {
                listener.onClick(view, item);
            }
        }

        public void setTextColor(@ColorInt int color) {
            textColor = color;
        }

        public void setClickListener(AutoLinkListener listener) {
            this.listener = listener;
        }
    }


    /**
     * Receives the clicked view and the item behind the span.
     */
    public static interface AutoLinkListener {
        void onClick(View view, AutoLinkItem autoLinkBean);
    }
}
