/*
 * Renders one social-style feed entry in a list and wires its taps to the navigation listener.
 * bindHolder parses the entry's JSON content into mContent and builds the header and like/comment
 * managers. It then fills the tag, read count, title and body text. For the media area,
 * setContentInfo first resets the voice and content containers, and setPhotoInfo then picks one
 * layout: a single cropped photo, a photo grid, a fixed-box picture or map, a video preview, or a
 * voice player. Size limits are computed once in initView from the screen width. Voice playback
 * state (current view and position) lives on the shared adapter, so holders coordinate playback
 * through it and through the OnTickListener callbacks.
 */
package com.syvero.forum.content.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.adapter.AbstractIncludeVoiceAdapter;
import com.syvero.forum.content.bean.FrumListInfos;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.bean.TrendsHomePageSocialContent;
import com.syvero.forum.content.bean.TrendsLocationItem;
import com.syvero.forum.content.configs.TrendsConfig;
import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBean;
import com.syvero.forum.content.listener.OnStopAudioListener;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.syvero.forum.content.utils.BodyTextUtils;
import com.syvero.forum.content.utils.TrendsAnimotionUtil;
import com.syvero.forum.content.view.SocialImageView;
import com.syvero.forum.content.view.TrendsFeedManager;
import com.syvero.forum.content.view.TrendsLikeCommentManager;
import com.syvero.forum.content.view.TrendsMultiPhotoView;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.tlog.TLog;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.util.UrlUtils;
import com.welreren.content.business.dependencies.widgets.text.BodyTextPanel;
import com.welreren.content.business.dependencies.widgets.text.CenterImageSpan;
import com.welreren.content.business.dependencies.widgets.text.MediaBean;
import com.welreren.content.business.dependencies.widgets.voice.VoicePlayView;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.map.MapModuleRouter;
import com.welreren.content.business.oldeditor.TrendsAssist;
import com.welreren.content.business.util.ContentSkinUtil;
import com.welreren.content.business.util.ResourcesUtils;
import com.welreren.content.business.util.ScreenUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Implements OnTickListener so each VoicePlayView created in handleVoice reports its ticks and its
 * finish back to this holder.
 */
public class TrendsHomePageSocialHolder extends TrendsHomePageHolder implements VoicePlayView.OnTickListener {
    /**
     * Re-parsed from the entry's content JSON on every bind; when it is null, setContentInfo and
     * the text loop are skipped.
     */
    private TrendsHomePageSocialContent mContent;
    /**
     * Width limit for media; mMaxHeight keeps a 190:375 ratio to it, and the two BigImg limits are
     * three times each.
     */
    private int mMaxWidth;
    private int mMaxHeight;
    private int mMaxWidthBigWidthImg;
    private int mMaxHeightBigLongImg;
    /**
     * Video preview height, a 4:3 box at mMaxWidth.
     */
    private int mVideoHeight;
    /**
     * Replaced by a new manager on every bind.
     */
    private TrendsFeedManager feedManager;
    private LinearLayout mLineView;
    private TextView mLocationView;
    private View mPosition0View;
    private RelativeLayout mContentView;
    private RelativeLayout mLocationViewParent;
    private LinearLayout mVoiceView;
    private SocialImageView mImageView;
    private TextView mFooterTagView;
    private BodyTextPanel mTextView;
    private BodyTextPanel mTitleView;
    private LinearLayout mTextParent;
    /**
     * Decoded once per holder; drawn as the placeholder background, and its own pixel size sets
     * the placeholder's layout size.
     */
    private Bitmap mLoadingBitmap;
    /**
     * Holds the shared voice state (mVoicePlayView, mCurrentPlayPosition); null with the short
     * constructor, in which case audio media is not shown and stopPlay and onTick do nothing.
     */
    private AbstractIncludeVoiceAdapter mAdapter;
    /**
     * Clamp range for single-photo height: 0.5 to 1.2 times mMaxWidth.
     */
    private int maxSinglePhotoHeight;
    private int minSinglePhotoHeight;
    /**
     * Header info of the current entry; when null, detail navigation, the read count and the title
     * are all skipped.
     */
    private FrumListInfos infos = null;
    /**
     * Suffix appended after the read count number.
     */
    private String mTxtRead = "";
    /**
     * Read at bind time by bindTagView, so a change only takes effect on the next bind.
     */
    private boolean mShowTagView = true;
    /**
     * Measured width of the footer tag plus padding; reset on each bind and subtracted from the
     * location text's max width.
     */
    private int mTagViewWidth = 0;
    private int mPadding = ScreenUtils.dp2px(30);
    private int mTagPadding = ScreenUtils.dp2px(22);
    /**
     * Field initializers run before the constructor body, so this is fixed from the screen width
     * at construction.
     */
    private int mParentWidth = ScreenUtils.widthPixels - mPadding;
    /**
     * Rebuilt on each bind from the text items of mContent.
     */
    private SpannableStringBuilder mForumContent;
    private TextView mLocationAddress;
    private TextView mContentReadNumber;
    /**
     * A photo whose height is more than this many times its width is treated as a long image and
     * center-cropped by zoomImage.
     */
    private int mBigHeightWidthRate = 2;
    /**
     * x offset for zoomImage's crop; the crop always starts at the left edge.
     */
    private int mStartDefaultWidth = 0;
    /**
     * Divisor that splits the surplus height in zoomImage, so the crop is vertically centered.
     */
    private int mStartCenterCut = 2;
    /**
     * One-shot guard: the font methods rescale drawable bounds from their current values, so a
     * second run would compound the scaling.
     */
    private boolean isSetFontSizeLocationAddress = false;
    private boolean isSetFontSizeReadNumber = false;

    /**
     * Voice-capable variant; the adapter is stored before initView so the holder is complete when
     * binding starts.
     */
    public TrendsHomePageSocialHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener, AbstractIncludeVoiceAdapter adapter) {
        super(itemView, context, visitFeedId, listener);
        this.mAdapter = adapter;
        initView(itemView);
    }

    /**
     * Variant without an adapter: audio media gets no player, and the voice callbacks leave any
     * shared state alone.
     */
    public TrendsHomePageSocialHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        initView(itemView);
    }

    /**
     * Looks up all child views, applies skin colors and font sizes, and derives the pixel limits
     * used by every media layout.
     */
    private void initView(View itemView) {
        if (mContext != null && mContext.getResources() != null) {
            // Without resources the suffix stays empty and the count is shown as a bare number.
            mTxtRead = mContext.getResources().getString(R.string.forum_content_browse_txt);
        }
        mContentView = itemView.findViewById(R.id.forum_showtype_circle_releartive);
        mVoiceView = itemView.findViewById(R.id.forum_showtype_circle_voice);
        mTextParent = itemView.findViewById(R.id.forum_showtype_circle_content_parent);
        mLineView = itemView.findViewById(R.id.forum_showtype_head_line_circle);
        mTextView = itemView.findViewById(R.id.forum_showtype_circle_content);
        mImageView = itemView.findViewById(R.id.forum_showtype_circle_img);
        mLocationViewParent = itemView.findViewById(R.id.forum_showtype_circle_map_location);
        mLocationView = itemView.findViewById(R.id.forum_showtype_circle_map_address);
        mPosition0View = itemView.findViewById(R.id.forum_showtype_head_line_0);

        mLocationAddress = itemView.findViewById(R.id.trends_info_location);
        mFooterTagView = itemView.findViewById(R.id.trends_footer_forum_tag);
        mTitleView = itemView.findViewById(R.id.forum_content_title);
        mContentReadNumber = itemView.findViewById(R.id.trends_info_read_number);
        // Must follow the lookups because it colors the views just found; it also installs the
        // location icon that setFontSizeLocationAddress rescales at the end of this method.
        setSkin();
        setFontSizeReadNumber(mContentReadNumber);
        mTextView.setAutoLinkModeEnable(false);
        // Screen width minus 15dp on each side. For example, on a 1080px screen where dp2px(15) is
        // 45, this is 990; the single-photo range is then 495 to 1188.
        mMaxWidth = ScreenUtils.widthPixels - (ScreenUtils.dp2px(15) * 2);
        minSinglePhotoHeight = (int) (mMaxWidth * 0.5f);
        maxSinglePhotoHeight = (int) (mMaxWidth * 1.2f);
        // Multiplies before dividing so integer math keeps precision: 990 * 190 / 375 = 501.
        mMaxHeight = mMaxWidth * 190 / 375;
        // The long and wide thresholds used by handleMap; at 990 by 501 they are 2970 and 1503.
        mMaxWidthBigWidthImg = mMaxWidth * 3;
        mMaxHeightBigLongImg = mMaxHeight * 3;
        // 990 * 3 / 4 = 742 with integer division.
        mVideoHeight = mMaxWidth * 3 / 4;

        if (mContext != null && mContext.getResources() != null)
            mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_trends_loading_bg);
        // Runs after setSkin so the location icon already has its intrinsic bounds, which this
        // call then scales.
        setFontSizeLocationAddress(mLocationAddress);
    }

    /**
     * Colors come from SkinColorConfig by key, so a theme change applies to views bound after it.
     */
    private void setSkin() {
        //Background
        if (itemView != null) {
            itemView.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        }
        //text
        if (mTitleView != null) {
            mTitleView.setRichTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        }
        if (mTextView != null) {
            mTextView.setRichTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        }

        if (mLocationAddress != null) {
            mLocationAddress.setTextColor(SkinColorConfig.getSkinColor("text_group_color"));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.content_list_location_icon);
            // Tints the location pin with the same key as the address text, so icon and text
            // match.
            drawable = ContentSkinUtil.getDrawableWithColor(drawable, "text_group_color");
            mLocationAddress.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // Raw 5px padding; setFontSizeLocationAddress later replaces it with a scaled value.
            mLocationAddress.setCompoundDrawablePadding(5);
        }

        if (mContentReadNumber != null) {
            mContentReadNumber.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        }
    }

    /**
     * Binding order matters here. bindTagView runs before the read count so mTagViewWidth is
     * current when the location width is computed. setContentInfo resets and then fills the media
     * area. The body text is built last from the text items.
     */
    @Override
    public void bindHolder(TrendsHomePageListItem holder, int position) {
        super.bindHolder(holder, position);
        // mBean is set by the base bind; without trends data nothing below runs.
        if (mBean == null || mBean.getTrends() == null) {
            return;
        }

        final ToonTrends toonTrends = mBean.getTrends();
        mContent = JsonConversionUtil.fromJson(toonTrends.getRssContent(), TrendsHomePageSocialContent.class);
        //Feed头信息
        infos = toonTrends.getInfosObject();

        //标签
        bindTagView();

        //点击进行详情页面跳转
        mView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                toRichDetail(toonTrends);
            }
        });

        // Re-applies the existing params unchanged; setLayoutParams also requests a new layout.
        LinearLayout.LayoutParams contentChildLp2 = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        mContentView.setLayoutParams(contentChildLp2);

        // A new header manager is made per bind; the identity falls back to "0" when infos is
        // absent.
        feedManager = new TrendsFeedManager(mView, mContext, mBean, mVisitFeedId, mListener, new OnStopAudioListener() {
                @Override
                public void stopAudio() {

                }
            }, mSource, infos == null ? "0" : infos.getIdentity());
        setHeadView(feedManager.getHeadView());
        feedManager.setFirstDivisionViewVisible(mIsFirstDivisionView);

        //文本
        if (mContent != null)
            setContentInfo();

        //赞&评论
        TrendsLikeCommentManager likeCommentManager = new TrendsLikeCommentManager(mView,
                mContext, mBean, mPosition, mIsShowFooter, mVisitFeedId, mListener, new OnStopAudioListener() {
            @Override
            public void stopAudio() {

            }
        }, mSource);

        String title = toonTrends.getContentTitle();//获取主题
        // Read count and title are only refreshed when header info exists.
        if (infos != null) {
            int readNumber = 0;
            // A missing, non-numeric or out-of-int-range value ends as 0 and hides the count; for
            // example "12" shows as 12 followed by mTxtRead.
            try {
                String readNum = infos.getReadNum();
                if (!TextUtils.isEmpty(readNum)) {
                    readNumber = Integer.parseInt(readNum);
                }
            } catch (Exception e) {
                readNumber = 0;
            }
            if (readNumber > 0) {
                mContentReadNumber.setVisibility(View.VISIBLE);
                String numberText = readNumber + mTxtRead;
                mContentReadNumber.setText(numberText);
                // Fixes the count view to its measured text width and shrinks the location address
                // to the space left.
                setReadNumberAddressWidth(numberText);
            } else {
                mContentReadNumber.setVisibility(View.GONE);
                // Passing null leaves readNumberWidth at 0, giving that space back to the location
                // text.
                setReadNumberAddressWidth(null);
            }
            // Pinned entries get a colored prefix before the title.
            if (toonTrends.isTop()) {
                addTopTitle(title);
            } else {
                setTitleTxt(title);
            }
        }

        mForumContent = new SpannableStringBuilder();
        // Only text-type items are joined, in list order, with no separator; null items are
        // skipped.
        if (mContent != null && mContent.getList() != null) {
            for (int i = 0; i < mContent.getList().size(); i++) {
                if (mContent.getList().get(i) != null
                        && mContent.getList().get(i).getType() == TrendsConfig.SOCIAL_TYPE_TEXT) {
                    mForumContent = mForumContent.append(mContent.getList().get(i).getText());
                }
            }
        }

        // The text block is hidden when no text item had content or there is no context.
        if (TextUtils.isEmpty(mForumContent) || mContext == null) {
            mTextParent.setVisibility(View.GONE);
        } else {
            mTextParent.setVisibility(View.VISIBLE);
            // 17dp base size passed through the font scaling in getFontSizeContentTxtSize.
            float textSize = getFontSizeContentTxtSize(17);
            // Line breaks are removed by checkString before the text is handed to BodyTextUtils.
            BodyTextUtils.setRichText(mTextView, checkString(mForumContent.toString()), textSize,
                    null, 2,
                    false, true);
        }
    }

    //适配长阅读的文章头部信息
    private void setReadNumberAddressWidth(String readNumberText) {
        int readNumberWidth = 0;
        if (mContentReadNumber != null && readNumberText != null) {
            // Rounded up so the last glyph is not clipped by a fractional width.
            readNumberWidth = (int) Math.ceil(mContentReadNumber.getPaint().measureText(readNumberText));
            mContentReadNumber.setWidth(readNumberWidth);
        }
        if (mLocationAddress != null) {
            mLocationAddress.setMaxWidth(mParentWidth - readNumberWidth - mTagViewWidth);
        }
    }

    //进入详情页
    protected void toRichDetail(ToonTrends toonTrends) {
        // Navigation needs the listener, the header info and the entry; if any is missing the tap
        // does nothing.
        if (mListener != null && infos != null && toonTrends != null)
            mListener.toRichDetail(infos.getForumId(), mVisitFeedId, toonTrends.getFrom(), toonTrends.getContentId());
    }

    //添加热门和精华图标
    private void setHotAndEliteIcon(String title, boolean isHot, boolean isElite) {
        int icon = 0;
        String textStr = "c";
        if (isHot) {
            icon = R.drawable.icon_content_hot;
            textStr = ResourcesUtils.getString(AppContextUtils.getAppContext(), R.string.forum_content_list_hot);
        }
        if (isElite) {
            icon = R.drawable.icon_content_essential;
            textStr = ResourcesUtils.getString(AppContextUtils.getAppContext(), R.string.forum_content_list_essential);
        }
        if (isHot && isElite) {
            icon = R.drawable.icon_content_essential_and_hot;
            textStr = ResourcesUtils.getString(AppContextUtils.getAppContext(), R.string.forum_content_list_hot_essential);
        }

        if (icon == 0) {
            setTitleTxt(title);
            return;
        } else {
            SpannableStringBuilder titleBuild = new SpannableStringBuilder();
            titleBuild.append(textStr);
            CenterImageSpan hotImageSpan = getImageSpan(icon);
            // The image span covers the whole label text, so the icon is drawn in place of those
            // characters and the title follows it.
            titleBuild.setSpan(hotImageSpan, 0, textStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(title)) {
                titleBuild.append(title);
            }
            setTitleTxt(titleBuild);
        }
    }

    /**
     * Builds "prefix + title" with only the prefix colored; SPAN_EXCLUSIVE_EXCLUSIVE stops the
     * color from spreading to the title appended at its end.
     */
    private void addTopTitle(String title) {
        if (mContext == null) {
            return;
        }
        String textStr = mContext.getString(R.string.froum_list_prefix_top);
        // Colored with a fixed color resource, not a skin key.
        int color = ContextCompat.getColor(mContext, R.color.forum_c_DF3031);
        SpannableStringBuilder titleBuild = new SpannableStringBuilder(textStr);
        titleBuild.setSpan(new ForegroundColorSpan(color), 0, textStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(title)) {
            titleBuild.append(title);
        }
        setTitleTxt(titleBuild);
    }

    /**
     * 居中的ImageSpan
     */
    private CenterImageSpan getImageSpan(int resId) {
        return new CenterImageSpan(AppContextUtils.getAppContext(), resId);
    }

    // 去掉字符串里的换行
    public String checkString(String mForumContent) {
        String dest = "";
        if (TextUtils.isEmpty(mForumContent)) {
            return dest;
        }
        int strLen = mForumContent.length();
        char[] b = mForumContent.toCharArray();
        int indext = 0;
        for (int i = 0; i < strLen; i++) {
            if (('\r' != b[i]) && ('\n' != b[i])) {
                // Skips the self-copy while no break has been seen yet.
                if (i != indext) {
                    b[indext] = b[i];
                }
                indext += 1;
            }
        }
        return new String(Arrays.copyOf(b, indext));
    }

    public void setShowTagView(boolean isShow) {
        mShowTagView = isShow;
    }

    public boolean isShowTagView() {
        return mShowTagView;
    }

    //根据不同的来源进行标签展示
    private void bindTagView() {
        // Cleared first so a hidden tag never leaves a width from the previous bind.
        mTagViewWidth = 0;
        if (!mShowTagView) {
            hideFooterTagView();
            return;
        }

        switch (mSource) {
            case 0:
                showForumName();
                break;
            case 1:
                showTopicTypeName();
                break;
            case 2:
                hideFooterTagView();
                break;
            case 3:
                hideFooterTagView();
                break;
            default:
                hideFooterTagView();
                break;

        }
    }

    private void hideFooterTagView() {
        if (mFooterTagView != null) {
            mFooterTagView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the entry's classify name as a clickable tag that opens the content-type list.
     */
    private void showTopicTypeName() {
        if (mFooterTagView == null) {
            return;
        }

        ToonTrends toonTrends = null;
        if (mBean != null) {
            toonTrends = mBean.getTrends();
        }
        String typeId = null;
        String typeName = null;
        String contentId = null;
        String contentTitle = null;
        if (toonTrends != null) {
            typeId = toonTrends.getClassifyId();
            typeName = toonTrends.getClassifyName();
            contentId = toonTrends.getContentId();
            contentTitle = toonTrends.getContentTitle();
        }

        if (!TextUtils.isEmpty(typeName)) {
            mFooterTagView.setVisibility(View.VISIBLE);
            mFooterTagView.setText(typeName);
            // Width is the measured text rounded up plus mTagPadding. For example, 100px of text
            // plus 66px padding (22dp at density 3) gives 166.
            mTagViewWidth = (int) Math.ceil(mFooterTagView.getPaint().measureText(typeName)) + mTagPadding;
        } else {
            // On an empty name the listener is cleared so a recycled row cannot navigate with
            // stale ids.
            mTagViewWidth = 0;
            mFooterTagView.setVisibility(View.GONE);
            mFooterTagView.setOnClickListener(null);
            return;
        }

        // The locals above are reassigned after declaration, so they are not effectively final;
        // these copies let the anonymous listener capture them.
        String finalTypeId = typeId;
        String finalTypeName = typeName;
        String finalContentId = contentId;
        String finalContentTitle = contentTitle;
        mFooterTagView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null) {
                    mListener.toForumContentTypeActivity(mSource, finalTypeId, finalTypeName, finalContentId, finalContentTitle);
                }
            }
        });
    }

    /**
     * Shows the forum name as a clickable tag that opens that forum; it uses the same width rule
     * as showTopicTypeName.
     */
    private void showForumName() {
        if (mFooterTagView == null) {
            return;
        }

        String forumName = null;
        String forumId = null;
        if (infos != null) {
            forumName = infos.getForumName();
            forumId = infos.getForumId();
        }

        if (!TextUtils.isEmpty(forumName)) {
            mFooterTagView.setVisibility(View.VISIBLE);
            mFooterTagView.setText(forumName);
            mTagViewWidth = (int) Math.ceil(mFooterTagView.getPaint().measureText(forumName)) + mTagPadding;
        } else {
            mFooterTagView.setVisibility(View.GONE);
            mFooterTagView.setOnClickListener(null);
            mTagViewWidth = 0;
            return;
        }

        // forumId is reassigned after declaration, so this final copy is needed for the listener.
        String finalForumId = forumId;
        mFooterTagView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null) {
                    mListener.toForumInfo(mVisitFeedId, finalForumId);
                }
            }
        });
    }

    /**
     * setTextInfo hides the voice and content containers, and setPhotoInfo runs after it to show
     * only what this entry's media needs.
     */
    private void setContentInfo() {
        setLocationInfo();
        setLineInfo();
        setTextInfo();
        setPhotoInfo();
    }

    /**
     * With no thumbnail, or a non-picture media type, the layout is picked by media type. A
     * picture with a thumbnail uses its image count: 1 gives a single photo and more than 1 a
     * grid. A count of 0 or less leaves the container visible with no new content.
     */
    private void setPhotoInfo() {
        if (mContent != null) {
            MediaBean media = mContent.getMediaContent();
            TrendsThumbnailBean mThumbnail = mContent.getThumbnail();
            if (media != null) {
                mContentView.setVisibility(View.VISIBLE);
                if (mThumbnail == null) {
                    setMediaPic(media);
                } else {
                    if (media.getType() != TrendsConfig.SOCIAL_TYPE_PICTURE) {
                        setMediaPic(media);
                    } else {
                        if (mThumbnail.getImgCount() == 1) {
                            setSinglePhoto(media);
                        } else if (mThumbnail.getImgCount() > 1) {
                            setMultiPhotoInfo(mThumbnail);
                        }
                    }
                }
            } else {
                mContentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Grid layout: clears and hides the voice container, hides the single image and location, and
     * lets the content view wrap the grid's height.
     */
    private void setMultiPhotoInfo(TrendsThumbnailBean mThumbnail) {
        if (mVoiceView != null) {
            mVoiceView.removeAllViews();
            mVoiceView.setVisibility(View.GONE);
        }
        mImageView.setVisibility(View.GONE);
        mLocationViewParent.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams contentViewLp2 = mContentView.getLayoutParams();
        contentViewLp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(contentViewLp2);
        if (mContent != null) {
            TrendsMultiPhotoView views = new TrendsMultiPhotoView(mContext, mBean, mContent, mPosition, mListener);
            //还原九图或4图布局
            View view = mContentView.getChildAt(2);
            if (view != null) {
                mContentView.removeView(view);
            }
            // The grid style is picked by a global config value; if it matches neither constant,
            // no grid is added.
            if (TrendsConfig.THUMBNAIL_TYPE == TrendsConfig.THUMBNAIL_FACE) {
                views.getView(mThumbnail, mContentView);
            } else if (TrendsConfig.THUMBNAIL_TYPE == TrendsConfig.THUMBNAIL_NINE) {
                views.getNinesView(mThumbnail, mContentView);
            }
        }
    }

    /**
     * Picture and map both go through handleMap. Audio is shown only when an adapter exists.
     * Unknown types are logged and leave the container as setTextInfo left it.
     */
    private void setMediaPic(final MediaBean media) {
        switch (media.getType()) {
            case TrendsConfig.SOCIAL_TYPE_TEXT:
                mContentView.setVisibility(View.GONE);
                break;
            case TrendsConfig.SOCIAL_TYPE_PICTURE:
            case TrendsConfig.SOCIAL_TYPE_MAP:
                handleMap(media);
                break;
            case TrendsConfig.SOCIAL_TYPE_VIDEO:
                handleVideo(media);
                break;
            case TrendsConfig.SOCIAL_TYPE_AUDIO:
                if (mAdapter != null) {
                    handleVoice(media, mPosition);
                }
                break;
            default:
                log(" not support  media ,type is " + media.getType());
                break;
        }
    }

    //处理视频
    private void handleVideo(final MediaBean media) {
        if (mVoiceView != null) {
            mVoiceView.removeAllViews();
            mVoiceView.setVisibility(View.VISIBLE);
        }

        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.content_forum_item_trends_video_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mVideoHeight);
        mVoiceView.addView(view, layoutParams);
        final ImageView picView = view.findViewById(R.id.item_trends_video_view_pic);
        view.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null && media != null) {
                    TrendsAssist.openTrendsVideoPlayActivity((Activity) mView.getContext(), media.getResUrl(), media.getImageUrl(), picView);
                }
                stopPlay();
            }
        });

        // RGB_565 stores 2 bytes per pixel instead of 4, which halves bitmap memory.
        ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.icon_trend_default_image)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()), picView, options);
    }

    /**
     * Puts a voice player into the voice container. If this position is the one the adapter is
     * playing, its existing view is reused so playback continues across rebinds; otherwise a fresh
     * player is built.
     */
    private void handleVoice(MediaBean media, final int position) {
        if (mVoiceView != null) {
            mVoiceView.removeAllViews();
            mVoiceView.setVisibility(View.VISIBLE);
        }

        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }

        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.content_forum_item_trends_voice_view, null);
        // Clears the inflated children so the player is the wrapper's only child.
        view.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        VoicePlayView mVoicePlayView;
        // The reused view still belongs to its old wrapper; a View can have only one parent, so it
        // is detached before being added here.
        if (mAdapter.mVoicePlayView != null && position == mAdapter.mCurrentPlayPosition) {
            mVoicePlayView = mAdapter.mVoicePlayView;
            ((ViewGroup) mVoicePlayView.getParent()).removeAllViews();
        } else {
            mVoicePlayView = new VoicePlayView(mContext);
            // With no media the container is left cleared and visible, and no player is added.
            if (media == null) {
                return;
            }
            mVoicePlayView.setVoice(media.getResUrl(), media.getDuration());
            mVoicePlayView.setPosition(position);
            mVoicePlayView.setOnTickListener(this);
        }
        // The shared adapter state tracks one player at a time: starting this one stops another
        // position's player, then this one is recorded as current.
        mVoicePlayView.setOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means nothing is playing; onFinish resets it to this value.
                if (mAdapter.mCurrentPlayPosition != -1) {//有值
                    if (position != mAdapter.mCurrentPlayPosition) {
                        mAdapter.mVoicePlayView.stop();
                    }
                }
                mAdapter.mCurrentPlayPosition = position;
                if (v instanceof VoicePlayView) {
                    mAdapter.mVoicePlayView = (VoicePlayView) v;
                }
            }
        });
        view.addView(mVoicePlayView);
        mVoiceView.addView(view, layoutParams);
    }

    /**
     * Stops whichever player the adapter currently tracks, which can belong to another row.
     */
    public void stopPlay() {
        if (mAdapter != null && mAdapter.mVoicePlayView != null) {
            mAdapter.mVoicePlayView.stop();
        }
    }

    @Override
    public void onStop(VoicePlayView playView) {

    }

    /**
     * Only the player at the adapter's current position updates its time, so a stale view for
     * another position keeps its display.
     */
    @Override
    public void onTick(VoicePlayView playView, long millis) {
        if (mAdapter != null && playView.getPosition() == mAdapter.mCurrentPlayPosition) {
            playView.setTime(millis);
        }
    }

    /**
     * Clears the shared state so the next bind of this position builds a fresh player instead of
     * reusing the finished one.
     */
    @Override
    public void onFinish(VoicePlayView playView) {
        playView.stop();
        if (mAdapter != null) {
            mAdapter.mCurrentPlayPosition = -1;
            mAdapter.mVoicePlayView = null;
        }
    }

    /**
     * Fixed-box layout for pictures, maps and videos. The content view is set to 190dp, the
     * placeholder is centered at its own size, and the image loads unscaled. The final size and
     * crop are chosen when loading completes, using the declared media size.
     */
    private void handleMap(final MediaBean media) {
        mImageView.setVisibility(View.VISIBLE);
        mLocationViewParent.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams contentViewLp1 = mContentView.getLayoutParams();
        contentViewLp1.height = ScreenUtils.dp2px(190);
        mContentView.setLayoutParams(contentViewLp1);
        //还原九图或4图布局
        View singleView = mContentView.getChildAt(2);
        if (singleView != null) {
            mContentView.removeView(singleView);
        }
        if (media != null) {
            if (media.getType() == TrendsConfig.SOCIAL_TYPE_TEXT) {
                mContentView.setVisibility(View.GONE);
            } else {
                mContentView.setVisibility(View.VISIBLE);
                // Sizes the image view to the loading bitmap so the placeholder shows at its
                // natural size.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                if (mLoadingBitmap != null) {
                    layoutParams.width = mLoadingBitmap.getWidth();
                    layoutParams.height = mLoadingBitmap.getHeight();
                }
                mImageView.setLayoutParams(layoutParams);
                mImageView.setScaleType(ImageView.ScaleType.CENTER);
                mImageView.setImageBitmap(null);
                mImageView.setBackgroundDrawable(new BitmapDrawable(mLoadingBitmap));

                ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
                        .cacheInMemory(true).cacheOnDisk(true)
                        .imageScaleType(ToonImageScaleType.NONE)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
                ToonImageLoaderListener listener = new ToonImageLoaderListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {

                    }

                    // Picture branches are tested in order, comparing the declared media size with
                    // the limits. Both sides at least the max box: fill it with a center crop.
                    // Very long: crop the middle rows. Very wide: crop the middle columns. Fits
                    // inside: show as is. Otherwise: clamp each side and center-crop.
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mImageView.setLayoutParams(layoutParams);
                        switch (media.getType()) {
                            case TrendsConfig.SOCIAL_TYPE_PICTURE:
                                mImageView.setBackgroundDrawable(null);
                                int imageWidth = media.getImageWidth();
                                int imageHeight = media.getImageHeight();
                                int widthNew = loadedImage.getWidth();
                                int heightNew = loadedImage.getHeight();
                                if (imageWidth >= mMaxWidth && imageHeight >= mMaxHeight) {//取中间部分
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    lp.width = mMaxWidth;
                                    lp.height = mMaxHeight;
                                    mImageView.setLayoutParams(lp);
                                    mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    mImageView.setBackgroundDrawable(null);
                                    mImageView.setImageBitmap(loadedImage);
                                } else {//距上下左右等距
                                    mImageView.setScaleType(ImageView.ScaleType.CENTER);

                                    // Long case. For example, declared 800x3000 and decoded
                                    // 400x1500 give scale 2. With mMaxHeight 501, the crop starts
                                    // at row (3000-501)/2/2 = 624 and is 501/2 = 250 rows tall.
                                    if (imageWidth <= mMaxWidth && imageHeight > mMaxHeightBigLongImg) {//裁切图比较长
                                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        lp.width = imageWidth;
                                        lp.height = mMaxHeight;
                                        mImageView.setLayoutParams(lp);
                                        int scale;
                                        // Scale is the declared width divided by the decoded
                                        // width, rounded up; it maps declared coordinates onto the
                                        // decoded bitmap.
                                        if (imageWidth % widthNew == 0) {
                                            scale = imageWidth / widthNew;
                                        } else {
                                            scale = imageWidth / widthNew + 1;
                                        }
                                        Bitmap newBitmap = Bitmap.createBitmap(loadedImage, 0, ((imageHeight - mMaxHeight) / 2) / scale, widthNew, mMaxHeight / scale);// 中间图
                                        // The cropped bitmap is set as the background, so it is
                                        // stretched to the view size set above.
                                        mImageView.setBackgroundDrawable(new BitmapDrawable(newBitmap));
                                        mImageView.setImageBitmap(null);
                                    } else if (imageHeight < mMaxHeight && imageWidth > mMaxWidthBigWidthImg) {//裁切图比较宽
                                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        lp.width = mMaxWidth;
                                        lp.height = imageHeight;
                                        mImageView.setLayoutParams(lp);
                                        int scale;
                                        if (imageWidth % widthNew == 0) {
                                            scale = imageWidth / widthNew;
                                        } else {
                                            scale = imageWidth / widthNew + 1;
                                        }
                                        Bitmap newBitmap = Bitmap.createBitmap(loadedImage, ((imageWidth - mMaxWidth) / 2) / scale, 0, mMaxWidth / scale, heightNew);// 中间图
                                        mImageView.setBackgroundDrawable(new BitmapDrawable(newBitmap));
                                        mImageView.setImageBitmap(null);
                                    } else if (imageHeight <= mMaxHeight && imageWidth <= mMaxWidth) {//裁切图在适合宽高内
                                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        lp.width = imageWidth;
                                        lp.height = imageHeight;
                                        mImageView.setLayoutParams(lp);
                                        mImageView.setImageBitmap(null);
                                        mImageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                                    } else {// 裁切图在宽高之间

                                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        lp.width = imageWidth > mMaxWidth ? mMaxWidth : imageWidth;
                                        lp.height = imageHeight > mMaxHeight ? mMaxHeight : imageHeight;
                                        mImageView.setLayoutParams(lp);
                                        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        mImageView.setImageBitmap(loadedImage);
                                        mImageView.setBackgroundDrawable(null);
                                    }
                                }
                                break;
                            // Maps and videos always fill the max box, with the image stretched as
                            // the background.
                            case TrendsConfig.SOCIAL_TYPE_MAP:
                            case TrendsConfig.SOCIAL_TYPE_VIDEO:
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                                lp.width = mMaxWidth;
                                lp.height = mMaxHeight;
                                mImageView.setLayoutParams(lp);
                                mImageView.setImageBitmap(null);
                                mImageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                                break;
                            default:
                                mImageView.setImageBitmap(loadedImage);
                                mImageView.setBackgroundDrawable(null);
                                break;
                        }
                        mImageView.setVisibility(View.VISIBLE);
                        // The animation starts only after the final image and size are applied.
                        TrendsAnimotionUtil.showAnimation(mImageView);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                };
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()), mImageView, options, listener);
            }
            // Tap action depends on the type: a picture opens the detail page, a map opens the map
            // screen, and a video does nothing here.
            mContentView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View arg0) {
                    switch (media.getType()) {
                        case TrendsConfig.SOCIAL_TYPE_PICTURE:
                            if (mListener != null && infos != null)
                                mListener.toRichDetail(infos.getForumId(), mVisitFeedId, mBean.getTrends().getFrom(),
                                        mBean.getTrends().getContentId());
                            break;
                        case TrendsConfig.SOCIAL_TYPE_MAP:
                            toMap(media);
                            break;
                        case TrendsConfig.SOCIAL_TYPE_VIDEO:
                            break;
                        default:
                            log(" not support  media ,type is " + media.getType());
                            break;
                    }
                }
            });
            // INVISIBLE keeps the location row's space, so non-map items keep the same height as
            // map items.
            if (media.getType() == TrendsConfig.SOCIAL_TYPE_MAP) {
                mLocationView.setText(media.getLocation());
                mLocationViewParent.setVisibility(View.VISIBLE);
            } else {
                mLocationViewParent.setVisibility(View.INVISIBLE);
            }
        } else {
            mContentView.setVisibility(View.GONE);
            mLocationViewParent.setVisibility(View.INVISIBLE);
        }
    }

    //获取根据宽高比例weight自适应的高度，同时判断是否超出最大高和最小高
    private int getSinglePhotoHeight(int weight, int imageWidth, int imageHeight) {
        int height = -1;
        if (weight != 0 && imageWidth != 0 && imageHeight != 0) {
            height = (imageHeight * weight) / imageWidth;
            if (height < minSinglePhotoHeight) {
                height = minSinglePhotoHeight;
            } else if (height > maxSinglePhotoHeight) {
                height = maxSinglePhotoHeight;
            }
        }
        return height;
    }

    //单图浏览带加载动画
    private void setSinglePhoto(final MediaBean media) {
        mImageView.setVisibility(View.VISIBLE);
        // Hidden but space kept; single photos show no map location.
        mLocationViewParent.setVisibility(View.INVISIBLE);
        //还原九图或4图布局
        View singleView = mContentView.getChildAt(2);
        if (singleView != null) {
            mContentView.removeView(singleView);
        }
        if (media != null) {
            if (media.getType() == TrendsConfig.SOCIAL_TYPE_TEXT) {
                mContentView.setVisibility(View.GONE);
            } else {
                mContentView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                if (mLoadingBitmap != null) {
                    layoutParams.width = mLoadingBitmap.getWidth();
                    layoutParams.height = mLoadingBitmap.getHeight();
                }
                mImageView.setLayoutParams(layoutParams);
                mImageView.setScaleType(ImageView.ScaleType.CENTER);
                mImageView.setImageBitmap(null);
                mImageView.setBackgroundDrawable(new BitmapDrawable(mLoadingBitmap));

                ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
                        .cacheInMemory(true).cacheOnDisk(true)
                        .imageScaleType(ToonImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();

                ToonImageLoaderListener listener = new ToonImageLoaderListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mImageView.setLayoutParams(layoutParams);
                        mImageView.setBackgroundDrawable(null);
                        // Sizing uses the decoded bitmap's dimensions, unlike handleMap, which
                        // uses the declared media size.
                        int widthOld = loadedImage.getWidth();
                        int heightOld = loadedImage.getHeight();

                        //根据宽高比计算图片缩放后合适的宽高
                        int width = mMaxWidth;
                        int height = getSinglePhotoHeight(width, widthOld, heightOld);

                        layoutParams.width = width;
                        layoutParams.height = height;
                        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ViewGroup.LayoutParams contentLayoutParams = mContentView.getLayoutParams();
                        contentLayoutParams.width = width;
                        contentLayoutParams.height = height;
                        mContentView.setLayoutParams(contentLayoutParams);

                        // Long means more than twice as tall as wide; 500x1200 qualifies, 500x1000
                        // does not.
                        if (heightOld > widthOld * mBigHeightWidthRate) {//长图（中间裁剪展示）
                            // For example, a loaded 600x2000 bitmap with target 990x1188 is cut at
                            // rows 406 to 1594, keeping its 600px width because that is under 990.
                            Bitmap newBitmap = zoomImage(loadedImage, width, height);
                            mImageView.setImageBitmap(newBitmap);
                        } else {//宽图（居中裁剪展示） || 普通图（）
                            mImageView.setImageBitmap(loadedImage);
                        }
                        mImageView.setVisibility(View.VISIBLE);
                        TrendsAnimotionUtil.showAnimation(mImageView);
                    }


                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                };
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()),
                        mImageView, options, listener);
            }
            // A tap opens the detail page and stops any voice that is playing.
            mContentView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View arg0) {
                    if (mListener != null && infos != null)
                        mListener.toRichDetail(infos.getForumId(), mVisitFeedId, mBean.getTrends().getFrom(),
                                mBean.getTrends().getContentId());
                    stopPlay();
                }
            });
        } else {
            mContentView.setVisibility(View.GONE);
            mLocationViewParent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Crops rather than scales. When the bitmap is taller than newHeight, it returns a slice from
     * x = 0, vertically centered, clamped to the new size in both dimensions. Otherwise, or for
     * null, it returns the input bitmap itself.
     */
    private Bitmap zoomImage(Bitmap bgimage, double newWidth,
                            double newHeight) {
        if (bgimage != null) {
            // 获取这个图片的宽和高
            float width = bgimage.getWidth();
            float height = bgimage.getHeight();
            if (height > newHeight) {
                // 起点
                int x = mStartDefaultWidth;
                // The cast applies to (height - newHeight) before the division, so the offset is
                // an integer half of the surplus.
                int y = (int) (height - newHeight) / mStartCenterCut;
                // 指定裁剪的宽度和高度
                int targetWidth = (int) (width > newWidth ? newWidth : width);
                int targetHeight = (int) (height > newHeight ? newHeight : height);
                Bitmap bitmap = Bitmap.createBitmap(bgimage, x, y, targetWidth, targetHeight);
                return bitmap;
            }
        }
        return bgimage;
    }

    /**
     * Resets the voice and content containers for setPhotoInfo. It also recounts picture items
     * into mImageCount and sends taps on the text block or its rich content to the detail page.
     */
    private void setTextInfo() {
        mVoiceView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
        List<MediaBean> list = mContent.getList();
        // Reset before counting so a recycled row does not add to the previous entry's count.
        mImageCount = 0;
        if (list != null) {
            for (MediaBean bean : list) {
                if (bean.getType() == TrendsConfig.SOCIAL_TYPE_PICTURE) {
                    mImageCount++;
                }
            }
        }

        if (mTextParent != null) {
            mTextParent.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    toRichDetail();
                }
            });
        }

        if (mTextView != null) {
            mTextView.setOnRichContentClickListener(new BodyTextPanel.OnRichContentClickListener() {
                @Override
                public void onRichContentClick(Bundle bundle) {
                    toRichDetail();
                }
            });
        }
    }

    /**
     * Overload that reads the entry from mBean at tap time, with the same guards as the other
     * toRichDetail.
     */
    private void toRichDetail() {
        if (mListener != null && infos != null && mBean != null && mBean.getTrends() != null) {
            ToonTrends trends = mBean.getTrends();
            mListener.toRichDetail(infos.getForumId(), mVisitFeedId, trends.getFrom(), trends.getContentId());//进入Rich
        }
    }

    /**
     * With feed info shown, the separator line is hidden. Otherwise the line is shown, and its
     * extra part is hidden on the first row only.
     */
    private void setLineInfo() {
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
    }

    /**
     * Parses the entry's location JSON. A non-empty address shows the location view, and tapping
     * it opens the map at that point. Coordinates are parsed as doubles only when tapped.
     */
    private void setLocationInfo() {
        String location = mBean.getTrends().getLocation();
        if (!TextUtils.isEmpty(location)) {
            final TrendsLocationItem item = JsonConversionUtil.fromJson(location,
                    TrendsLocationItem.class);
            if (item != null && !TextUtils.isEmpty(item.getAddress())) {
                mLocationAddress.setVisibility(View.VISIBLE);
                mLocationAddress.setText(item.getAddress());
                mLocationAddress.setOnClickListener(new OnClickListenerThrottle() {

                    @Override
                    public void onClickBack(View v) {
                        // Casts mContext to Activity, so the holder must be built with an Activity
                        // context for this tap.
                        new MapModuleRouter().location(((Activity) mContext), ResourcesUtils.getString(mContext, R.string.content_start_act_title_map), Double.parseDouble(item.getLatitude()),
                                Double.parseDouble(item.getLongitude()));
                    }
                });
            } else {
                mLocationAddress.setVisibility(View.GONE);
            }
        } else {
            mLocationAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the map at the media item's own coordinates, not the entry location parsed in
     * setLocationInfo.
     */
    private void toMap(final MediaBean bean) {
        if (mContent != null) {
            new MapModuleRouter().location(((Activity) mContext), ResourcesUtils.getString(mContext, R.string.content_start_act_title_map),
                    Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
        }
    }

    private void log(String msg) {
        if (msg != null) {
            TLog.logD("TrendsHomePageSocialHolder", msg);
        }
    }

    //位置 字体控制
    private void setFontSizeLocationAddress(TextView tv) {
        if (!isSetFontSizeLocationAddress && tv != null) {
            isSetFontSizeLocationAddress = true;
            //字大小
            float readTextSize = ScreenUtils.px2dp(FontConvertUtil.getRealFloatValue("DX2", ScreenUtils.dp2px(12)));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, readTextSize);

            //图标控制
            Drawable drawable = null;
            Drawable[] compoundDrawables = tv.getCompoundDrawables();
            if (compoundDrawables != null) {
                drawable = compoundDrawables[0];
            }
            if (drawable != null) {
                // Scales from the current bounds, which setSkin set to the drawable's intrinsic
                // size; the one-shot flag keeps this from compounding.
                Rect rect = drawable.getBounds();
                int drawableWidth = FontConvertUtil.getRealIntValue("DX2", rect.width());
                int drawableHeight = FontConvertUtil.getRealIntValue("DX2", rect.height());
                int drawablePadding = FontConvertUtil.getRealIntValue("DX2", ScreenUtils.dp2px(5));
                drawable.setBounds(0, 0, drawableWidth, drawableHeight);
                tv.setCompoundDrawablePadding(drawablePadding);
                tv.setCompoundDrawables(drawable, null, null, null);
                float drawableTextWidth = tv.getPaint().measureText("");
            }
        }
    }

    //正文字体控制
    private float getFontSizeContentTxtSize(float size) {
        float readTextSize = ScreenUtils.px2dp(FontConvertUtil.getRealFloatValue("DX4", ScreenUtils.dp2px(size)));
        return readTextSize;
    }

    //阅读数量 字体控制
    private void setFontSizeReadNumber(TextView tv) {
        if (!isSetFontSizeReadNumber && tv != null) {
            isSetFontSizeReadNumber = true;
            //字大小
            float readTextSize = ScreenUtils.px2dp(FontConvertUtil.getRealFloatValue("DX2", ScreenUtils.dp2px(12)));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, readTextSize);
        }
    }

    /**
     * Empty or null titles hide the view. Otherwise the size comes from FontConvertUtil under
     * "DX4" applied to 20 directly, with no dp round trip. The title is limited by
     * setLineThreshold(2), and a tap on it opens the detail page.
     */
    private void setTitleTxt(CharSequence mTitle) {
        if (mTitleView == null) {
            return;
        }
        if (TextUtils.isEmpty(mTitle)) {
            mTitleView.setVisibility(View.GONE);
            return;
        }

        mTitleView.setVisibility(View.VISIBLE);
        float titleTextSize = FontConvertUtil.getRealFloatValue("DX4", 20);
        mTitleView.setTextSize(titleTextSize);
        mTitleView.setLineThreshold(2);
        mTitleView.setEllipseStyle(2);
        mTitleView.setNeedClipboard(true);
        mTitleView.setRichOnlyText(mTitle);
        mTitleView.setOnRichContentClickListener(new BodyTextPanel.OnRichContentClickListener() {
            @Override
            public void onRichContentClick(Bundle bundle) {
                if (mBean != null) {
                    toRichDetail(mBean.getTrends());
                }
            }
        });
    }
}
