/*
 * Serializable settings that TCommonDialogView reads when it builds its layout. There, an empty
 * title or content leaves that text out, and any colour left at 0 falls back to a default text
 * colour. notCancel turns off both back-key and outside-touch cancelling. The right button is
 * always added, whatever its text.
 */
package com.welreren.toon.view.bean;

import java.io.Serializable;

/**
 * 通用对话框的内容：标题、正文、左右两个按钮。左按钮文字为空时只显示右按钮。
 */
public class TCommonDialogBean implements Serializable {

    private String title;

    /**
     * Read as a packed colour int; the dialog treats 0 as unset.
     */
    private int titleColor;

    private String content;

    private String leftButText;

    private int leftButColor;

    /**
     * Unlike the left text, this is shown whatever it holds; null gives a blank but still
     * clickable button.
     */
    private String rightButText;

    private int rightButColor;

    /**
     * true 时点返回键和对话框外部不关闭
     */
    private boolean notCancel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLeftButText() {
        return leftButText;
    }

    public void setLeftButText(String leftButText) {
        this.leftButText = leftButText;
    }

    public int getLeftButColor() {
        return leftButColor;
    }

    public void setLeftButColor(int leftButColor) {
        this.leftButColor = leftButColor;
    }

    public String getRightButText() {
        return rightButText;
    }

    public void setRightButText(String rightButText) {
        this.rightButText = rightButText;
    }

    public int getRightButColor() {
        return rightButColor;
    }

    public void setRightButColor(int rightButColor) {
        this.rightButColor = rightButColor;
    }

    public boolean isNotCancel() {
        return notCancel;
    }

    public void setNotCancel(boolean notCancel) {
        this.notCancel = notCancel;
    }
}
