/*
 * Extracts zip archives into a directory, either from a file path or from an already open stream.
 * The path overload opens the file and delegates to the stream overload. That overload walks the
 * entries in order, skips any whose canonical target lies outside the destination, creates
 * directories, and copies file entries through extractFile. Failures are printed and reported as
 * false rather than thrown.
 */
package com.syvero.customization.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    /**
     * Number of bytes copied per read while writing one entry out.
     */
    private static final int BUFFER_SIZE = 4096;

    /**
     * 将zip包解压到指定目录
     *
     * @param path     包含完整文件名的path
     * @param destDirectory 解压目标目录
     * @return 是否解压成功
     */
    public static boolean unzip(String path, String destDirectory) {
        // Declared before the try so the finally block can close it after the stream overload
        // returns.
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            // Passing true is what makes the stream overload actually extract.
            return unzip(is, destDirectory, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            Conditions.close(is);
        }
        return false;
    }


    /**
     * 将zip输入流解压到指定目录
     *
     * @param is              zip输入流，当该zip流已关闭则解压失败
     * @param destDirectory   解压目标目录
     * @param shouldCloseFile 为false时不解压，直接返回true；为true时解压并在结束后关闭流
     * @return 是否解压成功
     */
    public static boolean unzip(InputStream is, String destDirectory, boolean shouldCloseFile) {
        if (!shouldCloseFile) {
            return true;
        }
        ZipInputStream zis = null;
        String filePath = null;
        try {
            File file = new File(destDirectory);
            if (!file.exists()) {
                // Creates only the last directory level; if its parent is missing, mkdir returns
                // false quietly and the first file write later throws, so the method returns
                // false.
                file.mkdir();
            }
            // The trailing separator makes the prefix test exact: with destination "/data/res", a
            // target of "/data/res2/x" does not start with "/data/res/", so it is skipped.
            String destCanonical = file.getCanonicalPath() + File.separator;
            zis = new ZipInputStream(is);
            ZipEntry entry = zis.getNextEntry();
            while (entry != null) {
                // Entry names are joined as they are, so a name such as "../x" is caught only by
                // the canonical check below.
                filePath = destDirectory + File.separator + entry.getName();
                // 跳过会写到目标目录之外的条目
                if (!new File(filePath).getCanonicalPath().startsWith(destCanonical)) {
                    // Skipped entries are still closed so that getNextEntry moves past their data.
                    zis.closeEntry();
                    entry = zis.getNextEntry();
                    continue;
                }
                if (!entry.isDirectory()) {
                    // 如果是文件, 解压文件
                    new File(filePath).getParentFile().mkdirs();
                    // Parent directories are made first because FileOutputStream does not create
                    // them; this also covers archives that list files without their directory
                    // entries.
                    extractFile(zis, filePath);
                } else {
                    File dir = new File(filePath);
                    // Creates every missing level; a file entry creates its parent directories itself.
                    dir.mkdirs();
                }
                zis.closeEntry();
                entry = zis.getNextEntry();
            }
            // Reached only after getNextEntry returns null, once every entry has been extracted or
            // skipped.
            return true;
        } catch (Exception e) {
            // An exception from a corrupted entry or an unwritable target stops extraction
            // partway, and files already written stay on disk.
            e.printStackTrace();
            return false;
        } finally {
            Conditions.close(zis);
        }
    }

    /**
     * 解压缩文件
     *
     * @param zipIn 输入流
     * @param filePath 文件路径
     * @throws IOException 异常
     */
    private static void extractFile(ZipInputStream zipIn,
                                   String filePath) throws IOException {
        // Opening the output truncates any existing file at that path, so extracting again
        // overwrites earlier contents.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
        try {
            byte[] bytesIn = new byte[BUFFER_SIZE];
            int read = 0;
            // read returns -1 at the end of the current entry, not of the whole archive, so only
            // this entry's bytes are copied.
            while ((read = zipIn.read(bytesIn)) != -1) {
                bos.write(bytesIn, 0, read);
            }
        } finally {
            // Only the file stream is closed here; the caller still closes the zip entry and the
            // zip stream.
            Conditions.close(bos);
        }
    }
}
