package com.syvero.network.qiniu.common;

/**
 * A storage region, named by the host its uploads go to.
 */
public final class Zone {
    /** 华北 */
    public static final Zone zone1 = new Zone("up-z1.qiniup.com");

    public final String upHost;

    public Zone(String upHost) {
        this.upHost = upHost;
    }
}
