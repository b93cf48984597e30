/*
 * Turns each banner item into an image URL and loads it into the slide's ImageView. A
 * FirstPageInfo item supplies its app picture, and any other item supplies its string form.
 * Loading goes through the shared image loader factory, with the same gray drawable passed for
 * both options.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.widget.ImageView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图加载：条目为应用时显示其图片，为地址时直接加载
 */
public class HomepageBannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // FIT_XY stretches the picture to fill the whole slide, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A null path becomes an empty string, so toString is never called on null, and a String
        // path is used as it is.
        String url = path instanceof FirstPageInfo ? ((FirstPageInfo) path).getAppPic() : (path == null ? "" : path.toString());
        ImageLoaderFactory.getInstance().loadNet(imageView, url,
                new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray));
    }
}
