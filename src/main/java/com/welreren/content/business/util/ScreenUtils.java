/*
 * Finds the status bar height in pixels, first from the top of the Activity window's visible frame
 * and, when that gives 0, from the platform's internal status_bar_height dimension read by
 * reflection. Returns 0 if both ways fail.
 */
package com.welreren.content.business.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

import com.syvero.tutils.ui.ScreenUtil;

/**
 * @Description: <获取手机信息工具类>
 */
public class ScreenUtils extends ScreenUtil {

    public static  int  getStatusHeight(Context  context){

        int  statusHeight = 0;
        Rect statusBarRect = new Rect();
        try {
            ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(statusBarRect);
            // The visible frame starts below the status bar, so its top is the bar's height; a
            // non-Activity context throws here and is only logged.
            statusHeight = statusBarRect.top;
        } catch (Exception e) {
            ContentLog.log_d("ScreenUtils", e.getMessage());
        }
        // Zero means the first way gave nothing, so the resource id is read from
        // com.android.internal.R$dimen and converted with getDimensionPixelSize.
        if (statusHeight == 0) {
            try {
                Class<?> localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance(); //获取属性值，必须是该类的一个实例
                int statusBarHeightId = Integer.parseInt(localClass.getField("status_bar_height")
                        .get(localObject).toString());
                statusHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
            } catch (Exception e) {
                ContentLog.log_d("ScreenUtils", e.getMessage());
            }
        }
        return statusHeight;
    }
}
