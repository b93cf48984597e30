/*
 * Binds a share-link entry of a content detail list into a card that shows a title, a subtitle and
 * an icon, and makes the card clickable. The constructor keeps the item only when it is a
 * ForumContentDetailShareLinkBean and only then builds the image options, so onBindViewHolder
 * binds nothing for any other item type. During binding, text sizes and the icon size are first
 * rescaled through FontConvertUtil with the "DX1" type, then the texts are set and the icon is
 * loaded asynchronously through ImageLoader. The view fields are looked up again on every bind.
 */
package com.syvero.forum.content.detail.binder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.content.detail.bean.ForumContentDetailShareLinkBean;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.imageloader.base.core.DisplayImageOptions;
import com.syvero.toon.imageloader.base.core.ImageLoader;
import com.syvero.toon.imageloader.base.core.assist.ImageScaleType;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.CommonUtil;
import com.welreren.content.business.util.ResourcesUtils;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.toon.view.ShapeImageView;

public class ForumContentDetailShareLinkBinder extends AContentDetailBinder {
    private ShapeImageView shareCardShapeImageView;
    private TextView shareCardTitle;
    private TextView shareCardSubTitle;
    private ForumContentDetailShareLinkBean shareLinkBean ;

    public ForumContentDetailShareLinkBinder(IContentDetailItemBean iContentDetailItemBean) {
        super(iContentDetailItemBean);
        if (iContentDetailItemBean instanceof ForumContentDetailShareLinkBean) {
            this.shareLinkBean = (ForumContentDetailShareLinkBean) iContentDetailItemBean;
            // Sets the inherited option field: images are cached in memory and on disk and decoded
            // as RGB_565, which uses two bytes per pixel and has no alpha, and the same
            // placeholder covers an empty URI, loading and failure.
            option = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageForEmptyUri(R.drawable.icon_content_empty_h5)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .showImageOnFail(R.drawable.icon_content_empty_h5)
                    .showImageOnLoading(R.drawable.icon_content_empty_h5)
                    .considerExifParams(true).build();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_item_rich_detail_share_link;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int viewType) {
        if (null == holder) {
            return;
        }
        if (null == shareLinkBean) {
            return;
        }
        RelativeLayout shareCardLl = (RelativeLayout) holder.findViewById(R.id.content_detail_share_card_rlt);
        shareCardShapeImageView = (ShapeImageView)holder.findViewById(R.id.img_head);
        // Shape type 4 is passed to ShapeImageView as it stands.
        shareCardShapeImageView.changeShapeType(4);
        shareCardTitle = (TextView)holder.findViewById(R.id.tv_title);
        shareCardSubTitle = (TextView) holder.findViewById(R.id.tv_subTitle);
        // Both texts start from 13 dp and are scaled through setFontMultiple.
        setFontMultiple(shareCardTitle, 13, "DX1");
        setFontMultiple(shareCardSubTitle , 13 , "DX1");
        // Height and width both start from dimen_40 of the app context, so the icon stays square
        // whenever both values scale the same way.
        setImageViewMultiple(shareCardShapeImageView, "DX1", ResourcesUtils.getDimen(AppContextUtils.getAppContext(), R.dimen.dimen_40),
                ResourcesUtils.getDimen(AppContextUtils.getAppContext(), R.dimen.dimen_40));
        // A null title or subtitle is shown as empty text.
        shareCardTitle.setText((null == shareLinkBean.getTitle()) ? "" : shareLinkBean.getTitle());
        shareCardSubTitle.setText((null == shareLinkBean.getSubtitle()) ? "" : shareLinkBean.getSubtitle());
        ImageLoader.getInstance().displayImage(shareLinkBean.getIcon(), shareCardShapeImageView, option);
        // The throttled listener calls onClickBack; the link URL is read from the bean at click
        // time, and the Activity is taken from the clicked view's context.
        shareCardLl.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                String linkUrl = shareLinkBean.getLinkUrl();
                openShareLink(CommonUtil.getActivity(view.getContext()), linkUrl);
            }
        });
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    /**
     * Scales the height and width through FontConvertUtil, then truncates them to whole pixels
     * with an int cast; the cast of the layout params requires the view to sit directly in a
     * RelativeLayout.
     */
    private void setImageViewMultiple(ImageView value, String type, float defaultHeightDp, float defaultWidthDp){
        if (value == null){
            return;
        }
        float realHeight = FontConvertUtil.getRealFloatValue(type, defaultHeightDp);
        float realWidth = FontConvertUtil.getRealFloatValue(type, defaultWidthDp);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)value.getLayoutParams();
        lp.height = (int) realHeight;
        lp.width = (int) realWidth;
        value.setLayoutParams(lp);
    }
    /**
     * Converts the dp size to px, scales it, converts it back to dp and applies it in DIP units; a
     * null view, a size of zero or less, or a scaled result of zero or less leaves the size from
     * the layout.
     */
    private void setFontMultiple(TextView value, float extra, String type){
        if (value == null || extra <= 0){
            return;
        }
        float realFloat = FontConvertUtil.getRealFloatValue(type, ScreenUtils.dp2px(extra));
        if (realFloat > 0){
            value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(realFloat));
        }
    }

    private void openShareLink(Activity activity, String url){
        if (null == activity || url == null){
            return;
        }
    }
}
