/*
 * Binds the footer of one trend item to its TrendsHomePageListItem: BaseFooterView reads counts,
 * like state and time through the overridden getters, and its click hooks read the bean's
 * ToonTrends and forum info and then call OnTrendsItemClickListener or, for comments, open the
 * forum detail screen directly. The optional audio listener is told to stop playback before each
 * navigation. The feed id sent with each action comes from getCurrentFeedId, which depends on the
 * source channel set by the longer constructor. The time, share, comment and like text views are
 * each rescaled once through FontConvertUtil.
 */
package com.syvero.forum.content.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.bean.FrumListInfos;
import com.syvero.forum.content.bean.GroupForumInfo;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.content.model.GroupForumModel;
import com.syvero.forum.content.detail.ContentDetailAssist;
import com.syvero.forum.content.lib.content.bean.ContentDetailAssistBean;
import com.syvero.forum.content.listener.OnStopAudioListener;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.syvero.forum.content.utils.BuriedPointUtil;
import com.syvero.forum.content.utils.TrendsDelToast;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.dependencies.view.BaseFooterView;
import com.welreren.content.business.util.CommonUtil;
import com.welreren.content.business.util.ScreenUtils;

import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TrendsLikeCommentManager extends BaseFooterView {

    private Context mContext;
    /**
     * Every getter and click handler reads this bean afresh and tolerates it being null, so
     * changes to its trends show up on the next call.
     */
    private TrendsHomePageListItem mBean;

    private OnTrendsItemClickListener mListener;
    /**
     * Collects the forum lookup subscriptions made by getForumInfoById.
     */
    private CompositeSubscription mCompositeSubscription;

    private OnStopAudioListener mOnStopAudioListener;

    private static final String GROUP_HAS_DISMISS = "1";//1-标示群已解散

    private String mVisitFeedId;//访问的个人或群feedid
    /**
     * Stays 1 unless the longer constructor supplies another value; only 0 makes getCurrentFeedId
     * prefer the bean's own feed.
     */
    private int mSourceChannel = 1;//0:个人主页/1:resource

    public TrendsLikeCommentManager(@NonNull View view, @NonNull Context context,
                                    @NonNull TrendsHomePageListItem bean, int position,
                                    boolean isShowDividerLine, @NonNull String visitFeedId,
                                    @NonNull OnTrendsItemClickListener listener) {
        // The third argument to the base footer is -1 when the divider line should show and 0
        // otherwise; position is accepted but not stored.
        super(view, true, isShowDividerLine ? -1 : 0);
        mContext = context;
        this.mBean = bean;
        this.mVisitFeedId = visitFeedId;
        this.mListener = listener;
        mCompositeSubscription = new CompositeSubscription();
        // bindViews and setSkin run here, before the longer constructor assigns the audio listener
        // and source channel, so neither can depend on those two fields.
        bindViews();
        setSkin(view);
    }

    private void setSkin(View view) {
        if (view != null) {
            // The separator may be absent from the layout, so it is recolored only when found.
            View trends_feed_view_footer_line = view.findViewById(R.id.trends_trends_feed_view_footer_line);
            if (trends_feed_view_footer_line != null) {
                trends_feed_view_footer_line.setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));
            }
        }
    }

    public TrendsLikeCommentManager(@NonNull View view, @NonNull Context context,
                                    @NonNull TrendsHomePageListItem bean, int position,
                                    boolean isShowDividerLine, @NonNull String visitFeedId,
                                    @NonNull OnTrendsItemClickListener listener,
                                    @NonNull OnStopAudioListener onStopAudioListener,
                                    int sourceChannel) {
        // Chains to the short constructor first, so views are bound with the default channel of 1
        // and no audio listener; both are replaced only afterwards.
        this(view, context, bean, position, isShowDividerLine, visitFeedId, listener);
        this.mOnStopAudioListener = onStopAudioListener;
        this.mSourceChannel = sourceChannel;
    }

    @Override
    protected void clickInfoBackground() {
        ToonTrends trends = null;
        TNPFeed feed = null;

        if (mBean != null) {
            trends = mBean.getTrends();
            feed = mBean.getFeed();
        }

        // A missing bean, trends or show type all end in the same early return, so after this
        // check trends is known to be non-null.
        Integer showType = null;
        if (trends != null) {
            showType = trends.getShowType();
        }
        if (showType == null) {
            return;
        }

        String trendsId = trends.getContentId();
        String feedId = trends.getFrom();

        String appId = trends.getAppId();

        // Only three show types react to a background tap: 19 and 21 open the link body, 17 opens
        // the rich detail, and any other value does nothing.
        switch (showType) {
            case 19:
            case 21:
                toLinkDetail(feed, trendsId, appId);
                break;
            case 17:
                FrumListInfos forum = trends.getInfosObject();
                // A trend without infos object still opens rich detail, with a null forum id.
                String forumId = forum != null ? forum.getForumId() : null;

                toRichDetail(trendsId, feedId, forumId);
                break;
        }

    }

    /**
     * The third parameter receives the forum id; the listener gets it first, followed by the
     * current feed id, the trend's from value and the content id.
     */
    private void toRichDetail(String contentId, String feedId, String icardId) {
        // Returns before stopping audio, so with no listener playback keeps going.
        if (mListener == null) {
            return;
        }
        //停止音频
        stopAudio();
        mListener.toRichDetail(icardId, getCurrentFeedId(), feedId, contentId);
    }

    private void toLinkDetail(TNPFeed tnpFeed, String trendsId, String appId) {
        if (mListener != null) {
            //停止音频
            stopAudio();
            mListener.openLinkBody(trendsId, getCurrentFeedId(), tnpFeed, appId);
        }
    }

    @Override
    protected void clickComment(View v) {
        // forumId starts empty but becomes null when the infos object is missing; the isEmpty
        // check below treats both alike.
        ToonTrends trends = null;
        String forumId = "";
        String forumName = "";
        String contentId = "";

        if (mBean != null) {
            trends = mBean.getTrends();

            if (trends != null) {
                FrumListInfos forum = trends.getInfosObject();
                forumId = forum != null ? forum.getForumId() : null;
                forumName = forum != null ? forum.getForumName() : "";
                contentId = trends.getContentId();
            }
        }

        // Only a trend with a non-empty forum id opens comments; this path goes through
        // toDetailComment rather than the listener, so it works even when mListener is null.
        if (!TextUtils.isEmpty(forumId)) {
            stopAudio();
            toDetailComment(getCurrentFeedId(), forumId, forumName, contentId);
        }
    }

    @Override
    protected void clickLike(View v, int event, int likeCount) {

        ToonTrends trends = null;
        if (mBean != null) {
            trends = mBean.getTrends();
        }
        // Unlike share, a missing trend does not stop the call: the listener still gets the bean
        // with null forum id and name.
        String forumId = null;
        String forumName = null;
        if (trends != null) {
            FrumListInfos forum = trends.getInfosObject();
            forumId = forum != null ? forum.getForumId() : null;
            forumName = forum != null ? forum.getForumName() : null;
        }
        if (mListener != null) {
            // event and likeCount come from the base footer unchanged.
            mListener.doLikeAndCancel(getCurrentFeedId(),mBean, forumId, forumName, event, likeCount);
        }

    }

    @Override
    protected void clickShare(View v) {

        ToonTrends trends = null;
        if (mBean != null) {
            trends = mBean.getTrends();
        }
        // Share needs a trend, since the rss id and content id come from it.
        if (trends == null) {
            return;
        }

        String feedId = getCurrentFeedId();
        String tbsid = trends.getRssId();
        String trendsId = trends.getContentId();
        String groupId = null;
        String forumName = null;

        FrumListInfos forum = trends.getInfosObject();
        if (forum != null) {
            groupId = forum.getForumId();
            forumName = forum.getForumName();
        }
        if (mListener != null) {
            mListener.share(mBean, feedId, tbsid, trendsId, groupId, forumName);
        }
    }

    /**
     * This and the following count getters read through mBean to its trends and hand the base
     * footer null when either is missing; the two requesting flags report false in that case.
     */
    @Override
    protected Integer getLikeState() {
        ToonTrends trends = null;
        if (mBean != null) {
            trends = mBean.getTrends();
        }
        return trends != null ? trends.getLikeStatus() : null;
    }

    @Override
    protected Integer getLikeCount() {
        ToonTrends trends = null;
        if (mBean != null) {
            trends = mBean.getTrends();
        }
        return trends != null ? trends.getLikeCount() : null;
    }

    @Override
    protected boolean onLikeRequesting() {
        ToonTrends trends = null;
        if (mBean != null) {
            trends = mBean.getTrends();
        }
        return (trends != null ? trends.onLikeRequesting() : false);
    }

    @Override
    protected Integer getShareCount() {
        ToonTrends trends = null;
        if (mBean != null) {
            trends = mBean.getTrends();
        }
        return trends != null ? trends.getShareCount() : null;
    }

    @Override
    protected boolean onShareRequesting() {
        ToonTrends trends = null;
        if (mBean != null) {
            trends = mBean.getTrends();
        }
        return (trends != null ? trends.onShareRequesting() : false);
    }


    @Override
    protected boolean refreshLikeUiByExternal() {
        return true;
    }

    @Override
    protected Integer getCommentCount() {
        ToonTrends trends = null;
        if (mBean != null) {
            trends = mBean.getTrends();
        }
        return trends != null ? trends.getCommentCount() : null;
    }

    @Override
    protected Long getTime() {
        ToonTrends trends = null;
        if (mBean != null) {
            trends = mBean.getTrends();
        }
        return trends != null ? trends.getCreateTime() : null;
    }

    /**
     * 停止音频
     */
    private void stopAudio() {
        // Without an audio listener, as with the short constructor, nothing is stopped.
        if (mOnStopAudioListener != null) {
            mOnStopAudioListener.stopAudio();
        }
    }

    /**
     * Looks up one forum off the main thread and shows a toast on the main thread when the first
     * returned group is flagged as deleted with "1".
     */
    private void getForumInfoById(String forumId) {//判断群是否已解散
        if (TextUtils.isEmpty(forumId)) {
            return;
        }
        List<String> forumIds = Collections.singletonList(forumId);
        Subscription subscribe = new GroupForumModel().getForumMainInfo(forumIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupForumInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are passed to TrendsDelToast rather than handled here.
                        TrendsDelToast.trendsDelToast(e);
                    }

                    @Override
                    public void onNext(GroupForumInfo groupForumInfo) {
                        // A null response or null list becomes an empty list, so no toast is shown
                        // in that case.
                        List<GroupForumInfo.GroupOutput> list = CommonUtil.nonNullList(groupForumInfo != null ? groupForumInfo.getList() : null);
                        if (list.size() > 0) {
                            // The bean is checked only after the result arrives, so a result that
                            // arrives after the bean is gone is dropped.
                            if (mBean == null) {
                                return;
                            }
                            GroupForumInfo.GroupOutput groupOutput = list.get(0);
                            if (groupOutput != null && TextUtils.equals("1", groupOutput.getIsDel())) {
                                //群已解散，提示
                                ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.forum_has_dissolution_show_error_toast));
                            }
                        }
                    }
                });
        // Storing the subscription lets the composite release it together with any others.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.add(subscribe);
        }
    }

    /**
     * Opens the forum content detail, scrolled to the comment tab.
     */
    private void toDetailComment(final String feedId, final String forumId,
                                 final String forumName, final String contentId) {
        // Navigation needs an Activity from mContext; without one, neither the buried point nor
        // the screen opening happens.
        Activity mActivity = CommonUtil.getActivity(mContext);
        if (mActivity == null) {
            return;
        }
        // The comment click is recorded before the detail screen opens, using the forum id, name
        // and content id.
        BuriedPointUtil.groupComment(forumId, forumName, contentId);
        ContentDetailAssistBean contentDetailAssistBean = new ContentDetailAssistBean();
        contentDetailAssistBean.setFeedId(feedId);
        contentDetailAssistBean.setTrendsId(contentId);
        // A media index of -1 is passed together with tab 1; the final 2 is a mode value for
        // openForumDetailActivity.
        contentDetailAssistBean.setMediaIndex(-1);
        contentDetailAssistBean.setScrollToTab(1);
        ContentDetailAssist.openForumDetailActivity(mActivity, contentDetailAssistBean,
                2);
    }

    /**
     * Example: with channel 1 the visit feed id is returned as is; with channel 0 and a bean whose
     * feed has its own id, that id wins; with channel 0 but no feed, it falls back to the visit
     * feed id.
     */
    private String getCurrentFeedId() {
        String feedId = mVisitFeedId;
        if (mSourceChannel == 0) {//0:个人主页
            TNPFeed feed = mBean != null ? mBean.getFeed() : null;
            if (feed != null) {
                feedId = feed.getFeedId();
            }
        }
        return feedId;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
    }

    /**
     * These guards make each setFontSize method apply its sizing only on its first call for this
     * instance.
     */
    private boolean isSetFontSizeTime = false;
    private boolean isSetFontSizeShare = false;
    private boolean isSetFontSizeComment = false;
    private boolean isSetFontSizeLike = false;

    /**
     * 修改大小
     */
    private void changeSize(TextView textView, float fontSize, int drawSize, int padding) {
        if (textView != null) {
            Drawable[] compoundDrawables = textView.getCompoundDrawables();
            // Icon resizing happens only when the view has a drawable in the first (left) slot;
            // the font size is changed in either case.
            if (compoundDrawables != null && compoundDrawables[0] != null) {
                //修改图标大小
                drawSize = FontConvertUtil.getRealIntValue("DX2", drawSize);
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                // The view height is set to the scaled icon size, so the row height follows the
                // icon.
                layoutParams.height = drawSize;
                textView.setLayoutParams(layoutParams);
                padding = FontConvertUtil.getRealIntValue("DX2", padding);
                compoundDrawables[0].setBounds(0, 0, drawSize, drawSize);
                textView.setCompoundDrawablePadding(padding);
                // Only the left drawable is set back, so any top, right or bottom drawables are
                // removed.
                textView.setCompoundDrawables(compoundDrawables[0], null, null, null);
            }
            //修改字体大小
            fontSize = FontConvertUtil.getRealFloatValue("DX2", fontSize);
            // The scaled size is in pixels, so it goes back through px2dp before being applied as
            // a DIP size.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(fontSize));
        }
    }

    @Override
    protected void setFontSizeTime(TextView textView) {
        // Unlike the other three, this guard also rejects a null view, so its flag is set only
        // once a real view arrives.
        if (isSetFontSizeTime || textView == null) {
            return;
        }
        isSetFontSizeTime = true;
        // 12dp goes to pixels, is scaled with the same "DX2" key used for the other views, then
        // turns back into dp for setTextSize.
        float textSize = ScreenUtils.dp2px(12.0F);
        textSize = FontConvertUtil.getRealFloatValue("DX2", textSize);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(textSize));
    }

    @Override
    protected void setFontSizeShare(TextView textView) {
        // The flag is set even when textView is null, since changeSize handles null; a later call
        // then does nothing.
        if (isSetFontSizeShare) {
            return;
        }
        isSetFontSizeShare = true;
        // Share, comment and like use the same sizes: 13dp text, a 20dp icon and 5dp padding, all
        // converted to pixels before changeSize scales them.
        float fontSize = ScreenUtils.dp2px(13.0F);
        int drawSize = ScreenUtils.dp2px(20.0F);
        int padding = ScreenUtils.dp2px(5.0F);
        changeSize(textView, fontSize, drawSize, padding);
    }

    @Override
    protected void setFontSizeComment(TextView textView) {
        if (isSetFontSizeComment) {
            return;
        }
        isSetFontSizeComment = true;
        float fontSize = ScreenUtils.dp2px(13.0F);
        int drawSize = ScreenUtils.dp2px(20.0F);
        int padding = ScreenUtils.dp2px(5.0F);
        changeSize(textView, fontSize, drawSize, padding);
    }

    @Override
    protected void setFontSizeLike(TextView textView) {
        if (isSetFontSizeLike) {
            return;
        }
        isSetFontSizeLike = true;
        float fontSize = ScreenUtils.dp2px(13.0F);
        int drawSize = ScreenUtils.dp2px(20.0F);
        int padding = ScreenUtils.dp2px(5.0F);
        changeSize(textView, fontSize, drawSize, padding);
    }
}
