/*
 * Opens a web-based contact source inside the app's web container. It adds temail, selectType, the
 * current time and an HMAC-SHA256 signature to the source URL as query parameters. The signature
 * covers temail plus time and uses the key carried by the ContactWebSource. The finished URL and
 * the activity then go to the router.
 */
package com.garlatro.contact.websource;

import android.app.Activity;
import android.net.Uri;

import com.garlatro.contact.bean.ContactWebSource;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 网页形式的联系人来源: 带上temail、时间和用signKey做的签名, 在网页里打开
 */
public class WebSourceHelper {

    public static void openContactWebSource(Activity activity, String temail, ContactWebSource source, int selectType) {
        // Milliseconds since the epoch as a decimal string; the same string is both sent and
        // signed, so the two always match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signed content is the two raw strings joined with no separator, e.g. temail "a@b"
        // and timestamp "1700" give "a@b1700"; only the query values are URL-encoded, not the
        // signed input.
        String url = Uri.parse(source.getUrl()).buildUpon()
                .appendQueryParameter("temail", temail)
                .appendQueryParameter("selectType", String.valueOf(selectType))
                .appendQueryParameter("timestamp", timestamp)
                .appendQueryParameter("sign", sign(source.getSignKey(), temail + timestamp))
                .build().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("appUrl", url);
        // Router call with the activity and the URL as parameters; no result is returned to the
        // caller.
        AndroidRouter.open("toon://tnwebappui/openapp", params).call();
    }

    /**
     * HMAC-SHA256 over the UTF-8 bytes of content, keyed with the UTF-8 bytes of key, returned as
     * lowercase hex: 32 bytes become 64 characters.
     */
    static String sign(String key, String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(content.getBytes("UTF-8"))) {
                // "%02x" keeps two digits per byte, so byte 0x0a becomes "0a" and not "a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any checked failure (algorithm, key or encoding) becomes an unchecked exception, so
            // the caller never gets a partial signature.
            throw new IllegalStateException(e);
        }
    }
}
