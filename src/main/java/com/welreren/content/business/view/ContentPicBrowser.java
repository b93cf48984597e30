/*
 * Opens the picture browser activity with a PicBrowserConfig carried as the "picBrowserConfig"
 * extra, either for a result or without one.
 */
package com.welreren.content.business.view;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.AnimRes;

import com.welreren.content.business.view.picbrowser.PicBrowserActivity;
import com.welreren.content.business.view.picbrowser.PicBrowserConfig;

/**
 * ui内容页面--图片浏览器
 */
public class ContentPicBrowser {

    /**
     * 打开图片浏览器
     *
     * @param config      浏览器配置信息
     * @param requestCode 用于回调数据
     * @param animResId   左右切换的动画资源文件（未使用）
     */
    public static void openPicBrowser(Activity activity, PicBrowserConfig config, int requestCode, @AnimRes int animResId) {

        // With a null activity or config nothing starts, so no result comes back for requestCode.
        if (activity == null || config == null) {
            return;
        }
        Intent intent = new Intent(activity, PicBrowserActivity.class);
        intent.putExtra("picBrowserConfig", config);
        activity.startActivityForResult(intent, requestCode);
        // Passing 0 for both animations turns off the window transition; animResId is not read.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 打开图片浏览器，不需要回调
     *
     * @param animResId 左右切换的动画资源文件（未使用）
     */
    public static void openPicBrowser(Activity activity, PicBrowserConfig config, @AnimRes int animResId) {

        if (activity == null || config == null) {
            return;
        }
        Intent intent = new Intent(activity, PicBrowserActivity.class);
        intent.putExtra("picBrowserConfig", config);
        // Started without a request code, so the caller gets no result back.
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
