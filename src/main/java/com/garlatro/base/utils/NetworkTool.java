/*
 * Checks whether a host answers within one second; any lookup or reachability failure gives false.
 */
package com.garlatro.base.utils;

import java.net.InetAddress;

/**
 * 能否连到外网
 */
public class NetworkTool {

    public static boolean isAvailableByPing(String host) {
        try {
            return InetAddress.getByName(host).isReachable(1000);
        } catch (Exception e) {
            return false;
        }
    }
}
