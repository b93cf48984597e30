/*
 * Resolves the app log directory under external storage once, when the class loads.
 */
package com.solvotec.logger.log;

import android.os.Environment;

public class ToonLogConfig {
    /**
     * 应用日志目录
     */
    public static final String DIR_APP_LOG = Environment.getExternalStorageDirectory().getAbsolutePath() + "/toonlog";
}
