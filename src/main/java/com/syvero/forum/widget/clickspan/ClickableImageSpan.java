/*
 * Declares an image span that also carries an abstract click callback, which
 * ClickableMovementMethod calls when a tap in a TextView lands on the span.
 */
package com.syvero.forum.widget.clickspan;

import android.content.Context;
import android.view.View;

import com.welreren.content.business.widget.text.span.CenterImageSpan;

/**
 * @des span 图片 点击事件
 */
public abstract class ClickableImageSpan extends CenterImageSpan {

    public ClickableImageSpan(Context context, int res) {
        super(context, res);
    }

    public ClickableImageSpan(Context context, int res, int width, int height) {
        super(context, res, width, height);
    }

    public abstract void onClick(View widget);
}
