/*
 * Shows a picture from a URL in an ImageView through the shared image loader, using the caller's
 * placeholders and cache flag.
 */
package com.syvero.phoenix.provider.image;

import android.view.View;
import android.widget.ImageView;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;

/**
 * Images: loads a picture into a view through the app's image loader.
 */
@RouterModule(scheme = "toon", host = "imageProvider")
public class ImageProvider implements IRouter {

    @RouterPath("/displayImageWithOptions")
    public void displayImageWithOptions(View view, String url, int loadResId, int emptyResId, boolean isCache,
                                        boolean isScaleType) {
        // Any other kind of view loads nothing, and the call returns quietly with no error.
        if (!(view instanceof ImageView)) {
            return;
        }
        // emptyResId serves both a missing URL and a failed load, and isCache turns memory and
        // disk caching on or off together.
        ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(loadResId)
                .showImageForEmptyUri(emptyResId)
                .showImageOnFail(emptyResId)
                .cacheInMemory(isCache)
                .cacheOnDisk(isCache)
                .build();
        ToonImageLoader.getInstance().displayImage(url, (ImageView) view, config);
    }
}
