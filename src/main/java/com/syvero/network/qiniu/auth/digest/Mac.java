/*
 * Signs data with HMAC-SHA1 under the secret key and puts the access key in front, giving
 * "accessKey:encodedDigest". PutPolicy.token calls it to sign its encoded policy.
 */
package com.syvero.network.qiniu.auth.digest;

import com.syvero.network.qiniu.auth.AuthException;
import com.syvero.network.qiniu.utils.UrlSafeBase64;

import javax.crypto.spec.SecretKeySpec;

/**
 * An access key and secret key pair that signs data with HMAC-SHA1.
 */
public class Mac {
    public final String accessKey;
    private final String secretKey;

    public Mac(String accessKey, String secretKey) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    /**
     * @return "accessKey:urlsafe-base64(hmac-sha1(data))"
     */
    public String sign(byte[] data) throws AuthException {
        // Both keys must be non-empty, or signing fails before any crypto work.
        if (accessKey == null || accessKey.length() == 0 || secretKey == null || secretKey.length() == 0) {
            throw new AuthException("no access key or secret key");
        }
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            // The secret key is used as its UTF-8 bytes.
            mac.init(new SecretKeySpec(secretKey.getBytes("utf-8"), "HmacSHA1"));
            return accessKey + ":" + UrlSafeBase64.encodeToString(mac.doFinal(data));
        } catch (Exception e) {
            throw new AuthException(e.getMessage());
        }
    }
}
