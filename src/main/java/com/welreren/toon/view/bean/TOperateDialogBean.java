/*
 * Serializable holder for a list of TDialogBean entries plus the text and colour of the bottom
 * item. Fields are stored and returned as given, null or 0 until set.
 */
package com.welreren.toon.view.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 底部操作菜单：若干菜单项与最下面的取消项；notCancel 为 true 时点外部和返回键不关闭
 */
public class TOperateDialogBean implements Serializable {

    private List<TDialogBean> listStr;

    private String bottomStr;

    private int bottomStrColor;

    private boolean notCancel;

    public List<TDialogBean> getListStr() {
        return listStr;
    }

    /**
     * 菜单项只被读取，也可传 com.syvero.toon.view.bean.TDialogBean 的列表
     */
    @SuppressWarnings("unchecked")
    public void setListStr(List<? extends TDialogBean> listStr) {
        // The cast has no runtime effect and stores the caller's own list object, so later edits
        // the caller makes show up through getListStr.
        this.listStr = (List<TDialogBean>) listStr;
    }

    public String getBottomStr() {
        return bottomStr;
    }

    public void setBottomStr(String bottomStr) {
        this.bottomStr = bottomStr;
    }

    public int getBottomStrColor() {
        return bottomStrColor;
    }

    public void setBottomStrColor(int bottomStrColor) {
        this.bottomStrColor = bottomStrColor;
    }

    public boolean isNotCancel() {
        return notCancel;
    }

    public void setNotCancel(boolean notCancel) {
        this.notCancel = notCancel;
    }
}
