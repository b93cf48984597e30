/*
 * Clickable span base that keeps the default link paint, then removes the underline and sets one
 * fixed color parsed from a hex string.
 */
package com.welreren.content.business.dependencies.widgets.text;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class RichTextClickableSpan extends ClickableSpan {
    private static final String RICH_CONTENT_DES_COLOR = "#007CFF";

    public RichTextClickableSpan() {}

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor(RICH_CONTENT_DES_COLOR));
    }
}
