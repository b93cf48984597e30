package com.syvero.toon.view.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 底部操作菜单: 菜单项; notCancel为true时点外部和返回键不关闭
 */
public class TOperateDialogBean implements Serializable {

    private List<TDialogBean> listStr;
    private boolean notCancel;

    public List<TDialogBean> getListStr() {
        return listStr;
    }

    public void setListStr(List<TDialogBean> listStr) {
        this.listStr = listStr;
    }

    public boolean isNotCancel() {
        return notCancel;
    }

    public void setNotCancel(boolean notCancel) {
        this.notCancel = notCancel;
    }
}
