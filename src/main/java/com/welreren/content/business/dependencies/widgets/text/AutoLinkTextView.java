/*
 * TextView that turns link matches into clickable, colored spans. The configuration setters only
 * store modes, the custom regex, per-mode colors, the pressed color and the listener; none of them
 * redraws, so they take effect on the next setAutoLinkText call. setAutoLinkText gets matches from
 * AutoLinkUtils.parse, wraps each in a TouchableSpan, and installs a movement method so the spans
 * receive taps. setAutoLinkOnlyText skips parsing and leaves any earlier movement method in place.
 */
package com.welreren.content.business.dependencies.widgets.text;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自动识别链接(网址、电话、邮箱、@等)的TextView: 链接按类型着色, 点击交给AutoLinkOnClickListener
 */
public class AutoLinkTextView extends AppCompatTextView {

    private static final int DEFAULT_COLOR = Color.parseColor("#3B7CFF");

    /**
     * Empty by default. The array is kept as passed, so later writes to the caller's array change
     * which modes are parsed.
     */
    private AutoLinkMode[] mAutoLinkModes = new AutoLinkMode[0];

    /**
     * Passed unchanged to AutoLinkUtils.parse; it is null until setCustomRegex is called.
     */
    private String mCustomRegex;

    private int mUrlModeColor = DEFAULT_COLOR;
    private int mPhoneModeColor = DEFAULT_COLOR;
    private int mEmailModeColor = DEFAULT_COLOR;
    private int mMentionModeColor = DEFAULT_COLOR;
    private int mHashtagModeColor = DEFAULT_COLOR;
    private int mCustomModeColor = DEFAULT_COLOR;
    /**
     * When pressedState is true, this one pressed color applies to every mode.
     */
    private int mSelectedStateColor = Color.LTGRAY;

    private AutoLinkOnClickListener mAutoLinkOnClickListener;

    private CharSequence mRichText;

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 需要识别的链接类型, 不传时不识别链接
     */
    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        // Replaces the previous modes instead of adding to them. A null argument becomes an empty
        // array.
        mAutoLinkModes = autoLinkModes != null ? autoLinkModes : new AutoLinkMode[0];
    }

    public void setCustomRegex(String regex) {
        mCustomRegex = regex;
    }

    public void setUrlModeColor(@ColorInt int color) {
        mUrlModeColor = color;
    }

    public void setPhoneModeColor(@ColorInt int color) {
        mPhoneModeColor = color;
    }

    public void setEmailModeColor(@ColorInt int color) {
        mEmailModeColor = color;
    }

    public void setMentionModeColor(@ColorInt int color) {
        mMentionModeColor = color;
    }

    public void setHashtagModeColor(@ColorInt int color) {
        mHashtagModeColor = color;
    }

    public void setCustomModeColor(@ColorInt int color) {
        mCustomModeColor = color;
    }

    /**
     * 链接按下时的颜色
     */
    public void setSelectedStateColor(@ColorInt int color) {
        mSelectedStateColor = color;
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        mAutoLinkOnClickListener = listener;
    }

    public void setAutoLinkText(CharSequence text) {
        // The single-argument form always turns pressed-color feedback on.
        setAutoLinkText(text, true);
    }

    /**
     * 显示文字并识别其中的链接
     *
     * @param pressedState 链接按下时是否显示按下的颜色
     */
    public void setAutoLinkText(CharSequence text, boolean pressedState) {
        // mRichText keeps the caller's text, including null, while the spannable below uses an
        // empty string in place of null.
        mRichText = text;
        SpannableString spannable = SpannableString.valueOf(text == null ? "" : text);
        for (final AutoLinkItem item : AutoLinkUtils.parse(spannable, mAutoLinkModes, mCustomRegex)) {
            if (item == null) {
                continue;
            }
            // Example: with pressedState true, a phone match draws in mPhoneModeColor and switches
            // to mSelectedStateColor while pressed. With pressedState false, both colors passed
            // below are mPhoneModeColor, so pressing shows no change.
            int color = getModeColor(item.getAutoLinkMode());
            TouchableSpan span = new TouchableSpan(color, pressedState ? mSelectedStateColor : color) {
                @Override
                public void onClick(View widget) {
                    // The listener field is read at click time. A listener set after this call
                    // still receives clicks on these spans, and clicks are dropped while it is
                    // null.
                    if (mAutoLinkOnClickListener != null) {
                        mAutoLinkOnClickListener.onAutoLinkTextClick(item.getAutoLinkMode(), item.getMatchedText());
                    }
                }
            };
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match outside its
            // span.
            spannable.setSpan(span, item.getStartPoint(), item.getEndPoint(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
        // Without a movement method the ClickableSpans would draw but not react to taps.
        // LinkTouchMovementMethod is used only when pressed feedback is wanted; otherwise the
        // shared platform LinkMovementMethod is used.
        setMovementMethod(pressedState ? new LinkTouchMovementMethod() : LinkMovementMethod.getInstance());
    }

    /**
     * 只显示文字, 不识别链接
     */
    public void setAutoLinkOnlyText(CharSequence text) {
        // No parsing or coloring is done, and the movement method from an earlier setAutoLinkText
        // call stays installed.
        mRichText = text;
        setText(text);
    }

    /**
     * 最近一次设置的完整文字
     */
    public CharSequence getRichText() {
        // Returns the raw text last passed to either text setter, not the spannable built from it.
        return mRichText;
    }

    private int getModeColor(AutoLinkMode mode) {
        switch (mode) {
            case MODE_PHONE:
                return mPhoneModeColor;
            case MODE_EMAIL:
                return mEmailModeColor;
            case MODE_MENTION:
                return mMentionModeColor;
            case MODE_HASHTAG:
                return mHashtagModeColor;
            case MODE_CUSTOM:
                return mCustomModeColor;
            case MODE_URL:
            // MODE_URL and any mode not listed above share the URL color.
            default:
                return mUrlModeColor;
        }
    }
}
