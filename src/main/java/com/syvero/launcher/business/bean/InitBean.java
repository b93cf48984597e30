/*
 * Setters only; nothing in the class reads keyPath or userId back.
 */
package com.syvero.launcher.business.bean;

/**
 * 传给初始化钩子的数据
 */
public class InitBean {
    private String keyPath;
    private String userId;

    public void setKeyPath(String keyPath) {
        this.keyPath = keyPath;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
