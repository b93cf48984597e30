/*
 * Base class for the module routers, giving them one error-log helper tagged with PROJECT_NAME.
 */
package com.garlatro.contact.export.router;

import com.syvero.tlog.TLog;

/**
 * 通讯录调别的模块
 */
public abstract class BaseModuleRouter {

    public static final String PROJECT_NAME = "contact";

    protected void printErrorLog(String className, String scheme, String host, String path, Exception exception) {
        // Scheme, host and path are joined with no separators, so "tmail", "message" and "/x" log
        // as tmailmessage/x.
        TLog.logE(PROJECT_NAME, className + " 跨模块调用error，路径为：" + scheme + host + path + "\n" + exception.getMessage());
    }
}
