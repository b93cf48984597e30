/*
 * Adds a display label, itemText, to the fields inherited from JumpActionBean.
 */
package com.welreren.content.business.view.bottompop.bean;

import com.welreren.content.business.bean.JumpActionBean;

/**
 * 底部弹窗页面中的一个选项: 显示文字, 选中后作为页面结果返回
 */
public class PopActionBean extends JumpActionBean {

    private String itemText;

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }
}
