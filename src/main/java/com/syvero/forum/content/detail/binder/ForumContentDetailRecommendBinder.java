/*
 * Binds one recommended content row showing a title, a relative creation time, a group name and a
 * cover image. The constructor keeps the bean and two page-level ids; onBindViewHolder looks up
 * the views, applies skin colors and font scaling, fills the texts, caps the group name width,
 * starts a group lookup, loads the cover and sets click listeners. The group lookup runs on an io
 * scheduler and delivers on the main thread, where it writes the group name and caches a TNPFeed
 * on the bean that the group click and the view event then read. Pending lookups are cancelled in
 * onDestroy.
 */
package com.syvero.forum.content.detail.binder;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumMainForumInfo;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.detail.bean.ForumContentDetailRecommendBean;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.content.router.FeedModuleRouter;
import com.syvero.forum.content.router.ForumAssistRouter;
import com.syvero.forum.content.utils.BuriedPointUtil;
import com.syvero.forum.model.ForumMainChangeModel;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.utils.FontConfigUtils;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.imageloader.base.core.ImageLoader;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.dependencies.util.UrlUtils;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.DateUtil;
import com.welreren.content.business.util.ScreenUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 内容创作推荐Binder
 **/
public class ForumContentDetailRecommendBinder extends AContentDetailBinder {

    private ForumContentDetailRecommendBean mRecommendBean;
    /**
     * Collects every group lookup; onDestroy unsubscribes and nulls it, so obtainFeedInfo is only
     * valid before onDestroy.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private FeedModuleRouter feedModuleRouter;

    private TextView mTitle;         // 标题
    private TextView mCreateTime;    // 创建时间
    private TextView mForumName;     // 圈子名称
    private ImageView mImageView;    // 封面

    private View mForumRecommendRlt;

    //创建时间/圈子名称/封面为同一排，所占用的总宽度为：(屏幕的宽度-160dp)
    private int mPadding = ScreenUtils.dp2px(160); //创建时间/圈子名称/封面内边距
    /**
     * Width shared by the time and group name: screen width minus 160dp, e.g. a 1080px screen at
     * density 3 leaves 1080 - 480 = 600px.
     */
    private int mParentWidth = ScreenUtils.widthPixels - mPadding; //去除掉内边距的宽度

    /**
     * Static, so each constructor overwrites it for every instance, and openRecommend uses the
     * value from the most recently built binder; mContentId below behaves the same.
     */
    protected static String mMyFeedId;
    private static String mContentId;

    public ForumContentDetailRecommendBinder(final IContentDetailItemBean iContentDetailItemBean, String myFeedId, String contentId) {
        super(iContentDetailItemBean);
        // Only a recommend bean is kept; for any other bean mRecommendBean stays null and
        // onBindViewHolder returns at once.
        if (iContentDetailItemBean != null && iContentDetailItemBean instanceof ForumContentDetailRecommendBean) {
            mRecommendBean = (ForumContentDetailRecommendBean) iContentDetailItemBean;
            if (feedModuleRouter == null) {
                feedModuleRouter = new FeedModuleRouter();
            }
        }

        mMyFeedId = myFeedId;
        mContentId = contentId;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.forum_content_detail_recommend;
    }

    @Override
    public void onBindViewHolder(final ContentViewHolder holder, int position, int listSize) {
        if (holder == null || mRecommendBean == null) {
            return;
        }

        // The view fields are reassigned on every bind, so they point at the holder bound most
        // recently.
        mForumRecommendRlt = holder.findViewById(R.id.forum_recommend_new_rlt);
        //封面
        mImageView = (ImageView) holder.findViewById(R.id.forum_recommend_new_img_icon);
        //标题
        mTitle = (TextView) holder.findViewById(R.id.forum_recommend_new_tv_title);
        mTitle.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        // 创建时间
        mCreateTime = (TextView) holder.findViewById(R.id.forum_recommend_new_tv_date);
        mCreateTime.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        //圈子名称
        mForumName = (TextView) holder.findViewById(R.id.forum_recommend_new_tv_tip);

        // Font scaling is guarded by a tag on the title, so a recycled row is not scaled twice.
        setFontSize(mImageView, mTitle);

        //最后一行线条
        View mBottomLine = holder.findViewById(R.id.forum_recommend_new_v_bottom_line);
        mBottomLine.setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));
        // The cast requires the bottom line's parent in the layout to be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBottomLine.getLayoutParams();
        layoutParams.leftMargin = mRecommendBean.getBottonLineMarginLeft();
        mBottomLine.setLayoutParams(layoutParams);

        mTitle.setText(mRecommendBean.getTitle());
        String createTime = DateUtil.getTimeCircle(mRecommendBean.getCreateTime());
        mCreateTime.setText(createTime);
        // Runs after the time text is set, so the group name's width cap uses this row's time.
        setCreateTimeWidth(createTime);

        //设置圈子名称
        obtainFeedInfo(mRecommendBean.getGroupFeedId());
        //图片路径转换处理
        String icon = mRecommendBean.getIcon();
        String imageUrl = UrlUtils.getHttpUrl(icon);
        ImageLoader.getInstance().displayImage(imageUrl, mImageView, option, null);
        // Listeners are set on each bind, replacing those from an earlier bind of the same views.
        setListener();
    }

    private void setCreateTimeWidth(String createTime) {
        int createTimeWidth = 0;
        if (mCreateTime != null && createTime != null) {
            // Width is rounded up to whole pixels, e.g. 123.4px becomes 124, so with a 600px
            // parent width the group name gets at most 476px.
            createTimeWidth = (int) Math.ceil(mCreateTime.getPaint().measureText(createTime));
        }
        if (mForumName != null) {
            mForumName.setMaxWidth(mParentWidth - createTimeWidth);
        }
    }


    private void setFontSize(ImageView mImageView, TextView mTitle) {
        FontConfigUtils.setImageFontDX3(mImageView, 100, 75);
        // The tag marks a title already scaled; without it each rebind would apply DX2 again to
        // the already scaled size.
        if (mTitle != null && mTitle.getTag(R.id.font_size_tag) == null) {
            mTitle.setTag(R.id.font_size_tag, 1);
            // Scales the current pixel size with the DX2 setting, then converts back to dp because
            // setTextSize is given COMPLEX_UNIT_DIP.
            float realFloatValue = FontConvertUtil.getRealFloatValue("DX2", mTitle.getTextSize());
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(realFloatValue));
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling both fields makes a second onDestroy call do nothing.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        if (feedModuleRouter != null) {
            feedModuleRouter = null;
        }
    }


    private void setListener() {
        if (mRecommendBean == null) {
            return;
        }

        if (mForumRecommendRlt != null) {
            // Throttled listener; taps go through onClickBack instead of onClick.
            mForumRecommendRlt.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View view) {
                    openRecommend(mRecommendBean);
                }

            });
        }
        if (mForumName != null) {
            mForumName.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View view) {
                    // The feed exists only after a lookup returned a group, so before that, or
                    // after a failed lookup, the tap does nothing.
                    if (mRecommendBean.getForumFeed() == null) {
                        return;
                    }

                    new ForumProvider().toForumMainActivity_1(AppContextUtils.getCurrentActivity(), mRecommendBean.getForumFeed().getFeedId(), "", 0);
                }
            });
        }
    }

    private void obtainFeedInfo(String feedId) {
        // Skips the request when the cached group title already equals the shown name, i.e. this
        // row already shows its group.
        if (mRecommendBean != null && mRecommendBean.getForumFeed() != null && mForumName != null
                && TextUtils.equals(mRecommendBean.getForumFeed().getTitle(), mForumName.getText())) {
            return;
        }
        // With a null or empty id nothing is requested and the name view keeps whatever text and
        // visibility it had.
        if (TextUtils.isEmpty(feedId)) {
            return;
        }
        // The request runs on an io thread and the result is delivered on the main thread because
        // it touches views.
        Subscription subscription = new ForumMainChangeModel().getForumMainInfo(feedId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ForumMainForumInfo>() {
            @Override
            public void call(ForumMainForumInfo forumMainForumInfo) {
                if (mRecommendBean == null) {
                    return;
                }
                List<ForumMainForumInfo.TNPGroupOutput> groupOutputs = forumMainForumInfo != null ? forumMainForumInfo.getList() : null;
                ForumMainForumInfo.TNPGroupOutput tnpGroupOutput = null;
                // Only the first group is used; a null result or empty list falls through to
                // hiding the name.
                if (groupOutputs != null && groupOutputs.size() > 0) {
                    tnpGroupOutput = groupOutputs.get(0);
                }

                if (tnpGroupOutput != null) {
                    String feedName = tnpGroupOutput.getName();
                    setForumName(feedName);
                    // Cached on the bean so later binds skip the request and the name click has a
                    // feed id.
                    TNPFeed tnpFeed = new TNPFeed();
                    tnpFeed.setFeedId(tnpGroupOutput.getFeedId());
                    tnpFeed.setTitle(feedName);
                    mRecommendBean.setForumFeed(tnpFeed);
                } else {
                    setForumName(null);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed lookup hides the name instead of passing the error on.
                setForumName(null);
            }
        });
        compositeSubscription.add(subscription);
    }

    private void setForumName(String feedName) {
        if (mForumName == null) {
            return;
        }
        // Null or empty name hides the view with GONE, so it takes no width in the row.
        if (TextUtils.isEmpty(feedName)) {
            mForumName.setVisibility(View.GONE);
        } else {
            mForumName.setVisibility(View.VISIBLE);
            mForumName.setText(feedName);
        }

    }

    private void openRecommend(@NonNull ForumContentDetailRecommendBean recommendBean) {
        // @NonNull is only an annotation, so the runtime null check is still needed.
        if (recommendBean == null) {
            return;
        }
        //发送圈子R内容被查看埋点
        if (recommendBean.getForumFeed() != null) {
            // Sent only once the group feed is known because the event needs the group title; taps
            // before the lookup finishes send no event.
            BuriedPointUtil.groupRContentSee(recommendBean.getGroupFeedId(), recommendBean.getForumFeed().getTitle(), mContentId, recommendBean.getContentId());
        }

        // Opens the detail page with the static mMyFeedId, i.e. the value passed to the most
        // recently built binder.
        new ForumAssistRouter().openRichDetailActivity(AppContextUtils.getCurrentActivity(), recommendBean.getContentId(), recommendBean.getGroupFeedId(), mMyFeedId, 0, 0);
    }

}
