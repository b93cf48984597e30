/*
 * start sets mRun and runs this object on a new daemon thread named "toon-log"; add appends under
 * the same lock that subclasses must hold when reading the list.
 */
package com.solvotec.logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 写日志的后台线程体: 从mPrintStreamOutList中取行写出, 访问列表时同步在本对象上
 */
public abstract class LogRunnable implements Runnable {

    protected List<String> mPrintStreamOutList = new ArrayList<>();
    /**
     * The field is volatile so that isRun on other threads sees start's write.
     */
    private volatile boolean mRun;

    public boolean isRun() {
        return mRun;
    }

    public synchronized void start() {
        mRun = true;
        Thread thread = new Thread(this, "toon-log");
        thread.setDaemon(true);
        thread.start();
    }

    void add(String line) {
        synchronized (this) {
            mPrintStreamOutList.add(line);
        }
    }

    protected abstract void release();
}
