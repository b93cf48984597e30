/*
 * Process-wide single instance that forwards view creation to the SpecialStartActivitiesUtil class
 * in another package.
 */
package com.syvero.transportation.utils;

import android.app.Activity;

/**
 * 按当前版本创建视图，同 com.welreren.tuser.common.base.view.SpecialStartActivitiesUtil
 */
public class SpecialStartActivitiesUtil {

    /**
     * Created eagerly when the class loads, so getInstance always returns the same object without
     * locking.
     */
    private static final SpecialStartActivitiesUtil INSTANCE = new SpecialStartActivitiesUtil();

    public static SpecialStartActivitiesUtil getInstance() {
        return INSTANCE;
    }

    public Object getCurrentVersionView(Class<?> cls, Activity activity) {
        // The result is an Object, so the caller casts it to the type it asked for.
        return com.welreren.tuser.common.base.view.SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(cls, activity);
    }
}
