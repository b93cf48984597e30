/*
 * The class only stores the two strings and never loads or calls anything.
 */
package com.syvero.launcher.business.bean;

/**
 * 初始化钩子：类名与方法名，方法为 (Context, String) 返回 Boolean
 */
public class ConfigInitBean {
    private String className;
    private String initMethod;

    public String getClassName() {
        return className;
    }

    public String getInitMethod() {
        return initMethod;
    }
}
