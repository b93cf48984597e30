/*
 * Serializable value object with four text fields and an int colour for the right button; every
 * setter assigns directly. Strings stay null and the colour stays 0 until set. Nothing in this
 * class checks or interprets the values, so their defaults and meaning are up to whoever shows the
 * dialog.
 */
package com.welreren.toon.view.bean;

import java.io.Serializable;

/**
 * 确认对话框的内容：标题、提示文字与左右按钮
 */
public class DialogBean implements Serializable {

    private String title;

    private String message;

    private String btnLeftContent;

    private String btnRightContent;

    /**
     * Held as a packed colour int, not a resource id; stays 0 unless set.
     */
    private int btnRightTextColor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBtnLeftContent() {
        return btnLeftContent;
    }

    public void setBtnLeftContent(String btnLeftContent) {
        this.btnLeftContent = btnLeftContent;
    }

    public String getBtnRightContent() {
        return btnRightContent;
    }

    public void setBtnRightContent(String btnRightContent) {
        this.btnRightContent = btnRightContent;
    }

    public int getBtnRightTextColor() {
        return btnRightTextColor;
    }

    public void setBtnRightTextColor(int btnRightTextColor) {
        this.btnRightTextColor = btnRightTextColor;
    }
}
