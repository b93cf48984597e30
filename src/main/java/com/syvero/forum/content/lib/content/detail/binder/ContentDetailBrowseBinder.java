/*
 * Binds the browse-count row of the content detail list. It keeps the item only when it is a
 * ContentBrowseItemBean, and on each bind either shows the count text or hides the whole row.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentBrowseItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.welreren.content.business.holder.ContentViewHolder;

public class ContentDetailBrowseBinder extends AContentDetailBinder {

    /** 构造时传入的实体强转后的浏览数据 */
    private ContentBrowseItemBean mContentBrowseItemBean;

    public ContentDetailBrowseBinder(IContentDetailItemBean item) {
        super(item);
        // Any other item type leaves mContentBrowseItemBean null, which later keeps the row
        // hidden.
        if(item instanceof ContentBrowseItemBean){
            mContentBrowseItemBean = (ContentBrowseItemBean)item;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_browse;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int payload) {
        if (null == holder) {
            return;
        }

        RelativeLayout mBrowseLayout = (RelativeLayout) holder.findViewById(R.id.content_new_detail_browse_rlt);
        TextView mTxtBrowse = (TextView) holder.findViewById(R.id.content_new_detail_browse_txt);

        // Both branches set visibility because views are reused: a row hidden for an empty count
        // must be shown again for the next bean that has one.
        if (null == mContentBrowseItemBean || TextUtils.isEmpty(mContentBrowseItemBean.getBrowseNumber())) {
            mBrowseLayout.setVisibility(View.GONE);
        } else {
            mBrowseLayout.setVisibility(View.VISIBLE);
            mTxtBrowse.setText(mContentBrowseItemBean.getBrowseNumber());
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {
    }
}
