/*
 * Empty holder that adds no content under BaseViewHolder's frame. It returns 0 as the content
 * layout id and does nothing in the inflate and bind steps, so groups of this type show nothing.
 */
package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.base.BaseViewHolder;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * 功能：加载失败，未注册样式的分组不显示内容
 */
public class HomeType10034Holder extends BaseViewHolder {

    public HomeType10034Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrFrame) {
        super(itemView, apponclick, ptrFrame);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
    }
}
