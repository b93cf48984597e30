/*
 * Static helpers for strings and bytes: DES encryption and decryption of strings with Base64 text,
 * MD5 or SHA1 digests of files, several forms of MD5 hex output, HMAC-MD5, and a base-36 id made
 * from an MD5. All the hex methods produce lowercase output, with two digits for each byte. The
 * methods keep no state and do not depend on each other's call order.
 */
package com.welreren.content.business.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.coremedia.iso.Hex;
import com.welreren.content.business.oldeditor.upload.sycloud.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具类
 *
 */

public class EncryptUtil {
    public static final String ALGORITHM_DES = "DES/ECB/PKCS5Padding";

    /**
     * DES加密字符串
     * @param password 加密字符串
     * @param key 加密密钥，长度不能够小于8位
     * @return 加密后字符串(base64 encode)
     */
    public static String encode(String key, String password) {
        // A null input returns null. If anything fails, for example a key shorter than 8 bytes,
        // which DESKeySpec rejects, the plaintext is returned unchanged rather than ciphertext.
        if (password == null)
            return null;

        try {
            SecureRandom sr = new SecureRandom();
            // DESKeySpec reads only the first 8 bytes of the key, which is encoded here with the
            // platform charset.
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, sr);
            byte data[] = password.getBytes("utf-8");
            byte encryptedData[] = cipher.doFinal(data);

            return Base64.encode(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return password;
    }

    /**
     * DES解密字符串
     * @param key 解密密钥，长度不能够小于8位
     * @param password 已加密字符串(base64 encode)
     * @return 解密后字符串
     */
    public static String decode(String key, String password) {
        if (password == null)
            return null;

        // Undoes encode: the text is Base64-decoded and then DES-decrypted with the same key. On
        // any failure, such as bad Base64 or a wrong key that breaks padding, the input string
        // comes back unchanged.
        try {
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, sr);
            byte encryptedData[] = Base64.decode(password);
            byte decryptedData[] = cipher.doFinal(encryptedData);

            return new String(decryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return password;
    }

    public static final String MD5 = "MD5";
    public static final String SHA1 = "SHA1";

    /**
     * Pass MD5 or SHA1 as the type. The file is read in 2048-byte chunks, so large files are not
     * loaded whole, and the digest is returned as lowercase hex. A missing file or an unknown
     * algorithm returns null, and the stream is closed in finally in every case.
     */
    public static String getPathMD5OrSHA1(File file, String type){
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digester = MessageDigest.getInstance(type);
            byte[] bytes = new byte[2048];
            int byteCount;
            while ((byteCount = in.read(bytes)) != -1)
            {
                digester.update(bytes, 0, byteCount) ;
            }
            String sha1 = byte2hex(digester.digest());
            return sha1;
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }


    /**
     * 二进制转字符串
     */
    @SuppressLint("DefaultLocale")
    public static String byte2hex(byte[] b)
    {
        String hs = "";
        String stmp = "";
        // Masking with 0xff makes the byte unsigned, and single digits get a leading zero. For
        // example, byte -1 gives "ff" and byte 10 gives "0a".
        for (int n = 0; n < b.length; n++)
        {
            stmp = Integer.toHexString(b[n] & 0xff);
            if (stmp.length() == 1)
                hs += ("0" + stmp);
            else
                hs += stmp;
        }
        return hs.toLowerCase();
    }

    /**
     * 获取MD5后的字符串
     *
     * @param pwd 需要加密的字符串
     * @return 加密后获得的字符串
     */
    public static String getMD5String(String pwd) {
        // A null or empty input returns an empty string rather than the digest of empty input.
        if (TextUtils.isEmpty(pwd)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(pwd.getBytes());
            byte[] secretBytes = md5.digest();
            StringBuffer buf = new StringBuffer("");
            int temp = 0;
            for (int offset = 0; offset < secretBytes.length; offset++) {
                temp = secretBytes[offset];
                // Adding 256 maps a signed byte to 0 to 255, and values below 16 get a leading 0.
                // For example, -16 becomes 240, which is "f0", and 7 becomes "07"; this gives 32
                // characters in total.
                if (temp < 0) {
                    temp += 256;
                }
                if (temp < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(temp));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * A null key and any failure to look up the algorithm or accept the key are all thrown as
     * IllegalArgumentException.
     */
    public static Mac getInitializedMac(String algorithm, byte[] key) {
        if (key == null) {
            throw new IllegalArgumentException("Null key");
        }
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(keySpec);
            return mac;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        } catch (InvalidKeyException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Mac getHmacMd5(byte[] key) {
        return getInitializedMac("HmacMD5", key);
    }

    /**
     * Creates a new Mac on each call, so calls share no Mac state.
     */
    public static byte[] hmacMd5(byte[] key, byte[] input) {
        try {
            return getHmacMd5(key).doFinal(input);
        } catch (IllegalStateException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * base on HMAC , 以key为密钥。加密data
     */
    public static byte[] hmacMd5(String key, String data){
        // A null key or null data returns null. Both strings are encoded as UTF-8 before the HMAC
        // is computed.
        if (key == null || data == null) {
            return null;
        }
        byte[] result = null;
        try {
            result = hmacMd5(key.getBytes("UTF-8"), data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.getStackTrace();
        }
        return result;
    }

    /**
     * Hex-encodes the 16-byte HMAC-MD5 into 32 characters.
     */
    public static String hmacMd5Hex(String key, String data)  {
        return new String(Hex.encodeHex(hmacMd5(key, data)));
    }

    /*
    获取MD5后的字符串
    参数:待加密字段
    返回:加密后的字段
*/
    public static String getMD5Str(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            byte b[] = md5.digest();

            int i;

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            // 16位的加密
            return buf.toString().substring(8, 16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }

    }
    /**
     * 根据toonId的MD5生成36进制字符串
     */
    public static String generate(String toonId) {
        byte[] md5 = getMD5(toonId.getBytes());

        BigInteger temp = new BigInteger(md5);

        BigInteger mtemp = temp.abs();

        return mtemp.toString(RADIX);
    }

    /**
     * 计算字节数组的MD5
     */
    private static byte[] getMD5(byte[] plainByte) {
        MessageDigest md;
        byte[] secretBytes = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(plainByte);
            secretBytes = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.getStackTrace();
        }
        return secretBytes;
    }

    /**
     * The base used only by generate.
     */
    private static final int RADIX = 36;

    /**
     * md5加密
     */
    public static String getMD5(String text) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] result = md.digest();
        return byte2hex(result);
    }

}
