/*
 * Builds a per-call request signature from preferences data. generateSignature decodes the stored
 * private key, signs the login id followed by the current millisecond time, and writes both the
 * signature and the time back. Each call overwrites the previous pair, so the stored timestamp
 * always matches the one inside the signed data.
 */
package com.welreren.content.business.sign;

import android.text.TextUtils;
import android.util.Base64;

import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.tnetwork.utils.SharedPreferencesUtil;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 请求签名: 用保存的私钥对 身份id+时间戳 签名, 签名和时间戳存入SharedPreferencesUtil供请求头读取
 */
public class SignUtil {

    private static final String SIGN_ALGORITHM = "SHA1WithRSA";

    public static void generateSignature() {
        // Read once and reused for both the signed bytes and the stored value; reading the clock
        // twice could make them differ.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Stays empty when the key is missing or any step throws, and that empty string is still
        // stored, replacing an older signature.
        String signature = "";
        String privateKey = SharedPreferencesUtil.getInstance().getPrivateKey();
        if (!TextUtils.isEmpty(privateKey)) {
            try {
                // The key text must be NO_WRAP Base64 of PKCS#8 DER bytes; anything else throws
                // and falls to the catch.
                PrivateKey key = KeyFactory.getInstance("RSA")
                        .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP)));
                Signature sign = Signature.getInstance(SIGN_ALGORITHM);
                sign.initSign(key);
                String id = LoginUtils.getInstance().getId();
                // Id and timestamp are joined with no separator and encoded as UTF-8; a null id
                // counts as empty, so id "u7" at timestamp "1234" signs the bytes of "u71234".
                sign.update(((id == null ? "" : id) + timestamp).getBytes("UTF-8"));
                signature = Base64.encodeToString(sign.sign(), Base64.NO_WRAP);
            } catch (Exception e) {
                // The exception is only printed; callers can tell failure from success only by the
                // empty stored signature.
                e.printStackTrace();
            }
        }
        // Both values are written on every call, even after a failure, so readers always see a
        // fresh timestamp.
        SharedPreferencesUtil.getInstance().putSignature(signature);
        SharedPreferencesUtil.getInstance().putTimestamp(timestamp);
    }
}
