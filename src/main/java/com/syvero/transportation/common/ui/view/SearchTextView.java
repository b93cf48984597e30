/*
 * Shortens the view's text during measurement so it fits within the maximum line count, ending it
 * with "..." when it is cut. onMeasure keeps the untruncated text in mFullText and the text it
 * last set in mShownText. When getText() still equals mShownText, the stored full text is reused,
 * so a re-measure at a new width truncates from the whole string rather than from an already
 * shortened one. Line breaks are estimated by adding up per-character widths from the view's paint
 * against the width left after compound padding. Then super.onMeasure measures whatever text
 * results.
 */
package com.syvero.transportation.common.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.syvero.transportation.common.utils.TextUtilsEx;

public class SearchTextView extends AppCompatTextView {
    private CharSequence mFullText;
    private CharSequence mShownText;

    public SearchTextView(Context context) {
        super(context);
    }

    public SearchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED spec this width is near Integer.MAX_VALUE, so width never ends a
        // line and only '\n' characters count toward the line limit.
        int expectWidth = getExpectWidth(widthMeasureSpec);
        int maxWidth = expectWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int currentWidth = 0;
        CharSequence text = getText();
        // Text that differs from what this method last set came from outside and becomes the new
        // full text; otherwise the stored full text is kept.
        if (mFullText == null || !TextUtils.equals(text, mShownText)) {
            mFullText = text;
        }
        text = mFullText;
        SpannableStringBuilder spannable = SpannableStringBuilder.valueOf(TextUtils.isEmpty(text) ? "" : text);
        int num = -1;
        int lines = 0;
        int length = text.length();
        Paint paint = getPaint();
        for (int i = 0; i < length; i++) {
            if (lines >= getMaxLines()) {
                // 超出最大行数，从这里开始截断
                num = i;
                break;
            }
            // The int cast drops the fractional part of each step's running total.
            currentWidth = (int) (currentWidth + paint.measureText(String.valueOf(spannable.charAt(i))));
            if (currentWidth >= maxWidth || spannable.charAt(i)=='\n') {
                lines++;
                currentWidth = 0;
            }
        }
        // Continuing the example, num becomes 7, so characters 0 to 6 are kept and "..." is
        // appended after them.
        if (num != -1) {
            num = num - 1; //最后一个字符显示不全,所以去掉最后一个字符
            spannable = (SpannableStringBuilder) spannable.subSequence(0, num);
            spannable.append("...");
        }
        // setText runs only when the result differs, so a measure pass with unchanged text does
        // not set the text again.
        if (!TextUtils.equals(spannable, getText())) {
            mShownText = spannable;
            setText(spannable);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); //重新测量
    }

    /**
     * For EXACTLY and AT_MOST specs the spec's size is returned unchanged.
     */
    private static int getExpectWidth(int widthMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED spec places no limit on the width.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            widthSize = Integer.MAX_VALUE;
        }
        return widthSize;
    }

    /**
     * Acts only when the height is bounded and there is text. It returns false only when
     * TextUtilsEx.ellipsize gives a negative length, and true otherwise, including when nothing is
     * done.
     */
    private boolean ellipsizeContentText(int width, int height) {
        boolean result = true;
        if (height < Integer.MAX_VALUE && !TextUtils.isEmpty(getText())) {
            int length = TextUtilsEx.ellipsize(getPaint(), getText(),
                    height, width);
            CharSequence text = TextUtilsEx.appendEllipsize(getText(), length);
            result = length >= 0;
            setText(text);
        }
        return result;
    }
}
