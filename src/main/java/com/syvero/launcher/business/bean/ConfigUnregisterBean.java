/*
 * The class only stores the two strings and never loads or calls anything.
 */
package com.syvero.launcher.business.bean;

/**
 * 注销钩子：类名与无参方法名，方法返回 Boolean
 */
public class ConfigUnregisterBean {
    private String className;
    private String unregisterMethod;

    public String getClassName() {
        return className;
    }

    public String getUnregisterMethod() {
        return unregisterMethod;
    }
}
