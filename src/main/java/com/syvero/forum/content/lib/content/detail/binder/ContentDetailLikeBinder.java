/*
 * Binds one row of a content detail like list: a skin-colored card with the liker's avatar and
 * title. The constructor keeps the bean only when it is a ContentLikeBean and logs otherwise, so
 * every later step checks mLikeBean for null. Each bind looks up the row's views in the holder,
 * applies skin colors, resizes the avatar and title once per view, loads the avatar or falls back
 * to a bundled default, and points the avatar container, avatar and title at the same click
 * handler. The separator from the latest bind is kept in a field so bottomLineChange can change
 * its visibility later.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.content.lib.content.like.bean.ContentLikeBean;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.ContentLog;
import com.welreren.content.business.util.ResourcesUtils;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.toon.view.ShapeImageView;

public class ContentDetailLikeBinder extends AContentDetailBinder implements View.OnClickListener {

    private static final String LOG_TAG = "ContentDetailLikeBinder";
    private static final String SCENE = "Forum";
    /**
     * Stays null when the constructor gets a bean of another type or null; each use checks it
     * first.
     */
    private ContentLikeBean mLikeBean;
    /**
     * Separator view from the most recent bind; it is null until onBindViewHolder has run once.
     */
    private View mBottomLine;

    public ContentDetailLikeBinder(@NonNull IContentDetailItemBean bean, @NonNull String scene) {
        super(bean);
        // Despite the @NonNull annotation, a null bean is still handled: it is logged and
        // mLikeBean stays null.
        if (bean != null) {
            if (bean instanceof ContentLikeBean) {
                this.mLikeBean = (ContentLikeBean) bean;
            } else {
                ContentLog.log_e(LOG_TAG, bean.getClass().getName() + " cannot be cast to " + ContentLikeBean.class.getName());
            }
        } else {
            ContentLog.log_e(LOG_TAG, "param bean can not be null");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_like;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int type) {
        if (holder == null) {
            return;
        }

        // The background is set again on every bind, so a recycled row picks up the skin color
        // current at that moment.
        holder.findViewById(R.id.layout_cardItem).setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        RelativeLayout headImageContainer = (RelativeLayout) holder.findViewById(R.id.content_detail_like_head_image_container);
        ShapeImageView headImage = (ShapeImageView) holder.findViewById(R.id.item_user_imageView);
        TextView title = (TextView) holder.findViewById(R.id.item_user_name);
        setFontSize(headImage, title);
        mBottomLine = holder.findViewById(R.id.short_line_item);
        mBottomLine.setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));
        // The container gets its own plain listener, while the avatar and title get throttled ones
        // in setListener; all three end in toPersonalFrame.
        headImageContainer.setClickable(true);
        headImageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPersonalFrame();
            }
        });

        // Only a non-empty avatar URL is handed to the image loader; a missing bean, author or URL
        // shows the bundled default avatar instead.
        if (mLikeBean != null
                && mLikeBean.getAuthor() != null
                && mLikeBean.getAuthor().getAvatar() != null
                && !TextUtils.isEmpty(mLikeBean.getAuthor().getAvatar())) {
            ToonImageLoader.getInstance().displayImage(mLikeBean.getAuthor().getAvatar(), headImage);
        } else {
            showDefaultAvatar(headImage);
        }
        // The title is written only when it is non-empty; otherwise the view's current text is
        // left as it is.
        if (title != null && mLikeBean != null && mLikeBean.getAuthor() != null && !TextUtils.isEmpty(mLikeBean.getAuthor().getTitle())) {
            title.setText(mLikeBean.getAuthor().getTitle());
        }

        setListener(headImage, title);
    }

    private void setFontSize(ImageView headImage, TextView title) {
        // The font_size_tag marks a view as already resized. Binding repeats whenever a row is
        // recycled, so without the tag the size would be converted again on every bind.
        if (headImage != null && headImage.getTag(R.id.font_size_tag) == null) {
            headImage.setTag(R.id.font_size_tag, 1);
            // Width and height both come from dimen_32 converted with the "DX3" key, so the avatar
            // stays square.
            int defaultWidth = (int) ResourcesUtils.getDimen(AppContextUtils.getAppContext(), R.dimen.dimen_32);
            int height = FontConvertUtil.getRealIntValue("DX3", defaultWidth);
            int width = FontConvertUtil.getRealIntValue("DX3", defaultWidth);
            // The cast requires the avatar's parent to be a RelativeLayout; any other parent type
            // throws ClassCastException here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headImage.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            headImage.setLayoutParams(layoutParams);
        }
        if (title != null && title.getTag(R.id.font_size_tag) == null) {
            title.setTag(R.id.font_size_tag, 1);
            // getTextSize returns pixels. The scaled pixel value is converted back to dp and
            // applied with COMPLEX_UNIT_DIP, so the unit matches what was read.
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(FontConvertUtil.getRealFloatValue("DX1", title.getTextSize())));
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    private void showDefaultAvatar(@NonNull ShapeImageView headImage) {
        if (headImage != null) {
            headImage.changeShapeType(1);
            headImage.setImageResource(R.drawable.default_head_person132);
        }
    }

    private void setExchange(@NonNull TextView exchangeTv, @NonNull int isInvest) {
        if (exchangeTv == null) {
            return;
        }

        switch (isInvest) {
            case 1:
                exchangeTv.setVisibility(View.VISIBLE);
                showUnExchangeView(exchangeTv);
                break;
            case 2:
                if (mLikeBean.isExchanged()) {  //兑换过
                    exchangeTv.setVisibility(View.VISIBLE);
                    showExchangeView(exchangeTv);
                } else {  //没有兑换过
                    exchangeTv.setVisibility(View.GONE);
                }
                break;
            case 3:
                exchangeTv.setVisibility(View.GONE);    //不显示
                break;
            case 0:
            default:
                exchangeTv.setVisibility(View.VISIBLE);
                showExchangeView(exchangeTv);
                break;
        }
    }

    private void showUnExchangeView(@NonNull TextView exchangeTv) {
        if (exchangeTv != null) {
            exchangeTv.setTextColor((AppContextUtils.getAppContext().getResources().getColor(R.color.c1)));
            exchangeTv.setText(R.string.content_detail_like_list_exchange_card);
            exchangeTv.setBackgroundResource(R.drawable.content_like_exchange);
            exchangeTv.setClickable(true);
        }
    }

    private void showExchangeView(@NonNull TextView exchangeTv) {
        if (exchangeTv != null) {
            exchangeTv.setTextColor((AppContextUtils.getAppContext().getResources().getColor(R.color.c9)));
            exchangeTv.setText(R.string.content_detail_like_list_exchanged);
            exchangeTv.setBackground(null);
            exchangeTv.setClickable(false);
        }
    }

    /**
     * Each view gets its own OnClickListenerThrottle whose onClickBack calls toPersonalFrame. A
     * later bind replaces these listeners rather than adding to them.
     */
    private void setListener(@NonNull ShapeImageView headImage, @NonNull TextView title) {
        if (headImage != null) {
            headImage.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View view) {
                    toPersonalFrame();
                }
            });
        }

        if (title != null) {
            title.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View view) {
                    toPersonalFrame();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {

    }

    private void toPersonalFrame() {
        if (mLikeBean != null) {
            String fromFeedID = mLikeBean.getFeedId();
            if (!TextUtils.isEmpty(fromFeedID)) {
            }
        }

    }

    public void bottomLineChange(boolean isVisible) {
        // Calls made before any bind return here, because the separator is only looked up in
        // onBindViewHolder.
        if (mBottomLine == null) {
            return;
        }
        if (isVisible) {
            mBottomLine.setVisibility(View.GONE);
        } else {
            mBottomLine.setVisibility(View.VISIBLE);
        }
    }
}
