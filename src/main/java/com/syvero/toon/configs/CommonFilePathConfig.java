/*
 * Builds file paths under a "toon" folder at the external storage root, which is read once when
 * the class is initialized.
 */
package com.syvero.toon.configs;

import android.os.Environment;

public class CommonFilePathConfig {

    private static final String DIR_APP = Environment.getExternalStorageDirectory().getAbsolutePath() + "/toon";

    /**
     * 压缩后待上传的图片
     */
    public static final String DIR_APP_CACHE_IMAGE_COMPRESS = DIR_APP + "/cache/image/compress/";
}
