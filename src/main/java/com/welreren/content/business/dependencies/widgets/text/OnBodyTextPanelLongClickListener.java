/*
 * Pair of callbacks around the copy popup's lifetime: one fires when it shows, the other when it
 * is dismissed.
 */
package com.welreren.content.business.dependencies.widgets.text;

/**
 * 长按复制弹窗的显示与消失
 */
public interface OnBodyTextPanelLongClickListener {

    void onBodyTextPanelPopupWindowShow();

    void onBodyTextPanelPopupWindowDismiss();
}
