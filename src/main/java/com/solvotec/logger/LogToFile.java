/*
 * startPrint lazily creates the runnable, starts it once and queues the line, all under this
 * object's lock.
 */
package com.solvotec.logger;

/**
 * 日志写文件: 每行"logName: 内容"交给LogRunnable, 线程按需创建和启动
 */
public abstract class LogToFile implements ILogToLocal {

    protected LogRunnable mLogRunnable;

    public abstract void reBuildRunnable(LogRunnable runnable);

    @Override
    public synchronized void startPrint(String logName, String logText) {
        if (mLogRunnable == null) {
            // reBuildRunnable(null) must assign mLogRunnable, or the next line fails.
            reBuildRunnable(null);
        }
        if (!mLogRunnable.isRun()) {
            mLogRunnable.start();
        }
        mLogRunnable.add(logName + ": " + logText);
    }
}
