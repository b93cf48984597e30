/*
 * Serves as the base for every detail row binder. The adapter installs an
 * OnDetailItemClickListener on each bind, and subclasses call clickItem, clickCommentTab or
 * clickLikeTab, which reach that listener only when it is set. It also holds shared image-loading
 * options and a helper that turns text into emoji-rendered spans.
 */
package com.syvero.forum.content.lib.content.detail.impl;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.SpannableString;

import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.toon.imageloader.base.core.DisplayImageOptions;
import com.syvero.toon.imageloader.base.core.assist.ImageScaleType;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.emoji.FaceModuleRouter;

/**
 * Intro:内容DetailItem实体抽象父类
 */

public abstract class AContentDetailBinder extends BaseBinder<IContentDetailItemBean> {

    private IContentDetailItemBean mBean;
    protected OnDetailItemClickListener mOnDetailItemClickListener;

    public AContentDetailBinder(IContentDetailItemBean data) {
        super(data);
    }

    /**
     * Shared by subclasses: images cache in memory and on disk, decode as RGB_565, scale exactly,
     * honour EXIF, and show the same default drawable while loading, on failure and for an empty
     * URI.
     */
    protected DisplayImageOptions option = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .considerExifParams(true)
            .build();

    /**
     * Item的点击事件
     * @param bean
     */
    public void clickItem(IContentDetailItemBean bean) {
        // The bean is stored before dispatch so mBean holds the last clicked item even when no
        // listener is set.
        mBean = bean;
        if (mOnDetailItemClickListener != null) {
            mOnDetailItemClickListener.clickItemBinder(mBean);
        }
    }

    public void clickCommentTab() {
        if (mOnDetailItemClickListener != null) {
            mOnDetailItemClickListener.clickCommentTab();
        }
    }

    public void clickLikeTab() {
        if (mOnDetailItemClickListener != null) {
            mOnDetailItemClickListener.clickLikeTab();
        }
    }

    public void setOnDetailItemClickListener(OnDetailItemClickListener onDetailItemClickListener) {
        this.mOnDetailItemClickListener = onDetailItemClickListener;
    }

    public interface OnDetailItemClickListener {
        void clickItemBinder(IContentDetailItemBean bean);

        void clickCommentTab();

        void clickLikeTab();
    }

    /**
     * 根据文本类型分发转换给定文本的表情
     *
     * @param text    文本值
     * @param textTag 文本类型
     * @return Spannable转换文本  非null
     */
    protected SpannableString getEmojiText(@NonNull String text, @NonNull int textTag) {
        // FaceModuleRouter picks the conversion by textTag; a null result becomes an empty span,
        // and an existing SpannableString is returned as-is rather than rewrapped.
        CharSequence charSequence = FaceModuleRouter.from(text, textTag);
        if (charSequence == null) return SpannableString.valueOf("");
        if (charSequence instanceof SpannableString) return (SpannableString)charSequence;
        return new SpannableString(charSequence);
    }
}
