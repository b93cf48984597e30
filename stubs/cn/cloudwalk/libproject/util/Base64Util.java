// Stand-in for CloudWalk's face-check SDK helper (cn.cloudwalk.libproject.util.Base64Util):
// Base64 text of an image's bytes, on one line.
package cn.cloudwalk.libproject.util;

import android.util.Base64;

public class Base64Util {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
