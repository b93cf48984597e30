/*
 * Binds the one-picture headline row. After the base click handler is set, it fills the title,
 * source and time through the base helpers and shows the first image's thumbnail in a single view.
 * The factory sends items with one or two images here, and only the first is used.
 */
package com.syvero.content.topline.topline.binder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.topline.R;
import com.syvero.content.topline.topline.bean.ImageBean;
import com.syvero.content.topline.topline.bean.ToplineNewsItemBean;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.interfaces.ContentBinder;
import com.welreren.content.business.util.DateUtil;

import java.util.ArrayList;

/**
 * 头条有一到两张图片的，ListView条目显示样式
 */
public class ToplineSinglePicBinder extends ToplineBaseBinder implements ContentBinder<ToplineNewsItemBean> {

    private Context mContext;
    /**
     * Views are found again on each bind because the holder may be a different recycled one.
     */
    private ImageView mSinglePic;
    private TextView mTitle;
    private TextView mOriginate;
    private TextView mTime;

    public ToplineSinglePicBinder(Context context, ToplineNewsItemBean data) {
        super(context, data);
        this.mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.topline_showtype_news_singlepic;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int offPosition) {
        super.onBindViewHolder(holder, position, offPosition);
        if (holder == null) {
            return;
        }

        mSinglePic = (ImageView) holder.findViewById(R.id.topline_showtype_news_single_pic);
        mTitle = (TextView) holder.findViewById(R.id.topline_showtype_news_single_title);
        mOriginate = (TextView) holder.findViewById(R.id.topline_showtype_news_single_from);
        mTime = (TextView) holder.findViewById(R.id.topline_showtype_news_single_time);

        ToplineNewsItemBean itemBean = getItemBean();
        // Without a bean, the views found above are left untouched.
        if (itemBean == null) {
            return;
        }

        bindTitle(mTitle);
        bindSource(mOriginate);

        String timeFormat = DateUtil.getTimeCircle(mContext, Long.valueOf(itemBean.getCreateTime()));
        mTime.setText(timeFormat);

        ArrayList<ImageBean> imageList = itemBean.getImageList();
        // The null and empty checks guard the get(0) below. Either case hides the picture.
        if (imageList == null || imageList.size() == 0) {
            mSinglePic.setVisibility(View.GONE);
            return;
        }

        ImageBean imageBean = imageList.get(0);
        // Only index 0 is tried. If it has no bean or no thumb, the picture is hidden even when a
        // second image exists.
        if (imageBean == null || imageBean.getThumb() == null) {
            mSinglePic.setVisibility(View.GONE);
            return;
        }

        // Set visible explicitly, since an earlier bind of a recycled row may have hidden it.
        mSinglePic.setVisibility(View.VISIBLE);
        String url = imageBean.getThumb();
        ToonImageLoader.getInstance().displayImage(url, mSinglePic, mConfig);
    }
}
