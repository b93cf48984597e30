/*
 * Chooses the binder, and with it the row layout, for each headline item from its image count.
 */
package com.syvero.content.topline.topline.binder;

import android.content.Context;

import com.syvero.content.topline.topline.bean.ImageBean;
import com.syvero.content.topline.topline.bean.ToplineNewsItemBean;
import com.welreren.content.business.binder.IBinderFactory;
import com.welreren.content.business.interfaces.ContentBinder;

import java.util.ArrayList;

/**
 * 头条BinderFactory，用于样式类型匹配
 */
public class ToplineBinderFactory implements IBinderFactory<ToplineNewsItemBean>{

    private Context mContext;

    public ToplineBinderFactory(Context context) {
        this.mContext = context;
    }

    @Override
    public ContentBinder<ToplineNewsItemBean> createBinder(ToplineNewsItemBean itemBean) {
        if (itemBean == null){
            // A null item gets the no-data placeholder binder, which is given a null bean.
            return new TopLineSpecialNoDateBinder(mContext, null);
        }

        ArrayList<ImageBean> imageList = itemBean.getImageList();
        // One or two images choose the single-picture binder. Null, empty and three or more images
        // all fall through to the multi-picture binder, which hides its picture row when there are
        // fewer than three. Example: 2 images give single; 0 gives multi with no pictures.
        if (imageList != null && imageList.size() < 3 && imageList.size() > 0){
            return new ToplineSinglePicBinder(mContext, itemBean);
        }
        return new ToplineMultiPicBinder(mContext, itemBean);
    }
}
