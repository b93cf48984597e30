/*
 * Resolves a Uri to a file path. File URIs return their path directly. Other URIs are queried for
 * the media DATA column, and the Uri's own path is the fallback when there is no cursor or no row.
 */
package com.syvero.customization.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FilePathUtils {

    /**
     * 由选择文件返回的uri取得文件路径
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            // Closing in finally releases the cursor even when the try block returns early.
            cursor.close();
        }
        return uri.getPath();
    }
}
