/*
 * Turns response headers into cache metadata and finds the body charset. Freshness comes from the
 * Cache-Control max-age when present, otherwise from the gap between the server's Expires and Date
 * headers, added to the local clock. With neither header, the entry expires at once.
 */
package com.syvero.network.core.volley.toolbox;

import com.syvero.network.core.volley.Cache;
import com.syvero.network.core.volley.NetworkResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Utility methods for parsing HTTP headers.
 */
public class HttpHeaderParser {

    /**
     * Extracts a {@link Cache.Entry} from a {@link NetworkResponse}. The entry stays fresh for the
     * max-age of Cache-Control, or until Expires; no-cache and no-store give null.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        // Both dates read 0 when missing or unparseable; exact-name lookups here rely on the map
        // being case-insensitive, as BasicNetwork builds it.
        long serverDate = parseDateAsEpoch(headers.get("Date"));
        long serverExpires = parseDateAsEpoch(headers.get("Expires"));
        long maxAge = -1;
        String cacheControl = headers.get("Cache-Control");
        if (cacheControl != null) {
            // Tokens are compared case-sensitively after trimming; a later max-age token replaces
            // an earlier one.
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException e) {
                        // An unreadable max-age falls back to the Expires rule.
                        maxAge = -1;
                    }
                }
            }
        }
        long softExpire = 0;
        if (maxAge >= 0) {
            // max-age=60 gives now + 60000 ms.
            softExpire = now + maxAge * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            // Using the server's own gap avoids skew between server and device clocks: Date
            // 12:00:00 and Expires 12:10:00 give now + 600000 ms. A Date of 0, from a missing or
            // bad header, leaves softExpire at 0.
            softExpire = now + (serverExpires - serverDate);
        }
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = headers.get("ETag");
        entry.softTtl = softExpire;
        // Both TTLs share the one expiry time.
        entry.ttl = softExpire;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;
        return entry;
    }

    private static long parseDateAsEpoch(String dateStr) {
        if (dateStr == null) {
            return 0;
        }
        try {
            // A new formatter is made on each call, since SimpleDateFormat is not meant to be
            // shared between the dispatcher threads.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Returns the charset specified in the Content-Type of this header, or UTF-8 if none is found.
     */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                // For text/html; charset=ISO-8859-1 this returns ISO-8859-1; the parameter name
                // must be exactly the lowercase word charset.
                if (pair.length == 2 && pair[0].equals("charset")) {
                    return pair[1];
                }
            }
        }
        return "UTF-8";
    }
}
