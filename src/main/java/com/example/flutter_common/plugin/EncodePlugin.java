/*
 * DES-encrypts a string from Flutter and returns the result as Base64 text. The "desEncode" method
 * reads params["data"] and builds a DES key from SECRET_KEY. It sets up a CBC cipher with PKCS5
 * padding and an IV taken from IV, encrypts the text's default-charset bytes and Base64-encodes
 * the output. If setup or encryption throws, the input comes back unchanged, so Flutter receives
 * text instead of an error.
 */
package com.example.flutter_common.plugin;

import android.app.Activity;
import android.util.Base64;

import com.example.flutter_common.config.AndroidPluginPath;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class EncodePlugin implements IModulePlugin {

    private static EncodePlugin plugin = new EncodePlugin();

    private EncodePlugin() {

    }

    public static EncodePlugin getInstance() {
        return plugin;
    }

    // 向量要求是8个字节，所以这里最好不要太长
    private static final String IV = "";
    private static final String ENCRYPT_MD5 = "";
    // 算法
    private static final String DES = "DES";
    // 算法/模式/补码方式
    private static final String ENCRYPTION_ALGORITHM = "DES/CBC/PKCS5Padding";
    // 用于加密的密钥
    private static final String SECRET_KEY = "";
    private static final String CHARSET = "UTF-8";

    @Override
    public void methodSelector(String method, MethodCall call, MethodChannel.Result result) {
        if (method.equals(AndroidPluginPath.ENCRYPTION.getMethodPath())) {
            DESEncode(call,result);
        }
    }

    @Override
    public void methodSelector(String method, MethodCall call, MethodChannel.Result result, Activity activity) {

    }

    // des加密
    private void DESEncode(MethodCall flutterCall, MethodChannel.Result flutterResult) {
        // call.argument returns null when "params" is absent, so a call without that map throws
        // here before any result is sent.
        Map<String, Object> params = (Map<String, Object>) flutterCall.argument("params");
        String data = (String) params.get("data");
        // A null "data" value is passed back to Flutter as null.
        flutterResult.success(DESEncode(data));
    }

    // des加密，失败时返回原文
    private String DESEncode(String data) {
        if (data == null) {
            return null;
        }
        String encode;
        try {
            // The key bytes and, below, the IV and data bytes come from getBytes, which uses the
            // platform default charset.
            DESKeySpec desKeySpec = new DESKeySpec(SECRET_KEY.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            Cipher encryptCipher = Cipher.getInstance(ENCRYPTION_ALGORITHM);
            IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
            encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            byte[] bytes = encryptCipher.doFinal(data.getBytes());
            // Base64.DEFAULT breaks long output into lines and ends it with a newline.
            encode = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            encode = data;
            // The exception is only printed; nothing about it reaches Flutter.
            e.printStackTrace();
        }
        return encode;
    }

}
