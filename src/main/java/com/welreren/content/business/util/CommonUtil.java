/*
 * Null-tolerant helpers that find the Activity behind a Context or View and substitute defaults
 * for null values or lists.
 */
package com.welreren.content.business.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用空值处理
 */
public class CommonUtil {

    /**
     * 由Context找到所在的Activity, 找不到时为null
     */
    public static Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears; an application context or any
        // base that is not a wrapper ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity getActivity(View view) {
        return view != null ? getActivity(view.getContext()) : null;
    }

    public static <T> T nonNull(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }

    public static <T> List<T> nonNullList(List<T> list) {
        // The fresh list is not tied to the caller's field, so adding to it leaves a null field
        // still null.
        return list != null ? list : new ArrayList<T>();
    }
}
