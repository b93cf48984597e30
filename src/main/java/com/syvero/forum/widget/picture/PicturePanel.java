/*
 * A FrameLayout that holds at most one picture layout built by PictureFactory. Each setDate call
 * first removes the old children. It then asks the factory for a new view from the type, sizes,
 * item list and click callback, and adds that view only if the factory returns one.
 */
package com.syvero.forum.widget.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBeanItem;

import java.io.Serializable;
import java.util.List;

/**
 * 图片区域：按类型与图片数量放入PictureFactory生成的图片布局
 */
public class PicturePanel extends FrameLayout {

    public PicturePanel(Context context) {
        super(context);
    }

    public PicturePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param type  PictureFactory.TYPE_COMMON / TYPE_WRITE
     * @param w     单图时图片的宽
     * @param h     单图时图片的高
     * @param width 布局可用的宽
     */
    public void setDate(int type, int w, int h, int width, List<TrendsThumbnailBeanItem> urls, Serializable serializable,
                        IPictureClickBack pictureClickBack) {
        // Clearing first keeps repeated calls from stacking one layout on top of another.
        removeAllViews();
        View pictureView = PictureFactory.createPictureView(getContext(), type, w, h, width, urls, serializable, pictureClickBack);
        // A null result leaves the panel empty; passing null to addView would throw.
        if (pictureView != null) {
            addView(pictureView);
        }
    }
}
