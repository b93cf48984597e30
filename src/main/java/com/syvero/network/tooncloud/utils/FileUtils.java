/*
 * Reads one slice of a file by random access and closes the file afterwards.
 */
package com.syvero.network.tooncloud.utils;

import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {

    /**
     * Reads len bytes of the file starting at offset.
     */
    public static byte[] toByteArray2(String path, long offset, int len) throws IOException {
        RandomAccessFile file = new RandomAccessFile(path, "r");
        try {
            byte[] bytes = new byte[len];
            file.seek(offset);
            // readFully throws EOFException if fewer than len bytes remain after offset, so the
            // range must lie within the file.
            file.readFully(bytes);
            return bytes;
        } finally {
            file.close();
        }
    }
}
