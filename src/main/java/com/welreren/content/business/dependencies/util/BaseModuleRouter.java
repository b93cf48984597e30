/*
 * Gives cross-module router subclasses logging through TLog under the "content" project name, and
 * a helper that replaces a null Observable with one that still emits.
 */
package com.welreren.content.business.dependencies.util;

import com.syvero.tlog.TLog;

import rx.Observable;
import rx.Subscriber;

/**
 * @describe 跨模块调用的基类
 */

public abstract class BaseModuleRouter {

    public static final String PROJECT_NAME = "content";

    protected void printErrorLog(String module, String scheme, String host, String path, Exception e) {
        // Joins scheme, host and path as given, with no "://" between them, unlike printLog.
        TLog.logE(PROJECT_NAME, module + " 跨模块调用error，路径为：" + scheme + host + path + "\n" + e.getMessage());
    }

    protected void printLog(String scheme, String host, String path) {
        // Uses "AndroidRouter" as the default log tag.
        printLog("AndroidRouter", scheme, host, path);
    }

    protected void printLog(String tag, String scheme, String host, String path) {
        TLog.logI(tag, "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }

    protected <T> Observable<T> filterNull(Observable<T> observable) {
        if (observable == null) {
            // The replacement emits a single null item and does not call onCompleted.
            return Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    subscriber.onNext(null);
                }
            });
        }
        return observable;
    }
}
