/*
 * Binds a divider row of the content detail list; its only work is to paint the divider view with
 * the skin's dark background color each time it is bound.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.view.View;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.welreren.content.business.holder.ContentViewHolder;

public class ContentDetailDivisionBinder extends AContentDetailBinder {

    public ContentDetailDivisionBinder(IContentDetailItemBean item) {
        super(item);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int payload) {
        if(null == holder){
            return;
        }
        View divView = holder.findViewById(R.id.content_binder_division);
        // The color is skipped when the layout has no division view, and a null holder returns
        // before any lookup.
        if (divView != null) {
            divView.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor_dark"));
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_division;
    }
}
