/*
 * Binds a share card row that shows the shared resource's title beside an avatar and opens a frame
 * page when tapped. On each bind initData copies the ids and the title from the bean into fields,
 * then the views are looked up, text and avatar sizes are scaled with the DX1 setting, the title
 * is set and a click listener is attached that reads those copied fields at tap time. Scaling
 * converts base sizes to pixels, applies the setting and converts text sizes back to dp.
 */
package com.syvero.forum.content.detail.binder;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.content.detail.bean.ForumContentDetailShareCardBean;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.content.router.FrameModuleRouterEx;
import com.syvero.forum.utils.FontConvertUtil;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.ResourcesUtils;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.toon.view.ShapeImageView;

public class ForumContentDetailShareCardBinder extends AContentDetailBinder {

    /**
     * Null when the constructor gets another bean type; initData then leaves every copied field
     * null.
     */
    private ForumContentDetailShareCardBean shareCardBean;

    private ShapeImageView shareCardShapeImageView;
    private TextView shareCardTitle;
    private TextView shareCardSubTitle;

    /**
     * These three are refreshed from the bean by initData on each bind; the feed id comes from the
     * bean's identityId.
     */
    private String mShareCardBeanFeedId;
    private String mShareCardBeanShareTitle;
    private String mShareCardBeanShareFeedId;

    public ForumContentDetailShareCardBinder(IContentDetailItemBean iContentDetailItemBean) {
        super(iContentDetailItemBean);
        if (iContentDetailItemBean instanceof ForumContentDetailShareCardBean) {
            shareCardBean = (ForumContentDetailShareCardBean) iContentDetailItemBean;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int listSize) {
        if (holder == null) {
            return;
        }
        // Runs before the listener is attached, so a tap uses the values from this bind.
        initData();
        // The cast requires the card root to be a RelativeLayout; setImageViewMultiple likewise
        // needs the avatar's parent to be a RelativeLayout.
        RelativeLayout shareCardLayout = (RelativeLayout) holder.findViewById(R.id.content_detail_share_card_rlt);
        shareCardShapeImageView = (ShapeImageView) holder.findViewById(R.id.img_head);
        shareCardTitle = (TextView) holder.findViewById(R.id.tv_title);
        shareCardSubTitle = (TextView) holder.findViewById(R.id.tv_subTitle);
        // Base text size in dp for both title and subtitle, converted to pixels in setFontMultiple
        // before scaling.
        int defTitle = 13;
        // Width and height read the same dimension resource, so the avatar stays square after
        // scaling.
        float imageWidth = ResourcesUtils.getDimen(AppContextUtils.getAppContext(), R.dimen.dimen_40);
        float imageHeight = ResourcesUtils.getDimen(AppContextUtils.getAppContext(), R.dimen.dimen_40);
        setFontMultiple(shareCardTitle, defTitle, "DX1");
        setFontMultiple(shareCardSubTitle, defTitle, "DX1");
        setImageViewMultiple(shareCardShapeImageView, "DX1", imageWidth, imageHeight);
        // A null title, when the bean has no shared feed, shows as empty text.
        shareCardTitle.setText(mShareCardBeanShareTitle);
        shareCardLayout.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                // Reads the copied fields when tapped, not when bound; the current activity serves
                // both as the context and as the source of the string resource.
                new FrameModuleRouterEx().openFrame(AppContextUtils.getCurrentActivity(),
                        mShareCardBeanFeedId, mShareCardBeanShareFeedId,
                        AppContextUtils.getCurrentActivity().getString(R.string.content_main_body));
            }
        });
    }

    /**
     * 初始化部分数据
     */
    private void initData() {
        // Cleared first so a bind without a bean or shared feed does not keep values from an
        // earlier bind.
        mShareCardBeanFeedId = null;
        mShareCardBeanShareTitle = null;
        mShareCardBeanShareFeedId = null;
        if (shareCardBean != null) {
            mShareCardBeanFeedId = shareCardBean.getIdentityId();
            mShareCardBeanShareFeedId = shareCardBean.getShareFeedId();
            AuthorBean authorBean = shareCardBean.getShareFeed();
            if (authorBean != null) {
                mShareCardBeanShareTitle = authorBean.getTitle();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_item_rich_detail_share_card;
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    private void setImageViewMultiple(ImageView imageView, String fontType, float defWidth, float defHeight) {
        if (imageView == null) {
            return;
        }
        // Both sides are scaled by the fontType setting and later cast to int, which truncates,
        // e.g. 120.7 becomes 120.
        defWidth = FontConvertUtil.getRealFloatValue(fontType, defWidth);
        defHeight = FontConvertUtil.getRealFloatValue(fontType, defHeight);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = (int) defWidth;
        layoutParams.width = (int) defHeight;
        imageView.setLayoutParams(layoutParams);
    }

    private void setFontMultiple(TextView textView, float defTextSize, String fontType) {
        // A missing view or a non-positive base size leaves the text size unchanged.
        if (textView == null || defTextSize <= 0) {
            return;
        }
        // Converts the dp size to pixels before scaling, e.g. 13dp at density 3 gives 39px, then
        // scales it with the fontType setting.
        defTextSize = FontConvertUtil.getRealFloatValue(fontType, ScreenUtils.dp2px(defTextSize));
        // A non-positive scaled size is ignored, so the text keeps its current size.
        if (defTextSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(defTextSize));
        }
    }
}
