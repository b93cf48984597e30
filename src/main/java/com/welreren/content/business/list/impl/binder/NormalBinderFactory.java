/*
 * Creates the binder for each item of the flat content list: items without a show type get an
 * EmptyBinder, and all others get a NormalBinder. A single NormalMediaFactory is built with the
 * factory and shared by every binder it creates.
 */
package com.welreren.content.business.list.impl.binder;

import android.support.annotation.NonNull;

import com.welreren.content.business.binder.IBinderFactory;
import com.welreren.content.business.interfaces.ContentBinder;
import com.welreren.content.business.list.base.IOutSupplier;
import com.welreren.content.business.list.base.binder.EmptyBinder;
import com.welreren.content.business.list.base.mediapart.IMediaPartFactory;
import com.welreren.content.business.list.bean.ContentListItemBean;
import com.welreren.content.business.list.impl.mediapart.NormalMediaFactory;

/**
 * Description 平铺内容列表生产者
 */
public class NormalBinderFactory implements IBinderFactory<ContentListItemBean> {
    @NonNull
    private final IOutSupplier mOutSupplier;
    private final IMediaPartFactory<ContentListItemBean> mMediaPartFactory;

    public NormalBinderFactory(@NonNull IOutSupplier iOutSupplier) {
        mOutSupplier = iOutSupplier;
        mMediaPartFactory = new NormalMediaFactory(iOutSupplier);
    }


    @Override
    public ContentBinder<ContentListItemBean> createBinder(ContentListItemBean bean) {
        // A null show type is given the empty-state binder, which ignores the data. The bean
        // itself must not be null, since it is dereferenced here.
        if (bean.getShowType() == null) {
            return new EmptyBinder(null);
        }

        return new NormalBinder(mOutSupplier, bean, mMediaPartFactory);
    }
}
