/*
 * Computes CRC-32 checksums with java.util.zip.CRC32, either over a byte range of an array or over
 * a whole file streamed in 64 KB chunks.
 */
package com.syvero.network.qiniu.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public final class Crc32 {

    public static long bytes(byte[] data, int offset, int length) {
        CRC32 crc = new CRC32();
        crc.update(data, offset, length);
        return crc.getValue();
    }

    /**
     * Checks the whole array, so data must not be null.
     */
    public static long bytes(byte[] data) {
        return bytes(data, 0, data.length);
    }

    public static long file(File f) throws IOException {
        // Only one 64 KB buffer is held at a time, and the stream is closed in finally whatever
        // the read loop does.
        FileInputStream fin = new FileInputStream(f);
        byte[] buffer = new byte[64*1024];
        CRC32 crc = new CRC32();
        try {
            int nwrite;
            while ((nwrite = fin.read(buffer)) != -1) {
                crc.update(buffer, 0, nwrite);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            fin.close();
        }
        return crc.getValue();
    }
}
