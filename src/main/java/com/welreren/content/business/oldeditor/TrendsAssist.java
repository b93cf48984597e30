/*
 * Starts the trends editing and viewing screens from a caller's Activity. The rich-edit path
 * builds a RichEditConfig with fresh limit objects for text, title, images, voice, video and map,
 * tunes it by source channel, then packs the member id, the config and any starting text into a
 * Bundle under TrendsConfig keys and starts RichEditActivity for a result. The camera path passes
 * an operation flag to RichCameraActivity, and the video methods forward their arguments unchanged
 * to VideoPlayerAssist. The class keeps no state and all its methods are static.
 */
package com.welreren.content.business.oldeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welreren.content.business.modular.camera.view.RichCameraActivity;

import java.util.HashMap;

public class TrendsAssist {

    /**
     * 打开富文本编辑界面
     *
     * @param activity
     * @param memberId
     * @param content
     * @param extra
     * @param sourceChannel
     */
    public static void openRichEditActivity(Activity activity, String memberId, String content, HashMap<String, String> extra, int sourceChannel) {
        // Passes -1 as the request code; Android delivers no onActivityResult for a negative code,
        // so this overload opens the editor without expecting a result.
        openRichEditActivity(activity, memberId, content, extra,sourceChannel, -1);
    }

    /**
     * 打开富文本编辑界面
     *
     * @param activity
     * @param memberId
     * @param content
     */
    public static void openRichEditActivity(Activity activity, String memberId, String content, HashMap<String, String> extra, int sourceChannel, int requsetCode) {
        // A null activity returns silently and nothing is launched.
        if (activity == null) {
            return;
        }
        //设置配置信息
        RichEditConfig richEditConfig = new RichEditConfig();
        richEditConfig.setText(new RichEditCountLimit());
        richEditConfig.setTitle(new RichEditTitleLimit());
        // Images are the only limit built with explicit arguments; text, title and map use the
        // no-argument constructor.
        richEditConfig.setImage(new RichEditCountLimit(-1, 20));
        RichEditVoice voice = new RichEditVoice();
        voice.setTime(180);
        richEditConfig.setVoice(voice);
        RichEditVideo video = new RichEditVideo();
        video.setCount(1);
        richEditConfig.setVideo(video);
        richEditConfig.setMap(new RichEditCountLimit());
        richEditConfig.setSourceCannel(sourceChannel);
        // With a null map the config keeps whatever extra it was created with.
        if(extra!=null){
            richEditConfig.setExtra(extra);
        }
        // Channel 1 turns spreading off, turns trend sync on and swaps in a fresh title limit;
        // channels 2 and 3 only turn spreading off; any other value, such as 0, keeps the settings
        // made above.
        switch (sourceChannel) {
            case 1:
                richEditConfig.setSpreadEnable(false);
                richEditConfig.setTrendsSynchronizedEnable(true);
                richEditConfig.setTitle(new RichEditTitleLimit());
                break;
            case 2:
            case 3:
                richEditConfig.setSpreadEnable(false);
                break;
            default:
                break;
        }
        //传递参数
        Bundle bundle = new Bundle();
        bundle.putString(TrendsConfig.FEEDID, memberId);
        // The config travels as a Serializable, so every object it holds must be Serializable too,
        // or marshalling the Intent fails when the activity starts.
        bundle.putSerializable(TrendsConfig.RICH_EDIT_CONFIG, richEditConfig);
        // TextUtils.isEmpty skips both null and empty content, so the editor may receive no
        // EDIT_CONTENT extra at all.
        if (!TextUtils.isEmpty(content)) {
            bundle.putString(TrendsConfig.EDIT_CONTENT, content);
        }
        Intent intent = new Intent(activity, RichEditActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requsetCode);
    }


    /**
     * 云吧从富文本编辑界面进入内容定制页面
     *
     * @param activity
     * @param operationOptions
     * @param requestCode
     */
    public static void openContentRichCameraActivity(Activity activity, int operationOptions, int requestCode) {
        // The activity must be non-null here, because unlike openRichEditActivity this method does
        // not check it before building the Intent.
        Intent intent = new Intent(activity, RichCameraActivity.class);
        // The key is a string literal rather than a TrendsConfig constant, so the camera screen
        // must read this exact text.
        intent.putExtra("operationOptions", operationOptions);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开动态列表预览界面
     *
     * @param activity
     * @param feedId
     * @param rssId
     */
    public static void openTrendsVideoPlayActivity(Activity activity, String feedId, String rssId) {
        VideoPlayerAssist.openTrendsVideoPlayActivity(activity, feedId, rssId);
    }

    public static void openTrendsVideoPlayActivityForNormalPublish(Activity activity, String feedId, String videoPath, int requestCode){
        VideoPlayerAssist.openTrendsVideoPlayActivityForNormalPublish(activity, feedId, videoPath,requestCode);
    }

    /**
     * 打开动态列表预览界面
     *
     * @param activity
     * @param feedId
     * @param rssId
     * @param view     缩略图控件
     */
    public static void openTrendsVideoPlayActivity(Activity activity, String feedId, String rssId, View view) {
        VideoPlayerAssist.openTrendsVideoPlayActivity(activity, feedId, rssId, view);
    }

    /**
     * 打开图片预览界面
     *
     * @param activity
     * @param imageUrl        图片地址
     * @param sourceImageSize 图片大小
     */
    public static void openPhotoPreviewActivity(Activity activity, String imageUrl, int sourceImageSize, int imageIndex, int thumbnailType) {
    }
}
