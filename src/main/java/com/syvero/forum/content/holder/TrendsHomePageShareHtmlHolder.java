/*
 * Binds a feed row that shares a web page: it parses the trend's rss content JSON into share-card
 * data and shows the trend's comment text as a rich title, prefixed with an inline badge when the
 * post is flagged hot or elite. It also fills the card icon, title, subtitle and read count. The
 * constructor looks up the views once and scales text and icon sizes with the DX1 font tag.
 * bindHolder calls super.bindHolder first and then reads the inherited mBean, mPosition and
 * display flags. The infos field is refreshed on each bind and shared by the read count and the
 * click handlers, which send the user to the rich detail through the listener or, for a card whose
 * protocol URL has the app prefix, through the router.
 */
package com.syvero.forum.content.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.forum.R;
import com.syvero.forum.content.bean.FrumListInfos;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.bean.TrendsHomePageShareContent;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.syvero.forum.content.utils.BodyTextUtils;
import com.syvero.forum.content.view.TrendsFeedManager;
import com.syvero.forum.content.view.TrendsLikeCommentManager;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.util.UrlUtils;
import com.welreren.content.business.dependencies.widgets.text.BodyTextPanel;
import com.welreren.content.business.dependencies.widgets.text.CenterImageSpan;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.ResourcesUtils;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.util.StringUtils;
import com.welreren.toon.view.ShapeImageView;

import java.util.HashMap;
import java.util.Map;

/*
 * 分享-网页
 * */
public class TrendsHomePageShareHtmlHolder extends TrendsHomePageHolder {

    private RelativeLayout mContentView;
    private LinearLayout mTitleParent;
    private LinearLayout mLineView;
    private BodyTextPanel mContentViewTitle;
    private ImageView mContentViewIcon;
    private ShapeImageView mShareOther;
    private TextView mContentViewText;
    private TextView mSubtitle;
    private View mPosition0View;
    private TextView mContentReadNumber;
    private TrendsHomePageShareContent mContent;
    /**
     * Cached from the current trend on each bind; while null, the read count is treated as "0"
     * (hidden) and the forum id passed on is null.
     */
    private FrumListInfos infos = null;
    /**
     * Font tag handed to FontConvertUtil for every text and icon size scaled in this holder.
     */
    private static final String DX_1 = "DX1";

    public TrendsHomePageShareHtmlHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        mContentView = (RelativeLayout) itemView.findViewById(R.id.trends_showtype_share_content);
        mTitleParent= (LinearLayout) itemView.findViewById(R.id.trends_showtype_share_content_title_parent);
        mLineView = (LinearLayout) itemView.findViewById(R.id.trends_showtype_head_line_share);
        mContentViewTitle = (BodyTextPanel) itemView
                .findViewById(R.id.trends_showtype_share_content_title);
        // Configured right after lookup, so link mode, colour and rich-text settings are in place
        // before the size is scaled and any text is bound.
        customBodyPanel();
        mContentViewIcon = (ImageView) itemView
                .findViewById(R.id.trends_showtype_share_html_content_icon);
        mShareOther = (ShapeImageView) itemView.findViewById(R.id.trends_showtype_share_card_content_icon);
        mContentViewText = (TextView) itemView
                .findViewById(R.id.trends_showtype_share_content_text);
        mPosition0View = itemView.findViewById(R.id.trends_showtype_head_line_1);
        mSubtitle = (TextView) itemView
                .findViewById(R.id.trends_showtype_share_content_subtext);
        mContentReadNumber = (TextView) itemView.findViewById(R.id.trends_info_read_number);
        // Base sizes are in dp: 18 for the title, 14 for the card title and 13 for the subtitle,
        // each passed through the DX1 scaling helpers below.
        setFontMultiple(mContentViewTitle, 18, DX_1);
        setFontMultiple(mContentViewText, 14, DX_1);
        setFontMultiple(mSubtitle, 13, DX_1);
        // The icon starts square at dimen_40 for both sides and is scaled with the same tag; the
        // helper needs the icon's layout params to be RelativeLayout params.
        setImageViewMultiple(mContentViewIcon, DX_1, (int) ResourcesUtils.getDimen(context, R.dimen.dimen_40), (int) ResourcesUtils.getDimen(context, R.dimen.dimen_40));
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);
        // Resets views that a recycled row may carry from an earlier bind, before the early
        // return, so even a row with no trend shows the html icon and not the other share icon.
        mShareOther.setVisibility(View.GONE);
        mContentViewIcon.setVisibility(View.VISIBLE);
        if (mBean == null || mBean.getTrends() == null) {
            return;
        }
        ToonTrends trends = mBean.getTrends();
        // mContent can be null when the rss content does not parse, and then the card fields and
        // click handlers are not set.
        mContent = JsonConversionUtil.fromJson(trends.getRssContent(), TrendsHomePageShareContent.class);
        infos = trends.getInfosObject();
        // Defaults to "0" when the trend has no infos object; it is handed to the feed manager
        // that builds the header.
        String identity = "0";
        // Sets the plain title first so it shows even without infos; the block below may replace
        // it with the badged version.
        mContentViewTitle.setRichText(trends.getCommentContent());
        if (trends.getInfosObject() != null) {
            // Only the exact string "1" counts as a flag; any other value, including null, is
            // false.
            boolean isHot = TextUtils.equals("1", trends.getInfosObject().getIsHot());
            boolean isElite = TextUtils.equals("1", trends.getInfosObject().getIsElite());
            if (isElite || isHot) {
                setHotAndEliteIcon(trends.getCommentContent(), isHot, isElite);
            } else {
                mContentViewTitle.setRichText(trends.getCommentContent());
            }
            identity = trends.getInfosObject().getIdentity();
        }
        //头部布局
        TrendsFeedManager feedManager = new TrendsFeedManager(mView, mContext, mBean, mVisitFeedId, mListener, mSource, identity);
        setHeadView(feedManager.getHeadView());
        feedManager.setFirstDivisionViewVisible(mIsFirstDivisionView);
        if (mContent != null)
            setContentInfo();
        //点赞和评论布局
        TrendsLikeCommentManager likeCommentManager = new TrendsLikeCommentManager(mView, mContext, mBean, mPosition,
                mIsShowFooter, mVisitFeedId, mListener);
        // Runs last so it reads the infos cached earlier in this bind.
        bindReadNumView();
    }

    protected void customBodyPanel() {
        mContentViewTitle.setAutoLinkModeEnable(false);
        mContentViewTitle.setRichTextColor(ResourcesUtils.getColor(AppContextUtils.getAppContext(), R.color.c11));
        BodyTextUtils.setRichText(mContentViewTitle, null, -1, null, 2, false, true);
    }

    private void setHotAndEliteIcon(String original, boolean isHot, boolean isElite) {
        // Returns without touching the title, which bindHolder has already set to the plain text.
        if (TextUtils.isEmpty(original) || AppContextUtils.getAppContext() == null
                || AppContextUtils.getAppContext().getResources() == null) {
            return;
        }
        // Later checks override earlier ones: hot alone gives the hot icon, elite alone the
        // essential icon, and with both set res passes through hot and essential and ends on the
        // combined icon.
        int res = 0;
        if (isHot) {
            res = R.drawable.icon_content_hot;
        }
        if (isElite) {
            res = R.drawable.icon_content_essential;
        }
        if (isHot && isElite) {
            res = R.drawable.icon_content_essential_and_hot;
        }
        // res stays 0 only when both flags are false, so the plain text is shown.
        if (res == 0) {
            mContentViewTitle.setRichText(original);
            return;
        }

        // A single space at index 0 carries the image span over [0,1), so the badge draws in place
        // of that character and the original text follows it; EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge out of the span.
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(" ");
        CenterImageSpan imageSpan = getImageSpan(res);
        sp.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(original);
        mContentViewTitle.setRichText(sp);
    }

    private CenterImageSpan getImageSpan(int res) {
        Context context = AppContextUtils.getAppContext();
        return new CenterImageSpan(context, res);
    }


    private void bindReadNumView() {
        if (mContentReadNumber == null || mContext == null) return;
        String readNum = infos != null ? infos.getReadNum() : "0";
        // A read count that does not parse becomes 0; for example, "15" shows the formatted count,
        // while "0", an unparsable value or missing infos hides the view.
        int readNumber = StringUtils.toInt(readNum, 0);
        if (readNumber > 0) {
            mContentReadNumber.setVisibility(View.VISIBLE);
            mContentReadNumber.setText(mContext.getString(R.string.forum_content_list_card_readnum, readNumber));
        } else {
            mContentReadNumber.setVisibility(View.GONE);
        }
    }
    private void setContentInfo() {
        // With feed info shown, the whole divider block is hidden; otherwise the block is shown,
        // and its top line is hidden only for the first row.
        if (mIsShowFeedInfo) {
            mLineView.setVisibility(View.GONE);
        } else {
            mLineView.setVisibility(View.VISIBLE);
            if (mPosition == 0) {
                mPosition0View.setVisibility(View.GONE);
            } else {
                mPosition0View.setVisibility(View.VISIBLE);
            }
        }
        // Clicks on rich content inside the title and clicks on the title container both go to the
        // same detail navigation.
        mContentViewTitle.setOnRichContentClickListener(new BodyTextPanel.OnRichContentClickListener() {
            @Override
            public void onRichContentClick(Bundle bundle) {

                toRichDetail();
            }
        });
        mTitleParent.setOnClickListener(new OnClickListenerThrottle() {


            @Override
            public void onClickBack(View v) {
                toRichDetail();
            }
        });
        // The icon address is passed through UrlUtils.getHttpUrl before loading.
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(mContent.getIcon()), mContentViewIcon);
        mContentViewText.setText(mContent.getTitle());
        mSubtitle.setText(mContent.getSubtitle());

        mContentView.setOnClickListener(new OnClickListenerThrottle() {

            @Override
            public void onClickBack(View v) {
                // Nothing happens without a listener, even for the router path below.
                if (mListener != null) {
                    ToonTrends trends = null;
                    if (mBean != null) {
                        trends = mBean.getTrends();
                    }
                    if (trends == null) {
                        return;
                    }
                    String toonProtocolUrl = trends.getToonProtocolUrl();
                    // A protocol URL with the app prefix opens through the router with the
                    // activity context and the full URL; the return keeps the rich detail from
                    // opening as well.
                    if (!TextUtils.isEmpty(toonProtocolUrl) && toonProtocolUrl.startsWith("toon://")) {
                        // The web app provider opens an in-app address with its query as parameters.
                        Map<String, Object> params = new HashMap<>();
                        params.put("activity", mContext);
                        params.put("appUrl", toonProtocolUrl);
                        AndroidRouter.open("toon", "tnwebappui", "/openapp", params).call();
                        return;
                    }
                    // Otherwise falls back to the same listener call that toRichDetail makes.
                    String forumId = infos != null ? infos.getForumId() : null;
                    mListener.toRichDetail(forumId, mVisitFeedId, trends.getFrom(), trends.getContentId());
                }
            }
        });
    }

    /**
     * 设置图片大小
     *
     * @param iv
     * @param fontTag
     * @param height
     * @param width
     */
    private void setImageViewMultiple(ImageView iv, String fontTag, int height, int width) {
        if (iv == null) {
            return;
        }

        // Height and width are scaled independently with the same tag.
        int realHeight = FontConvertUtil.getRealIntValue(fontTag, height);
        int realWidth = FontConvertUtil.getRealIntValue(fontTag, width);

        // The cast requires the view's parent to supply RelativeLayout params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        params.height = realHeight;
        params.width = realWidth;

        iv.setLayoutParams(params);
    }

    /**
     * 设置textview文字大小
     *
     * @param textview
     * @param textSize
     * @param fontTag
     */
    private void setFontMultiple(TextView textview, float textSize, String fontTag) {
        if (textview == null || textSize <= 0) {
            return;
        }

        // Converts dp to px, scales it with the tag, then converts back to dp for setTextSize with
        // an explicit dip unit; a scaled value of zero or less leaves the layout's size in place.
        float realFontSize = FontConvertUtil.getRealFloatValue(fontTag, ScreenUtils.dp2px(textSize));
        if (realFontSize > 0) {
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(realFontSize));
        }

    }

    /**
     * 设置BodyTextPanel文字大小
     *
     * @param bodyTextPanel
     * @param textSize
     * @param fontTag
     */
    private void setFontMultiple(BodyTextPanel bodyTextPanel, float textSize, String fontTag) {
        if (bodyTextPanel == null || textSize <= 0) {
            return;
        }

        float realFontSize = FontConvertUtil.getRealFloatValue(fontTag, ScreenUtils.dp2px(textSize));

        if (realFontSize > 0) {
            // Gets the same dp value as the TextView helper, but through the panel's own
            // setTextSize, which takes no unit argument.
            bodyTextPanel.setTextSize(ScreenUtils.px2dp(realFontSize));
        }

    }

    /**
     * Gathers the forum id, source and content id, passing null for any missing piece instead of
     * stopping; the listener is still required.
     */
    private void toRichDetail() {
        String frumId = infos != null ? infos.getForumId() : null;
        ToonTrends trends = null;
        if (mBean != null) {
            trends = mBean.getTrends();
        }
        String from = null;
        String contentId = null;
        if (trends != null) {
            from = trends.getFrom();
            contentId = trends.getContentId();
        }
        if (mListener != null) {
            mListener.toRichDetail(frumId, mVisitFeedId, from, contentId);
        }
    }
}
