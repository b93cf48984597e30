/*
 * Collects global loader settings through a Builder: the thread count and priority for decoding,
 * the memory cache, the disk cache, and a size cap for loads that are not shown in a view. When
 * the config is built, any cache left unset is created with a default. ToonImageLoader.init passes
 * toGlideBuilder() to Glide.setup, and loadImage reads the size cap directly from the config.
 */
package com.syvero.toon.imageloader;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor;

import java.io.File;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 图片加载器的全局配置: 加载线程数与优先级、内存缓存、磁盘缓存
 */
public class ToonImageConfig {

    final Context context;
    final int threadPoolSize;
    final int threadPriority;
    final ToonUsingFreqLimitedMemoryCache memoryCache;
    final int maxImageWidthForMemoryCache;
    final int maxImageHeightForMemoryCache;
    final ToonUnlimitedDiskCache diskCache;

    private ToonImageConfig(Builder builder) {
        context = builder.context;
        threadPoolSize = builder.threadPoolSize;
        threadPriority = builder.threadPriority;
        // The default memory cache gets one eighth of Runtime.maxMemory(); for example, 268435456
        // / 8 = 33554432. The cast stays within int range for heaps under about 16 GiB.
        memoryCache = builder.memoryCache != null ? builder.memoryCache
                : new ToonUsingFreqLimitedMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8));
        maxImageWidthForMemoryCache = builder.maxImageWidthForMemoryCache;
        maxImageHeightForMemoryCache = builder.maxImageHeightForMemoryCache;
        // The default disk cache is an "images" folder in the internal cache directory of the
        // application context held by the Builder.
        diskCache = builder.diskCache != null ? builder.diskCache
                : new ToonUnlimitedDiskCache(new File(context.getCacheDir(), "images"));
    }

    /**
     * Threads are named toon-image and run at the configured priority. The executor uses
     * threadPoolSize as both its core and its maximum size, with zero keep-alive, and logs
     * uncaught throwables.
     */
    GlideBuilder toGlideBuilder() {
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "toon-image");
                thread.setPriority(threadPriority);
                return thread;
            }
        };
        return new GlideBuilder(context)
                .setMemoryCache(memoryCache)
                .setDiskCache(diskCache)
                .setResizeService(new FifoPriorityThreadPoolExecutor(threadPoolSize, threadPoolSize, 0,
                        TimeUnit.MILLISECONDS, factory, FifoPriorityThreadPoolExecutor.UncaughtThrowableStrategy.LOG));
    }

    /**
     * 加载任务的处理顺序
     */
    public enum TQueueProcessingType {
        /**
         * FIFO is the only value.
         */
        FIFO
    }

    public static class Builder {
        private final Context context;
        private int threadPoolSize = 3;
        /**
         * By default there are three threads at priority NORM_PRIORITY - 2, which is 5 - 2 = 3.
         */
        private int threadPriority = Thread.NORM_PRIORITY - 2;
        private ToonUsingFreqLimitedMemoryCache memoryCache;
        private int maxImageWidthForMemoryCache;
        private int maxImageHeightForMemoryCache;
        private ToonUnlimitedDiskCache diskCache;

        public Builder(Context context) {
            // The application context is kept, so the config, which the singleton loader holds,
            // never refers to a passed Activity.
            this.context = context.getApplicationContext();
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public Builder threadPriority(int threadPriority) {
            this.threadPriority = threadPriority;
            return this;
        }

        public Builder memoryCache(ToonUsingFreqLimitedMemoryCache memoryCache) {
            this.memoryCache = memoryCache;
            return this;
        }

        /**
         * 不显示到view上的加载, 解码后的图片不超过这个大小
         */
        public Builder memoryCacheExtraOptions(int maxImageWidthForMemoryCache, int maxImageHeightForMemoryCache) {
            // If either value is zero or negative, loadImage requests that dimension at the
            // original image size.
            this.maxImageWidthForMemoryCache = maxImageWidthForMemoryCache;
            this.maxImageHeightForMemoryCache = maxImageHeightForMemoryCache;
            return this;
        }

        /**
         * 加载线程池按先进先出处理
         */
        public Builder tasksProcessingOrder(TQueueProcessingType type) {
            // The type is not stored; the executor built in toGlideBuilder is used whatever is
            // passed.
            return this;
        }

        public Builder diskCache(ToonUnlimitedDiskCache diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public ToonImageConfig build() {
            return new ToonImageConfig(this);
        }
    }
}
