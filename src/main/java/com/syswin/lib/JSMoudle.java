/*
 * Type-level annotation kept at run time, so its two required strings can be read through
 * reflection.
 */
package com.syswin.lib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记一个供页面JS调用的模块: JS按 group + name 找到它
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JSMoudle {
    String group();

    String name();
}
