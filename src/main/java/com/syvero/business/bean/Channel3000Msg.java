/*
 * Serializable message wrapper whose only content is the packet string.
 */
package com.syvero.business.bean;

import java.io.Serializable;

/**
 * 3000频道的消息
 */
public class Channel3000Msg implements Serializable {

    private String packet;

    public String getPacket() {
        return packet;
    }
}
