package com.syvero.network.tooncloud.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * The MD5 of the bytes as lower-case hex.
     */
    public static String md5ReStr(byte[] bytes) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        return Sha256Utils.toHex(digest.digest(bytes));
    }
}
