/*
 * Builds a filled GradientDrawable from a stored fill color or color state list. setSolid returns
 * this for chaining, and each createDrawable call makes a new drawable.
 */
package com.syvero.customization.bean;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 自定义shape, 按填充色生成drawable
 */
public class TCShape {

    private int mSolidColor;
    private ColorStateList mSolidColors;

    /**
     * 设置填充色
     *
     * @param color  填充色
     * @param colors 按状态的填充色, 不为空时优先
     */
    public TCShape setSolid(int color, ColorStateList colors) {
        mSolidColor = color;
        mSolidColors = colors;
        return this;
    }

    public Drawable createDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        // The state list wins when it is present. The plain color is used only when the list is
        // null, and it stays 0 (transparent) if setSolid was never called.
        if (mSolidColors != null) {
            drawable.setColor(mSolidColors);
        } else {
            drawable.setColor(mSolidColor);
        }
        return drawable;
    }
}
