/*
 * Binds one related-news row in the headline detail list. The row has a title, an optional icon on
 * the right, and two alternative divider views, and a tap opens that news item's own detail screen
 * through TopLineDetailRouter. The title is pre-split by TextStringUtils.autoSplitText against a
 * width that shrinks when an icon is present. Which divider shows depends on whether the row's
 * adapter position equals the bean's groupIndex.
 */
package com.syvero.content.topline.detail.binder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.topline.R;
import com.syvero.content.topline.detail.TopLineDetailRouter;
import com.syvero.content.topline.detail.bean.TopLineNewsBean;
import com.syvero.content.topline.utils.TextStringUtils;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.detail.IContentDetailItem;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.util.CommonUtil;
import com.welreren.content.business.util.ScreenUtils;

public class TopLineDetailNewsBinder extends BaseBinder {

    /**
     * Set only when the constructor receives a TopLineNewsBean. For any other item it stays null.
     */
    protected TopLineNewsBean topLineNewsBean;

    public TopLineDetailNewsBinder(IContentDetailItem contentDetailItem) {
        super(contentDetailItem);
        if (contentDetailItem instanceof TopLineNewsBean) {
            topLineNewsBean = (TopLineNewsBean) contentDetailItem;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.top_detail_binder_news;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int payload) {

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Activity is resolved from the tapped view at click time. If none is found,
                // the tap does nothing.
                Activity act = CommonUtil.getActivity(v);
                if (act != null) {
                    // Opens the item with an empty identity and no request code, so the detail
                    // screen starts without a result being awaited.
                    TopLineDetailRouter.openDetail(act, topLineNewsBean.getFileUrl(), topLineNewsBean.getNewsId(), "", null);
                }
            }
        });
        ImageView ivTopNews = viewHolder.findViewById(R.id.topline_detail_news_item_img);
        TextView tvTopNews = viewHolder.findViewById(R.id.topline_detail_news_item_tv);

        // With no icon, the text may use the full screen width. With an icon, 122 dp are
        // subtracted for the image. For example, on a 1080 px wide screen where dp2px scales by 3,
        // the text width becomes 1080 - 366 = 714 px.
        if (TextUtils.isEmpty(topLineNewsBean.getIcon())) {//把右侧icon占得位置不用了，匹配屏幕宽度
            ivTopNews.setVisibility(View.GONE);
            tvTopNews.setText(TextStringUtils.autoSplitText(ScreenUtils.widthPixels, tvTopNews, topLineNewsBean.getTitle()));
        } else {
            ivTopNews.setVisibility(View.VISIBLE);
            tvTopNews.setText(TextStringUtils.autoSplitText(ScreenUtils.widthPixels - ScreenUtils.dp2px(122),
                    tvTopNews, topLineNewsBean.getTitle()));
        }
        // The loader is called even when the icon is empty. In that case the image view was
        // already set to GONE above.
        ToonImageLoader.getInstance().displayImage(topLineNewsBean.getIcon(), ivTopNews);
        View topDetailNewsItemLine = viewHolder.findViewById(R.id.topline_detail_news_item_line);
        View topDetailNewsItemLine10 = viewHolder.findViewById(R.id.topline_detail_news_item_line_10);

        // When the position equals groupIndex, the item_line view is hidden and the item_line_10
        // view is shown. Every other position shows item_line and hides item_line_10.
        boolean fold = position == topLineNewsBean.groupIndex;
        topDetailNewsItemLine.setVisibility(fold ? View.GONE : View.VISIBLE);
        topDetailNewsItemLine10.setVisibility(fold ? View.VISIBLE : View.GONE);
    }
}
