/*
 * Static helpers that open RichVideoActivity for a video path, passing the path, a thumbnail and a
 * source-channel number as Bundle extras. The channel is 0 for both plain opens and 2 for the
 * publish variant. When a source view is given, its on-screen position and size and a show_anim
 * flag are also sent, for an entry animation. The publish variant starts the activity for a result
 * and applies a slide transition.
 */
package com.welreren.content.business.oldeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welreren.content.business.R;
import com.welreren.content.business.modular.videoPlayer.RichVideoActivity;

/**
 * 视频播放辅助类
 */
public class VideoPlayerAssist {

    /**
     * 打开视频播放页面
     */
    public static void openTrendsVideoPlayActivity(Activity context, String videoPath,
                                                   String thumbnailPic, View coordsView) {
        // Returns silently when the path is empty or the activity is null.
        if (TextUtils.isEmpty(videoPath) || null == context) {
            return;
        }
        // Without a view there are no coordinates to send, so the no-animation overload is used.
        if (coordsView == null) {
            openTrendsVideoPlayActivity(context, videoPath, thumbnailPic);
        } else {
            int[] location = new int[2];
            // getLocationOnScreen fills index 0 with the left edge and index 1 with the top edge.
            coordsView.getLocationOnScreen(location);
            int srcViewTop = location[1];
            int srcViewLeft = location[0];
            int srcViewWidth = coordsView.getWidth();
            int srcViewHeight = coordsView.getHeight();
            Intent intent = new Intent(context, RichVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("videoPath", videoPath);
            //视频播放来源渠道
            bundle.putInt("video_source_channel", 0);
            bundle.putString("thumbnail_pic", thumbnailPic);
            //视频播放是否展示进场动画
            bundle.putBoolean("show_anim", true);
            //视频View的位置信息
            bundle.putInt("view_top", srcViewTop);
            bundle.putInt("view_left", srcViewLeft);
            bundle.putInt("view_width", srcViewWidth);
            bundle.putInt("view_height", srcViewHeight);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 打开视频播放页面-用于普通发布，带跳转动画并返回结果
     */
    public static void openTrendsVideoPlayActivityForNormalPublish(Activity context, String videoPath,
                                                                   String thumbnailPic, int requestCode) {
        if (null == context || TextUtils.isEmpty(videoPath)) {
            return;
        }
        Intent intent = new Intent(context, RichVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        //视频播放来源渠道
        bundle.putInt("video_source_channel", 2);
        bundle.putString("thumbnail_pic", thumbnailPic);
        intent.putExtras(bundle);
        // The caller receives the result under requestCode in its onActivityResult.
        context.startActivityForResult(intent, requestCode);
        //专门为视频播放页面打开动做
        context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * 打开视频播放页面 -无动画效果
     */
    public static void openTrendsVideoPlayActivity(Activity context, String videoPath, String thumbnailPic) {
        // Only null is rejected here, so an empty path still starts the activity.
        if (null == context || null == videoPath) {
            return;
        }
        Intent intent = new Intent(context, RichVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        bundle.putInt("video_source_channel", 0);
        bundle.putString("thumbnail_pic", thumbnailPic);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
