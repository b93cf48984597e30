/*
 * Hands out one shared Glide-backed ILoader. loadNet applies the scale type first. For an empty
 * URL it shows only the error drawable and never calls Glide. Otherwise it builds a Glide request
 * with an optional placeholder and error drawable and loads it into the view.
 */
package com.syvero.customhomepage.commonlib.imageloader;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

/**
 * 首页模块的图片加载(Glide)
 */
public class ImageLoaderFactory {

    private static final ILoader LOADER = new ILoader() {
        @Override
        public void loadNet(ImageView target, String url, Options options) {
            // A null target is ignored, so callers may pass a view that was not found.
            if (target == null) {
                return;
            }
            if (options != null && options.scaleType != null) {
                target.setScaleType(options.scaleType);
            }
            // A null or empty URL shows the error image only when one is set; otherwise the view
            // keeps its current image.
            if (TextUtils.isEmpty(url)) {
                if (options != null && options.loadErrorResId != 0) {
                    target.setImageResource(options.loadErrorResId);
                }
                return;
            }
            // The request is built from the view's context, so Glide ties the load to that
            // context.
            DrawableTypeRequest<String> request = Glide.with(target.getContext()).load(url);
            if (options != null) {
                if (options.loadingResId != 0) {
                    request.placeholder(options.loadingResId);
                }
                if (options.loadErrorResId != 0) {
                    request.error(options.loadErrorResId);
                }
            }
            request.into(target);
        }
    };

    public static ILoader getInstance() {
        return LOADER;
    }
}
