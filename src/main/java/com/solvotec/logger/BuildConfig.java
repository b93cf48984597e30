package com.solvotec.logger;

public final class BuildConfig {
    /**
     * 日志库的调试开关, 发布构建关闭
     */
    public static final boolean IS_DEBUG = false;
}
