/*
 * Computes an MD5 digest and returns it as hex text.
 */
package com.syvero.tshare.third.share.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5摘要
 */
public class MD5 {

    /**
     * UTF-8文本的MD5，小写十六进制
     */
    public static String getMD5Code(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so that %02x always gives two
                // digits: -1 becomes ff and 10 becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null text, returns null.
            return null;
        }
    }
}
