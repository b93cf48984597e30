/*
 * Binds the group's app list to an auto-scrolling image banner with centered circle indicators.
 * inflateContentView hands the banner the pull-to-refresh frame from the constructor and hides the
 * bottom line. bindContentView configures the banner, feeds it the list and shows it only when the
 * list has entries. Each tap is forwarded to the shared item click listener with the entry at that
 * position.
 */
package com.syvero.customhomepage.affair.holder;

import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageBannerImageLoader;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.customhomepage.widget.HomepageHeanderBanner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class HomeType1039Holder extends BaseHeaderViewHolder {
    private HomepageHeanderBanner banner;

    public HomeType1039Holder(View itemView, OnItemClickAPP onAppItemClick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, onAppItemClick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1039;
    }

    @Override
    protected void inflateContentView() {
        banner = ViewHolder.get(itemView, R.id.banner);
        banner.setParentView(mPtrFrame);
        setBottomLine(View.GONE);

    }

    @Override
    protected void bindContentView() {
        final List<FirstPageInfo> applist = mAppGroupsBean.getAppInfoList();
        // A null list skips all setup and leaves visibility as it was. An empty list still reaches
        // update and then hides the banner.
        if (applist != null) {
            //设置指示器样式
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setViewPagerIsScroll(true);
            //设置图片加载器
            banner.setImageLoader(new HomepageBannerImageLoader());
            //设置轮播时间
            banner.setDelayTime(3000);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(BannerConfig.CENTER);
            //设置点击事件
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The position is checked against the list size, and null entries and a null
                    // listener are skipped, so a click never reads past the list.
                    if (applist != null && position<applist.size()) {
                        FirstPageInfo info = applist.get(position);
                        if (info != null) {
                            if (mApponclick != null) {
                                mApponclick.onitemClick(info);
                            }
                        }
                    }

                }
            });


            banner.update(applist);

            if (applist.size() > 0) {
                banner.setVisibility(View.VISIBLE);
            } else {
                banner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getViewType() {
        return 2;
    }
}
