/*
 * Router entry points under host toplineProvider and scheme toon that open topline screens. Each
 * static method builds an explicit Intent for its target activity, puts the given ids as extras
 * under fixed keys, and starts it from the activity passed in.
 */
package com.syvero.content.topline.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.content.topline.detail.impl.TopLineDetailActivity;
import com.syvero.content.topline.topline.special.SpecialActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

/**
 * Topline 模块提供给外部的接口
 */

@RouterModule(host = "toplineProvider", scheme = "toon")
public class ToplineProvider {

    @RouterPath("/openNewsDetail")
    public static void openNewsDetail(Activity activity, String contentId, String fileUrl) {
        // The activity serves both as the Intent's package context and as the launcher, so it must
        // not be null.
        Intent intent = new Intent(activity, TopLineDetailActivity.class);
        intent.putExtra("content_id", contentId);
        intent.putExtra("file_url", fileUrl);
        activity.startActivity(intent);
    }

    @RouterPath("/openSpecialActivity")
    public static void openSpecialActivity(Activity activity, String specialId) {

        Intent intent = new Intent(activity, SpecialActivity.class);
        intent.putExtra("special_id", specialId);
        activity.startActivity(intent);
    }


}
