/*
 * Turns a throwable into an ErrorUtil.NetWorkErrorResult and adjusts its message for
 * forum-specific error codes. Four codes get a localized text from resources, and 10202337 is
 * returned untouched. A not-exists result or code 102004 gets the server's original message. Every
 * other code keeps the message ErrorUtil produced.
 */
package com.syvero.forum.content.utils;

import android.content.Context;
import android.support.annotation.StringRes;

import com.syvero.forum.R;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.util.ErrorUtil;

public class ForumErrorUtil {

    public static final int BUSINESS_CODE_CONTENT = 2;

    public static ErrorUtil.NetWorkErrorResult getForumErrorResult(Throwable throwable) {
        ErrorUtil.NetWorkErrorResult result = ErrorUtil.getErrorResult(throwable);
        if (BUSINESS_CODE_CONTENT == result.getDefinedCode()) {
            result.getDefinedCode();
        }

        int code = result.getErrorCode();
        // These four codes are tested before notExists. A result matching both gets the resource
        // text, not the original message.
        if (10200003 == code
                || 128205 == code
                || 128213 == code
                || 128214  == code
                ) {
            // If the app context is missing or the lookup throws, getResourcesStr returns null,
            // and the error message becomes null.
            result.setErrorMsg(getResourcesStr(R.string.forum_del_show_error_toast));
        } else if (10202337 == code) {
            //不做处理
            return result;
        } else if (result.notExists()) { /*内容不存在*/
            //使用返回的文案
            result.setErrorMsg(result.getOriginMsg());
        } else if (102004 == code) {
            //使用返回的文案
            result.setErrorMsg(result.getOriginMsg());
        }
        return result;
    }

    /**
     * Returns null when no application context is available or resource lookup throws. Callers
     * must tolerate a null string.
     */
    private static String getResourcesStr(@StringRes int id) {
        try {
            Context context = AppContextUtils.getAppContext();
            if (context != null) {
                return context.getResources().getString(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
