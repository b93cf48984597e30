/*
 * Implemented by bound targets; ActionDispatcher calls it on the main thread with the result key
 * as action.
 */
package com.tmail.common.archframework.avs;

/**
 * 绑定对象收结果的通用入口: 没有对应@ActionResolve/@ActionReject方法的结果走这里
 */
public interface Promise {

    void resolve(String action, LightBundle data);

    void reject(String action, int code, String msg);
}
