/*
 * Route-table update event carrying an int type that is set once at construction.
 */
package com.syvero.toon.bean.rxevent;

/**
 * 路由表更新事件
 */
public class RouterEvent {

    private final int type;

    public RouterEvent(int type) {
        this.type = type;
    }
}
