/*
 * Returns the path of the skin directory, <filesDir>/skin, and creates the directory first if it
 * is missing.
 */
package com.syvero.skin.utils;

import android.content.Context;

import java.io.File;

public class SkinFileUtils {

    /**
     * 皮肤包下载与解压的目录
     */
    public static String getSkinDir(Context context) {
        File dir = new File(context.getFilesDir(), "skin");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
