/*
 * A request holder for the recommend list with user id, timestamp, sign and toonType. The
 * timestamp is a boxed Long, so it stays null rather than 0 until set, and the class never
 * computes the sign.
 */
package com.syvero.interactive.bean;

/**
 * 推荐列表请求
 */
public class RecommendInput {
    private String userId;
    private Long timestamp;
    private String sign;
    private String toonType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getToonType() {
        return toonType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }
}
