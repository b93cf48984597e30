/*
 * Plain data holder for a packet with an integer body type, string content and a packet id,
 * exposed through getters and setters. toString renders all three fields and quotes only the id,
 * e.g. Channel3000Packet{body_type=2, content=hi, xPacketId='7'}.
 */
package com.syvero.business.bean;

public class Channel3000Packet {
    private int body_type;
    private String content;
    private String xPacketId;

    public int getBody_type() {
        return body_type;
    }

    public void setBody_type(int body_type) {
        this.body_type = body_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getxPacketId() {
        return xPacketId;
    }

    public void setxPacketId(String xPacketId) {
        this.xPacketId = xPacketId;
    }

    @Override
    public String toString() {
        return "Channel3000Packet{" +
                "body_type=" + body_type +
                ", content=" + content +
                ", xPacketId='" + xPacketId + '\'' +
                '}';
    }
}
