/*
 * Shared parent of the forum routers, giving them two log helpers for failed cross-module calls
 * and filterNull, which swaps a null Observable for one that emits a single null item.
 */
package com.syvero.forum.router;

import com.syvero.tlog.TLog;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseForumModuleRouter {
    public final static String PROJECT_NAME = "forum";

    protected void printErrorLog(String className, String scheme, String host, String url, Exception e) {
        TLog.logE(PROJECT_NAME, className + " 跨模块调用error，路径为：" + scheme + host + url + "\n" + e.getMessage());
    }

    protected void printLog(String scheme, String host, String url) {
        printLog("AndroidRouter", scheme, host, url);
    }

    /**
     * Info-level log under the given tag, with scheme and host joined by :// before the path.
     */
    protected void printLog(String TAG, String scheme, String host, String url) {
        TLog.logI(TAG, "跨模块调用error，路径为：" + scheme + "://" + host + url);
    }

    protected <T> Observable<T> filterNull(Observable<T> observable) {
        if (observable == null) {
            // Emits one null and never calls onCompleted, so subscribers see only onNext(null).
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
