package base.utils;

import com.syvero.tutils.Base64;

/**
 * base64编解码，同 com.syvero.tutils.Base64
 */
public class CSTAuthModuleBase64 {

    public static byte[] decode(String data) {
        return Base64.decode(data);
    }
}
