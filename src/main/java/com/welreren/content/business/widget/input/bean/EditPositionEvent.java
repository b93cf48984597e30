/*
 * Value object pairing the toolbar's on-screen rectangle with the source tag; the comment input
 * activity posts it when it first records the toolbar position.
 */
package com.welreren.content.business.widget.input.bean;

import android.graphics.Rect;

/**
 * @description 当前焦点所在位置的事件
 */

public class EditPositionEvent {
    public final Rect position;
    public final String tag;

    public EditPositionEvent(Rect position, String tag) {
        this.position = position;
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "EditPositionEvent{" +
                "position=" + position +
                ", tag='" + tag + '\'' +
                '}';
    }
}
