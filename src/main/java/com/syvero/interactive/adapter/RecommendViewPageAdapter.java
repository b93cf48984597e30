/*
 * Pages a looping banner: each page inflates an image and title for one item, and a click opens
 * that item's link URL. The real items sit between two extra pages, a copy of the last item before
 * them and a copy of the first item after them, so each end page shows the same item as the far
 * end of the real list. Pages are created on demand and removed from the container when destroyed.
 */
package com.syvero.interactive.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.interactive.bean.RecommendItemOutput;
import com.syvero.interactive.util.InteractiveUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.topline.R;
import com.welreren.toon.common.utils.OnClickListenerThrottle;

import java.util.ArrayList;
import java.util.List;

public class RecommendViewPageAdapter extends PagerAdapter {
    private List<RecommendItemOutput> mDatas = new ArrayList<>();
    private ToonDisplayImageConfig mConfig = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    private Context mContext;
    /**
     * Hold the views of the page created most recently; each call to instantiateItem overwrites
     * them.
     */
    private ImageView imageView;
    private TextView mTitle;

    public RecommendViewPageAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<RecommendItemOutput> list) {
        // The list is held by reference; null or empty gives zero pages.
        mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 3 items give 5 pages, and pages 0 to 4 show items 2, 0, 1, 2, 0.
        return mDatas == null || mDatas.isEmpty() ? 0 : mDatas.size() + 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recommend_showtype_banner_item, null);
        imageView = (ImageView) view.findViewById(R.id.iv_banner_content);
        mTitle = (TextView) view.findViewById(R.id.recommend_banner_title);

        final RecommendItemOutput bannerItemOutput;
        if (position == 0) {   //位置0 意为最后一个item  电子相册循环加载用的
            bannerItemOutput = mDatas.get(mDatas.size() - 1);
            mTitle.setText(bannerItemOutput.getText());
            ToonImageLoader.getInstance().displayImage(bannerItemOutput.getImageUrl(), imageView, mConfig);
        } else if (position == mDatas.size() + 1) { //位置mDatas.size() + 1 意为第一个item  电子相册循环加载用的
            bannerItemOutput = mDatas.get(0);
            mTitle.setText(bannerItemOutput.getText());
            ToonImageLoader.getInstance().displayImage(bannerItemOutput.getImageUrl(), imageView, mConfig);
        } else {
            bannerItemOutput = mDatas.get(position - 1);
            mTitle.setText(bannerItemOutput.getText());
            ToonImageLoader.getInstance().displayImage(bannerItemOutput.getImageUrl(), imageView, mConfig);
        }
        // The captured item is the one this page shows, including the copies at both ends; the
        // adapter's context must be an Activity, or the cast fails on click.
        imageView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                InteractiveUtil.openUrl(bannerItemOutput.getLinkUrl(), (Activity) mContext, null, false);
            }
        });
        // The view itself is the page key, which is why isViewFromObject compares by identity and
        // destroyItem removes the object directly.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

}
