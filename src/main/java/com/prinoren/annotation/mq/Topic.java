/*
 * Names the topic that a topic interface method publishes to. RUNTIME retention lets
 * LegoTopicProviders read it through getAnnotation.
 */
package com.prinoren.annotation.mq;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主题接口的方法：value 为主题名，args 为参数名(逗号分隔，与参数顺序一致)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Topic {
    String value();

    /**
     * With the empty default, no argument reaches the published map.
     */
    String args() default "";
}
