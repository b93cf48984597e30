/*
 * Lets the user pick any openable document and, if the resolved path mentions ".zip", hands that
 * path to ToonConfigs for an update. updateResChooseFile starts the system picker. The caller must
 * route the matching activity result into updateResFile, which turns the Uri into a file path
 * through FilePathUtils before the check.
 */
package com.syvero.customization.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.syvero.customization.ToonConfigs;

public class UpdateResUtils {

    /**
     *先从用户选择的文件中拿取到
     */
    public static void updateResChooseFile(Activity activity, int requestCode) {
        Intent intent;
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type can be picked here; the only filtering happens after selection, on the
        // path text.
        intent.setType("*/*"); // 设置类型
        // Limits the choices to documents that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 这是选择完资源文件后的相应方法
     */
    public static void updateResFile(Activity activity, int resultCode, Intent data) {
        // A cancelled pick, or any other non-OK code, ends here without touching the
        // configuration.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        Uri uri = data.getData();
        Log.d("MainAcivity", "data + " + data.getData());
        String path = FilePathUtils.getPath(activity, uri);
        Log.d("MainAcivity", "zip filePath + " + path);
        if (checkFile(path)) {
            ToonConfigs.getInstance().update(path);
        }

    }

    /**
     * True when ".zip" appears anywhere in the path, so both "/sdcard/res.zip" and
     * "/sdcard/res.zip.bak" pass; a null path throws a NullPointerException.
     */
    protected static Boolean checkFile(String filePath) {
        if (filePath.contains(".zip")) {
            return true;
        } else {
            return false;
        }
    }
}
