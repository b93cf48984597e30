/*
 * Holds no state. getInstance hands back the result of the other package's getInstance for the
 * same-named class, so callers here need not import it.
 */
package com.welreren.toon.common.utils;

/**
 * 按当前版本取得页面用到的对象（presenter等），同 com.welreren.tuser.common.base.view.SpecialStartActivitiesUtil
 */
public class SpecialStartActivitiesUtil {

    public static com.welreren.tuser.common.base.view.SpecialStartActivitiesUtil getInstance() {
        return com.welreren.tuser.common.base.view.SpecialStartActivitiesUtil.getInstance();
    }
}
