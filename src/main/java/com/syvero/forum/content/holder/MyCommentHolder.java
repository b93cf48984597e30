/*
 * Binds one entry of the user's comment list into a RecyclerView row and sends taps on it to an
 * OnMyCommentClickListener. The constructor looks up the row's views once and resizes fonts, line
 * heights and image sizes through FontConvertUtil under scale keys such as DX_1. It also wires the
 * source-content block to toDetail. Each bindHolder call stores its bean in myCommentBean, which
 * onClick, toDetail and the collapse listener read later, so they act on the most recently bound
 * bean. Because rows are recycled, bindHolder sets text, images and visibility for both the filled
 * and the empty case of most fields.
 */
package com.syvero.forum.content.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.content.bean.MyCommentBean;
import com.syvero.forum.content.listener.OnMyCommentClickListener;
import com.syvero.forum.content.router.FeedModuleRouter;
import com.syvero.forum.content.router.TrendsModuleRouter;
import com.syvero.forum.content.utils.BodyTextUtils;
import com.syvero.forum.content.utils.TrendsAnimotionUtil;
import com.syvero.forum.content.view.SocialImageView;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.welreren.content.business.dependencies.bean.ImageUrlBean;
import com.welreren.content.business.dependencies.bean.ImageUrlListBean;
import com.welreren.content.business.dependencies.util.ContentPicUtil;
import com.welreren.content.business.dependencies.util.UrlUtils;
import com.welreren.content.business.dependencies.widgets.text.AutoLinkMode;
import com.welreren.content.business.dependencies.widgets.text.AutoLinkOnClickListener;
import com.welreren.content.business.dependencies.widgets.text.BodyTextPanel;
import com.welreren.content.business.dependencies.widgets.text.MediaBean;
import com.welreren.content.business.util.DateUtil;
import com.welreren.content.business.util.ResourcesUtils;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.toon.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the shared click listener for the avatar, title, subtitle, forum name and comment
 * image; onClick tells them apart by view id.
 */
public class MyCommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Width in dp kept free beside the title; bindHolder adds 34 when a level is shown and
     * subtracts the dp2px of the sum from the screen width to cap the title.
     */
    private static final int EXCEPT_TITLE_LEVEL_WIDTH = 190;

    private ShapeImageView mTrendsFeedHead;
    private TextView mTrendsFeedTitle;
    private RelativeLayout mForumFeedGradeRlt;
    private TextView mTrendsFeedGrade;
    private TextView mContentActMyCommentItemForumTime;
    private TextView mTrendsFeedSubtitle;
    private TextView mContentActMyCommentItemForumName;
    /**
     * Comment text panel; its collapse state is written back to the bound bean through
     * mOnCollapsedChangeListener.
     */
    private BodyTextPanel mContentMyCommentItemContent;
    private SocialImageView mContentActMyCommentItemImageContainer;
    private ImageView mTrendsShowTypeShareContentIcon;
    private TextView mTrendsShowTypeShareContentText;
    private BodyTextPanel mTrendsShowTypeShareContentTextSummary;
    /**
     * May be null; every caller in this class checks it before use.
     */
    private OnMyCommentClickListener onMyCommentClickListener;
    /**
     * May be null; the colour and string lookups in bindHolder skip their step when it is.
     */
    private Context context;
    /**
     * Bean from the latest bindHolder call, or null if that call got null.
     */
    private MyCommentBean myCommentBean;

    /**
     * Scale key for the source-content title, icon and summary; the keys DX2 and DX4 are written
     * inline elsewhere.
     */
    private static final String DX_1 = "DX1";


    public MyCommentHolder(final View rootView, Context context, OnMyCommentClickListener onMyCommentClickListener) {
        super(rootView);
        // Assigned before setMultipleChange runs, because that method reads context to look up the
        // avatar and icon dimensions.
        this.context = context;
        this.onMyCommentClickListener = onMyCommentClickListener;

        mTrendsFeedHead = rootView.findViewById(R.id.trends_feed_head);
        mTrendsFeedTitle = rootView.findViewById(R.id.trends_feed_title);
        mForumFeedGradeRlt = rootView.findViewById(R.id.forum_feed_grade_rlt);
        mTrendsFeedGrade = rootView.findViewById(R.id.forum_feed_grade);
        mContentActMyCommentItemForumTime = rootView.findViewById(R.id.content_act_my_comment_item_foum_time);
        mTrendsFeedSubtitle = rootView.findViewById(R.id.trends_feed_subtitle);
        mContentActMyCommentItemForumName = rootView.findViewById(R.id.content_act_my_comment_item_foum_name);
        mContentActMyCommentItemForumName.setVisibility(View.VISIBLE);
        mContentMyCommentItemContent = rootView.findViewById(R.id.content_my_comment_item_content);
        mContentActMyCommentItemImageContainer = rootView.findViewById(R.id.content_act_my_comment_item_image_container);
        mTrendsShowTypeShareContentIcon = rootView.findViewById(R.id.trends_showtype_share_content_icon);
        mTrendsShowTypeShareContentText = rootView.findViewById(R.id.trends_showtype_share_content_text);
        mTrendsShowTypeShareContentTextSummary = rootView.findViewById(R.id.trends_showtype_share_content_text_summary);

        // Runs once per holder, not per bind, so these scaled sizes stay fixed for the holder's
        // lifetime.
        setMultipleChange();

        // Tapping anywhere in the source-content block goes to toDetail, the same path as tapping
        // the summary text.
        View contentCut = rootView.findViewById(R.id.trends_showtype_share_content);
        contentCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail();
            }
        });

    }

    /**
     * Each view is scaled only if the layout contains it. The avatar and icon are sized from a
     * dimension resource, and the texts from a base size in dp.
     */
    private void setMultipleChange(){
        if (mTrendsFeedHead != null) {
            //头像
            setImageViewMultiple(mTrendsFeedHead, "DX2", ResourcesUtils.getDimen(context, R.dimen.dimen_40));
        }

        if(mTrendsFeedTitle != null){
            setFontMultiple(mTrendsFeedTitle, 15, "DX2");
        }

        if(mTrendsFeedSubtitle != null){
            setFontMultiple(mTrendsFeedSubtitle, 12, "DX2");
        }

        if (mTrendsShowTypeShareContentText != null) {
            setFontMultiple(mTrendsShowTypeShareContentText, 14, DX_1);

            // Line-height multiplier: a base of 1 scaled under DX_1, applied with zero extra
            // spacing.
            float spacing = FontConvertUtil.getRealFloatValue(DX_1, 1);

            mTrendsShowTypeShareContentText.setLineSpacing(0, spacing);//设置行高
        }

        if (mTrendsShowTypeShareContentIcon != null) {
            setImageViewMultiple(mTrendsShowTypeShareContentIcon, DX_1, ResourcesUtils.getDimen(context, R.dimen.dimen_60));             //大图
        }
    }

    /**
     * 设置imageview控件倍数
     *
     * @param dx        倍数类型
     * @param mDefaultW 默认宽度
     */
    private void setImageViewMultiple(ImageView headIcon, String dx, float mDefaultW) {
        if (headIcon == null) {
            return;
        }

        // Width and height come from the same key and default, so the view always ends square.
        float w = FontConvertUtil.getRealFloatValue(dx, mDefaultW);
        float h = FontConvertUtil.getRealFloatValue(dx, mDefaultW);
        // The parent must lay the view out with RelativeLayout.LayoutParams, or this cast throws.
        // The view must also already hold layout params from inflation.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headIcon.getLayoutParams();
        layoutParams.height = (int) w;
        layoutParams.width = (int) h;
        headIcon.setLayoutParams(layoutParams);
    }

    /**
     * 设置字体大小倍数
     *
     * @param dx    倍数类型
     * @param value 默认字体大小
     */
    private void setFontMultiple(TextView textView, float value, String dx) {
        if (textView == null || value <= 0) {
            return;
        }

        // The dp size is scaled in pixels and converted back to dp for setTextSize. A non-positive
        // result leaves the size from the layout untouched.
        float converValue = FontConvertUtil.getRealFloatValue(dx, ScreenUtils.dp2px(value));
        if (converValue > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(converValue));
        }
    }

    /**
     * 设置BodyTextPanel字体和行高大小倍数
     *
     * @param textView  bodyTextPanel
     * @param value     默认字体大小
     * @param dx        倍数类型
     * @param lineSpace 默认行间距
     */
    private void setBodyTextPanelMultiple(BodyTextPanel textView, float value, String dx, float lineSpace) {
        if (textView == null) {
            return;
        }

        // Uses the same pixel round trip as setFontMultiple, but has no guard on value. The scaled
        // size goes to both the body text and the control text.
        float converValue = FontConvertUtil.getRealFloatValue(dx, ScreenUtils.dp2px(value));
        if (converValue > 0) {
            textView.setTextSize(ScreenUtils.px2dp(converValue));
            textView.setControlTextSize(ScreenUtils.px2dp(converValue));
        }

        // lineSpace is a multiplier base scaled under the same key as the font, so text size and
        // line height grow together.
        float spacing = FontConvertUtil.getRealFloatValue(dx, lineSpace);
        textView.setLineSpacing(0, spacing);//设置行高
    }

    public void bindHolder(final MyCommentBean bean, final int position) {
        // A new display config is built on each bind. RGB_565 stores two bytes per pixel, half of
        // ARGB_8888, and images are cached in memory and on disk.
        ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder().cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565).build();
        // One listener serves both the comment image and the source icon. Only onLoadingComplete
        // acts, so on failure or cancel the view keeps its earlier drawable and visibility.
        final ToonImageLoaderListener imageLoaderListener = new ToonImageLoaderListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Setting the view's own layout params again requests a new layout pass once the
                // bitmap has arrived.
                view.setLayoutParams(view.getLayoutParams());

                if (view instanceof ImageView) {
                    ImageView iv = (ImageView) view;
                    iv.setImageBitmap(bitmap);
                    TrendsAnimotionUtil.showAnimation(iv);
                }

                // This is the only place in the class that makes the comment image container
                // visible again after a bind hid it with GONE.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        };

        // Stored before the null check, so after an empty bind onClick finds no bean and ignores
        // taps.
        this.myCommentBean = bean;
        //头像
        if (bean != null) {
            mTrendsFeedHead.setVisibility(View.VISIBLE);
            mTrendsFeedHead.changeShapeType(1);
            String url = bean.getFeedAvatar();
            mTrendsFeedHead.setOnClickListener(this);
            if (TextUtils.isEmpty(url)) {
                //默认头像
                mTrendsFeedHead.setImageDrawable(null);
                mTrendsFeedHead.setImageResource(R.drawable.default_head_person132);
            } else {
                FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
                // A non-empty URL is handed to the router together with the feed id, and the
                // router loads the avatar into the view.
                feedModuleRouter.showAvatar(bean.getFeedId(), url, mTrendsFeedHead);
            }
        } else {
            mTrendsFeedHead.changeShapeType(1);
            //设置为默认头像占位
            mTrendsFeedHead.setImageDrawable(null);
            mTrendsFeedHead.setImageResource(R.drawable.default_head_person132);
            mTrendsFeedHead.setVisibility(View.VISIBLE);
        }
        // With no bean, only the placeholder avatar is set; every other view keeps what the
        // recycled row last showed.
        if (bean == null) {
            return;
        }
        //名字
        mTrendsFeedTitle.setText(bean.getFeedName());
        mTrendsFeedTitle.setOnClickListener(this);
        //评论时间
        if (!TextUtils.isEmpty(DateUtil.getTimeCircle(bean.getCreateTime()))) {
            // The time is formatted twice, once for the test and once for display; an empty result
            // hides the label.
            mContentActMyCommentItemForumTime.setVisibility(View.VISIBLE);
            mContentActMyCommentItemForumTime.setText(DateUtil.getTimeCircle(bean.getCreateTime()));
        } else {
            mContentActMyCommentItemForumTime.setVisibility(View.GONE);
        }
        //副标题
        if (!TextUtils.isEmpty(bean.getFeedSubtitle())) {
            // The subtitle takes taps only when it has text; otherwise it is GONE.
            mTrendsFeedSubtitle.setOnClickListener(this);
            mTrendsFeedSubtitle.setVisibility(View.VISIBLE);
            mTrendsFeedSubtitle.setText(bean.getFeedSubtitle());
        } else {
            mTrendsFeedSubtitle.setVisibility(View.GONE);
        }

        //圈子名字
        mContentActMyCommentItemForumName.setText(bean.getForumName());
        mContentActMyCommentItemForumName.setOnClickListener(this);

        // Run before the emptiness check. A reply to a feed the router cannot find keeps the
        // comment's own text.
        String authorName = formatCommentContent(myCommentBean.getFeedId(), myCommentBean.getToFeedId(), bean.getCommentContent());
        //评论的文字
        if (!TextUtils.isEmpty(bean.getCommentContent())) {
            // The comment is shown as one MediaBean holding the text from formatCommentContent, so
            // a reply to a known feed shows the reply template rather than the raw content.
            List<MediaBean> subViewsInfo = new ArrayList<>();
            MediaBean mediaBean = new MediaBean();
            mediaBean.setText(authorName);
            mediaBean.setType(0);
            subViewsInfo.add(mediaBean);

            // Scaled on every bind under DX4, with a base of 15 dp and a line-height multiplier of
            // 1.
            setBodyTextPanelMultiple(mContentMyCommentItemContent, 15, "DX4", 1);
            if(context != null) {
                mContentMyCommentItemContent.setMentionModeTextColor(context.getResources().getColor(R.color.circle_title_color));
            }
            mContentMyCommentItemContent.setVisibility(View.VISIBLE);
            if(context != null) {
                mContentMyCommentItemContent.setExpandedSuffix(bean.isCollapsed(),context.getResources().getString(R.string.content_comment_expanded_suffix));
            }
            mContentMyCommentItemContent.setCollapsedSuffix(bean.isCollapsed(), "");
            if(context != null)
                mContentMyCommentItemContent.setSuffixColor(context.getResources().getColor(R.color.c1));
            mContentMyCommentItemContent.setNeedClipboard(false);
            // A collapsed comment is cut at two lines. The suffixes above and setRichText below
            // also take bean.isCollapsed, which mOnCollapsedChangeListener keeps in step with the
            // user's toggles, so a recycled row comes back in the state the user left it.
            if (bean.isCollapsed()) {
                mContentMyCommentItemContent.setLineThreshold(2);
            }
            mContentMyCommentItemContent.setRichText(subViewsInfo,null,bean.isCollapsed());
            if(context != null) {
                mContentMyCommentItemContent.setRichTextColor(context.getResources().getColor(R.color.c12));
            }
            mContentMyCommentItemContent.setEllipseStyle(2);
            mContentMyCommentItemContent.setShowControlText(true);
        } else {
            mContentMyCommentItemContent.setVisibility(View.GONE);
        }

        // Set on every bind, even when the panel is hidden. The listener writes to myCommentBean,
        // the bean of the latest bind.
        mContentMyCommentItemContent.setOnCollapsedChangeListener(mOnCollapsedChangeListener);
        mContentMyCommentItemContent.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public boolean onAutoLinkTextClick(AutoLinkMode mode, String topicName) {
                // Only mention links act, passing the commenter's and the reply target's feed ids;
                // the method returns true for every mode.
                if (mode == AutoLinkMode.MODE_MENTION) {
                    if (onMyCommentClickListener != null) {
                        onMyCommentClickListener.onPersonalFrameClick(bean.getFeedId(), bean.getToFeedId());

                    }
                }
                return true;
            }
        });

        //评论中带的图片
        if (bean != null && !TextUtils.isEmpty(bean.getCommentImageUrl())) {
            mContentActMyCommentItemImageContainer.setOnClickListener(this);
            // ContentPicUtil fits the picture against a 100 dp by 100 dp bound using the stored
            // width and height. The shared listener shows the container once loading completes.
            ContentPicUtil.loadPic(UrlUtils.getHttpUrl(bean.getCommentImageUrl()), bean.getCommentImageWidth(), bean.getCommentImageHeight(),
                    mContentActMyCommentItemImageContainer, imageLoaderListener, ScreenUtils.dp2px(100), ScreenUtils.dp2px(100));
        } else {
            mContentActMyCommentItemImageContainer.setVisibility(View.GONE);
        }

        mContentActMyCommentItemImageContainer.setOnClickListener(this);
        //原评论图片
        if (!TextUtils.isEmpty(myCommentBean.getImageUrl())) {
            // Here bean and myCommentBean are the same object, set at the start of the bind.
            String img_url = UrlUtils.getHttpUrl(bean.getImageUrl());
            ToonImageLoader.getInstance().displayImage(img_url, mTrendsShowTypeShareContentIcon, config
                    , imageLoaderListener);
        } else {
            // With no source image the icon is cleared, so a recycled row does not keep the
            // previous picture.
            mTrendsShowTypeShareContentIcon.setImageDrawable(null);
        }
        int gradeWidth = 0;
        if (!TextUtils.isEmpty(bean.getLevel())) {
            // 显示level中的等级
            mForumFeedGradeRlt.setVisibility(View.VISIBLE);
            mTrendsFeedGrade.setText(bean.getLevel());
            // 34 dp of title width is reserved for the level badge.
            gradeWidth = 34;
        } else {
            mForumFeedGradeRlt.setVisibility(View.GONE);
        }
        // Example: with a level the title is capped at widthPixels minus dp2px(224), which is 190
        // plus 34; without one the cap is widthPixels minus dp2px(190).
        mTrendsFeedTitle.setMaxWidth(ScreenUtils.widthPixels - ScreenUtils.dp2px(EXCEPT_TITLE_LEVEL_WIDTH + gradeWidth));

        //信息源标题
        mTrendsShowTypeShareContentText.setText(myCommentBean.getTitle());
        //正文内容文字详情
        if (!TextUtils.isEmpty(myCommentBean.getText())) {
            mTrendsShowTypeShareContentTextSummary.setVisibility(View.VISIBLE);
            // Link detection is off here, and any rich-content tap goes to toDetail, the same as
            // the surrounding block.
            mTrendsShowTypeShareContentTextSummary.setAutoLinkModeEnable(false);
            mTrendsShowTypeShareContentTextSummary.setOnRichContentClickListener(new BodyTextPanel.OnRichContentClickListener() {
                @Override
                public void onRichContentClick(Bundle savedInstanceState) {
                    toDetail();
                }
            });
            // Base of 12 dp with a multiplier of 1, under DX_1 like the source title.
            setBodyTextPanelMultiple(mTrendsShowTypeShareContentTextSummary, 12, DX_1, 1);
            BodyTextUtils.setRichText(mTrendsShowTypeShareContentTextSummary, myCommentBean.getText(), 0, null, 1, false, false);
            if(context != null)
                mTrendsShowTypeShareContentTextSummary.setRichTextColor(context.getResources().getColor(R.color.c37));
        } else {
            mTrendsShowTypeShareContentTextSummary.setVisibility(View.GONE);
        }

        //等级定制化
        setGradeCustomization();
    }

    @Override
    public void onClick(View view) {
        // The view id decides the action. The avatar, title and subtitle open the personal frame,
        // the forum name opens the forum with the group feed id, and the comment image opens the
        // preview; other ids do nothing.
        int id = view.getId();
        if (id == R.id.trends_feed_head || id == R.id.trends_feed_title || id == R.id.trends_feed_subtitle) {
            if (onMyCommentClickListener != null && myCommentBean != null) {
                onMyCommentClickListener.onPersonalFrameClick(myCommentBean.getFeedId(), myCommentBean.getFeedId());
            }
        } else if (id == R.id.content_act_my_comment_item_foum_name) {
            if (onMyCommentClickListener != null && myCommentBean != null) {
                onMyCommentClickListener.onForumNameClick(myCommentBean.getFeedId(), myCommentBean.getGroupFeedId());
            }
        } else if (id == R.id.content_act_my_comment_item_image_container) {
            if (onMyCommentClickListener != null && myCommentBean != null) {
                openCirclePhotoPreview(myCommentBean);
            }
        }
    }

    /**
     * Returns commentContent unchanged when there is no reply target. When the reply feed is
     * known, the result is the reply template with an empty name, or "" when context is null. When
     * the feed is unknown, commentContent is returned unchanged.
     */
    private String formatCommentContent(String feedId, String replyFeedId, String commentContent) {
        String nameStr = "";
        if (!TextUtils.isEmpty(replyFeedId)) {
            // A new router is created on each call, so each bind of a reply looks up its target
            // feed again.
            FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
            if (feedModuleRouter.getFeedById(replyFeedId) != null) {
                if(context != null){
                    nameStr = String.format(context.getResources().getString(R.string.forum_content_comment_replay_content), ""
                            , commentContent);
                }
            } else {
                return commentContent;
            }
        } else {
            nameStr = commentContent;
        }
        return nameStr;
    }

    private void openCirclePhotoPreview(MyCommentBean bean) {
        // The single comment image goes into a one-item list, and the preview opens at index 0.
        List<ImageUrlBean> smallImageUrl = new ArrayList<>();
        ImageUrlBean imageUrlBean = new ImageUrlBean();
        imageUrlBean.setHttpUrl(bean.getCommentImageUrl());
        imageUrlBean.setHeight(bean.getCommentImageHeight());
        imageUrlBean.setWidth(bean.getCommentImageWidth());
        smallImageUrl.add(imageUrlBean);
        ImageUrlListBean builder = new ImageUrlListBean();
        builder.setImageUrlBeans(smallImageUrl);
        if (null != context) {
            TrendsModuleRouter moduleRouter = new TrendsModuleRouter();
            // context must be an Activity, or this cast throws.
            moduleRouter.openCirclePhotoPreviewActivity((Activity) context, builder, 0, true);
        }
    }

    private final BodyTextPanel.OnCollapsedChangeListener mOnCollapsedChangeListener = new BodyTextPanel.OnCollapsedChangeListener() {
        @Override
        public void onCollapsedChange(final boolean collapsed) {
            // Saves the user's toggle into the bean, so the next bind of this item restores it.
            myCommentBean.setCollapsed(collapsed);
        }
    };

    /**
     * 等级样式定制化
     */
    private void setGradeCustomization() {
        // Called last in bindHolder, so the grade row ends hidden after every non-null bind, even
        // when a level was set.
        if (mForumFeedGradeRlt == null) return;
        mForumFeedGradeRlt.setVisibility(View.GONE);
    }

    /**
     * 信息源点击跳转
     */
    private void toDetail() {
        // The listener is still called without a bound bean, in which case all four ids are null.
        if (onMyCommentClickListener != null) {
            String groupFeedId = null, feedId = null, replyFeedId = null, contentId = null;
            if (myCommentBean != null) {
                groupFeedId = myCommentBean.getGroupFeedId();
                feedId = myCommentBean.getFeedId();
                replyFeedId = myCommentBean.getToFeedId();
                contentId = myCommentBean.getContentId();
            }
            onMyCommentClickListener.onTopicClick(groupFeedId, feedId, replyFeedId, contentId);
        }
    }
}
