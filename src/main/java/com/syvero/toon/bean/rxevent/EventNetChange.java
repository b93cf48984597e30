/*
 * Immutable bus event that says whether the network is now connected.
 */
package com.syvero.toon.bean.rxevent;

/**
 * 网络连通状态变化
 */
public class EventNetChange {

    public final boolean isConnect;

    public EventNetChange(boolean isConnect) {
        this.isConnect = isConnect;
    }
}
