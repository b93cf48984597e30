/*
 * Adds no behavior. Each constructor passes its arguments straight to the library's PhotoView.
 */
package com.welreren.content.business.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可缩放的图片, 用PhotoView库(uk.co.senab.photoview)
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
