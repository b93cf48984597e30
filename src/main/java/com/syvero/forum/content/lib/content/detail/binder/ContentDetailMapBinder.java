/*
 * Binds a static map image with a location caption in the content detail, and opens the map module
 * at the post's coordinates when the image is tapped. The constructor keeps the bean only when it
 * is a ContentDetailMapBean and logs otherwise. When the bean gives image dimensions, the view is
 * sized from that aspect ratio at a fixed full-list width before loading starts. It is sized again
 * from the decoded bitmap when loading completes, so the view has a height both before and after
 * the download.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailMapBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.map.MapModuleRouter;
import com.welreren.content.business.util.ContentLog;
import com.welreren.content.business.util.ScreenUtils;

public class ContentDetailMapBinder extends AContentDetailBinder {
    private static final String LOG_TAG = "ContentDetailMapBinder";
    private ContentDetailMapBean mMapBean;
    /**
     * Computed once, when the class is loaded. For example, on a 1080 px screen where dp2px(15)
     * returns 45, the width is 1080 - 90 = 990 px.
     */
    private static final int DEFAULT_MAP_WIDTH = ScreenUtils.widthPixels - ScreenUtils.dp2px(15) * 2;//列表两侧的margin= 15 dp，地图图片必须填充parent;
    /**
     * Display options for every load: cached in memory and on disk, scaled EXACTLY and decoded as
     * RGB_565, which uses two bytes per pixel and has no alpha.
     */
    ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder().cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).build();


    public ContentDetailMapBinder(@NonNull IContentDetailItemBean bean) {
        super(bean);
        if (bean != null) {
            if (bean instanceof ContentDetailMapBean) {
                this.mMapBean = (ContentDetailMapBean) bean;
            } else {
                ContentLog.log_e(LOG_TAG, bean.getClass().getName() + " cannot be cast to " + ContentDetailMapBean.class.getName());
            }
        } else {
            ContentLog.log_e(LOG_TAG, "param bean can not be null");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_body_map;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int type) {
        if (holder == null) {
            return;
        }

        holder.findViewById(R.id.ll_map).setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        final ImageView mapImage = (ImageView) holder.findViewById(R.id.content_detail_map);
        TextView locationTv = (TextView) holder.findViewById(R.id.content_detail_location_tv);
        // Without a non-empty URL nothing is loaded and the view's layout size is left untouched.
        if (mMapBean != null && !TextUtils.isEmpty(mMapBean.getImageUrl())) {
            String imgUrl = mMapBean.getImageUrl();

            // Both dimensions must be non-null and non-zero, because the width is the divisor on
            // the next lines.
            if (mMapBean.getImageHeight() != null && mMapBean.getImageWidth() != null && mMapBean.getImageHeight() != 0 && mMapBean.getImageWidth() != 0) {
                ViewGroup.LayoutParams layoutParams = mapImage.getLayoutParams();
                // Multiplying before dividing keeps integer precision. Example: width 990 with a
                // bean reporting height 300 and width 600 gives 990 * 300 / 600 = 495.
                layoutParams.height = DEFAULT_MAP_WIDTH * mMapBean.getImageHeight() / mMapBean.getImageWidth();
                layoutParams.width = DEFAULT_MAP_WIDTH;
                mapImage.setLayoutParams(layoutParams);
            }

            ToonImageLoader.getInstance().displayImage(imgUrl, mapImage, config, new ToonImageLoaderListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A null bitmap leaves the size set from the bean, if there was one, in place.
                    if (loadedImage == null)
                        return;

                    ViewGroup.LayoutParams layoutParams = mapImage.getLayoutParams();
                    // The real bitmap's ratio replaces the bean-based height. Example: a 400 x 200
                    // bitmap gives 990 * 200 / 400 = 495.
                    layoutParams.height = DEFAULT_MAP_WIDTH * loadedImage.getHeight() / loadedImage.getWidth();
                    layoutParams.width = DEFAULT_MAP_WIDTH;
                    mapImage.setLayoutParams(layoutParams);
                    mapImage.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }

        // The caption is set only when the location is non-empty; otherwise the view keeps its
        // current text.
        if (mMapBean != null && !TextUtils.isEmpty(mMapBean.getLocation())) {
            locationTv.setText(mMapBean.getLocation());
        }

        // The listener is attached even when no image URL was present; a tap does nothing unless
        // both coordinates are non-empty.
        mapImage.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                if(mMapBean==null || TextUtils.isEmpty(mMapBean.getLatitude()) || TextUtils.isEmpty(mMapBean.getLongitude())){
                    return;
                }

                Activity activity = AppContextUtils.getCurrentActivity();
                if (activity == null) {
                    return;
                }
                // The coordinates are strings parsed with Double.valueOf, so a non-numeric value
                // throws NumberFormatException inside the click.
                new MapModuleRouter().location(activity, activity.getString(R.string.content_start_act_title_map)
                        , Double.valueOf(mMapBean.getLatitude()), Double.valueOf(mMapBean.getLongitude()));
            }
        });

    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }
}
