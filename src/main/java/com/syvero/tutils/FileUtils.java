/*
 * Static file helpers over java.io: a storage check, recursive delete, file length, ranged read
 * and byte write. Each helper reports failure through its return value.
 */
package com.syvero.tutils;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {

    /**
     * 外部存储是否可写
     */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 删除文件或整个目录
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for a plain file, so only directories recurse. The children's results
        // are ignored, and a directory that still has entries fails its own delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static int decodeFileLength(String path) {
        // A missing file gives 0, and the cast keeps only the low 32 bits of the length.
        return (int) new File(path).length();
    }

    /**
     * 从offset起读length个字节, 读不到返回null
     */
    public static byte[] readFlieToByte(String path, int offset, int length) {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            byte[] bytes = new byte[length];
            file.seek(offset);
            // readFully throws EOFException when fewer than length bytes follow offset, so a short
            // file also returns null.
            file.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(file);
        }
    }

    /**
     * 写到 dir/name+suffix, 成功返回0, 失败返回-1
     */
    public static int copyFile(String dir, String name, String suffix, byte[] bytes) {
        if (bytes == null) {
            return -1;
        }
        File folder = new File(dir);
        // Creates the folder chain when it is missing, and returns -1 if that fails.
        if (!folder.exists() && !folder.mkdirs()) {
            return -1;
        }
        FileOutputStream out = null;
        try {
            // An existing file with that name is overwritten.
            out = new FileOutputStream(new File(folder, name + suffix));
            out.write(bytes);
            out.flush();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            close(out);
        }
    }

    /**
     * Errors on close are printed and swallowed.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
