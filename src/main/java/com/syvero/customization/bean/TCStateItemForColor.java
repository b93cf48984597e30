/*
 * Immutable pairing of a state code with a color int, both set once in the constructor.
 */
package com.syvero.customization.bean;

/**
 * 状态与颜色的组合项, 状态为-1表示默认项
 */
public class TCStateItemForColor {

    private int status;
    private int color;

    public TCStateItemForColor(int status, int color) {
        this.status = status;
        this.color = color;
    }

    public int getStatus() {
        return status;
    }

    public int getColor() {
        return color;
    }
}
