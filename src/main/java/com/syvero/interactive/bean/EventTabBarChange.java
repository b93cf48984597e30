/*
 * An event object that carries a channel id; the id is 0 until setId is called.
 */
package com.syvero.interactive.bean;

/**
 * 切换到某频道(按频道id)
 */
public class EventTabBarChange {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
