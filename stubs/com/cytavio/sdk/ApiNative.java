/*
 * Stands in for the vendor's native SM2 library behind ApiV1 (its processCmd entry point), which
 * cannot load here. The SM2 work is handed on to BouncyCastle: one key pair per user id, kept in
 * the app's preferences ("cytavio_sm2"); public keys are the base64 of X||Y (64 bytes) and
 * signatures the base64 of r||s (64 bytes). Command numbers as ApiV1 sends them.
 */
package com.cytavio.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;

final class ApiNative {
    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());
    private static final String OK = "0";
    private static final String FAIL = "-1";

    private ApiNative() {
    }

    static synchronized Object processCmd(int cmd, Context context, Object[] params) {
        SharedPreferences keys = context.getApplicationContext().getSharedPreferences("cytavio_sm2", Context.MODE_PRIVATE);
        String userId = params.length > 0 ? (String) params[0] : null;
        try {
            switch (cmd) {
                case 0:
                    return OK;
                case 0x7B01:
                    if (!keys.contains(userId)) {
                        ECKeyPairGenerator generator = new ECKeyPairGenerator();
                        generator.init(new ECKeyGenerationParameters(DOMAIN, new SecureRandom()));
                        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
                        BigInteger d = ((ECPrivateKeyParameters) pair.getPrivate()).getD();
                        keys.edit().putString(userId, d.toString(16)).commit();
                    }
                    return OK;
                case 0x7B02:
                    if (!keys.contains(userId)) {
                        return null;
                    }
                    ECPoint q = publicKey(keys, userId).getQ();
                    byte[] encoded = q.getEncoded(false);
                    return Base64.encodeToString(Arrays.copyOfRange(encoded, 1, encoded.length), Base64.NO_WRAP);
                case 0x7B03:
                    return keys.contains(userId) ? OK : FAIL;
                case 0x7B04:
                    keys.edit().remove(userId).commit();
                    return OK;
                case 0x7B05:
                    return sign(keys, userId, ((String) params[1]).getBytes(StandardCharsets.UTF_8));
                case 0x7B06:
                    SM2Signer verifier = new SM2Signer(PlainDSAEncoding.INSTANCE);
                    verifier.init(false, publicKey(keys, userId));
                    byte[] data = Base64.decode((String) params[1], Base64.NO_WRAP);
                    verifier.update(data, 0, data.length);
                    return verifier.verifySignature(Base64.decode((String) params[2], Base64.NO_WRAP)) ? OK : FAIL;
                case 0x7B07:
                    return sign(keys, userId, Base64.decode((String) params[1], Base64.NO_WRAP));
                case 0x01:
                    HashMap<String, String> info = new HashMap<>();
                    info.put("cpId", userId);
                    info.put("algorithm", "SM2");
                    return info;
                default:
                    return FAIL;
            }
        } catch (RuntimeException e) {
            return FAIL;
        }
    }

    private static String sign(SharedPreferences keys, String userId, byte[] data) throws RuntimeException {
        if (!keys.contains(userId)) {
            return null;
        }
        SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
        signer.init(true, privateKey(keys, userId));
        signer.update(data, 0, data.length);
        try {
            return Base64.encodeToString(signer.generateSignature(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static ECPrivateKeyParameters privateKey(SharedPreferences keys, String userId) {
        return new ECPrivateKeyParameters(new BigInteger(keys.getString(userId, "0"), 16), DOMAIN);
    }

    private static ECPublicKeyParameters publicKey(SharedPreferences keys, String userId) {
        return new ECPublicKeyParameters(DOMAIN.getG().multiply(privateKey(keys, userId).getD()).normalize(), DOMAIN);
    }
}
