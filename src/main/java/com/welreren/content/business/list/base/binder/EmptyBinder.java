/*
 * Placeholder binder for items with nothing to show: it supplies only the empty-state layout and
 * does nothing on bind, recycle or destroy, so its data is never read.
 */
package com.welreren.content.business.list.base.binder;

import android.support.annotation.Nullable;

import com.welreren.content.business.R;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.list.bean.ContentListItemBean;

/**
 * Description 空状态item binder
 */
public final class EmptyBinder extends BaseBinder<ContentListItemBean> {

    /**
     * Accepts null; NormalBinderFactory passes null here for items that have no show type.
     */
    public EmptyBinder(@Nullable ContentListItemBean data) {
        super(data);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_list_binder_empty;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int size) {

    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public void onDestroy() {

    }
}
