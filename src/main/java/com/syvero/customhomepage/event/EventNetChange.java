/*
 * Event carrying whether the network is connected, held in a public field.
 */
package com.syvero.customhomepage.event;

/**
 * 网络连通状态变化
 */
public class EventNetChange {

    public boolean isConnect;

    public EventNetChange(boolean isConnect) {
        this.isConnect = isConnect;
    }
}
