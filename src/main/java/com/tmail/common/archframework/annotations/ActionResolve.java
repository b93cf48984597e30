/*
 * Read at runtime by ActionDispatcher, which calls each such method on the main thread with the
 * LightBundle resolved under the key in value.
 */
package com.tmail.common.archframework.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定对象上接收某个结果的方法, 参数为(LightBundle)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActionResolve {
    String value();
}
