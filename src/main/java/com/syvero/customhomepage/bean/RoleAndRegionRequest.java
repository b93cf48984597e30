/*
 * Mutable request carrying a region string, a role string and a timestamp.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 地区与身份请求
 */
public class RoleAndRegionRequest implements Serializable {

    private String region;
    private String role;
    /**
     * Primitive long, so the timestamp is 0 unless setTimestamp is called.
     */
    private long timestamp;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
