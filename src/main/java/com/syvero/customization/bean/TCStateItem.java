/*
 * Immutable pairing of a state code with the drawable shown for it, both fixed in the constructor.
 */
package com.syvero.customization.bean;

import android.graphics.drawable.Drawable;

/**
 * 状态与drawable的组合项, 状态为-1表示默认项
 */
public class TCStateItem {

    private int status;
    private Drawable drawable;

    public TCStateItem(int status, Drawable drawable) {
        this.status = status;
        this.drawable = drawable;
    }

    public int getStatus() {
        return status;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
