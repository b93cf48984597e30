/*
 * Request fields for the channel list, all kept as strings; unlike the output beans it is not
 * Serializable.
 */
package com.syvero.interactive.bean;

/**
 * 频道列表请求: 已有频道的id(逗号分隔)与签名
 */
public class RecommendedChannelBeanInput {
    /**
     * A single string such as "3,7,12"; the class neither splits nor checks it.
     */
    private String ids;
    private String sign;
    private String timestamp;
    private String toonType;

    public String getIds() {
        return ids;
    }

    public void setids(String ids) {
        this.ids = ids;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getToonType() {
        return toonType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }
}
