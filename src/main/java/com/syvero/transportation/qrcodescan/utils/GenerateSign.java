/*
 * Builds the request signature string and hashes it through MD5Encrypt.sign.
 */
package com.syvero.transportation.qrcodescan.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 接口参数签名：按参数名排序的 key=value 以&连接，末尾加 &key=密钥，取MD5(大写十六进制)
 */
public class GenerateSign {

    public static String generateAuthSignFromParams(TreeMap<String, Object> params, String secret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Null values and values whose text is empty are left out, so {b=2, a=1, c=""} with
            // secret S gives "a=1&b=2&key=S". The TreeMap supplies the keys in sorted order.
            if (entry.getValue() == null || "".equals(entry.getValue().toString())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // When every value is skipped, the string starts directly with "&key=".
        sb.append("&key=").append(secret);
        return MD5Encrypt.sign(sb.toString(), "");
    }
}
