/*
 * Makes a random UUID, drops its dashes and upper-cases it, which gives 32 hex characters.
 */
package com.syvero.transportation.qrcodescan.utils;

import java.util.UUID;

/**
 * 唯一标识
 */
public class IDUtils {

    /**
     * 32位十六进制的GUID
     */
    public static String newGUID() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
