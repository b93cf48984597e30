package com.welreren.toon.common.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密（结果为Base64文本）与MD5
 */
public class EncryptUtil {

    /**
     * @param key 密钥，不少于8位
     * @return 加密后的Base64文本；加密失败时原样返回
     */
    public static String encode(String key, String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.encode(createCipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return text;
        }
    }

    /**
     * @return 解密后的文本；不是本方法加密的内容时原样返回
     */
    public static String decode(String key, String text) {
        if (text == null) {
            return null;
        }
        try {
            return new String(createCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            e.printStackTrace();
            return text;
        }
    }

    private static Cipher createCipher(int mode, String key) throws GeneralSecurityException {
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, secretKey);
        return cipher;
    }

    /**
     * 32位小写MD5，空字符串返回""
     */
    public static String getMD5(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
