/*
 * Binds the multi-picture headline row. After the base class sets the click handler, it looks up
 * the row's views, fills the title, source and time through the base helpers, and loads up to
 * three thumbnails side by side. The picture row shows only when the item's image list has at
 * least three entries.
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
 * 头条有三张以上图片的，ListView条目显示样式
 */
public class ToplineMultiPicBinder extends ToplineBaseBinder implements ContentBinder<ToplineNewsItemBean> {

    private Context mContext;
    /**
     * These view references are looked up again on every bind, since the binder can be handed a
     * different recycled holder each time.
     */
    private View mPicParent;
    private ImageView mPicOne;
    private ImageView mPicTwo;
    private ImageView mPicThree;
    private TextView mTitle;
    private TextView mOriginate;
    private TextView mTime;

    public ToplineMultiPicBinder(Context context, ToplineNewsItemBean data) {
        super(context, data);
        this.mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.topline_showtype_news_multipic;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int offPosition) {
        super.onBindViewHolder(holder, position, offPosition);
        if (holder == null) {
            return;
        }

        mPicParent = holder.findViewById(R.id.topline_showtype_news_mutilpic_parent);
        mPicOne = (ImageView) holder.findViewById(R.id.topline_showtype_news_mutilpic_1);
        mPicTwo = (ImageView) holder.findViewById(R.id.topline_showtype_news_mutilpic_2);
        mPicThree = (ImageView) holder.findViewById(R.id.topline_showtype_news_mutilpic_3);
        mTitle = (TextView) holder.findViewById(R.id.topline_showtype_news_mutilpic_title);
        mOriginate = (TextView) holder.findViewById(R.id.topline_showtype_news_mutilpic_from);
        mTime = (TextView) holder.findViewById(R.id.topline_showtype_news_mutilpic_time);

        ToplineNewsItemBean itemBean = getItemBean();
        // Without a bean, the views found above are left as they are.
        if (itemBean == null) {
            return;
        }

        bindTitle(mTitle);
        bindSource(mOriginate);

        String timeFormat = DateUtil.getTimeCircle(mContext, Long.valueOf(itemBean.getCreateTime()));
        mTime.setText(timeFormat);

        ArrayList<ImageBean> imageList = itemBean.getImageList();
        // Fewer than three images, or none, hides the whole picture row and stops here. This
        // binder also gets items with empty or null lists from the factory.
        if (imageList != null && imageList.size() >= 3) {
            mPicParent.setVisibility(View.VISIBLE);
        } else {
            mPicParent.setVisibility(View.GONE);
            return;
        }

        // j counts the thumbnails actually shown and picks the slot, while i walks the list.
        // Entries with no bean or no thumb are skipped without using a slot. Example: [null, a, b,
        // c, d] puts a, b and c in slots one to three and stops after c, so d is never read.
        int j = 0;
        for (int i = 0; i < imageList.size(); i++) {
            ImageBean imageBean = imageList.get(i);
            if (imageBean == null || imageBean.getThumb() == null) {
                continue;
            }

            String url = imageBean.getThumb();
            if (j == 0) {
                ToonImageLoader.getInstance().displayImage(url, mPicOne, mConfig);
            } else if (j == 1) {
                ToonImageLoader.getInstance().displayImage(url, mPicTwo, mConfig);
            } else {
                ToonImageLoader.getInstance().displayImage(url, mPicThree, mConfig);
            }
            j++;

            // Stops once the third slot is filled, since there are only three image views.
            if (j > 2) {
                break;
            }
        }
    }
}
