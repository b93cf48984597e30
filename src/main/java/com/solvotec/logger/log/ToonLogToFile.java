/*
 * Makes LogToFile use a fresh ToonLogRunnable; the runnable argument passed in is not used.
 */
package com.solvotec.logger.log;

import com.solvotec.logger.LogRunnable;
import com.solvotec.logger.LogToFile;

public class ToonLogToFile extends LogToFile {
    @Override
    public void reBuildRunnable(LogRunnable runnable) {
        this.mLogRunnable = new ToonLogRunnable();
    }
}
