/*
 * An immutable event that carries a channel position, fixed in the constructor with no setter.
 */
package com.syvero.interactive.bean;

/**
 * 切换到某频道(按位置)
 */
public class EventTabPosition {
    private final int position;

    public EventTabPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
