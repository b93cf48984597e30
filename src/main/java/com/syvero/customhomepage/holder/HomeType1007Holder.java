/*
 * Shows a homepage block with one icon and a marquee of scrolling items. The icon comes from the
 * first entry of the group's app list, and the marquee shows the group's scroll content list.
 * Clicks go to mApponclick: the icon passes that first app to onitemClick, and a marquee item
 * passes its data to scrollContentClick.
 */
package com.syvero.customhomepage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.ScrollContentBean;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.ComplexViewMF;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.List;

/**
 * 首页：图标加跑马灯滚动内容
 */

public class HomeType1007Holder extends BaseHeaderViewHolder {

    private MarqueeView mSwitcher;
    private ImageView mImageView;

    public HomeType1007Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrameLayout) {
        super(itemView, apponclick, mPtrFrameLayout);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1007;
    }

    @Override
    protected void inflateContentView() {
        mSwitcher = (MarqueeView) itemView.findViewById(R.id.switcher);
        mImageView = (ImageView) itemView.findViewById(R.id.iv_icon);

    }

    @Override
    protected void bindContentView() {
        List<ScrollContentBean> scrollContentList = mAppGroupsBean.getScrollContentList();
        final List<FirstPageInfo> firstPageInfos = mAppGroupsBean.getAppInfoList();
        // The icon is loaded and made clickable only for a non-empty app list; otherwise
        // mImageView is left as it is.
        if (firstPageInfos != null && firstPageInfos.size() > 0) {
            ImageLoaderFactory.getInstance().loadNet(mImageView, firstPageInfos.get(0).getAppPic(), mOptions);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click reads element 0 of the list captured at bind time, not of any
                    // later list.
                    mApponclick.onitemClick(firstPageInfos.get(0));
                }
            });
        }
        // A new factory is built on every bind and replaces the one previously set on mSwitcher.
        MarqueeFactory marqueeFactory = new ComplexViewMF(mContext);
        marqueeFactory.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<RelativeLayout, ScrollContentBean>() {

            @Override
            public void onItemClickListener(MarqueeFactory.ViewHolder<RelativeLayout, ScrollContentBean> holder) {
                mApponclick.scrollContentClick(holder.data);
            }
        });
        // The data is set before the factory is attached, and flipping starts only after that, on
        // every bind.
        marqueeFactory.setData(scrollContentList);
        mSwitcher.setMarqueeFactory(marqueeFactory);
        mSwitcher.startFlipping();
    }
}
