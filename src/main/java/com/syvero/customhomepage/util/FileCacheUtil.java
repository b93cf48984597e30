/*
 * Stores Serializable objects with Java serialization, one file per key under
 * files/homepage_cache. getFile turns each key into a hashed file name. read, save and clear are
 * synchronized on the class, so within the process a read does not interleave with a save or
 * clear.
 */
package com.syvero.customhomepage.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;

/**
 * 首页数据的文件缓存：对象序列化后存为files/homepage_cache/下以key的md5为名的文件
 */
public class FileCacheUtil {

    private static File getCacheDir() {
        File dir = new File(AppContextUtils.getAppContext().getFilesDir(), "homepage_cache");
        // The directory is created lazily on every lookup, so saves still work after the directory
        // has been removed.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File getFile(String key) {
        StringBuilder name = new StringBuilder();
        try {
            // The MD5 of the UTF-8 key becomes 32 lowercase hex characters. Each byte is masked
            // first, so a byte of -1 prints as ff.
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b & 0xff));
            }
        } catch (Exception e) {
            // If hashing fails, the hex form of String.hashCode is used instead, and different
            // keys can then share a file.
            name.append(Integer.toHexString(key.hashCode()));
        }
        return new File(getCacheDir(), name.toString());
    }

    /**
     * 读取key的缓存，没有或读取失败时为null
     */
    public static synchronized Object read(String key) {
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // Any exception, including a stored class that no longer deserializes, yields null, so
            // a broken entry reads like a cache miss.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 缓存对象，null删除key的缓存；返回是否保存成功
     */
    public static synchronized boolean save(String key, Object object) {
        File file = getFile(key);
        if (object == null) {
            // Saving null deletes the entry; the result is false when there was no file to delete.
            return file.delete();
        }
        if (!(object instanceof Serializable)) {
            return false;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除全部缓存
     */
    public static synchronized void clear() {
        File[] files = getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
