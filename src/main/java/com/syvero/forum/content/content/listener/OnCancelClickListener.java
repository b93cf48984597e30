/*
 * Single-method callback run when a cancel control is clicked; it takes no arguments.
 */
package com.syvero.forum.content.content.listener;

/**
 * 点击取消
 */
public interface OnCancelClickListener {

    void clickCancel();
}
