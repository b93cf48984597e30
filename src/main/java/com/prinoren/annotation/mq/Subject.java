/*
 * Marks a method that handles a message topic named by value. CLASS retention keeps it out of
 * runtime reflection, so the handler is registered by a generated class calling
 * SubCollector.addSubject.
 */
package com.prinoren.annotation.mq;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记消息主题的处理方法，生成的 Subject_* 类把它登记到 SubCollector
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Subject {
    String value();
}
