/*
 * Creates a HotTalkListBinder for each hot-topic item, handing every binder the Context given at
 * construction.
 */
package com.syvero.content.topline.topline.hottalk;

import android.content.Context;

import com.welreren.content.business.binder.IBinderFactory;
import com.welreren.content.business.interfaces.ContentBinder;

public class HotTalkListBinderFactory implements IBinderFactory<HotTalkListItemBean> {

    public static final int SHOW_TYPE_HOT_TALK = 11600;

    private Context mContext;

    public HotTalkListBinderFactory(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ContentBinder<HotTalkListItemBean> createBinder(HotTalkListItemBean item) {
        // Every call returns a new binder, so the presenter gets one fresh binder per item.
        return new HotTalkListBinder(mContext, item);
    }

}
