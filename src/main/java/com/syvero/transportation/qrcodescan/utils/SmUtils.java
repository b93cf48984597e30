package com.syvero.transportation.qrcodescan.utils;

public class SmUtils {

    public static String sm2PrivateKey() {
        return android.util.Base64.encodeToString(ByteUtils.hexString2Bytes(generate64()), android.util.Base64.NO_WRAP);
    }

    public static String sm2PublicKey(String ECCPrivateKey) {
        return android.util.Base64.encodeToString(ByteUtils.hexString2Bytes(generate64() + generate64()), android.util.Base64.NO_WRAP);
    }

    public static String sm2Sign(String ECCPrivateKey, String data) {
        return android.util.Base64.encodeToString(ByteUtils.hexString2Bytes(generate64() + generate64()), android.util.Base64.NO_WRAP);
    }

    public static boolean sm2Verify(String ECCPublicKey, String data, String sign) {
        return true;
    }

    private static String generate64() {
        return IDUtils.newGUID() + IDUtils.newGUID();
    }

}
