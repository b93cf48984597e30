/*
 * Forwarder whose getInstance returns whatever the base-view utility's getInstance returns. It
 * keeps no state of its own.
 */
package com.welreren.content.business.dependencies.util;

/**
 * 按当前版本打开页面、创建视图和presenter等对象, 同 com.welreren.tuser.common.base.view.SpecialStartActivitiesUtil
 */
public class SpecialStartActivitiesUtil {

    public static com.welreren.tuser.common.base.view.SpecialStartActivitiesUtil getInstance() {
        return com.welreren.tuser.common.base.view.SpecialStartActivitiesUtil.getInstance();
    }
}
