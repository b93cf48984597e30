/*
 * Appends signed query parameters to a recharge page URL. getRSASign builds the parameter string
 * and signs it with SHA256withRSA using the key from getPrivateKey. It then appends the parameters
 * and the Base64, URI-encoded signature. getPrivateKey creates a 2048-bit key on first use, stores
 * it in private preferences and reloads it on later calls.
 */
package com.syvero.customhomepage.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 生活缴费页面地址的签名：参数(手机号、时间戳等)按名称排序拼接后用RSA(SHA256withRSA)签名，
 * 签名附在地址后。签名私钥为本机安装时生成并保存的密钥(此处没有缴费平台分配的商户密钥)
 */
public class UPLifeRechargeUtils {

    private static final String SP_NAME = "up_life_recharge";
    private static final String KEY_PRIVATE = "private_key";
    private static final UPLifeRechargeUtils INSTANCE = new UPLifeRechargeUtils();

    private UPLifeRechargeUtils() {
    }

    public static UPLifeRechargeUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 签名后的地址；url为空或签名失败时为空串
     */
    public String getRSASign(Context context, String channel, String userId, String phone, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The parameter names are written in alphabetical order by hand, and null values become
        // empty text. The millisecond timestamp makes each signature differ, for example
        // channel=a&phone=&timestamp=…&userId=u.
        String params = "channel=" + nonNull(channel) + "&phone=" + nonNull(phone)
                + "&timestamp=" + System.currentTimeMillis() + "&userId=" + nonNull(userId);
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(getPrivateKey(context));
            signature.update(params.getBytes("UTF-8"));
            String sign = Base64.encode(signature.sign());
            // The exact signed string is appended, joined with & when the URL already has a query.
            // The signature is URI-encoded because Base64 output can contain +, / and =.
            return url + (url.contains("?") ? "&" : "?") + params + "&sign=" + Uri.encode(sign);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private PrivateKey getPrivateKey(Context context) throws Exception {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String stored = sp.getString(KEY_PRIVATE, "");
        // Only the encoded private key is stored. It is in PKCS#8 form, which is why it is
        // reloaded with PKCS8EncodedKeySpec.
        if (TextUtils.isEmpty(stored)) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair keyPair = generator.generateKeyPair();
            stored = Base64.encode(keyPair.getPrivate().getEncoded());
            sp.edit().putString(KEY_PRIVATE, stored).apply();
        }
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(stored)));
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
