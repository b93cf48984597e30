/*
 * Binds the list header that shows a rotating image banner over a background image. setData stores
 * the group bean, and each onBindViewHolder reads it to size the banner once, pick the background,
 * configure the banner and its listeners, then hand the slide list to the banner. The listeners
 * read the stored bean when they fire, so a later setData is seen without a rebind. Selecting a
 * slide swaps the background to that slide's image, and clicking a slide opens its link as a web
 * app and records a tracking event.
 */
package com.syvero.content.topline.topline.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.content.topline.R;
import com.syvero.content.topline.list.base.component.AListHeadComponent;
import com.syvero.content.topline.topline.bean.BannerBean;
import com.syvero.content.topline.topline.bean.BannerGroupBean;
import com.syvero.content.topline.utils.LayoutUtils;
import com.syvero.content.topline.utils.ToplineBuriedPointUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.youth.banner.listener.OnBannerListener;
import com.welreren.content.business.router.ContentWebAppRouter;
import com.welreren.content.business.util.CommonUtil;
import com.welreren.content.business.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：topline head
 */
public class ToplineHead extends AListHeadComponent<BannerGroupBean> {

    /**
     * Set only through setData and may be null; every reader checks for that.
     */
    private BannerGroupBean mBannerGroupBean;
    /**
     * Per-component flag, so the banner's size is set on the first bind only and later binds keep
     * it.
     */
    private boolean isSetWh = false;
    /**
     * Used for the header background images: a placeholder for empty, loading and failed requests,
     * exact scaling, and RGB_565 bitmaps, which use two bytes per pixel instead of four.
     */
    public ToonDisplayImageConfig mConfig = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.icon_topline_default_image)
            .showImageOnLoading(R.drawable.icon_topline_default_image)
            .showImageOnFail(R.drawable.icon_topline_default_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Kept for building the page transformer and for finding the Activity that opens links.
     */
    private Context mContext;

    public ToplineHead(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void setData(BannerGroupBean bannerGroupBean) {
        this.mBannerGroupBean = bannerGroupBean;
    }

    @Override
    public int getResId() {
        return R.layout.topline_header;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        final ImageView bannerBackground = holder.itemView.findViewById(R.id.topline_header_banner_bg);
        final ToplineBanner mBanner = holder.itemView.findViewById(R.id.topline_header_banner);

        //设置宽高比
        if (!isSetWh) {
            // The width passed is the screen width less 30dp, together with the 345 and 130 ratio
            // values.
            LayoutUtils.setWidthHeightWithRatio(mBanner, ScreenUtils.widthPixels - ScreenUtils.dp2px(30), 345, 130);
            isSetWh = true;
        }

        // The group's default image fills the background until a slide is selected; with no bean
        // or no URL a bundled drawable is used.
        if (mBannerGroupBean != null && !TextUtils.isEmpty(mBannerGroupBean.getDefaultImageUrl())) {
            ToonImageLoader.getInstance().displayImage(mBannerGroupBean.getDefaultImageUrl(), bannerBackground, mConfig);
        } else {
            bannerBackground.setImageResource(R.drawable.icon_topline_banner_bg);
        }

        //设置样式
        mBanner.setBannerStyle(1);
        //允许ViewPager滚动
        mBanner.setViewPagerIsScroll(true);
        //自定义的图片加载器
        mBanner.setImageLoader(new ToplineBannerInageLoader());
        //动画
        mBanner.setPageTransformer(false, new BannerTransFormer(mContext));
        //轮播图片间隔时间（单位毫秒）
        mBanner.setDelayTime(3000);
        //设置指示器显示的位置
        mBanner.setIndicatorGravity(6);

        //设置轮播View滚动的change监听器
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is checked against the bean's own list, so an index the bean does
                // not hold is ignored.
                if (mBannerGroupBean == null || mBannerGroupBean.getBannerData() == null
                        || position < 0 || position >= mBannerGroupBean.getBannerData().size()) {
                    return;
                }
                BannerBean banner = mBannerGroupBean.getBannerData().get(position);
                // A slide without a backgroundUrl keeps whatever background was shown before.
                if (banner != null && !TextUtils.isEmpty(banner.getBackgroundUrl())) {
                    ToonImageLoader.getInstance().displayImage(banner.getBackgroundUrl(), bannerBackground, mConfig);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //轮播图点击监听器
        mBanner.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            if (mBannerGroupBean == null) {
                                                return;
                                            }
                                            List<BannerBean> bannerList = CommonUtil.nonNullList(mBannerGroupBean.getBannerData());
                                            if (position >= 0 && position < bannerList.size()) {
                                                BannerBean link = bannerList.get(position);
                                                if (link != null) {
                                                    openDetail(link);
                                                    // Tracking receives the bean's JSON from
                                                    // BannerBean.toString plus its linkUrl, even when
                                                    // openDetail found no URL to open.
                                                    ToplineBuriedPointUtil.onHeadBannerClick(link.toString(), link.getLinkUrl());
                                                }
                                            }
                                        }
                                    }
        );

        // The banner gets the bean's own list when it has slides; otherwise an empty list is
        // passed and the library's default image view, if present, is shown with the banner
        // placeholder.
        if (mBannerGroupBean != null && mBannerGroupBean.getBannerData() != null &&
                mBannerGroupBean.getBannerData().size() > 0) {
            mBanner.update(mBannerGroupBean.getBannerData());
        } else {
            mBanner.update(new ArrayList<BannerBean>());
            ImageView bannerDefaultImage = mBanner.findViewById(R.id.bannerDefaultImage);
            // Returns quietly when the banner layout has no view with this id.
            if (null == bannerDefaultImage) return;
            bannerDefaultImage.setVisibility(View.VISIBLE);
            bannerDefaultImage.setImageResource(R.drawable.topline_banner_default);
        }
    }

    /**
     * Prefers toonLinkUrl and falls back to linkUrl; nothing opens when the context has no
     * Activity or both URLs are empty.
     */
    private void openDetail(BannerBean link) {
        Activity activity = CommonUtil.getActivity(mContext);
        if (activity == null || link == null) return;
        String url = link.getToonLinkUrl();
        if (TextUtils.isEmpty(url)) {
            url = link.getLinkUrl();
        }
        if (TextUtils.isEmpty(url)) return;
        ContentWebAppRouter contentWebAppRouter = new ContentWebAppRouter();
        contentWebAppRouter.openWebApp(activity, url);
    }
}
