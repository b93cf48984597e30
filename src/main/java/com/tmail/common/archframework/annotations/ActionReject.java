/*
 * Read at runtime by ActionDispatcher: value is the result key, two-parameter methods receive
 * (code, msg), and methods with any other parameter count are called with no arguments.
 */
package com.tmail.common.archframework.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定对象上接收某个失败的方法, 参数为(int, String)或者没有参数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActionReject {
    String value();
}
