/*
 * Topline startup and cache hooks over ContentInitManager. initTopLineData ignores its bean
 * argument, and every method returns true except initAppTopLine when it is given null.
 */
package com.syvero.content.topline.app;

import android.app.Application;
import android.content.Context;

import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.app.ContentInitManager;

public class TopLineInitManager extends ContentInitManager{

    /**
     * 初始化APP
     */
    public boolean initAppTopLine(Application context) {

        // Null returns false before AppContextUtils.initApp is called.
        if (context == null) {
            return false;
        }

        AppContextUtils.initApp(context);
        return true;
    }

    public boolean initTopLineData(Context context, String bean) {
        //根据需求而定
        saveOtherInfo(context);
        return true;
    }

    public boolean clearChache() {
        //根据需求而定
        emptyChache();
        return true;
    }
}
