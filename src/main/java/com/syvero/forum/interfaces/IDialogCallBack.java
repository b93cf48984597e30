/*
 * Two no-argument methods, one per button, so the dialog passes no input back.
 */
package com.syvero.forum.interfaces;

/**
 * 对话框的确定/取消回调
 */
public interface IDialogCallBack {

    void doOk();

    void doCancel();
}
