package com.syvero.toon.imageloader;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

/**
 * 不限大小的磁盘缓存
 */
public class ToonUnlimitedDiskCache extends DiskLruCacheFactory {

    public ToonUnlimitedDiskCache(File cacheDir) {
        super(cacheDir.getAbsolutePath(), Integer.MAX_VALUE);
    }

    /**
     * 此地址的图片下次显示时重新下载
     */
    public void remove(String imageUri) {
        ToonImageLoader.getInstance().invalidate(imageUri);
    }
}
