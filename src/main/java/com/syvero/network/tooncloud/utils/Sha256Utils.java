/*
 * Hashes a byte range of a stream with SHA-256 and renders digests as lower-case hex. MD5Utils
 * shares toHex.
 */
package com.syvero.network.tooncloud.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256Utils {

    /**
     * The SHA-256 of length bytes of the stream from offset, read bufferSize bytes at a time, as
     * lower-case hex. The stream is closed.
     */
    public static String sha256ReStr(InputStream in, int bufferSize, long offset, long length)
            throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try {
            long skipped = 0;
            // skip may move fewer bytes than asked, so it loops. A non-positive skip ends the
            // loop, and hashing then starts wherever the stream stands.
            while (skipped < offset) {
                long n = in.skip(offset - skipped);
                if (n <= 0) {
                    break;
                }
                skipped += n;
            }
            byte[] buffer = new byte[bufferSize];
            long left = length;
            int read;
            // Each read is capped at what remains, so no bytes past offset plus length are hashed.
            // A stream that ends early gives the hash of what was read.
            while (left > 0 && (read = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                digest.update(buffer, 0, read);
                left -= read;
            }
        } finally {
            in.close();
        }
        return toHex(digest.digest());
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff makes the byte non-negative, so each byte prints as two hex
            // digits; -1 gives "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
