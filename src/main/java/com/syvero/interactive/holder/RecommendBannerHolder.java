/*
 * Binds a card that shows up to five of its items as an XBanner carousel, each page with an image
 * and a caption, and opens an item's link when its page is tapped. On each bind it replaces the
 * item list field and registers the click and page-loading callbacks again. Those callbacks read
 * the field at the time they run. The bind then gives the banner either the whole list or its
 * first five items.
 */
package com.syvero.interactive.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.XBanner;
import com.syvero.interactive.bean.RecommendItemOutput;
import com.syvero.interactive.bean.RecommendOutput;
import com.syvero.interactive.util.InteractiveUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.topline.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendBannerHolder extends RecommendBaseHolder {
    private boolean isTimer = true;
    private int index = 0;
    private XBanner xbanner;
    /**
     * This field is replaced on every bind. The callbacks below index into it with the banner page
     * position. That index stays valid because the banner is given either this list or its first
     * five entries in the same order.
     */
    private List<RecommendItemOutput> bannerListOutput = new ArrayList<>();
    private ToonDisplayImageConfig config = new ToonDisplayImageConfig
            .Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public RecommendBannerHolder(View view, Context context) {
        super(view, context);
        xbanner = (XBanner) view.findViewById(R.id.xbanner);
    }

    @Override
    public void bindHolder(RecommendOutput recommendOutputBean, int position) {
        super.bindHolder(recommendOutputBean, position);
        bannerListOutput = recommendOutputBean.getInteractList();
        xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                if (bannerListOutput != null && bannerListOutput.size() > 0) {
                    if (!TextUtils.isEmpty(bannerListOutput.get(position).getLinkUrl())) {
                        // The cast requires the holder's Context to be an Activity. Tapping an
                        // item whose link is empty does nothing.
                        InteractiveUtil.openUrl(bannerListOutput.get(position).getLinkUrl(), (Activity) mContext, null, false);
                    }
                }
            }
        });
        xbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {

                ImageView imageView = (ImageView) view.findViewById(R.id.xbanner_item_img);
                TextView textView = (TextView) view.findViewById(R.id.xbanner_item_text);
                if (bannerListOutput != null && bannerListOutput.size() > 0) {
                    if (!TextUtils.isEmpty(bannerListOutput.get(position).getText())) {
                        textView.setText(bannerListOutput.get(position).getText() + "");
                    } else {
                        // An empty caption is written as an empty string rather than skipped. An
                        // empty image URL, by contrast, leaves the ImageView untouched.
                        textView.setText("");
                    }
                    if (!TextUtils.isEmpty(bannerListOutput.get(position).getImageUrl())) {
                        Glide.with(mContext).load(bannerListOutput.get(position).getImageUrl() + "").into(imageView);
                    }
                }
            }
        });
        // A null or empty list sets no banner data on this bind.
        if (bannerListOutput != null && bannerListOutput.size() > 0) {
            if (bannerListOutput.size() <= 5) {
                xbanner.setBannerData(R.layout.recommend_showtype_xbanner_item, bannerListOutput);
            } else if (bannerListOutput.size() > 5) {
                // A list longer than five is cut to its first five entries. With eight items,
                // pages 0 to 4 are shown, and a tap on page 3 opens item 3 of the full list.
                List<RecommendItemOutput> newListOutput=new ArrayList<>();
                newListOutput.add(bannerListOutput.get(0));
                newListOutput.add(bannerListOutput.get(1));
                newListOutput.add(bannerListOutput.get(2));
                newListOutput.add(bannerListOutput.get(3));
                newListOutput.add(bannerListOutput.get(4));
                xbanner.setBannerData(R.layout.recommend_showtype_xbanner_item, newListOutput);
            }

        }
    }

}
