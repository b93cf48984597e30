/*
 * Resolves a backups folder in app-private internal storage, creating it on each call if it is
 * missing.
 */
package com.syvero.launcher.basic.constants;

import android.content.Context;

import java.io.File;

public class Constants {

    /**
     * 备份密钥等文件的目录
     */
    public static String getBackupsFilePath(Context context) {
        // It sits under getFilesDir, so the folder is removed together with the app data.
        File dir = new File(context.getFilesDir(), "backups");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
