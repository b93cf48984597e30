/*
 * Placeholder row for a headline slot with no data: it uses its own layout and shows one image
 * tinted with the skin's main color. It overrides the base bind without calling it, so no click
 * listener is set and the null bean that the factory passes is never read.
 */
package com.syvero.content.topline.topline.binder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.syvero.content.topline.R;
import com.syvero.content.topline.topline.bean.ToplineNewsItemBean;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.interfaces.ContentBinder;
import com.welreren.content.business.util.ContentSkinUtil;

/**
 * 头条无数据时的占位样式
 */
public class TopLineSpecialNoDateBinder extends ToplineBaseBinder implements ContentBinder<ToplineNewsItemBean> {

    private Context mContext;
    private PorterDuffColorFilter mColorFilter;

    public TopLineSpecialNoDateBinder(Context context, ToplineNewsItemBean data) {
        super(context, data);
        this.mContext = context;
        int mainColor = ContentSkinUtil.getColor("mainColor");
        // Built once per binder. SRC_ATOP paints the main color over the drawable's visible pixels
        // and keeps its transparent areas transparent.
        mColorFilter = new PorterDuffColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.top_line_special_binder_no_data;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int offPosition) {
        ImageView imageView = (ImageView) holder.findViewById(R.id.topline_no_special);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.top_line_special_no_data);
        drawable.setColorFilter(mColorFilter);
        imageView.setImageDrawable(drawable);
    }
}
