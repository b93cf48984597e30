/*
 * Generic load result callback: data on success, code and message on failure.
 */
package com.welreren.content.business.listener;

/**
 * 数据加载的结果：成功时给出数据，失败时给出错误码与说明
 */
public interface ModelListener<T> {

    void onSuccess(T t);

    void onFail(int errorCode, String errorMsg);
}
