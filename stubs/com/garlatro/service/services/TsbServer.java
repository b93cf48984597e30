/*
 * Stands in for the native trusted security box (TSB) of the chat SDK: key pairs per temail or per
 * common uid, signing, verifying, encrypting and decrypting with them, the box password, and the
 * backup file of the common keys. The cryptography is BouncyCastle's: algorithm type 1 is ECC on
 * secp256r1 (SHA256withECDSA, ECIES), type 2 is SM2 (SM3withSM2, SM2 encryption).
 */
package com.garlatro.service.services;

import android.util.Base64;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class TsbServer {

    public static final int ALG_ECC = 1;
    public static final int ALG_SM2 = 2;

    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    private static final Map<String, KeyPair> commonKeys = new HashMap<>();
    private static final Map<String, byte[]> commonSecrets = new HashMap<>();
    private static String boxPassword;
    private static String commonUid;
    private static int defaultAlg = ALG_ECC;

    private TsbServer() {
    }

    public static synchronized void reset() {
        commonKeys.clear();
        commonSecrets.clear();
        boxPassword = null;
        commonUid = null;
        defaultAlg = ALG_ECC;
    }

    public static synchronized void setDefaultAlg(int alg) {
        defaultAlg = alg == ALG_SM2 ? ALG_SM2 : ALG_ECC;
    }

    private static int alg(int alg) {
        return alg == ALG_SM2 || alg == ALG_ECC ? alg : defaultAlg;
    }

    /** The key pair of a temail of this device or of a common uid; made on first use for a uid. */
    static synchronized KeyPair keyPair(int alg, String tid) throws Exception {
        KeyPair pair = NativeApiServices.keyPair(tid);
        if (pair != null && alg(alg) == ALG_ECC) {
            return pair;
        }
        String key = alg(alg) + "/" + tid;
        pair = commonKeys.get(key);
        if (pair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
            generator.initialize(new ECGenParameterSpec(alg(alg) == ALG_SM2 ? "sm2p256v1" : "secp256r1"));
            pair = generator.generateKeyPair();
            commonKeys.put(key, pair);
        }
        return pair;
    }

    private static String signAlgorithm(int alg) {
        return alg(alg) == ALG_SM2 ? "SM3withSM2" : "SHA256withECDSA";
    }

    private static String cipherAlgorithm(int alg) {
        return alg(alg) == ALG_SM2 ? "SM2" : "ECIES";
    }

    public static String publicKey(int alg, String tid) throws Exception {
        return Base64.encodeToString(keyPair(alg, tid).getPublic().getEncoded(), Base64.NO_WRAP);
    }

    public static String sign(int alg, String tid, String input) throws Exception {
        Signature signature = Signature.getInstance(signAlgorithm(alg), BC);
        signature.initSign(keyPair(alg, tid).getPrivate());
        signature.update(input.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    public static boolean verify(int alg, String tid, String input, String sign, String pubKey) throws Exception {
        PublicKey key = pubKey == null ? keyPair(alg, tid).getPublic()
                : KeyFactory.getInstance("EC", BC).generatePublic(new X509EncodedKeySpec(Base64.decode(pubKey, Base64.NO_WRAP)));
        Signature signature = Signature.getInstance(signAlgorithm(alg), BC);
        signature.initVerify(key);
        signature.update(input.getBytes(StandardCharsets.UTF_8));
        return signature.verify(Base64.decode(sign, Base64.NO_WRAP));
    }

    public static String encrypt(int alg, String tid, String data) throws Exception {
        Cipher cipher = Cipher.getInstance(cipherAlgorithm(alg), BC);
        cipher.init(Cipher.ENCRYPT_MODE, keyPair(alg, tid).getPublic());
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(int alg, String tid, String data) throws Exception {
        Cipher cipher = Cipher.getInstance(cipherAlgorithm(alg), BC);
        cipher.init(Cipher.DECRYPT_MODE, keyPair(alg, tid).getPrivate());
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    public static synchronized void destroy(String tid) {
        commonKeys.remove(ALG_ECC + "/" + tid);
        commonKeys.remove(ALG_SM2 + "/" + tid);
        commonSecrets.remove(tid);
        if (tid != null && tid.equals(commonUid)) {
            commonUid = null;
        }
    }

    /** Sets the box password on the first login; later logins must give the same one. */
    public static synchronized boolean login(String password) {
        if (boxPassword == null) {
            boxPassword = password;
        }
        return boxPassword.equals(password);
    }

    public static synchronized boolean confirmPassword(String password) {
        return boxPassword != null && boxPassword.equals(password);
    }

    public static synchronized boolean resetPassword(String oldPassword, String newPassword) {
        if (!confirmPassword(oldPassword) || newPassword == null || newPassword.isEmpty()) {
            return false;
        }
        boxPassword = newPassword;
        return true;
    }

    public static synchronized String commonUid() {
        if (commonUid == null) {
            commonUid = UUID.randomUUID().toString();
        }
        return commonUid;
    }

    public static synchronized void generateCommon(String uid) {
        byte[] secret = new byte[32];
        new SecureRandom().nextBytes(secret);
        commonSecrets.put(uid, secret);
    }

    /** A key of the common secret of uid, derived for one use (desp). */
    public static synchronized String commonKey(String uid, String desp) throws Exception {
        byte[] secret = commonSecrets.get(uid);
        if (secret == null) {
            return null;
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        return Base64.encodeToString(mac.doFinal(desp.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** Writes the common secrets to a backup file in dir, encrypted with the box password. */
    public static synchronized File backup(File dir) throws Exception {
        if (boxPassword == null) {
            throw new IllegalStateException("box is locked");
        }
        File file = new File(dir, "tsb_backup_" + System.currentTimeMillis() + ".bak");
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new HashMap<>(commonSecrets));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(seal(boxPassword, bytes.toByteArray()));
        }
        return file;
    }

    @SuppressWarnings("unchecked")
    public static synchronized int restore(File file) throws Exception {
        byte[] sealed = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < sealed.length) {
                read += in.read(sealed, read, sealed.length - read);
            }
        }
        try (ObjectInputStream in = new ObjectInputStream(new java.io.ByteArrayInputStream(open(boxPassword, sealed)))) {
            Map<String, byte[]> restored = (Map<String, byte[]>) in.readObject();
            commonSecrets.putAll(restored);
            return restored.size();
        }
    }

    /** AES-GCM with a key derived from the password; salt and IV lead the result. */
    public static byte[] seal(String password, byte[] plain) throws Exception {
        byte[] salt = new byte[16];
        byte[] iv = new byte[12];
        SecureRandom random = new SecureRandom();
        random.nextBytes(salt);
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, passwordKey(password, salt), new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(plain);
        byte[] result = new byte[salt.length + iv.length + encrypted.length];
        System.arraycopy(salt, 0, result, 0, salt.length);
        System.arraycopy(iv, 0, result, salt.length, iv.length);
        System.arraycopy(encrypted, 0, result, salt.length + iv.length, encrypted.length);
        return result;
    }

    public static byte[] open(String password, byte[] sealed) throws Exception {
        byte[] salt = java.util.Arrays.copyOfRange(sealed, 0, 16);
        byte[] iv = java.util.Arrays.copyOfRange(sealed, 16, 28);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, passwordKey(password, salt), new GCMParameterSpec(128, iv));
        return cipher.doFinal(sealed, 28, sealed.length - 28);
    }

    private static SecretKeySpec passwordKey(String password, byte[] salt) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        byte[] key = factory.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
        return new SecretKeySpec(key, "AES");
    }

    /** AES-GCM with a key given as text (its SHA-256); result Base64. */
    public static String aesEncrypt(String key, String data) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, textKey(key), new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        byte[] result = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    public static String aesDecrypt(String key, String data) throws Exception {
        byte[] sealed = Base64.decode(data, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, textKey(key), new GCMParameterSpec(128, sealed, 0, 12));
        return new String(cipher.doFinal(sealed, 12, sealed.length - 12), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec textKey(String key) throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
    }
}
