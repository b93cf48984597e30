/*
 * local() creates the ToonLogToFile, replacing any earlier one; e forwards lines to it and drops
 * them while none exists.
 */
package com.solvotec.logger.log;

import com.solvotec.logger.ILogToLocal;
import com.solvotec.logger.LogAdapter;

/**
 * 应用日志写到文件(ToonLogToFile)
 */
public class ToonLogAdapter extends LogAdapter {

    private ToonLogToFile mToonLogToFile;

    @Override
    public ILogToLocal local() {
        mToonLogToFile = new ToonLogToFile();
        return mToonLogToFile;
    }

    @Override
    public void e(String logName, String logText) {
        if (mToonLogToFile != null) {
            mToonLogToFile.startPrint(logName, logText);
        }
    }
}
