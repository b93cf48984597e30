/*
 * Extracts skin archives into a target directory. The first public unZip uses java.util.zip
 * through the private entry loop. That loop writes each file through writeTo, reusing one 1 KB
 * buffer, and on success the method sends a "skin_fresh" Intent on RxBus. The password overload
 * uses zip4j instead and sends no event. Both return false, not an exception, for bad arguments,
 * unreadable archives or a target directory that cannot be created.
 */
package com.syvero.skin.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.toon.common.base.RxBus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.lingala.zip4j.exception.ZipException;

public class ZipUtil {
    private static final int CACHE_SIZE = 1024;

    private ZipUtil() {
    }

    /**
     * 解压文件
     *
     * @return boolean
     */
    public static boolean unZip(String zipFilePath, File targetFileDir) {
        if (TextUtils.isEmpty(zipFilePath) || targetFileDir == null) {
            return false;
        }
        // If the target cannot be created, the call fails before the archive is opened.
        if (!targetFileDir.exists()) {
            if (!targetFileDir.mkdirs()) {
                return false;
            }
        }
        try {
            ZipFile zipFile = new ZipFile(new File(zipFilePath));
            boolean result;
            // A single-entry archive is extracted into the target's parent instead, and the target
            // directory is then deleted along with anything in it. For example, target
            // /skin/SkinResource with one entry puts that entry under /skin.
            if (zipFile.size() == 1) {
                result = unZip(zipFile, targetFileDir.getParentFile());
                FileUtil.deleteFile(targetFileDir, true);
            } else {
                result = unZip(zipFile, targetFileDir);
            }
            if(result){
                // The refresh event is sent only after extraction succeeds.
                Log.d("skin",("解压成功=== zipFilePath===" + zipFilePath + "===targetFileDir===" + targetFileDir.getAbsolutePath()));
                RxBus.getInstance().send(new Intent().setAction("skin_fresh"));
            }
            return result;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean unZip(String zipFilePath, File targetFileDir, String password) {
        if (TextUtils.isEmpty(zipFilePath) || targetFileDir == null) {
            return false;
        }
        if (!targetFileDir.exists()) {
            if (!targetFileDir.mkdirs()) {
                return false;
            }
        }

        try {
            net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(new File(zipFilePath));
            if (zipFile.isValidZipFile()) {
                // The password is applied only to encrypted archives.
                if (zipFile.isEncrypted()) {
                    zipFile.setPassword(password);
                }
                // Unlike the other overload, this one clears the existing contents, once the
                // archive is known valid, and keeps the directory itself.
                FileUtil.deleteFile(targetFileDir, false);
                zipFile.extractAll(targetFileDir.getAbsolutePath());
            } else {
                return false;
            }
        } catch (ZipException e) {
            return false;
        }

        return true;
    }

    private static boolean unZip(ZipFile zipFile, File targetFileDir) throws IOException {
        // This loop closes zipFile in its finally, so each ZipFile instance serves exactly one
        // extraction.
        Enumeration entries = zipFile.entries();
        byte buffer[] = new byte[CACHE_SIZE];
        BufferedInputStream bufferedInputStream = null;
        InputStream inputStream = null;
        try {
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();

                inputStream = zipFile.getInputStream(entry);

                bufferedInputStream = new BufferedInputStream(inputStream);

                // Entries whose canonical path leaves the target are skipped. For example,
                // "../a.txt" under /x/skin resolves to /x/a.txt and is skipped, and the trailing
                // separator also rejects a sibling such as /x/skin2. fileProber then creates
                // missing ancestors, so file entries can be written even when the archive lists no
                // directory entries.
                File dirFile = new File(targetFileDir, entry.getName());

                // 跳过会解压到目标目录之外的条目
                if (targetFileDir != null && !dirFile.getCanonicalPath().startsWith(targetFileDir.getCanonicalPath() + File.separator)) {
                    continue;
                }

                // 递归创建父目录
                FileUtil.fileProber(dirFile);

                if (entry.isDirectory()) {
                    // 是空目录，则创建文件夹，然后下一步
                    if (!dirFile.mkdirs()) {
                        // This failure is only logged. It also occurs when the directory already
                        // exists.
                        Log.e("tskin", "ZipUtil: create file fail");
                    }
                } else {
                    writeTo(dirFile, buffer, bufferedInputStream);
                }
            }
            // Reached after all entries. Skipped entries and logged mkdir failures do not change
            // the result.
            return true;
        } finally {
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }

                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                Log.d("unZip", "close stream fail!");
            }
        }
    }

    private static void writeTo(File dirFile, byte[] buffer, BufferedInputStream bufferedReader) throws IOException {
        if(bufferedReader==null){
            return;
        }
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(dirFile));
            int count;
            // Copies up to buffer.length bytes per read until end of stream. FileOutputStream
            // first truncates any existing file at dirFile.
            while ((count = bufferedReader.read(buffer, 0, buffer.length)) != -1) {
                bufferedOutputStream.write(buffer, 0, count);
            }
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    Log.d("unZip", "close stream fail!");
                }
            }
        }

    }
}
