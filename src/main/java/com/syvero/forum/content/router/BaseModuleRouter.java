/*
 * Supplies the shared pieces for the module routers: the project log tag, two log formats for
 * route calls, and filterNull. filterNull hands back a route's Observable unchanged, or, when that
 * is null, an Observable that sends each subscriber one null item.
 */
package com.syvero.forum.content.router;

import com.syvero.tlog.TLog;

import rx.Observable;
import rx.Subscriber;

/**
 * 模块
 */
public abstract class BaseModuleRouter {

    public static final String PROJECT_NAME = "forum";

    protected  void printErrorLog(String className, String scheme, String host, String path, Exception exception) {
        // The exception must be non-null, because its message is appended after a newline.
        TLog.logE(PROJECT_NAME, className + " 跨模块调用error，路径为：" + scheme + host + path + "\n" + exception.getMessage());
    }

    protected  void printLog(String scheme, String host, String path) {
        printLog("AndroidRouter", scheme, host, path);
    }

    protected  void printLog(String className, String scheme, String host, String path) {
        TLog.logI(className, "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }

    protected <T> Observable<T> filterNull(Observable<T> value) {
        if (null == value) {
            return Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    subscriber.onNext(null);
                }
            });
        }

        return value;
    }

}
