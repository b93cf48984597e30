package com.tmail.common.archframework.avs;

/**
 * 处理action的一方: 用@Action标出的方法(LightBundle, ActionPromise)在后台线程执行
 */
public abstract class AbstractViewState {

    /**
     * 最后一个绑定对象解绑时调用
     */
    public void cleanUp() {
    }
}
