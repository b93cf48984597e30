/*
 * Binds a shared-card entry of the forum home feed. The trend's comment text becomes the rich
 * title, with a hot or elite badge when flagged, and the rss JSON gives the shared card's avatar,
 * title and subtitle. When that JSON yields no content, an empty content object takes its place
 * and the card's details are fetched by feed id off the main thread. They are applied on the main
 * thread only if mContent is still that same object. TrendsFeedManager, TrendsLikeCommentManager
 * and bindReadNumView build the header, footer and read count. Clicks on the title or card go
 * through toRichDetail to the listener.
 */
package com.syvero.forum.content.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.content.bean.FrumListInfos;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.bean.TrendsHomePageShareContent;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.syvero.forum.content.router.FeedModuleRouter;
import com.syvero.forum.content.utils.BodyTextUtils;
import com.syvero.forum.content.view.TrendsFeedManager;
import com.syvero.forum.content.view.TrendsLikeCommentManager;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.dependencies.widgets.text.BodyTextPanel;
import com.welreren.content.business.dependencies.widgets.text.CenterImageSpan;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.ResourcesUtils;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.util.StringUtils;
import com.welreren.toon.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description: 版块首页 动态  分享名片 Holder
 */

public class TrendsHomePageShareCardHolder extends TrendsHomePageHolder {

    /**
     * Resolution key passed to every FontConvertUtil scaling call in this holder.
     */
    private static final String DX_1 = "DX1";

    private RelativeLayout mContentView;
    /**
     * Replaced on each bind that has a trend; a placeholder object when parsing gives null, which
     * the feed lookup fills later.
     */
    private TrendsHomePageShareContent mContent;
    private LinearLayout mLineView;
    /**
     * Top line within mLineView; hidden for the row at position 0.
     */
    private View mPosition0View;

    //分享的动态
    private ImageView mShareOther;//标记位
    private BodyTextPanel mContentViewTitle;//标题
    private TextView mContentViewText;//内容
    private TextView mSubtitle;//副标题
    private ShapeImageView mContentViewIcon;//图标
    private LinearLayout mTitleParent;
    private TextView mContentReadNumber;//阅读数量
    /**
     * Set on each bind that has a trend, and read later by bindReadNumView and toRichDetail.
     */
    private FrumListInfos infos = null;

    public TrendsHomePageShareCardHolder(View view, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(view, context, visitFeedId, listener);

        mContentView = (RelativeLayout) view.findViewById(R.id.trends_showtype_share_content);
        mTitleParent = (LinearLayout) view.findViewById(R.id.trends_showtype_share_content_title_parent);
        mLineView = (LinearLayout) view.findViewById(R.id.trends_showtype_head_line_share);
        mContentViewTitle = (BodyTextPanel) view.findViewById(R.id.trends_showtype_share_content_title);
        // Must run after mContentViewTitle is found, since it configures that panel.
        customBodyPanel();
        mContentViewIcon = (ShapeImageView) view.findViewById(R.id.trends_showtype_share_card_content_icon);
        mShareOther = (ImageView) view.findViewById(R.id.trends_showtype_share_html_content_icon);
        mContentViewText = (TextView) view.findViewById(R.id.trends_showtype_share_content_text);
        mPosition0View = view.findViewById(R.id.trends_showtype_head_line_1);

        this.mSubtitle = (TextView) view.findViewById(R.id.trends_showtype_share_content_subtext);

        mContentReadNumber = (TextView) view.findViewById(R.id.trends_info_read_number);

        // The title is a BodyTextPanel, so it uses the panel overload of setFontMultiple.
        this.setFontMultiple(mContentViewTitle, 18, DX_1);
        this.setFontMultiple(mContentViewText, 14, DX_1);
        this.setFontMultiple(mSubtitle, 13, DX_1);


        // The dimens are cast to int for the int overload, dropping any fraction before scaling.
        this.setImageViewMultiple(mContentViewIcon, DX_1, (int) ResourcesUtils.getDimen(context, R.dimen.dimen_40), (int) ResourcesUtils.getDimen(context, R.dimen.dimen_40));
    }

    protected void customBodyPanel() {
        // Turns off automatic link detection and colours rich spans with c11 from the app context,
        // then hands the rest of the rich-text setup to BodyTextUtils.
        mContentViewTitle.setAutoLinkModeEnable(false);
        mContentViewTitle.setRichTextColor(ResourcesUtils.getColor(AppContextUtils.getAppContext(), R.color.c11));
        BodyTextUtils.setRichText(mContentViewTitle, null, -1, null, 2, false, true);
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);

        // Reset before the early return, so a recycled row starts with the share mark hidden and
        // the avatar shown.
        mShareOther.setVisibility(View.GONE);
        mContentViewIcon.setVisibility(View.VISIBLE);
        ToonTrends trends = null;
        if (mBean != null) {
            trends = mBean.getTrends();
        }
        // A missing item or trend ends binding here; views other than the two above are not reset.
        if (trends == null) {
            return;
        }

        mContent = JsonConversionUtil.fromJson(trends.getRssContent(), TrendsHomePageShareContent.class);

        // Stored in the field for later use; the local of the same name declared below hides this
        // field for the rest of the method.
        infos = trends.getInfosObject();
        // Stays "0" unless infos supplies an identity; passed to TrendsFeedManager.
        String identity = "0";
        FrumListInfos infos = trends.getInfosObject();
        mContentViewTitle.setRichText(trends.getCommentContent());
        if (null != infos) {
            // A flag counts only when it equals the string "1"; e.g. isHot "1" with isElite "0"
            // gives the hot icon.
            boolean isHot = TextUtils.equals("1", infos.getIsHot());
            boolean isElite = TextUtils.equals("1", infos.getIsElite());
            if (isElite || isHot) {
                // The plain title is set above; the icon is added only when the text is not
                // empty.
                setHotAndEliteIcon(trends.getCommentContent(), isHot, isElite);
            } else {
                mContentViewTitle.setRichText(trends.getCommentContent());
            }
            identity = infos.getIdentity();
        }

        // head  foot
        TrendsFeedManager mTrendsFeedManager = new TrendsFeedManager(mView, mContext, mBean, mVisitFeedId, mListener, mSource, identity);
        setHeadView(mTrendsFeedManager.getHeadView());
        mTrendsFeedManager.setFirstDivisionViewVisible(mIsFirstDivisionView);// 第一个分隔
        // 分享内容
        setContentInfo();
        if (mContent == null) {
            // The same object is stored and captured as content, so onNext can tell whether a
            // later bind has replaced mContent.
            final TrendsHomePageShareContent content = new TrendsHomePageShareContent();
            mContent = content;
            final List<String> list = new ArrayList<>();
            list.add(trends.getFeedId());
            // Looks up the feed on the IO scheduler and delivers on the main thread; errors are
            // ignored, leaving the default avatar and empty texts.
            new FeedModuleRouter().obtainFeedList(list).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<TNPFeed>>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<TNPFeed> tnpFeeds) {
                            if (tnpFeeds != null && tnpFeeds.size() > 0) {
                                TNPFeed feed = tnpFeeds.get(0);
                                // Example: if the row is rebound to another item before the result
                                // arrives, mContent is a different object and the result is
                                // dropped.
                                if (feed != null && content == mContent) {
                                    mContent.setIcon(feed.getAvatarId());
                                    mContent.setTitle(feed.getTitle());
                                    mContent.setSubtitle(feed.getSubtitle());
                                    setContentInfo();
                                }
                            }
                        }
                    });
        }

        //底部点赞评论
        new TrendsLikeCommentManager(mView, mContext, mBean, mPosition, mIsShowFooter, mVisitFeedId, mListener);
        //底部阅读量
        bindReadNumView();
    }

    private void bindReadNumView() {
        if (mContentReadNumber == null || mContext == null) {
            return;
        }
        // Falls back to 0 through toInt's default when infos or its value gives nothing, which
        // hides the label; e.g. "12" shows the formatted string with 12.
        String num = "0";
        int readNum = 0;
        if (infos != null) {
            num = infos.getReadNum();
        }
        readNum = StringUtils.toInt(num, 0);
        if (readNum > 0) {
            mContentReadNumber.setVisibility(View.VISIBLE);
            String tip = mContext.getString(R.string.forum_content_list_card_readnum, readNum);
            mContentReadNumber.setText(tip);
        } else {
            mContentReadNumber.setVisibility(View.GONE);
        }

    }

    private void setHotAndEliteIcon(String title, boolean isHot, boolean isElite) {
        if (TextUtils.isEmpty(title) || AppContextUtils.getAppContext() == null
                || AppContextUtils.getAppContext().getResources() == null) {
            return;
        }
        // Later checks override earlier ones: hot alone gives the hot icon, elite alone the
        // essential icon, and both give the combined icon.
        int resId = 0;
        if (isHot) {
            resId = R.drawable.icon_content_hot;
        }

        if (isElite) {
            resId = R.drawable.icon_content_essential;
        }

        if (isHot && isElite) {
            resId = R.drawable.icon_content_essential_and_hot;
        }

        // Reached when neither flag is set; the plain title is shown.
        if (resId == 0) {
            mContentViewTitle.setRichText(title);
            return;
        }

        // A single space carries the image span from index 0 to 1, so the badge is drawn in place
        // of that character, before the title.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(" ");
        ssb.setSpan(getImageSpan(resId), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.append(title);
        mContentViewTitle.setRichText(ssb);
    }

    private CenterImageSpan getImageSpan(int resId) {
        // Uses the application context, which the guard in setHotAndEliteIcon checked is not null.
        CenterImageSpan imgSpan = new CenterImageSpan(AppContextUtils.getAppContext(), resId);
        return imgSpan;
    }

    /**
     * 分享内容
     */
    private void setContentInfo() {
        // When feed info is shown the share line is hidden; otherwise it shows, and its top line
        // is hidden only for the first row.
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

        // Listeners are recreated on each call, so the second call after the feed lookup just
        // replaces them.
        mContentViewTitle.setOnRichContentClickListener(new BodyTextPanel.OnRichContentClickListener() {
            @Override
            public void onRichContentClick(Bundle bundle) {
                toRichDetail();
            }
        });

        mTitleParent.setOnClickListener(mOnClickListener);

        // 圆形
        mContentViewIcon.changeShapeType(1);
        String icon = null;
        if (null != mContent) {
            icon = mContent.getIcon();
        }
        if (TextUtils.isEmpty(icon)) {
            // Clearing first drops any avatar drawable from an earlier item before the default
            // head image is set.
            mContentViewIcon.setImageDrawable(null);
            mContentViewIcon.setImageResource(R.drawable.default_head_person132);
        } else {
            ToonTrends trends = null;
            if (mBean != null) {
                trends = mBean.getTrends();

            }
            String createFeedId = null;
            if (trends != null) {
                createFeedId = trends.getFeedId();
            }
            // The avatar is loaded through FeedModuleRouter only when the trend has a feed id;
            // otherwise the icon view is left as it is.
            if (!TextUtils.isEmpty(createFeedId)) {
                new FeedModuleRouter().showAvatar(createFeedId, icon, mContentViewIcon);
            }
        }
        String title = null;
        String subTitle = null;
        if (null != mContent) {
            title = mContent.getTitle();
            subTitle = mContent.getSubtitle();

        }
        // A null title or subtitle clears the text view.
        mContentViewText.setText(title);
        mSubtitle.setText(subTitle);

        mContentView.setOnClickListener(mOnClickListener);

    }

    /**
     * One shared throttled listener serves both the title area and the card body.
     */
    private final OnClickListenerThrottle mOnClickListener = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View view) {
            toRichDetail();
        }
    };

    /**
     * ImageView方向多分辨率适配 RelativeLayout
     */
    private void setImageViewMultiple(ImageView targetView, String resolution, int designHeight, int designWidth) {
        if (targetView == null) {
            return;
        }
        // Scaling returns ints directly, so no float truncation happens here.
        int realHeight = FontConvertUtil.getRealIntValue(resolution, designHeight);
        int realWidth = FontConvertUtil.getRealIntValue(resolution, designWidth);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
        params.height = realHeight;
        params.width = realWidth;
        targetView.setLayoutParams(params);
    }

    /**
     * 字体适配
     */
    private void setFontMultiple(TextView view, float fontSize, String resolution) {
        // The dp size is converted to pixels, scaled for the resolution key and converted back to
        // dp; a non-positive scaled value is ignored.
        if (view == null || fontSize <= 0) {
            return;
        }
        float fontWidth = ScreenUtils.dp2px(fontSize);
        float realFontWidth = FontConvertUtil.getRealFloatValue(resolution, fontWidth);
        if (realFontWidth > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(realFontWidth));
        }
    }

    /**
     * 字体适配
     */
    private void setFontMultiple(BodyTextPanel panel, float fontSize, String resolution) {
        // Same scaling as the TextView overload; the panel receives the scaled size as a plain dp
        // value.
        if (panel == null || fontSize <= 0) {
            return;
        }
        float fontWidth = ScreenUtils.dp2px(fontSize);
        float realFontWidth = FontConvertUtil.getRealFloatValue(resolution, fontWidth);
        if (realFontWidth > 0) {
            panel.setTextSize(ScreenUtils.px2dp(realFontWidth));
        }
    }


    private void toRichDetail() {
        // forumId comes from the stored infos field, while from and contentId come from the trend
        // bound at click time; any of them may be null.
        String forumId = infos != null ? infos.getForumId() : null;

        ToonTrends toonTrends = null;
        if (mBean != null) {
            toonTrends = mBean.getTrends();
        }
        String from = null;
        String contentId = null;
        if (null != toonTrends) {
            from = toonTrends.getFrom();
            contentId = toonTrends.getContentId();
        }

        if (mListener != null) {
            mListener.toRichDetail(forumId, mVisitFeedId, from, contentId);
        }
    }
}
