/*
 * Binds the body text row of a content detail list: the text of a ContentDetailTextBean with
 * emoji, highlighted URL and phone links, and a font size scaled once per view. onBindViewHolder
 * applies the skin colours and font size, then bindMedia sets the text and setListener installs
 * the link-click handler. The long-press and touch listeners then keep isOnLongClick current, and
 * the link handler reads it to drop a link click that ends a long press. URL clicks open through
 * the web app router, and phone clicks show a pop-up.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.app.Activity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.OpenAppInfo;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailTextBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.utils.FontConvertUtil;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.util.UrlUtils;
import com.welreren.content.business.dependencies.widgets.text.AutoLinkMode;
import com.welreren.content.business.dependencies.widgets.text.AutoLinkOnClickListener;
import com.welreren.content.business.dependencies.widgets.text.AutoLinkTextView;
import com.welreren.content.business.dependencies.widgets.text.TelLinkPopupWindow;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.router.ContentWebAppRouter;
import com.welreren.content.business.util.CommonUtil;
import com.welreren.content.business.util.ResourcesUtils;
import com.welreren.content.business.util.ScreenUtils;

public class ContentDetailTextBinder extends AContentDetailBinder {
    /**
     * Null when the bean is of another type; bindMedia then leaves the text unset while styling
     * and listeners still apply.
     */
    private ContentDetailTextBean mTextBean;
    //长按时置为true，用于忽略随后的链接点击
    private boolean isOnLongClick = false;

    public ContentDetailTextBinder(IContentDetailItemBean bean) {
        super(bean);
        if (bean instanceof ContentDetailTextBean) {
            this.mTextBean = (ContentDetailTextBean) bean;
        }
    }


    @Override
    public void onBindViewHolder(ContentViewHolder holder, final int position, int type) {
        if (holder == null) {
            return;
        }
        AutoLinkTextView textPanel = (AutoLinkTextView) holder.findViewById(R.id.content_detail_body_text);
        textPanel.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        textPanel.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        setFontSize(textPanel);
        if (null == textPanel) {
            return;
        }
        bindMedia(textPanel);
        setListener(textPanel);

        // The long-press and touch listeners share isOnLongClick with the link handler: a
        // touch-down clears it and a long press sets it. Both return false, so selection and
        // normal touch handling still run.
        textPanel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isOnLongClick = true;
                return false;
            }
        });
        textPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    isOnLongClick = false;
                }
                return false;
            }
        });
    }

    private void setFontSize(TextView textPanel) {
        // The font_size_tag marks a view whose size has already been converted, so a recycled view
        // bound again is not scaled a second time from its already scaled size.
        if (textPanel != null && textPanel.getTag(R.id.font_size_tag) == null) {
            textPanel.setTag(R.id.font_size_tag, 1);
            // The current size in pixels is converted with the DX4 setting, turned back into dp
            // and applied in dp units.
            textPanel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(FontConvertUtil.getRealFloatValue("DX4", textPanel.getTextSize())));
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_body_text;
    }

    private void bindMedia(AutoLinkTextView textPanel) {
        if (null == mTextBean || textPanel == null) {
            return;
        }
        // URL, email, phone and selected-state colours all use one highlight colour, while only
        // the URL and phone modes are added.
        int color = ResourcesUtils.getColor(AppContextUtils.getAppContext(), R.color.content_rich_icon_text);
        textPanel.addAutoLinkMode(AutoLinkMode.MODE_URL, AutoLinkMode.MODE_PHONE);
        textPanel.setUrlModeColor(color);
        textPanel.setEmailModeColor(color);
        textPanel.setPhoneModeColor(color);
        textPanel.setSelectedStateColor(color);
        textPanel.setTextIsSelectable(true);
        textPanel.setEnabled(true);
        // The bean text goes through getEmojiText with the view's line height before it is set as
        // auto-link text.
        textPanel.setAutoLinkText(getEmojiText(mTextBean.getText(), textPanel.getLineHeight()));
    }

    /**
     * 增加超链接点击的处理
     **/
    private void setListener(final AutoLinkTextView textPanel) {
        if (textPanel == null) {
            return;
        }
        textPanel.setClickable(true);
        textPanel.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public boolean onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedUrl) {
                // A link under a long press is consumed without opening, so selecting text does
                // not also open the link.
                if (isOnLongClick) {
                    return true;
                }
                if (autoLinkMode == AutoLinkMode.MODE_URL) {
                    // The result of insertScheme is used both in the OpenAppInfo and as the
                    // address passed to the web app router.
                    String fullUrl = UrlUtils.insertScheme(matchedUrl);
                    OpenAppInfo openAppInfo = new OpenAppInfo("", "", null, null, fullUrl, null, null, true, 0);
                    openAppInfo.visitType = 1;
                    openAppInfo.registerType = 4;
                    openAppInfo.beVisitFeedId = "";
                    openAppInfo.appId = "";

                    // When no Activity can be resolved from the view's context, the URL is not
                    // opened.
                    Activity activity = CommonUtil.getActivity(textPanel.getContext());
                    if (activity != null) {
                        new ContentWebAppRouter().openWebApp(activity, fullUrl);
                    }
                } else if (autoLinkMode == AutoLinkMode.MODE_PHONE) {
                    TelLinkPopupWindow popWindow = new TelLinkPopupWindow(textPanel.getContext());
                    // If no Activity can be resolved from the view's context, no pop-up is shown.
                    // The pop-up is anchored to the first child of the activity's content root.
                    Activity activity = CommonUtil.getActivity(textPanel.getContext());
                    ViewGroup root = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
                    if (root != null) {
                        popWindow.showAsDropDown("tel:" + matchedUrl, root.getChildAt(0));
                    }
                }
                // Returning true reports the click as handled in every branch, including the
                // ignored long-press case.
                return true;
            }
        });
    }
}
