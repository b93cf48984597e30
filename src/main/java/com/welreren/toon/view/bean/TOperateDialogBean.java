package com.welreren.toon.view.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 底部操作菜单：若干菜单项与最下面的取消项
 */
public class TOperateDialogBean implements Serializable {

    private List<TDialogBean> listStr;

    private String bottomStr;

    private int bottomStrColor;

    public List<TDialogBean> getListStr() {
        return listStr;
    }

    public void setListStr(List<TDialogBean> listStr) {
        this.listStr = listStr;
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
}
