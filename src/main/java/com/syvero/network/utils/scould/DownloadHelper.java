/*
 * Reads response headers to tell whether a download can resume from an offset and whether its body
 * is gzip-encoded.
 */
package com.syvero.network.utils.scould;

import android.text.TextUtils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class DownloadHelper {

    /** 是否支持断点续传 **/
    public static boolean isSupportRange(HttpResponse response) {
        final String ranges = getHeader(response, "Accept-Ranges");
        if (TextUtils.equals(ranges, "bytes")) {
            return true;
        }
        final String value = getHeader(response, "Content-Range");
        // An Accept-Ranges of exactly bytes or any Content-Range starting with bytes counts as
        // resumable; a response with neither does not.
        if (value != null && value.startsWith("bytes")) {
            return true;
        }
        return false;
    }

    public static String getHeader(HttpResponse response, String name) {
        // Only the first header with this name is read; an absent header gives null.
        Header header = response.getFirstHeader(name);
        return header == null ? null : header.getValue();
    }

    /** 判断返回内容是否被压缩过 **/
    public static boolean isGzipContent(HttpResponse response) {
        final String encoding = getHeader(response, "Content-Encoding");
        return TextUtils.equals(encoding, "gzip");
    }

}
