/*
 * Clickable text span that draws its text in a set colour without an underline and forwards clicks
 * to an OnTextSpanClickListener.
 */
package com.syvero.forum.content.lib.content.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.OnTextSpanClickListener;
import com.welreren.content.business.app.AppContextUtils;

public class TextClickSpanUtil extends ClickableSpan {
    /**
     * The default colour is read from resources through the application context when the span is
     * created.
     */
    private int color = AppContextUtils.getAppContext().getResources().getColor(R.color.circle_title_color);
    private OnTextSpanClickListener mListener;

    @Override
    public void onClick(View widget) {
        // Until a listener is set, clicks are ignored.
        if (mListener != null) {
            mListener.clickTextSpan();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    /**
     * The new colour takes effect the next time the text is drawn.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setOnTextSpanClickListener(OnTextSpanClickListener listener) {
        if (listener == null) {
            throw new RuntimeException("param listener can not be null");
        }
        this.mListener = listener;
    }
}
