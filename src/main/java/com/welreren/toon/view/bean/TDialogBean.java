/*
 * Serializable pair of label and colour int. The no-argument constructor leaves name null and
 * colour 0, while the two-argument one sets both at once.
 */
package com.welreren.toon.view.bean;

import java.io.Serializable;

/**
 * 操作菜单里的一项：文字与文字颜色
 */
public class TDialogBean implements Serializable {

    private String name;

    private int color;

    public TDialogBean() {
    }

    public TDialogBean(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
