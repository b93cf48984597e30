/*
 * Binds one app shortcut row: its title, its icon loaded through ToonImageLoader, and a click
 * handler. A click sends a tracking event, then opens either a forum page or a web app, chosen by
 * the item's application type.
 */
package com.syvero.content.topline.topline.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.topline.R;
import com.syvero.content.topline.common.router.ToplineGroupRouter;
import com.syvero.content.topline.topline.bean.ToplineAppItemBean;
import com.syvero.content.topline.utils.ToplineBuriedPointUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.welreren.content.business.router.ContentWebAppRouter;
import com.welreren.content.business.util.CommonUtil;

public class ToplineAppHolder extends RecyclerView.ViewHolder {
    private ImageView mImageView;
    private TextView mTextView;
    private View mView;
    /**
     * Shared by every row: the default image is shown for an empty URL, while loading and on
     * failure. Images are cached in memory and on disk and decoded as RGB_565.
     */
    private static final ToonDisplayImageConfig mConfig = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.icon_topline_default_image)
            .showImageOnLoading(R.drawable.icon_topline_default_image)
            .showImageOnFail(R.drawable.icon_topline_default_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public ToplineAppHolder(View itemView) {
        super(itemView);
        mImageView = (ImageView) itemView.findViewById(R.id.topline_app_icon);
        mTextView = (TextView) itemView.findViewById(R.id.topline_app_name);
        mView = itemView;
    }

    public void onBindViewHolder(ToplineAppItemBean bean) {
        // When the icon is null, the recycled view keeps whatever it showed before; a null title
        // clears the text.
        if (bean.getAppTitle() != null) {
            mTextView.setText(bean.getAppTitle());
        } else {
            mTextView.setText("");
        }
        if (bean.getIcon() != null) {
            ToonImageLoader.getInstance().displayImage(bean.getIcon(), mImageView, mConfig);
        }

        // The listener is replaced on every bind, so a recycled row opens the item it was last
        // bound to.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAppItemClick(bean, v);
            }
        });
    }

    private void onAppItemClick(ToplineAppItemBean bean, View v) {
        Activity activity = CommonUtil.getActivity(mView);
        if (activity == null || bean == null) {
            return;
        }
        // The tracking id depends on type: type 1 sends the app id as text, type 2 the group
        // number, and any other type an empty string.
        String id = "";
        switch (bean.getApplicationType()){
            case 1:
                id = String.valueOf(bean.getAppId());
                break;
            case 2:
                id = bean.getGroupNo();
                break;
            default:
                break;
        }
        ToplineBuriedPointUtil.onHeadServiceClick(id, bean.getAppTitle(), bean.getAppUrl());
        //应用类型2为论坛，其余按网页应用打开
        if (bean.getApplicationType() != 2) {
            if (0L != bean.getAppId()) {
                //有应用id时按认证等级打开
                String authLevel = "L" + (bean.getIsAuthentication() + 1);
                new ContentWebAppRouter().openWebApp(activity, authLevel, bean.getAppUrl());
            } else {
                // With an app id of 0, the page is opened by URL alone, without an authentication
                // level.
                new ContentWebAppRouter().openWebApp(activity, bean.getAppUrl());
            }
        } else {
            new ToplineGroupRouter().openFroumMain(activity, bean.getGroupNo());
        }
    }
}
