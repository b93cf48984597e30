/*
 * ClickableSpan whose text color follows a pressed flag set by outside code. Subclasses supply
 * onClick.
 */
package com.welreren.content.business.dependencies.widgets.text;

import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 可点击的文字, 按下时换成选中颜色
 */
public abstract class TouchableSpan extends ClickableSpan {

    private boolean mIsPressed;

    private final int mNormalTextColor;

    private final int mPressedTextColor;

    public TouchableSpan(@ColorInt int normalTextColor, @ColorInt int pressedTextColor) {
        mNormalTextColor = normalTextColor;
        mPressedTextColor = pressedTextColor;
    }

    /**
     * Only stores the flag. The new color appears the next time the text is drawn.
     */
    public void setPressed(boolean isSelected) {
        mIsPressed = isSelected;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // This runs after super, so the color, transparent background and removed underline
        // replace the link color and underline that ClickableSpan applies.
        ds.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
        ds.bgColor = 0x00000000;
        ds.setUnderlineText(false);
    }
}
