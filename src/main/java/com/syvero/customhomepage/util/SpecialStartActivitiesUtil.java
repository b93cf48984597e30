/*
 * Singleton that creates an instance of a given class reflectively through its no-argument
 * constructor.
 */
package com.syvero.customhomepage.util;

/**
 * 按版本给出页面用的Presenter、Model与跳转处理类的实例
 */
public class SpecialStartActivitiesUtil {

    private static final SpecialStartActivitiesUtil INSTANCE = new SpecialStartActivitiesUtil();

    private SpecialStartActivitiesUtil() {
    }

    public static SpecialStartActivitiesUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 当前版本下clazz的新实例，创建失败时为null
     */
    public Object getCurrentVersionObj(Class clazz) {
        try {
            // Class.newInstance needs an accessible no-argument constructor. Any failure is logged
            // and null is returned, so callers must check the result.
            return clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
