/*
 * Produces MD5 signatures as 32-character upper-case hex strings, either of text followed by a
 * salt or of content alone, and checks a signature by recomputing it and comparing
 * case-insensitively. Both paths encode their input as UTF-8 and render the 16-byte digest through
 * byteArrayToString.
 */
package com.syvero.transportation.qrcodescan.utils;

import java.security.MessageDigest;

public class MD5Encrypt {

    /**
     * 用来作为加密字符串时的字符编码
     */
    protected static final String ENCRYPT_TEXT_ENCODING = "UTF-8";

    /**
     * Lower-case hex symbols indexed by a nibble value 0 to 15; callers upper-case the result
     * afterwards.
     */
    private static final String[] hexDigits = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public static String sign(String text, String salt) {
        String sign = null;
        try {
            sign = new String(text + salt);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messageDigest.digest(sign
                    .getBytes(ENCRYPT_TEXT_ENCODING));
            sign = byteArrayToString(bytes);
            sign = sign.toUpperCase();
        } catch (Exception e) {
        }

        // If hashing throws, sign still holds the text plus salt from its first assignment, and
        // that string is returned.
        return sign;
    }

    public boolean verify(String text, String sign, String salt) {
        String mySign = sign(text, salt);
        // Comparison ignores case, so a lower-case hex signature also matches.
        return mySign.equalsIgnoreCase(sign);
    }

    /**
     * 验证/siging加密
     *
     * @param text 验证内容
     * @param sign 待比对的签名
     * @return
     */
    public boolean verifyNew(String text, String sign) {
        String mySign = signNew(text);
        return mySign.equalsIgnoreCase(sign);
    }

    /**
     * /siging加密
     *
     * @param content 要加密的内容
     * @return
     */
    public String signNew(String content) {
        String sign = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messageDigest.digest(content
                    .getBytes(ENCRYPT_TEXT_ENCODING));
            sign = byteArrayToString(bytes);
            sign = sign.toUpperCase();
        } catch (Exception e) {
            // On failure the content itself is returned unhashed.
            return content;
        }
        return sign;
    }

    /**
     * 轉換字節數組為16進制字串
     *
     * @param b
     * @return
     */
    public static String byteArrayToString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    @SuppressWarnings("unused")
    private static String byteToNumString(byte b) {

        int _b = (int) b;
        if (_b < 0) {
            _b = 256 + _b;
        }

        return String.valueOf(_b);
    }

    private static String byteToHexString(byte b) {
        int n = (int) b;
        // Java bytes are signed, so negatives are shifted into 0 to 255: -1 becomes 255, giving d1
        // 15 and d2 15, "ff"; 10 gives "0a", keeping the leading zero.
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

}
