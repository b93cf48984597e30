/*
 * Adds no behavior. The constructor passes the ImageView straight to the library attacher.
 */
package com.welreren.content.business.view.photoview;

import android.widget.ImageView;

/**
 * 图片缩放手势, 用PhotoView库(uk.co.senab.photoview), 回调接口(OnPhotoTapListener等)同库
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
