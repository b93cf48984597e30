/*
 * Receives one log line, with its name, for local storage.
 */
package com.solvotec.logger;

/**
 * 把日志写到本地
 */
public interface ILogToLocal {
    void startPrint(String logName, String logText);
}
