/*
 * Shows an empty-state panel (an icon, a title, an optional subtitle, a detail line and an
 * optional button), inflated from one layout and restyled in place by the public style methods.
 * The constructor inflates the layout, looks up the child views once, and applies skin colours and
 * base font sizes. Each style method then sets text, tint and visibility on those same views. The
 * style methods do not reset what they leave untouched. A subtitle made visible, a detail colour
 * or listener, or a margin set by one call stays in effect after a later call to another style.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.utils.FontConfigUtils;
import com.welreren.content.business.util.ContentSkinUtil;
import com.welreren.content.business.util.ScreenUtils;

/**
 * 空页面ToonEmptyView
 */

public class ToonEmptyView extends FrameLayout {
    /**
     * Children of the inflated layout, found once in init. The style methods use them without null
     * checks, so they rely on the layout holding every one of these ids.
     */
    private TextView mDetailTextView, mTitleTextView, mSubTitleTextView, mButtonTextView;
    private ImageView mImageView;
    /**
     * Shared tint built once from the skin colour. With SRC_ATOP it recolours the visible pixels
     * of each icon passed to a style method while keeping their transparency.
     */
    private PorterDuffColorFilter mColorFilter;

    private View root;

    public ToonEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public ToonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains here, so inflation and skinning happen once per instance
        // whichever constructor is used.
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Attaching to this FrameLayout makes the layout a child of this view, which is why the
        // ids below are found with this view's findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.group_view_common_empty, this, true);
        root = findViewById(R.id.ll_root);
        mImageView = (ImageView) findViewById(R.id.iv_view_common_empty_image);
        mTitleTextView = (TextView) findViewById(R.id.tv_view_common_empty_title);
        mSubTitleTextView = (TextView) findViewById(R.id.tv_view_common_empty_subtitle);
        mDetailTextView = (TextView) findViewById(R.id.tv_view_common_empty_detail);
        mButtonTextView = (TextView) findViewById(R.id.tv_view_common_empty_button);

        int colorInt = ContentSkinUtil.getColor("emptyColor");
        mColorFilter = new PorterDuffColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP);

        // Skin first, then base fonts: title and subtitle start at 17 and detail at 15, values
        // that some style methods override.
        setSkin();
        setFont();
    }

    private void setSkin() {
        if (root != null) {
            //设置底色
            root.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        }
        // All three text views take the same subtitle skin colour here; setStyle4 and
        // setNoNetworkStyle later replace the detail colour.
        if (mTitleTextView != null) {
            mTitleTextView.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        }
        if (mSubTitleTextView != null) {
            mSubTitleTextView.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        }
        if (mDetailTextView != null) {
            mDetailTextView.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        }
    }

    private void setFont() {
        FontConfigUtils.setTextFontDX1(mTitleTextView, 17f);
        FontConfigUtils.setTextFontDX1(mSubTitleTextView, 17f);
        FontConfigUtils.setTextFontDX1(mDetailTextView, 15f);
    }

    /**
     * 默认样式
     *
     * @param iconDrawable
     * @param title
     * @param detail
     */
    public void setStyle1(Drawable iconDrawable, String title, String detail) {
        // A null icon leaves both the current image and its top margin unchanged.
        if (iconDrawable != null) {
            iconDrawable.setColorFilter(mColorFilter);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
            // Only this style pushes the icon down, with a fixed top margin of
            // ScreenUtils.dp2px(83f) and zero on the other sides.
            layoutParams.setMargins(0, ScreenUtils.dp2px(83f), 0, 0);
            mImageView.setLayoutParams(layoutParams);

            // The icon is set as the view's background, so it is drawn to fill the view's bounds
            // rather than scaled as image content.
            mImageView.setBackground(iconDrawable);
        }

        // An empty or null string keeps whatever text the view already had instead of clearing it.
        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
        }
        if (!TextUtils.isEmpty(detail)) {
            mDetailTextView.setText(detail);
        }

        // The button is hidden, but the subtitle's visibility is not touched here.
        mDetailTextView.setVisibility(VISIBLE);
        mButtonTextView.setVisibility(GONE);
    }

    /**
     * 带副标题的样式
     *
     * @param iconDrawable
     * @param title
     * @param subTitle
     * @param buttonText
     * @param onClickListener
     */
    public void setStyle2(Drawable iconDrawable, String title, String subTitle, String buttonText,
                          OnClickListener onClickListener) {
        if (iconDrawable != null) {
            iconDrawable.setColorFilter(mColorFilter);
            mImageView.setBackground(iconDrawable);
        }

        // This style shrinks title and subtitle to 15, overriding the 17 applied in init.
        FontConfigUtils.setTextFontDX1(mTitleTextView, 15f);
        FontConfigUtils.setTextFontDX1(mSubTitleTextView, 15f);
        // The subtitle is shown only when a title is given, and then it receives subTitle even if
        // that is empty or null.
        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
            mSubTitleTextView.setVisibility(VISIBLE);
            mSubTitleTextView.setText(subTitle);
        }
        // Detail is always hidden here. The button keeps its current state unless buttonText is
        // non-empty, in which case it becomes visible with the listener attached.
        mDetailTextView.setVisibility(GONE);
        if (!TextUtils.isEmpty(buttonText)) {
            mButtonTextView.setText(buttonText);
            mButtonTextView.setVisibility(VISIBLE);
            mButtonTextView.setOnClickListener(onClickListener);
        }
    }

    public void setStyle2(int topMargin, Drawable iconDrawable, String title, String subTitle, String buttonText,
                          OnClickListener onClickListener) {
        setStyle2(iconDrawable, title, subTitle, buttonText, onClickListener);
        // Runs after the base style, so this pixel value replaces the image's top margin while the
        // other margins keep their current values.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        mImageView.setLayoutParams(layoutParams);
    }

    /**
     * 默认样式
     *
     * @param iconDrawable
     * @param title
     * @param detail
     */
    public void setStyle3(Drawable iconDrawable, String title, String detail) {
        if (iconDrawable != null) {
            iconDrawable.setColorFilter(mColorFilter);
            mImageView.setBackground(iconDrawable);
        }

        // Unlike setStyle1, the title font goes back to 17 here, but only when a title is given,
        // undoing a 15 left by an earlier style call.
        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
            FontConfigUtils.setTextFontDX1(mTitleTextView, 17f);
        }
        if (!TextUtils.isEmpty(detail)) {
            mDetailTextView.setText(detail);
        }

        mDetailTextView.setVisibility(VISIBLE);
        mButtonTextView.setVisibility(GONE);
    }


    /**
     * 带按钮的样式
     *
     * @param iconDrawable
     * @param title
     * @param detail
     */
    public void setStyle4(Drawable iconDrawable, String title, String detail, String btnText, int btnWidth, OnClickListener onClickListener) {
        if (iconDrawable != null) {
            iconDrawable.setColorFilter(mColorFilter);
            // The icon goes in as image content rather than background, so a background icon set
            // by an earlier style stays behind it.
            mImageView.setImageDrawable(iconDrawable);
        }

        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
        }
        if (!TextUtils.isEmpty(detail)) {
            mDetailTextView.setText(detail);
            // Detail text switches to the theme colour and keeps it for later style calls; only
            // setNoNetworkStyle changes it again.
            mDetailTextView.setTextColor(ContentSkinUtil.getThemeColor());
        }

        if (!TextUtils.isEmpty(btnText)) {
            mButtonTextView.setText(btnText);
            mButtonTextView.setVisibility(VISIBLE);
            mButtonTextView.setTextColor(ContentSkinUtil.getThemeColor());
            mButtonTextView.setBackgroundResource(com.syvero.forum.R.drawable.shape_joinforum_bg_blue);
            // The cast requires shape_joinforum_bg_blue to inflate as a GradientDrawable. Its
            // outline is then redrawn 1 pixel wide in the theme colour to match the button text.
            GradientDrawable background = (GradientDrawable) mButtonTextView.getBackground();
            background.setStroke(1, ContentSkinUtil.getThemeColor());
            mButtonTextView.setOnClickListener(onClickListener);
            // btnWidth is written straight into the layout width, so it is a pixel size or a
            // LayoutParams constant such as MATCH_PARENT.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mButtonTextView.getLayoutParams();
            layoutParams.width = btnWidth;
            mButtonTextView.setLayoutParams(layoutParams);
        }

        // Visibility follows detail: an empty or null detail hides the line, otherwise it shows.
        mDetailTextView.setVisibility(TextUtils.isEmpty(detail) ? GONE : VISIBLE);
    }

    /**
     * 无网络样式
     *
     * @param onClickListener
     */
    public void setNoNetworkStyle(OnClickListener onClickListener) {
        // The icon is loaded from resources on each call, tinted with the shared filter and set as
        // image content.
        Drawable networkDrawable = getResources().getDrawable(R.drawable.icon_view_empty_no_network);
        networkDrawable.setColorFilter(mColorFilter);
        mImageView.setImageDrawable(networkDrawable);

        FontConfigUtils.setTextFontDX1(mTitleTextView, 15f);
        mTitleTextView.setText(R.string.content_net_error_text);
        // The detail line acts as the retry control in this style, so it takes the button colour.
        mDetailTextView.setTextColor(ContentSkinUtil.getColor("txt_button_Color"));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDetailTextView.getLayoutParams();
        // Puts ScreenUtils.dp2px(15f) above the retry text; this margin stays for later styles.
        layoutParams.setMargins(0, ScreenUtils.dp2px(15f), 0, 0);
        mDetailTextView.setLayoutParams(layoutParams);
        mDetailTextView.setText(R.string.content_net_error_retry);
        // The listener stays on the detail view after switching to another style.
        mDetailTextView.setOnClickListener(onClickListener);

        mDetailTextView.setVisibility(VISIBLE);
        mButtonTextView.setVisibility(GONE);
    }

    /**
     * 无网络样式
     *
     * @param topMargin:上边距
     * @param onClickListener
     */
    public void setNoNetworkStyle(int topMargin, OnClickListener onClickListener) {
        // Same as the one-argument version, after which the image's top margin is replaced by
        // topMargin in pixels.
        setNoNetworkStyle(onClickListener);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        mImageView.setLayoutParams(layoutParams);
    }

    /**
     * 无结果样式
     */
    public void setNoResultStyle() {
        Drawable noResultDrawable = getResources().getDrawable(R.drawable.icon_view_empty_no_result);
        noResultDrawable.setColorFilter(mColorFilter);
        // Uses the background slot like setStyle1, so an image set earlier by setStyle4,
        // setNoNetworkStyle or setIconText still draws over it.
        mImageView.setBackground(noResultDrawable);
        FontConfigUtils.setTextFontDX1(mTitleTextView, 15f);
        mTitleTextView.setText(R.string.empty_no_result);
        mDetailTextView.setVisibility(GONE);
        mButtonTextView.setVisibility(GONE);
    }

    /**
     * 只展示带颜色的图标和标题
     */
    public void setIconText(Drawable iconDrawable, String text) {
        // iconDrawable must be non-null; it is tinted before being shown.
        iconDrawable.setColorFilter(mColorFilter);
        // Clearing the background removes an icon left there by a background-based style, so only
        // this image shows.
        mImageView.setBackground(null);
        mImageView.setImageDrawable(iconDrawable);
        FontConfigUtils.setTextFontDX1(mTitleTextView, 15f);
        mTitleTextView.setText(text);
        mDetailTextView.setVisibility(GONE);
        mButtonTextView.setVisibility(GONE);
    }

}
