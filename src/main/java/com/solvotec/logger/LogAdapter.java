/*
 * Two hooks: local() creates the writer, and e() receives each file-level line.
 */
package com.solvotec.logger;

/**
 * 日志落地: Logger设置adapter时取一次local(), 之后达到写文件级别的日志交给e()
 */
public abstract class LogAdapter {

    public abstract ILogToLocal local();

    public abstract void e(String logName, String logText);
}
