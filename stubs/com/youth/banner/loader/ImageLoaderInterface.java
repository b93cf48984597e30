// Stand-in for the banner library's ImageLoaderInterface (com.youth.banner): makes a page's view
// and loads the page's item (a URL or a bean) into it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
