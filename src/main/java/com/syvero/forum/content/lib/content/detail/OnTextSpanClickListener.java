/*
 * Single no-argument callback for a tap on a clickable span in text.
 */
package com.syvero.forum.content.lib.content.detail;

/**
 * 文本中可点击部分的点击
 */
public interface OnTextSpanClickListener {

    void clickTextSpan();
}
