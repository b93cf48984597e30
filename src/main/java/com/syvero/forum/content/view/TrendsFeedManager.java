/*
 * Builds the header row of one trends list item from a supplied root view: it looks up the header
 * views, applies skin colors and scaled text and avatar sizes, fills avatar, author title,
 * identity badge, grade and relative time from a TrendsHomePageListItem, and wires click handlers
 * that forward to OnTrendsItemClickListener. All of the work runs in the constructor in a fixed
 * order: view lookup, setFontSize, field assignment, setSkin, then setFeed. setFontSize and
 * setFeed both add to mWith, the dp amount subtracted from the screen width when the title's
 * maximum width is set. The click handlers read the fields when a click happens, not when they are
 * created.
 */
package com.syvero.forum.content.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.bean.FrumListInfos;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.listener.OnStopAudioListener;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.DateUtil;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.toon.view.ShapeImageView;

/**
 * 圈子头部显示的管理类
 */
public class TrendsFeedManager {
    /**
     * Item being shown; when it is null, setFeed returns before any view is filled or any listener
     * is attached.
     */
    private TrendsHomePageListItem mBean;
    protected OnTrendsItemClickListener mListener;
    private LinearLayout mLinearLayout;
    private RelativeLayout mFeedView;
    private TextView mContentActMyTopicItemForumName;
    private RelativeLayout mFrameView;
    private ShapeImageView mFeedViewHeaderIcon;
    private TextView mFeedViewTitle;
    private TextView mFeedViewSubTitle;
    private String mVisitFeedId;
    /**
     * Role string matched in setFeed's switch to choose the badge; the switch dereferences it, so
     * it must be non-null whenever mBean is non-null.
     */
    private String mIdentity;
    private ImageView mIdentityView;
    //计算标题最大宽度时需要扣除的宽度(dp)
    private int mWith;
    private RelativeLayout mForumFeedGradeRlt;
    private TextView mGradeView;
    /**
     * Forum info taken from the item's trends; it stays null when there are no trends, and then
     * the detail click handlers below are not attached.
     */
    private FrumListInfos infos = null;
    private LinearLayout mTitleParent;
    private OnStopAudioListener mOnStopAudioListener;
    private boolean isSetFontSize = false;

    /**
     * The int parameter w and context are not read; mWith is built only from the avatar size and
     * the identity badge.
     */
    public TrendsFeedManager(View view, Context context, TrendsHomePageListItem item
            , String visitFeedId, OnTrendsItemClickListener listener, int w, String identity) {
        mLinearLayout = view.findViewById(R.id.content_forum_feed_first_view);
        mFeedView = (RelativeLayout) view.findViewById(R.id.trends_feed_view_head);
        mFrameView = (RelativeLayout) view.findViewById(R.id.trends_feed_frame);
        mContentActMyTopicItemForumName = (TextView) view.findViewById(R.id.content_act_my_comment_item_foum_name);
        mFeedViewHeaderIcon = (ShapeImageView) view.findViewById(R.id.trends_feed_head);
        mFeedViewTitle = (TextView) view.findViewById(R.id.trends_feed_title);
        mFeedViewSubTitle = (TextView) view.findViewById(R.id.trends_feed_subtitle);
        mIdentityView = (ImageView) view.findViewById(R.id.trends_feed_identity);
        mForumFeedGradeRlt = view.findViewById(R.id.forum_feed_grade_rlt);
        headTop = view.findViewById(R.id.trends_showtype_feed_header_top);
        mGradeView = view.findViewById(R.id.forum_feed_grade);
        mTitleParent = view.findViewById(R.id.trends_feed_title_line);
        // Must come before setFeed, because the title width calculation there uses the avatar
        // width this adds to mWith.
        setFontSize(mFeedViewTitle, mFeedViewSubTitle, mFeedViewHeaderIcon);
        this.mBean = item;
        this.mListener = listener;
        this.mVisitFeedId = visitFeedId;
        this.mIdentity = identity;
        setSkin();
        setFeed();
    }

    private View headTop;
    private void setSkin() {
        if(mFeedViewTitle != null) {
            mFeedViewTitle.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        }
        if(mFeedViewSubTitle != null) {
            mFeedViewSubTitle.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        }
        if(headTop != null) {
            headTop.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor_dark"));
        }
    }

    /**
     * Sets the stop-audio listener only after the delegated constructor has attached the click
     * handlers; those handlers read mOnStopAudioListener when clicked, so they still see it.
     */
    public TrendsFeedManager(View view, Context context, TrendsHomePageListItem item
            , String visitFeedId, OnTrendsItemClickListener listener, OnStopAudioListener stopAudioListener, int w, String identity) {
        this(view, context, item, visitFeedId, listener, w, identity);
        mOnStopAudioListener = stopAudioListener;
    }

    private void setFeed() {
        if (mBean == null) {
            return;
        }
        mFeedView.setVisibility(View.VISIBLE);
        // infos can stay null here even though mBean is set; later handlers guard against that
        // separately.
        if (mBean != null && mBean.getTrends() != null) {
            infos = mBean.getTrends().getInfosObject();
        }
        if (infos != null) {
            // Header and title row both open the rich detail view, but only when forum info
            // exists; otherwise no listener is attached to them here.
            mFeedView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mListener != null) {
                        mListener.toRichDetail(infos.getForumId(), mVisitFeedId, mBean.getTrends().getFrom(), mBean.getTrends().getContentId());
                    }
                }
            });
            mTitleParent.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mListener != null) {
                        mListener.toRichDetail(infos.getForumId(), mVisitFeedId, mBean.getTrends().getFrom(), mBean.getTrends().getContentId());
                    }
                }
            });
        }
        // Either of the two identity strings shows its own badge drawable and reserves 33dp of
        // title width; any other value hides the badge without changing mWith.
        switch (mIdentity) {
            case "\u7248\u4e3b":
                mWith += 33;
                mIdentityView.setVisibility(View.VISIBLE);
                mIdentityView.setBackgroundResource(R.drawable.content_icon_forum_identity_manager);
                break;
            case "\u7ba1\u7406\u5458":
                mWith += 33;
                mIdentityView.setVisibility(View.VISIBLE);
                mIdentityView.setBackgroundResource(R.drawable.content_icon_forum_identity_host);
                break;
            default:
                mIdentityView.setVisibility(View.GONE);
                break;
        }
        // The grade row is shown here when a feed level exists, but the titleExist/iconExist check
        // further down decides its final visibility.
        if (mBean == null || TextUtils.isEmpty(mBean.getFeedLevel())) {
            mForumFeedGradeRlt.setVisibility(View.GONE);
        } else {
            mForumFeedGradeRlt.setVisibility(View.VISIBLE);
            mGradeView.setText(mBean.getFeedLevel());
        }
        // These flags record whether a real avatar URL and a non-empty author title were found;
        // both are needed by the grade check at the end.
        boolean iconExist = false;
        boolean titleExist = false;
        if (mBean.getAuthor() != null) {
            mFeedViewHeaderIcon.setVisibility(View.VISIBLE);
            // Sets the avatar shape in both branches so a recycled view does not keep an earlier
            // shape.
            mFeedViewHeaderIcon.changeShapeType(1);
            String url = mBean.getAuthor().getAvatar();
            if (!TextUtils.isEmpty(url)) {
                // Uses the same default head image while loading, for an empty URI and on failure,
                // caching in memory and on disk with RGB_565 bitmaps.
                ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                        .showImageOnLoading(R.drawable.default_head_person132)
                        .showImageForEmptyUri(R.drawable.default_head_person132)
                        .showImageOnFail(R.drawable.default_head_person132)
                        .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ToonImageScaleType.NONE)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .setFormat(".webp")
                        .build();
                ToonImageLoader.getInstance().displayImage(url, mFeedViewHeaderIcon, config);
                iconExist = true;
            } else {
                // Clears the current drawable before setting the placeholder so an avatar left
                // from earlier data is not shown.
                mFeedViewHeaderIcon.setImageDrawable(null);
                mFeedViewHeaderIcon.setImageResource(R.drawable.default_head_person132);
                iconExist = false;
            }
        } else {
            mFeedViewHeaderIcon.changeShapeType(1);
            mFeedViewHeaderIcon.setImageDrawable(null);
            mFeedViewHeaderIcon.setImageResource(R.drawable.default_head_person132);
            mFeedViewHeaderIcon.setVisibility(View.VISIBLE);
            iconExist = false;
        }

        if (mBean != null && mBean.getAuthor() != null) {
            if (!TextUtils.isEmpty(mBean.getAuthor().getTitle())) {
                mFeedViewTitle.setText(mBean.getAuthor().getTitle());
                // Screen width in px minus 84dp plus the accumulated mWith, so the title leaves
                // room for the avatar and the badge.
                mFeedViewTitle.setMaxWidth(ScreenUtils.widthPixels - ScreenUtils.dp2px(84 + mWith));
                titleExist = true;
            } else {
                titleExist = false;
            }
        } else {
            titleExist = false;
        }

        // Avatar and title both open the author's personal frame and stop any playing audio, but
        // only when an item listener is present.
        mFeedViewHeaderIcon.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null) {
                    if (mBean != null && mBean.getTrends() != null) {
                        mListener.toPersonalFrame(mBean.getTrends().getFrom());
                    }
                    if (mOnStopAudioListener != null) {
                        mOnStopAudioListener.stopAudio();
                    }
                }

            }
        });

        mFeedViewTitle.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null) {
                    if (mBean != null && mBean.getTrends() != null) {
                        mListener.toPersonalFrame(mBean.getTrends().getFrom());
                    }
                    if (mOnStopAudioListener != null) {
                        mOnStopAudioListener.stopAudio();
                    }
                }

            }
        });

        // Unlike the header handler, this one checks infos and trends at click time and stops
        // audio only after navigating.
        mFrameView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null && infos != null && mBean.getTrends() != null) {
                    mListener.toRichDetail(infos.getForumId(), mVisitFeedId, mBean.getTrends().getFrom(), mBean.getTrends().getContentId());
                    if (mOnStopAudioListener != null) {
                        mOnStopAudioListener.stopAudio();
                    }
                }
            }
        });
        // Uses a plain click listener, not the throttled one, and reads the forum id from the item
        // again when clicked.
        mContentActMyTopicItemForumName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mBean != null && mBean.getTrends() != null && mBean.getTrends().getInfosObject() != null) {
                    mListener.toForumInfo(mVisitFeedId, mBean.getTrends().getInfosObject().getForumId());
                }
            }
        });

        // Both branches end with the grade row hidden when setGradeCustomization finds the view,
        // so the grade set above does not stay visible.
        if (titleExist && iconExist && !TextUtils.isEmpty(mBean.getFeedLevel())) {
            setGradeCustomization();
        } else {
            mForumFeedGradeRlt.setVisibility(View.GONE);
        }

        // The formatted time is computed twice; the subtitle is hidden whenever the formatter
        // returns an empty string.
        if (!TextUtils.isEmpty(DateUtil.getTimeCircle(getTime()))) {
            mFeedViewSubTitle.setVisibility(View.VISIBLE);
            mFeedViewSubTitle.setText(DateUtil.getTimeCircle(getTime()));
        } else {
            mFeedViewSubTitle.setVisibility(View.GONE);
        }
    }


    /**
     * Returns null when there is no item or no trends; the result goes straight to the date
     * formatter in setFeed.
     */
    protected Long getTime() {
        ToonTrends t = null;
        if (mBean != null) {
            t = mBean.getTrends();
        }
        return t != null ? t.getCreateTime() : null;
    }


    //获取头部视图
    public RelativeLayout getHeadView() {
        return mFeedView;
    }

    /**
     * Takes a View visibility constant and applies it to the first-division layout if that view
     * exists in the root.
     */
    public void setFirstDivisionViewVisible(int visible) {
        if (mLinearLayout != null) {
            mLinearLayout.setVisibility(visible);
        }
    }


    /**
     * Returns early when the grade row is missing from the layout; otherwise it hides the row.
     */
    private void setGradeCustomization() {
        if (mForumFeedGradeRlt == null) {
            return;
        }
        mForumFeedGradeRlt.setVisibility(View.GONE);
    }

    /**
     * The flag makes every call after the first a no-op, so sizes and mWith are not scaled or
     * added to twice.
     */
    private void setFontSize(TextView titleView, TextView subtitleView, ImageView avatarView) {
        if (isSetFontSize) {
            return;
        }
        isSetFontSize = true;
        // Base sizes of 17dp for the title and 12dp for the subtitle, in px, before changeSize
        // scales them.
        float titlePx = ScreenUtils.dp2px(17.0F);
        float subtitlePx = ScreenUtils.dp2px(12.0F);
        changeSize(titleView, titlePx);
        changeSize(subtitleView, subtitlePx);
        if (avatarView != null) {
            // Avatar side in px: 40dp scaled by the same font conversion, used for both width and
            // height below.
            int px = FontConvertUtil.getRealIntValue("DX2", ScreenUtils.dp2px(40.0F));
            // Converted back to dp because the title width calculation feeds mWith to dp2px.
            mWith += ScreenUtils.px2dp(px);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
            // The right margin also starts at 10dp and is scaled the same way, so the gap between
            // avatar and title grows with the avatar.
            layoutParams.rightMargin = FontConvertUtil.getRealIntValue("DX2", ScreenUtils.dp2px(10.0F));
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
            layoutParams.height = px;
            layoutParams.width = px;
            avatarView.setLayoutParams(layoutParams);
            avatarView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Does nothing for a null view, so a layout without that text view is skipped without error.
     */
    private void changeSize(TextView textView, float px) {
        if (textView != null) {
            // Scales the px size, converts it back to dp and applies it in DIP units, so the 17dp
            // and 12dp bases follow the font conversion.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(FontConvertUtil.getRealFloatValue("DX2", px)));
        }
    }
}
