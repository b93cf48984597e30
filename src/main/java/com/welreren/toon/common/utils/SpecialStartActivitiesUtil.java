package com.welreren.toon.common.utils;

/**
 * 按当前版本取得页面用到的对象（presenter等）
 */
public class SpecialStartActivitiesUtil {

    private static volatile SpecialStartActivitiesUtil sInstance;

    private SpecialStartActivitiesUtil() {
    }

    public static SpecialStartActivitiesUtil getInstance() {
        if (sInstance == null) {
            synchronized (SpecialStartActivitiesUtil.class) {
                if (sInstance == null) {
                    sInstance = new SpecialStartActivitiesUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * 用无参构造创建clazz的实例，创建失败返回null
     */
    public Object getCurrentVersionObj(Class<?> clazz) {
        try {
            return clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }
}
