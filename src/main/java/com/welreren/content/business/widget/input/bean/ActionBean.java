/*
 * An action to perform when the comment input opens, plus an optional cursor position.
 */
package com.welreren.content.business.widget.input.bean;

import java.io.Serializable;

/**
 * 评论输入框打开后要执行的动作(如打开键盘、选图、发送)和光标位置
 */
public class ActionBean implements Serializable {

    private String action;

    /**
     * -1 means no cursor position was set.
     */
    private int cursorIndex = -1;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getCursorIndex() {
        return cursorIndex;
    }

    public void setCursorIndex(int cursorIndex) {
        this.cursorIndex = cursorIndex;
    }
}
