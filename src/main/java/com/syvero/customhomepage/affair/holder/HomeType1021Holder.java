/*
 * Shows a home-page group's apps as an auto-scrolling image banner. inflateContentView finds the
 * banner, hands it the pull-to-refresh frame and sizes it from the screen width. bindContentView
 * then styles the banner, loads the group's app list and routes taps to the click listener along
 * with the group's id and title. The banner is hidden when the list is empty and left untouched
 * when the list is null.
 */
package com.syvero.customhomepage.affair.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.DensityUtil;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageBannerImageLoader;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.customhomepage.widget.HomepageHeanderBanner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/***
 * 首页顶部广告设计
 */
public class HomeType1021Holder extends BaseHeaderViewHolder {
    private HomepageHeanderBanner banner;
    public HomeType1021Holder(View itemView, OnItemClickAPP mApponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, mApponclick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1021;
    }

    @Override
    protected void inflateContentView() {
        banner = (HomepageHeanderBanner) ViewHolder.get(itemView,R.id.banner);
        // Passes the pull-to-refresh container to the banner; how it is used is up to
        // HomepageHeanderBanner.
        banner.setParentView( mPtrFrame);



        int minWidth = DensityUtil.getWidth(mContext);
        // The banner width is the full screen width minus 30dp.
        int screenWidth = minWidth - DensityUtil.dip2px(mContext,30.0f);


        int mWidth = screenWidth;
        // Keeps a 345:90 aspect ratio. On a 1080 px screen where 30dp is 90 px, the width is 990
        // and the height is 990*90/345.0 = 258.26, truncated to 258.
        int mHeight = (int)(mWidth * 90 / 345.0f);
        // The params are cast to LinearLayout's, so the banner must sit directly inside a
        // LinearLayout in the item layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)banner.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = mHeight;
        banner.setLayoutParams(layoutParams);
        setBottomLine(View.GONE);
    }

    @Override
    protected void bindContentView() {
        final List<FirstPageInfo> applist = mAppGroupsBean.getAppInfoList();
        // A null list skips all configuration, so the banner keeps whatever style, data and
        // visibility it had before.
        if (applist != null) {
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setViewPagerIsScroll(true);
            banner.setImageLoader(new HomepageBannerImageLoader());
            // Pages advance every 3000 ms.
            banner.setDelayTime(3000);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Checks the position against the list captured at bind time, and skips null
                    // entries or a missing listener, so a stale or out-of-range position does
                    // nothing.
                    if (applist != null && position < applist.size()) {
                        FirstPageInfo info = applist.get(position);
                        if (info != null && mApponclick != null) {
                            // The group id is handed over as a string, together with the group
                            // title.
                            mApponclick.onitemClick(info, String.valueOf(mAppGroupsBean.getAppGroupId()), mAppGroupsBean.getTitle());
                        }
                    }
                }
            });
            banner.update(applist);
            // update runs before the visibility check, so an empty list is still loaded into the
            // banner, which is then hidden.
            if (applist.size() > 0) {
                banner.setVisibility(View.VISIBLE);
            } else {
                banner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getViewType() {
        // Returns 1, whereas every other holder here returns 2; what the value controls is decided
        // by BaseHeaderViewHolder.
        return 1;
    }

    @Override
    protected boolean isShowLineview() {
        return true;
    }
}
