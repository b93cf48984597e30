/*
 * Serializable packet body that exposes only its integer message type.
 */
package com.syvero.business.bean;

import java.io.Serializable;

/**
 * 3000频道消息包的内容
 */
public class PacketContent implements Serializable {

    private int messageType;

    public int getMessageType() {
        return messageType;
    }
}
