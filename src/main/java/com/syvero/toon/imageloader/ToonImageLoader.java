/*
 * A singleton over Glide that loads an image either into an ImageView or into a bare Bitmap
 * target. Each load applies a ToonDisplayImageConfig, or a default with memory and disk caching
 * on. Every Glide call is moved onto the main thread by runOnMain. The config comes from the first
 * init call or, on first use, from a default ToonImageConfig built from the app context; init also
 * sets up Glide unless Glide is already set up. invalidate records a fresh signature for an
 * address, so later requests for it use a new cache key instead of older cached copies.
 */
package com.syvero.toon.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.signature.StringSignature;
import com.syvero.phoenix.R;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThreadPool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片加载(Glide): 显示到ImageView或只取Bitmap; 未init时按默认配置初始化
 */
public class ToonImageLoader {

    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance.
     */
    private static volatile ToonImageLoader sInstance;

    private ToonImageConfig mConfig;
    /**
     * Used whenever a call passes a null display config.
     */
    private final ToonDisplayImageConfig mDefaultDisplayConfig = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
    /**
     * 被移出缓存的地址 -> 新的缓存签名
     */
    private final Map<String, String> mSignatures = new ConcurrentHashMap<>();

    private ToonImageLoader() {
        // Glide keeps its request under its own tag key, so callers may still setTag() the views
        // it loads into
        ViewTarget.setTagId(R.id.toon_image_loader_tag);
    }

    public static ToonImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (ToonImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ToonImageLoader();
                }
            }
        }
        return sInstance;
    }

    /**
     * 只有第一次调用(且在Glide第一次使用前)生效
     */
    public synchronized void init(ToonImageConfig config) {
        // Later calls return early, so a second config is ignored even if it differs; because this
        // method is synchronized, only one config can win.
        if (mConfig != null) {
            return;
        }
        mConfig = config;
        // If Glide is already set up, the config still supplies the context, the size cap and the
        // caches returned by the getters, but its thread and cache settings never reach Glide.
        if (!Glide.isSetup()) {
            Glide.setup(config.toGlideBuilder());
        }
    }

    private ToonImageConfig getConfig() {
        if (mConfig == null) {
            // Without a prior init, the first image call fixes a default config for the process,
            // and any later init has no effect.
            init(new ToonImageConfig.Builder(TAppManager.getContext()).build());
        }
        return mConfig;
    }

    public ToonUsingFreqLimitedMemoryCache getMemoryCache() {
        return getConfig().memoryCache;
    }

    public ToonUnlimitedDiskCache getDiskCache() {
        return getConfig().diskCache;
    }

    void invalidate(String imageUri) {
        // nanoTime gives a new value on each call, so each invalidate yields a new cache key.
        // Entries are never removed, so the map grows by one entry for each distinct address that
        // is invalidated.
        mSignatures.put(imageUri, String.valueOf(System.nanoTime()));
    }

    public void clearMemoryCache() {
        final Context context = getConfig().context;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Glide clears its memory cache only on the main thread, so this runs through
                // runOnMain.
                Glide.get(context).clearMemory();
            }
        });
    }

    public void displayImage(String uri, ImageView imageView) {
        displayImage(uri, imageView, null, null);
    }

    public void displayImage(String uri, ImageView imageView, ToonDisplayImageConfig config) {
        displayImage(uri, imageView, config, null);
    }

    public void displayImage(final String uri, final ImageView imageView, ToonDisplayImageConfig config,
                             final ToonImageLoaderListener listener) {
        // A null view returns before any listener callback, so the listener receives nothing.
        if (imageView == null) {
            return;
        }
        final ToonDisplayImageConfig options = config != null ? config : mDefaultDisplayConfig;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadingStarted(uri, imageView);
                }
                // For a null or empty address, Glide.clear cancels any pending load on the view so
                // that it cannot later overwrite the empty-address image. A drawable wins over a
                // resource id, and with neither the view is blanked; the listener gets
                // onLoadingFailed after onLoadingStarted.
                if (TextUtils.isEmpty(uri)) {
                    Glide.clear(imageView);
                    if (options.imageForEmptyUri != null) {
                        imageView.setImageDrawable(options.imageForEmptyUri);
                    } else if (options.imageResForEmptyUri != 0) {
                        imageView.setImageResource(options.imageResForEmptyUri);
                    } else {
                        imageView.setImageDrawable(null);
                    }
                    if (listener != null) {
                        listener.onLoadingFailed(uri, imageView);
                    }
                    return;
                }
                BitmapRequestBuilder<String, Bitmap> request = request(uri, options);
                if (listener != null) {
                    // Both callbacks return false, so Glide still sets the bitmap or the error
                    // drawable on the view itself.
                    request.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            listener.onLoadingFailed(uri, imageView);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            listener.onLoadingComplete(uri, imageView, resource);
                            return false;
                        }
                    });
                }
                // Loading into the view replaces any earlier request that Glide tracked for the
                // same view.
                request.into(imageView);
            }
        });
    }

    public void loadImage(String uri, ToonImageLoaderListener listener) {
        loadImage(uri, null, listener);
    }

    /**
     * 只取Bitmap, 结果通过listener回调(view为null)
     */
    public void loadImage(final String uri, ToonDisplayImageConfig config, final ToonImageLoaderListener listener) {
        final ToonDisplayImageConfig options = config != null ? config : mDefaultDisplayConfig;
        final ToonImageConfig imageConfig = getConfig();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadingStarted(uri, null);
                }
                if (TextUtils.isEmpty(uri)) {
                    if (listener != null) {
                        listener.onLoadingFailed(uri, null);
                    }
                    return;
                }
                // A cap of 0 means SIZE_ORIGINAL. For example, memoryCacheExtraOptions(480, 800)
                // asks Glide for a 480x800 target, while no cap asks for the full image size.
                int width = imageConfig.maxImageWidthForMemoryCache > 0 ? imageConfig.maxImageWidthForMemoryCache : Target.SIZE_ORIGINAL;
                int height = imageConfig.maxImageHeightForMemoryCache > 0 ? imageConfig.maxImageHeightForMemoryCache : Target.SIZE_ORIGINAL;
                request(uri, options).into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (listener != null) {
                            listener.onLoadingComplete(uri, null, resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (listener != null) {
                            listener.onLoadingFailed(uri, null);
                        }
                    }
                });
            }
        });
    }

    private BitmapRequestBuilder<String, Bitmap> request(String uri, ToonDisplayImageConfig options) {
        // skipMemoryCache is the inverse of cacheInMemory, and cacheOnDisk chooses
        // DiskCacheStrategy.ALL or NONE. Only RGB_565 maps to the 565 format; every other
        // Bitmap.Config decodes as ARGB_8888.
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(getConfig().context).load(uri).asBitmap()
                .skipMemoryCache(!options.cacheInMemory)
                .diskCacheStrategy(options.cacheOnDisk ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .format(options.bitmapConfig == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        // A drawable takes precedence over a resource id, and an id of 0 adds no placeholder; the
        // error image below follows the same rule.
        if (options.imageOnLoading != null) {
            request.placeholder(options.imageOnLoading);
        } else if (options.imageResOnLoading != 0) {
            request.placeholder(options.imageResOnLoading);
        }
        if (options.imageOnFail != null) {
            request.error(options.imageOnFail);
        } else if (options.imageResOnFail != 0) {
            request.error(options.imageResOnFail);
        }
        // NONE maps to asIs, which means no downsampling, and EXACTLY maps to atMost; any other
        // scale type keeps the builder's default downsampler.
        if (options.imageScaleType == ToonImageScaleType.NONE) {
            request.asIs();
        } else if (options.imageScaleType == ToonImageScaleType.EXACTLY) {
            request.atMost();
        }
        // The signature is only present after invalidate(uri); without one, Glide uses its usual
        // cache key for the address.
        String signature = mSignatures.get(uri);
        if (signature != null) {
            request.signature(new StringSignature(signature));
        }
        return request;
    }

    private static void runOnMain(Runnable runnable) {
        // On the main looper the work runs at once, so onLoadingStarted fires before the call
        // returns; on any other thread it is posted to the main handler and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            ThreadPool.getMainHandler().post(runnable);
        }
    }
}
