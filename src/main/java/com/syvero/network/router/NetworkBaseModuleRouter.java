/*
 * Base class that gives router subclasses printLog, which logs the scheme, host and path at info
 * level, joined without separators.
 */
package com.syvero.network.router;

import com.solvotec.logger.log.ToonLog;

public abstract class NetworkBaseModuleRouter {
    //跨模块路由调用失败时只打印日志
    protected void printLog(String packageName, String scheme, String host, String path) {
        ToonLog.log_i(packageName, "跨模块调用error，路径为：" + scheme + host + path);
    }
}
