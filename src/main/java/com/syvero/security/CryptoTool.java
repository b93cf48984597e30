/*
 * Generates a new 2048-bit RSA key pair and returns both encoded keys as Base64 strings.
 */
package com.syvero.security;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

public class CryptoTool {

    /**
     * 生成RSA密钥对, 返回 {私钥, 公钥} 的Base64; 生成失败返回null
     */
    public static String[] genRSAKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            // Index 0 is the private key and index 1 the public key. NO_WRAP keeps each string on
            // a single line with no line breaks.
            return new String[]{
                    Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP),
                    Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP)};
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
