/*
 * Runs application start-up steps: storing the application context in AppContextUtils, configuring
 * the shared ToonImageLoader, and writing the app type, version, device id and a generated key
 * into SharedPreferencesUtil. The steps that take a context return early when it is null, with
 * false where the method returns a result.
 */
package com.welreren.content.business.app;

import android.content.Context;

import com.syvero.security.CryptoTool;
import com.syvero.toon.imageloader.ToonImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonUnlimitedDiskCache;
import com.syvero.toon.imageloader.ToonUsingFreqLimitedMemoryCache;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.TSystemUtil;
import com.welreren.content.business.config.CommonFilePathConfig;
import com.welreren.content.business.login.bean.UserBean;
import com.welreren.content.business.tnetwork.utils.SharedPreferencesUtil;
import com.welreren.content.business.tnetwork.utils.SysUtil;

import java.io.File;

/**
 * @Description: 用于执行application中的一些初始化事项
 */

public class ContentInitManager {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the limit handed to the frequency-limited memory cache.
     */
    private static final int MEMORY_CACHE_SIZE_MAX = 10 * 1024 * 1024;
    /**
     * Together with the height below, this width is passed to memoryCacheExtraOptions for images
     * held in the memory cache.
     */
    private static final int MAX_IMG_W_FOR_MEMORY_CACHE = 240;
    private static final int MAX_IMG_H_FOR_MEMORY_CACHE = 240;

    private static final int THREAD_POOL_MAX = 5;

    /**
     * 初始化application
     *
     * @return 是否成功
     */
    protected boolean initApplication(Context appContext) {
        if (appContext == null) {
            return false;
        }
        AppContextUtils.initApp(appContext);
        return true;
    }

    /**
     * 初始化tImgaeloader
     *
     * @return 是否成功
     */
    protected boolean initImageLoader(Context appContext) {
        if (appContext == null) {
            return false;
        }
        //创建文件路径
        File cacheDir = new File(CommonFilePathConfig.DIR_APP_CACHE);
        // Five loader threads at minimum priority take tasks in FIFO order, and files go to an
        // unlimited disk cache in the app cache directory.
        ToonImageConfig config = new ToonImageConfig.Builder(appContext)
                .threadPoolSize(THREAD_POOL_MAX)
                .threadPriority(Thread.MIN_PRIORITY)
                .memoryCache(new ToonUsingFreqLimitedMemoryCache(MEMORY_CACHE_SIZE_MAX))
                .memoryCacheExtraOptions(MAX_IMG_W_FOR_MEMORY_CACHE, MAX_IMG_H_FOR_MEMORY_CACHE)
                .tasksProcessingOrder(ToonImageConfig.TQueueProcessingType.FIFO)
                .diskCache(new ToonUnlimitedDiskCache(cacheDir))
                .build();
        ToonImageLoader.getInstance().init(config);
        return true;
    }

    /**
     * 需要清空的缓存
     */
    protected void emptyChache() {
    }

    /**
     * 保存toonType, appVersion, deviceId, 私钥等信息
     *
     */
    protected void saveOtherInfo(Context appContext) {
        if (appContext == null) {
            return;
        }
        // The app type is read from the toon_app_type meta-data entry with 128 as the default,
        // then stored as a string.
        SharedPreferencesUtil.getInstance().putToonType(TAppManager.getIntMetaData("toon_app_type", 128) + "");
        SharedPreferencesUtil.getInstance().putAppVersion(SysUtil.getVersion(appContext));
        SharedPreferencesUtil.getInstance().putDeviceId(TSystemUtil.getDeviceId(appContext));
        //获取加密算法生成的公钥,私钥
        String[] strings = CryptoTool.genRSAKeys();
        String tempKey = "";
        // A null or empty key array stores an empty string. Otherwise the first element is stored
        // through putPrivateKey.
        if (strings != null && strings.length > 0) {
            tempKey = strings[0];
        }
        SharedPreferencesUtil.getInstance().putPrivateKey(tempKey);
    }

    /**
     * @Description: 保存登录的用户信息
     */
    protected void saveLoginUser(UserBean bean) {

    }
}
