package com.syvero.toon.imageloader;

import com.bumptech.glide.load.engine.cache.LruResourceCache;

/**
 * 限定总大小(字节)的内存缓存
 */
public class ToonUsingFreqLimitedMemoryCache extends LruResourceCache {

    public ToonUsingFreqLimitedMemoryCache(int sizeLimit) {
        super(sizeLimit);
    }

    /**
     * 此地址的图片下次显示时不再用缓存
     */
    public void remove(String imageUri) {
        ToonImageLoader.getInstance().invalidate(imageUri);
    }
}
