/*
 * Clickable span base that colors its text with one fixed color and draws no underline; subclasses
 * supply the click handling.
 */
package com.welreren.content.business.dependencies.widgets.text;

import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ColorTextSpan extends ClickableSpan {
    private final int mColor;

    public ColorTextSpan(@ColorInt int color) {
        mColor = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mColor);
        ds.setUnderlineText(false);
    }
}
