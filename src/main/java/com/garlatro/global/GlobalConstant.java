/*
 * Case-sensitive prefix checks on a tmail address; null gives false rather than an exception.
 */
package com.garlatro.global;

/**
 * 群地址的前缀: "D." 讨论组, "C." 组织群
 */
public class GlobalConstant {

    public static boolean isStartWithDDot(String tmail) {
        return tmail != null && tmail.startsWith("D.");
    }

    public static boolean isStartWithCDot(String tmail) {
        return tmail != null && tmail.startsWith("C.");
    }
}
