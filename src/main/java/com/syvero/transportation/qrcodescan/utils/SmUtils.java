/*
 * Creates SM2 keys and signs and checks text with them, using BouncyCastle over the sm2p256v1
 * curve. Keys and signatures travel as Base64 without line wraps: a private key is the raw scalar,
 * and a public key is the 64-byte X and Y pair without its leading format byte, which sm2Verify
 * puts back before decoding the point. Signing and verifying both process the UTF-8 bytes of the
 * text and use plain r-then-s encoding, so a signature from sm2Sign is checked by sm2Verify with
 * the matching public key. Failures are caught: sm2Sign then returns "" and sm2Verify returns
 * false.
 */
package com.syvero.transportation.qrcodescan.utils;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class SmUtils {

    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    /**
     * Built once from the named curve and shared by every method.
     */
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(SM2.getCurve(), SM2.getG(), SM2.getN(), SM2.getH());

    public static String sm2PrivateKey() {
        // The key bytes come from ByteUtils.hexString2Bytes applied to two IDUtils.newGUID strings
        // joined together.
        return android.util.Base64.encodeToString(ByteUtils.hexString2Bytes(generate64()), android.util.Base64.NO_WRAP);
    }

    public static String sm2PublicKey(String ECCPrivateKey) {
        // The decoded bytes are read as an unsigned number (signum 1), multiplied with the
        // generator, and encoded uncompressed: one 0x04 byte followed by the 32-byte X and the
        // 32-byte Y.
        byte[] q = DOMAIN.getG().multiply(new BigInteger(1, android.util.Base64.decode(ECCPrivateKey, android.util.Base64.NO_WRAP))).normalize().getEncoded(false);
        // Dropping that first byte leaves the 64 bytes that sm2Verify expects.
        return android.util.Base64.encodeToString(Arrays.copyOfRange(q, 1, q.length), android.util.Base64.NO_WRAP);
    }

    public static String sm2Sign(String ECCPrivateKey, String data) {
        try {
            // PlainDSAEncoding gives the signature as r followed by s at fixed length, 64 bytes on
            // this curve.
            SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
            signer.init(true, new ECPrivateKeyParameters(new BigInteger(1, android.util.Base64.decode(ECCPrivateKey, android.util.Base64.NO_WRAP)), DOMAIN));
            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
            signer.update(bytes, 0, bytes.length);
            return android.util.Base64.encodeToString(signer.generateSignature(), android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean sm2Verify(String ECCPublicKey, String data, String sign) {
        try {
            // Rebuilds the 65-byte uncompressed point, 0x04 followed by the 64 decoded key bytes;
            // a key shorter than 64 bytes makes arraycopy throw, which ends in false.
            byte[] point = new byte[65];
            point[0] = 4;
            System.arraycopy(android.util.Base64.decode(ECCPublicKey, android.util.Base64.NO_WRAP), 0, point, 1, 64);
            SM2Signer verifier = new SM2Signer(PlainDSAEncoding.INSTANCE);
            verifier.init(false, new ECPublicKeyParameters(DOMAIN.getCurve().decodePoint(point), DOMAIN));
            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
            verifier.update(bytes, 0, bytes.length);
            return verifier.verifySignature(android.util.Base64.decode(sign, android.util.Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String generate64() {
        return IDUtils.newGUID() + IDUtils.newGUID();
    }

}
