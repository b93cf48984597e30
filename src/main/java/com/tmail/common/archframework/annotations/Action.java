/*
 * Kept at runtime so ActionDispatcher can find, by reflection, the ViewState methods to run for
 * each listed action type.
 */
package com.tmail.common.archframework.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在ViewState的方法上: 处理这些类型的action; 标在Action的静态工厂上只作说明
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Action {
    /**
     * The default empty array matches no action type.
     */
    String[] value() default {};
}
