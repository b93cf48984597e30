/*
 * Filesystem helpers for the skin unpacking code. They delete a directory tree recursively and
 * create the missing parent directories of a file path. Failures in either are logged, not thrown.
 */
package com.syvero.skin.utils;

import android.util.Log;

import java.io.File;

public class FileUtil {

    /**
     * 删除文件夹和文件夹里面的文件
     *
     * @param dir
     */
    public static void deleteFile(File dir, boolean isDeleteSelf) {
        if (dir == null) {
            return;
        }
        // listFiles yields null when dir is a plain file or cannot be read, so in that case only
        // the self-deletion below applies.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file == null) {
                    continue;
                }
                if (file.isDirectory()) {
                    deleteFile(file, true);
                    continue;
                }
                if (!file.delete()) {
                    Log.e("tskin", "FileUtil deleteFile: delete child file fail");
                }
            }
        }

        if (isDeleteSelf) {
            if (!dir.delete()) {
                Log.e("tskin", "FileUtil deleteFile: delete file fail");
            }
        }
    }

    /**
     * 当解压文件的时候，查找所有父目录，找到不存在的目录并创建
     *
     * @param dirFile
     */
    public static void fileProber(File dirFile) {
        File parentFile = dirFile.getParentFile();
        // The recursion runs before mkdir, so ancestors are created top-down. For a missing a/b
        // and a target of a/b/c.png, a is created first, then b. The target itself is never
        // created.
        if (parentFile != null && !parentFile.exists()) {
            // 递归寻找上级目录
            fileProber(parentFile);

            if (!parentFile.mkdir()) {
                Log.e("tkin", "FileUtil fileProber: create file fail");
            }
        }
    }
}
