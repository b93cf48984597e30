/*
 * Builds the module's fixed directory paths under one folder on external storage. Every path ends
 * with a slash, so a file name can be appended directly.
 */
package com.welreren.content.business.config;

import android.os.Environment;

/**
 * 内容模块的文件目录
 */
public class CommonFilePathConfig {

    /**
     * Evaluated once when the class loads, so a later change of external storage location is not
     * reflected in any path here.
     */
    private static final String DIR_APP = Environment.getExternalStorageDirectory().getAbsolutePath() + "/toon";

    /**
     * 图片加载的磁盘缓存
     */
    public static final String DIR_APP_CACHE = DIR_APP + "/cache/";
    /**
     * 拍照、保存到相册的图片
     */
    public static final String DIR_APP_CACHE_CAMERA = DIR_APP + "/cache/camera/";
    /**
     * 下载的文件
     */
    public static final String DIR_APP_CACHE_FILE = DIR_APP + "/cache/file/";
    /**
     * 裁剪后的大图
     */
    public static final String DIR_APP_CACHE_IMAGE_BIG = DIR_APP + "/cache/image/big/";
    /**
     * 语音
     */
    public static final String DIR_APP_CACHE_VOICE = DIR_APP + "/cache/voice/";
    /**
     * 视频
     */
    public static final String VIDEO_STORAGE_PATH = DIR_APP + "/video/";
}
