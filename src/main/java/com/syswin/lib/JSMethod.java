/*
 * Runtime retention lets the alias be read by reflection while the app runs, and only methods can
 * carry the annotation.
 */
package com.syswin.lib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记JS模块中可调用的方法, JS用alias调用
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    String alias();
}
