/*
 * Binds one activity entry of a forum's home feed into a recycled list row. The base bindHolder
 * stores the item and position first. The item's trend JSON is then parsed into
 * TrendsHomePageActivityContent, and each field fills its view, or is blanked when absent. The
 * constructor looks up the views once, decodes a loading placeholder, and rescales the text sizes
 * and two icon sizes through FontConvertUtil with the DX_1 key. The cover shows the placeholder as
 * its background while ToonImageLoader fetches the image. A throttled click on the whole row
 * passes the trend's link, source and app id to the shared listener's openHtml.
 */
package com.syvero.forum.content.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.Trends;
import com.syvero.forum.content.bean.TrendsHomePageActivityContent;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.dependencies.util.UrlUtils;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.ResourcesUtils;
import com.welreren.content.business.util.ScreenUtils;

/**
 * Description : 版块首页动态流 活动
 */

public class TrendsHomePageActivityHolder extends TrendsHomePageHolder {

    /**
     * Resolution key passed unchanged to every FontConvertUtil scaling call in this holder.
     */
    private static final String DX_1 = "DX1";

    /**
     * Replaced on every bind: null when the item or its trends are missing or the JSON parse
     * returns null.
     */
    private TrendsHomePageActivityContent mContent;
    /**
     * Its visibility is whatever mIsFirstDivisionView holds when bindHolder runs.
     */
    private LinearLayout mLinearLayout;// 第一个分隔
    private TextView mFromView;// 来源
    private ImageView mImageView;// 封面
    private TextView mTitleView;// 标题
    private TextView mTimeView;// 时间
    private TextView mLocationView;// 地址
    private TextView mPriceView;// 价格

    /**
     * Decoded once per holder from icon_trends_loading_bg and wrapped in mBitmapDrawable, which is
     * reused as the cover background on every bind that has an image.
     */
    private Bitmap mLoadingBitmap;
    private BitmapDrawable mBitmapDrawable;

    public TrendsHomePageActivityHolder(View view, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(view, context, visitFeedId, listener);

        this.mLinearLayout = (LinearLayout) view.findViewById(R.id.content_forum_holder_first_view);
        this.mFromView = (TextView) view.findViewById(R.id.trends_showtype_activity_from);
        this.mImageView = (ImageView) view.findViewById(R.id.trends_showtype_activity_image);
        this.mTitleView = (TextView) view.findViewById(R.id.trends_showtype_activity_title);
        this.mTimeView = (TextView) view.findViewById(R.id.trends_showtype_activity_time);
        this.mLocationView = (TextView) view.findViewById(R.id.trends_showtype_activity_location);
        this.mPriceView = (TextView) view.findViewById(R.id.trends_showtype_activity_price);

        // mContext has already been set by the super constructor, so its resources can be read
        // here.
        mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_trends_loading_bg);
        mBitmapDrawable = new BitmapDrawable(mLoadingBitmap);

        // The time and location icons are only resized, never bound, so they stay locals.
        ImageView mTime = (ImageView) view.findViewById(R.id.forum_content_activity_time_icon);
        ImageView mLocation = (ImageView) view.findViewById(R.id.trends_showtype_activity_location_icon);
        // Design sizes are in dp; setFontMultiple turns each into a scaled dp size for this
        // resolution key.
        this.setFontMultiple(mFromView, 15, DX_1);
        this.setFontMultiple(mTitleView, 17, DX_1);
        this.setFontMultiple(mTimeView, 14, DX_1);
        this.setFontMultiple(mLocationView, 14, DX_1);
        this.setFontMultiple(mPriceView, 14, DX_1);
        // The time icon's parent must be a LinearLayout and the location icon's a RelativeLayout,
        // because each helper casts to that LayoutParams type. Sizes are 15 by 15 for the time
        // icon, and 16 high by 14 wide for the location icon.
        this.setImageViewLinearMultiple(mTime, DX_1, ResourcesUtils.getDimen(context, R.dimen.dimen_15), ResourcesUtils.getDimen(context, R.dimen.dimen_15));
        this.setImageViewMultiple(mLocation, DX_1, ResourcesUtils.getDimen(context, R.dimen.dimen_16), ResourcesUtils.getDimen(context, R.dimen.dimen_14));

    }

    @Override
    public void bindHolder(final TrendsHomePageListItem bean, int position) {
        // Sets mBean and mPosition, which everything below reads.
        super.bindHolder(bean, position);

        // mContent is only parsed when the bean and its trends are present; otherwise it is
        // cleared.
        if (mBean != null && mBean.getTrends() != null) {
            // rssContent holds the activity as JSON; any of its from, image, title, time, location
            // and price entries may be absent.
            mContent = JsonConversionUtil.fromJson(mBean.getTrends().getRssContent(), TrendsHomePageActivityContent.class);
        } else {
            mContent = null;
        }

        // Returning here clears the texts and cover; the click listener stays as the previous bind
        // set it.
        if (mContent == null) {
            this.mFromView.setText("");
            this.mTitleView.setText("");
            this.mTimeView.setText("");
            this.mLocationView.setText("");
            this.mPriceView.setText("");
            this.mImageView.setImageDrawable(null);
            this.mImageView.setBackgroundDrawable(null);
            return;
        }

        // The stored value is a View visibility constant; its default of 0 equals View.VISIBLE.
        if (mLinearLayout != null) {// 第一个分隔
            mLinearLayout.setVisibility(mIsFirstDivisionView);
        }

        if (null == mContent.getFrom()) {
            this.mFromView.setText("");// 来源
        } else {
            this.mFromView.setText(mContent.getFrom().getValue());
        }

        if (mContent.getImage() == null) {
            // With no image both the foreground and a background set by an earlier bind are
            // cleared.
            this.mImageView.setImageDrawable(null);
            this.mImageView.setBackgroundDrawable(null);
        } else {
            // Clearing both image forms keeps a recycled row from showing the previous item's
            // cover while the new one loads; the placeholder then shows as the background.
            this.mImageView.setImageDrawable(null);
            this.mImageView.setImageBitmap(null);
            this.mImageView.setBackgroundDrawable(mBitmapDrawable);
            // RGB_565 has no alpha channel and uses two bytes per pixel, half of ARGB_8888;
            // results are cached in memory and on disk.
            ToonDisplayImageConfig imageConfig = new ToonDisplayImageConfig.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // onLoadingComplete replaces the placeholder background with the loaded bitmap; failed
            // or cancelled loads leave the placeholder in place.
            ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(mContent.getImage().getValue()), this.mImageView,
                    imageConfig, new ToonImageLoaderListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            mImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
        }

        if (null == mContent.getTitle()) {
            this.mTitleView.setText("");// 标题
        } else {
            this.mTitleView.setText(mContent.getTitle().getValue());
        }

        if (null == mContent.getTime()) {
            this.mTimeView.setText("");// 时间
        } else {
            this.mTimeView.setText(mContent.getTime().getValue());
        }

        if (null == mContent.getLocation()) {
            this.mLocationView.setText("");// 地址
        } else {
            // Location text is read through getLocation() rather than getValue() like the other
            // fields.
            this.mLocationView.setText(mContent.getLocation().getLocation());
        }

        if (null == mContent.getPrice()) {
            this.mPriceView.setText("");// 价格
        } else {
            this.mPriceView.setText(mContent.getPrice().getValue());
        }

        // 内容点击事件
        mView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null) {
                    // mBean is read at click time, so a click uses the item bound most recently,
                    // not the one bound when this listener was made.
                    Trends mTrends = mBean != null ? mBean.getTrends() : null;
                    // Empty strings are passed when the trend is missing; values taken from the
                    // trend are passed as they are returned.
                    String from = "";// 来源id
                    String linkUrl = "";// 超链接
                    String appId = "";// 应用id
                    if (null != mTrends) {
                        from = mTrends.getFrom();
                        linkUrl = mTrends.getLinkUrl();
                        appId = mTrends.getAppId();
                    }
                    mListener.openHtml(mVisitFeedId, linkUrl, from, appId);
                }
            }
        });
    }

    /**
     * 字体适配
     */
    private void setFontMultiple(TextView view, float fontSize, String resolution) {
        // A null view or a non-positive size leaves the layout's text size unchanged.
        if (view == null || fontSize <= 0) {
            return;
        }
        // The dp size is converted to pixels, scaled for the resolution key and converted back to
        // dp; a non-positive scaled value is ignored.
        float fontWidth = ScreenUtils.dp2px(fontSize);
        float realFontWidth = FontConvertUtil.getRealFloatValue(resolution, fontWidth);
        if (realFontWidth > 0) {
            // In dip units the system font scale is not applied, unlike sp, so only this scaling
            // changes the size.
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(realFontWidth));
        }
    }

    /**
     * ImageView方向多分辨率适配 LinearLayout
     */
    private void setImageViewLinearMultiple(ImageView targetView, String resolution, float designHeight, float designWidth) {
        if (targetView == null) {
            return;
        }
        // Design sizes are scaled directly without a dp round trip, then truncated toward zero by
        // the int casts, e.g. 22.7 becomes 22.
        float realHeight = FontConvertUtil.getRealFloatValue(resolution, designHeight);
        float realWidth = FontConvertUtil.getRealFloatValue(resolution, designWidth);
        // Throws ClassCastException if the parent does not give LinearLayout.LayoutParams, and
        // NullPointerException if the view has no LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) targetView.getLayoutParams();
        params.height = (int) realHeight;
        params.width = (int) realWidth;
        targetView.setLayoutParams(params);
    }

    /**
     * ImageView方向多分辨率适配 RelativeLayout
     */
    private void setImageViewMultiple(ImageView targetView, String resolution, float designHeight, float designWidth) {
        if (targetView == null) {
            return;
        }
        float realHeight = FontConvertUtil.getRealFloatValue(resolution, designHeight);
        float realWidth = FontConvertUtil.getRealFloatValue(resolution, designWidth);
        // Same steps as the LinearLayout variant, for a view whose parent gives
        // RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
        params.height = (int) realHeight;
        params.width = (int) realWidth;
        targetView.setLayoutParams(params);
    }
}
