/*
 * Binds the feed header row of a content detail page: the avatar, the title, a subtitle built from
 * the creation time, skin colours, and an optional forum identity badge. The header views open the
 * author's frame when clicked. The bean is held only when it is a ContentDetailFeedBean; otherwise
 * the default avatar is shown and the grade stays hidden. Each bind re-reads the identity and
 * grade views into fields that the helper methods share. Font and avatar scaling runs only once
 * per view, guarded by a view tag. setFeedGrade parses the card-level JSON on the io scheduler,
 * handles the result on the main thread and caches the first level it receives.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailCardLevelBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailFeedBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.content.router.CardModuleRouter;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.DateUtil;
import com.welreren.content.business.util.ResourcesUtils;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.toon.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContentDetailHeaderBinder extends AContentDetailBinder {

    /**
     * These view fields are refreshed from the bound view on every bindFeedData call, so the
     * helpers always act on the current row.
     */
    private   ImageView          mIdentityIcon;
    private   ContentDetailFeedBean      mFeedBean;
    /**
     * This is passed unchanged as the second argument of FrameModuleRouter.openFrame.
     */
    private   String             mMyFeedId;
    private   RelativeLayout     mGradeRlt;
    private   TextView           mGradeTextView;
    /**
     * This holds the last level received from the card-level lookup; setFeedGrade stops early
     * while it is non-empty and matches the text already shown.
     */
    private   String             mCacheLevel          = null;

    public ContentDetailHeaderBinder(String myFeedId, IContentDetailItemBean param) {
        super(param);
        this.mMyFeedId = myFeedId;
        // For any other bean type mFeedBean stays null: the avatar falls back to the default
        // drawable and clicks do nothing.
        if (param instanceof ContentDetailFeedBean) {
            this.mFeedBean = (ContentDetailFeedBean) param;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int itemType) {
        if (viewHolder == null){
            return;
        }
        View contentDetailFeed = viewHolder.findViewById(R.id.content_detail_feed);
        if (contentDetailFeed != null) {
            //设置皮肤
            contentDetailFeed.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
            bindFeedData(contentDetailFeed);
        }
    }

    /**
     * 绑定feed维度信息
     */
    private void bindFeedData(View contentDetailFeed) {
        if (null == contentDetailFeed) {
            return;
        }
        ShapeImageView head_image = (ShapeImageView) contentDetailFeed.findViewById(R.id.content_detail_feed_image);
        TextView title_name = (TextView) contentDetailFeed.findViewById(R.id.content_detail_feed_title);
        TextView feeSubTitle = (TextView) contentDetailFeed.findViewById(R.id.content_detail_feed_subtitle);
        //设置皮肤色
        title_name.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        feeSubTitle.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        mIdentityIcon = (ImageView) contentDetailFeed.findViewById(R.id.content_detail_feed_identity);
        mGradeRlt = (RelativeLayout) contentDetailFeed.findViewById(R.id.content_detail_forum_feed_grade_rlt);
        mGradeTextView = (TextView) contentDetailFeed.findViewById(R.id.content_detail_forum_feed_grade);
        if (mFeedBean != null) {
            //头像和标题
            if (TextUtils.isEmpty(mFeedBean.getAvatar())) {
                // With no avatar URL the image switches to shape type 1 and shows the bundled
                // default head.
                head_image.changeShapeType(1);
                head_image.setImageResource(R.drawable.default_head_person132);
            } else {
                ToonImageLoader.getInstance().displayImage(mFeedBean.getAvatar(), head_image);
            }
            String feedName = mFeedBean.getTitle();
            // An empty title leaves the view's text as it is.
            if (!TextUtils.isEmpty(feedName)) {
                title_name.setText(feedName);
            }
        } else {
            head_image.changeShapeType(1);
            head_image.setImageResource(R.drawable.default_head_person132);
        }

        if (null != mFeedBean && (null != mFeedBean.getCreateTime())) {
            // The subtitle is set only when a creation time exists, and it is formatted by
            // DateUtil.getTimeCircle.
            String time = DateUtil.getTimeCircle(mFeedBean.getCreateTime());
            feeSubTitle.setText(time);
        }
        //绑定其它信息,设置身份和等级信息
        if (mFeedBean!= null) {
            // Only fromSource "2" shows the identity badge and caps the title width; any other
            // value, including null, hides the badge.
            if (!TextUtils.equals("2", mFeedBean.getFromSource())) {
                mIdentityIcon.setVisibility(View.GONE);
                //隐藏其它信息
                setGradeVisibility(View.GONE);
            } else {
                //设置等级和身份图标
                ResourcesUtils.getDimen(AppContextUtils.getAppContext(),R.dimen.dimen_150);
                setForumIdentityIcon();
                // The title's maximum width is set to the dimen_120 size, read in pixels.
                int bodyTitleWidth = (int) ResourcesUtils.getDimen(AppContextUtils.getAppContext(),R.dimen.dimen_120);
                //去掉订阅号等级显示功能
                setGradeVisibility(View.GONE);
                if (title_name != null) {
                    //重新设置title的宽度
                    title_name.setMaxWidth(bodyTitleWidth);
                }
            }
        }else {
            //隐藏其它（等级）信息
            setGradeVisibility(View.GONE);
        }

        //设置跳转事件
        setListener(head_image, title_name, feeSubTitle);
        //设置字体大小
        if (contentDetailFeed.getTag(R.id.font_size_tag) == null){
            setFontSize(title_name, feeSubTitle, head_image);
            contentDetailFeed.setTag(R.id.font_size_tag, 1);
        }
    }

    /**
     * 设置字体大小
     *
     * @param title
     * @param feeSubTitle
     */
    private void setFontSize(TextView title, TextView feeSubTitle, ImageView imageView) {
        if (title != null) {
            // The current pixel size is passed through FontConvertUtil with "DX2", converted to dp
            // and applied in dip units.
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                ScreenUtils.px2dp(FontConvertUtil.getRealFloatValue("DX2", title.getTextSize())));
        }
        if (feeSubTitle != null) {
            feeSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                ScreenUtils.px2dp(FontConvertUtil.getRealFloatValue("DX2", feeSubTitle.getTextSize())));
        }
        if(imageView != null){
            //设置头像大小
            int dimen40 = (int) ResourcesUtils.getDimen(AppContextUtils.getAppContext(),R.dimen.dimen_40);
            // Width and height both come from dimen_40 after the same "DX2" conversion, so the
            // avatar stays square.
            int identityWidth  = FontConvertUtil.getRealIntValue("DX2", dimen40);
            int identityHeight = FontConvertUtil.getRealIntValue("DX2", dimen40);
            // The cast requires the avatar's parent to be a LinearLayout.
            LinearLayout.LayoutParams  layoutParams =  (LinearLayout.LayoutParams)  imageView.getLayoutParams();
            layoutParams.height = identityWidth;
            layoutParams.width =  identityHeight;
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置点击跳转事件
     *
     * @param bodyTitle
     * @param title
     * @param feeSubTitle
     */
    private void setListener(View bodyTitle, View title, View feeSubTitle) {
        if (bodyTitle != null) {
            bodyTitle.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    toPersonalFrame(bodyTitle);
                }
            });
        }
        if (title != null) {
            title.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    toPersonalFrame(title);
                }
            });
        }
        if (feeSubTitle != null) {
            feeSubTitle.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    toPersonalFrame(feeSubTitle);
                }
            });
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_header_feed;
    }

    /**
     * With no feed bean this does nothing. The view's context is cast to Activity, so the row must
     * live in an Activity.
     */
    private void toPersonalFrame(View v){
        if (mFeedBean == null) {
            return;
        }
        final FrameModuleRouter router = new FrameModuleRouter();
        // The frame is opened for the bean's identity id, titled with the content_detail_main_body
        // string.
        router.openFrame((Activity) v.getContext(), mMyFeedId, mFeedBean.getIdentityId(), v.getContext().getResources().getString(R.string.content_detail_main_body));
    }

    /**
     * 设置Forum Identity图标
     */
    private void setForumIdentityIcon() {
        if (mIdentityIcon == null) {
            return;
        }
        // The null check comes before the switch because switching on a null Integer would throw
        // when it is unboxed.
        if (mFeedBean!= null && mFeedBean.getIdentity() != null) {
            // Identity 1 shows the moderator badge, 2 shows the manager badge, and any other value
            // hides the icon.
            switch (mFeedBean.getIdentity()) {
                case 1:
                    mIdentityIcon.setVisibility(View.VISIBLE);
                    mIdentityIcon.setImageResource(R.drawable.content_detail_forum_identity_moderator);
                    break;
                case 2:
                    mIdentityIcon.setVisibility(View.VISIBLE);
                    mIdentityIcon.setImageResource(R.drawable.content_detail_forum_identity_manager);
                    break;
                default:
                    mIdentityIcon.setVisibility(View.GONE);
                    break;
            }
        } else {
            mIdentityIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置圈子等级
     *
     * @param params
     */
    private void setFeedGrade(String params) {
        // Nothing is fetched if the grade views were not captured by a bind, or if the cached
        // level is already displayed.
        if (mGradeRlt == null || mGradeTextView == null) {
            return;
        } else if (!TextUtils.isEmpty(mCacheLevel) && TextUtils.equals(mCacheLevel, mGradeTextView.getText())) {
            return;
        }
        if (TextUtils.isEmpty(params)) {
            //隐藏等级
            setGradeVisibility(View.GONE);
            return;
        }
        CardModuleRouter cardModuleRouter = new CardModuleRouter();
        //获取当前card的等级
        Observable<String> observableCardLevel = cardModuleRouter.getMultipleCardLevel(params);
        // A null observable from the router hides the grade instead of subscribing.
        if (observableCardLevel == null) {
            setGradeVisibility(View.GONE);
            return;
        }
        observableCardLevel.
                flatMap(new Func1<String, Observable<List<ContentDetailCardLevelBean>>>() {
                    @Override
                    public Observable<List<ContentDetailCardLevelBean>> call(String s) {
                        // A failed parse or an empty string yields an empty list, so onNext never
                        // receives null from here.
                        List<ContentDetailCardLevelBean> list = null;
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                list = JsonConversionUtil.fromJsonList(s, ContentDetailCardLevelBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        return Observable.just(list);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ContentDetailCardLevelBean>>() {
                    @Override
                    public void onCompleted() {
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        //隐藏用户等级
                        setGradeVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(final List<ContentDetailCardLevelBean> list) {
                        // Only the first entry's level is used; an empty list or an empty level
                        // hides the grade.
                        if (list == null || list.size() <= 0 || TextUtils.isEmpty(list.get(0).getLevel())) {
                            //隐藏用户等级
                            setGradeVisibility(View.GONE);
                        } else {
                            mCacheLevel = list.get(0).getLevel();
                            //设置用户等级
                            setGradeLevel(mCacheLevel);
                        }
                    }
                });
    }

    /**
     * 设置等级图标的可见性
     *
     * @param visibility
     */
    private void setGradeVisibility(int visibility) {
        if (mGradeRlt == null || mGradeTextView == null) {
            return;
        }
        // Only the container's visibility is compared, and the text view is switched along with
        // it.
        if (mGradeRlt.getVisibility() != visibility) {
            mGradeRlt.setVisibility(visibility);
            mGradeTextView.setVisibility(visibility);
        }
    }

    /**
     * 设置等级图标
     *
     * @param level
     */
    private void setGradeLevel(String level) {
        if (TextUtils.isEmpty(level)) {
            //隐藏等级
            setGradeVisibility(View.GONE);
        } else {
            // The grade is made visible before its text is set, and an empty level hides it
            // instead.
            setGradeVisibility(View.VISIBLE);
            mGradeTextView.setText(level);
        }
    }

}
