/*
 * Encodes a string, as its UTF-8 bytes, or raw bytes into URL-safe Base64 without line breaks. Mac
 * and PutPolicy use it for the signature and policy parts of upload tokens.
 */
package com.syvero.network.qiniu.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * URL-safe Base64 ('-' and '_' in place of '+' and '/'), unwrapped.
 */
public final class UrlSafeBase64 {

    public static String encodeToString(String data) {
        try {
            return encodeToString(data.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
