/*
 * Static helpers for dp-to-pixel conversion and recursive deletion. init must run before dpf2,
 * because dpf2 reads the display metrics of the stored Application.
 */
package com.syvero.customization.utils;

import android.app.Application;
import android.util.TypedValue;

import java.io.File;

public class AndroidUtils {

    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    /**
     * dp转px
     */
    public static float dpf2(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, sApp.getResources().getDisplayMetrics());
    }

    /**
     * 删除文件或目录(含子目录)
     */
    public static boolean deletePath(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles returns null for a plain file, so only directories recurse. Children go first
        // because a directory deletes only when empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
