package com.welreren.content.business.modular.videoPlayer.config;

import com.welreren.content.business.config.CommonFilePathConfig;

/**
 * 视频播放的目录
 */
public class VideoPlayerConfig {

    /**
     * 网络视频下载的缓存目录
     */
    public static final String DIR_APP_CACHE_VIDEO = CommonFilePathConfig.DIR_APP_CACHE + "video/";
}
