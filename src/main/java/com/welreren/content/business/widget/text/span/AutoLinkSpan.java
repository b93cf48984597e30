/*
 * A clickable text span that draws its text in a configurable color without an underline and, when
 * clicked, passes the clicked view and its AutoLinkItem to an optional AutoLinkListener.
 */
package com.welreren.content.business.widget.text.span;

import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.welreren.content.business.widget.text.AutoLinkItem;
import com.welreren.content.business.widget.text.listener.AutoLinkListener;

/**
 * a span to make the text clickable
 */

public class AutoLinkSpan extends ClickableSpan {

    /**
     * ARGB opaque black, used until setTextColor replaces it.
     */
    private int textColor = 0xFF000000;
    private final AutoLinkItem item;
    private AutoLinkListener listener;

    public AutoLinkSpan(AutoLinkItem item) {
        this.item = item;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        // Applied on every redraw, so a color set later shows on the next draw of the text.
        ds.setColor(textColor);
    }

    @Override
    public void onClick(View widget) {
        // With no listener set, a click does nothing.
        if (listener != null) {
            listener.onClick(widget, item);
        }
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    public void setClickListener(AutoLinkListener listener) {
        this.listener = listener;
    }
}
