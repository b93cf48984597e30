/*
 * Binds one recommendation row: a header with the bean's title and tag name, and one news item
 * with at most one thumbnail, a title, a relative time and a source/type line. bindHolder fills
 * the views from the RecommendOutput and its rss content. It stores that content in
 * mInteractContent, which setTypeView then reads, so setTypeView must run only after that
 * assignment. A tap on the content area tracks an analytics event, opens the bean's detail URL and
 * recomputes the title color. A tap on the "more" text posts an EventTabBarChange carrying the
 * bean id over RxBus.
 */
package com.syvero.interactive.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.interactive.bean.EventTabBarChange;
import com.syvero.interactive.bean.ImageContentItem;
import com.syvero.interactive.bean.InteractMainListContent;
import com.syvero.interactive.bean.RecommendOutput;
import com.syvero.interactive.util.DateUtil;
import com.syvero.interactive.util.InteractiveUtil;
import com.syvero.interactive.widget.CornerImageView;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.topline.R;
import com.syvero.tutils.RxBus;
import com.welreren.content.business.dependencies.util.UrlUtils;
import com.welreren.toon.common.utils.OnClickListenerThrottle;
import com.welreren.toon.common.utils.ScreenUtil;
import com.welreren.toon.third.sensors.utils.SensorsDataUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻单图少图
 */
public class RecommendNewsLessPicHolder extends RecommendBaseHolder {
    private View interactLine;
    private RelativeLayout rlTitle;
    private RelativeLayout rlContent;
    private TextView tvTitle1;
    private TextView tvMore;

    private CornerImageView mImageView;
    private TextView mTitleView;
    private TextView mTypeView;
    private TextView mTimeView;
    /**
     * Media list of the last bound content; only its first entry is shown, as the thumbnail.
     */
    protected List<ImageContentItem> mDataList;
    /**
     * Set by bindHolder and read by setTypeView; it is null after a bind whose bean had no rss
     * content.
     */
    protected InteractMainListContent mInteractContent;


    public RecommendNewsLessPicHolder(View itemView, Context context) {
        super(itemView, context);

        interactLine = itemView.findViewById(R.id.interact_line);
        rlTitle = (RelativeLayout) itemView.findViewById(R.id.title);
        rlContent = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        tvTitle1 = (TextView) itemView.findViewById(R.id.tv_title1);
        tvMore = (TextView) itemView.findViewById(R.id.tv_more);

        mImageView = (CornerImageView) itemView.findViewById(R.id.interact_showtype_news_lesspic_pic);
        mTitleView = (TextView) itemView.findViewById(R.id.interact_showtype_news_lesspic_title);
        mTypeView = (TextView) itemView.findViewById(R.id.interact_showtype_news_lesspic_subtitle);
        mTimeView = (TextView) itemView.findViewById(R.id.interact_showtype_news_lesspic_time);

    }

    /**
     * A null bean skips the body, so the row keeps the texts, images and listeners from its
     * previous binding. The header texts are set before the content check. Null rss content clears
     * the picture, title, time, type line, row click and "more" click.
     */
    @Override
    public void bindHolder(final RecommendOutput bean, int position) {
        super.bindHolder(bean, position);

        if (bean != null) {
            tvTitle1.setText(bean.getTitle());
            tvMore.setText(bean.getTagName());
            // Copied into a final local so the anonymous "more" listener can capture this
            // binding's id.
            final int tabId = bean.getId();

            mInteractContent = bean.getRssContent();
            if (mInteractContent != null) {
                // Passed to setTitleTagType to tell it whether a thumbnail is shown for this row.
                boolean hasImage = false;
                mDataList = mInteractContent.getMediaList();

                if (mInteractContent != null) {

                    if (mDataList != null && mDataList.size() > 0) {
                        //显示正常的图片
                        mImageView.setVisibility(View.VISIBLE);
                        mImageView.setType(1);
                        mImageView.setRoundRadius(8);
                        // Only the first media item supplies the picture. Its URL goes through
                        // UrlUtils.getHttpUrl before loading, a step the three-picture holder does
                        // not take.
                        String thumbnail = mDataList.get(0).getImageUrl();
                        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(thumbnail),
                                mImageView, mConfig);
                        hasImage = true;
                    } else {
                        mImageView.setVisibility(View.GONE);
                    }

                    String type = String.valueOf(bean.getTagType());
                    setTitleTagType(mTitleView, type, mInteractContent.getTitle(), hasImage);
                    setTitleColor(mTitleView, bean.getContentId());
                    mTimeView.setText(DateUtil.getTime_Circle(Long.valueOf(bean.getCreateTime())));
                    // Must follow the mInteractContent assignment above, since setTypeView reads
                    // that field without a null check.
                    setTypeView();

                    //设置点击事件--打开原文页面
                    rlContent.setOnClickListener(new OnClickListenerThrottle() {
                        @Override
                        public void onClickBack(View v) {
                            if (bean != null) {
                                // Each value is concatenated onto an empty string, so numbers
                                // become text and a null value is sent as the text "null".
                                // content_source carries the rss content object's string form.
                                JSONObject sensorsObj = new JSONObject();

                                try {
                                    sensorsObj.put("channel_id", "" + bean.getId());
                                    sensorsObj.put("channel_name", "" + bean.getTagName());
                                    sensorsObj.put("content_id", "" + bean.getContentId());
                                    sensorsObj.put("content_name", "" + bean.getTitle());
                                    sensorsObj.put("content_source", "" + bean.getRssContent());
                                    sensorsObj.put("content_type", "" + bean.getShowType());
                                    sensorsObj.put("content_url", "" + bean.getDetailUrl());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                SensorsDataUtils.track("InfoContent", sensorsObj);

                            }
                            // mContext must be an Activity here, or the cast throws when the row
                            // is tapped.
                            InteractiveUtil.openUrl(bean.getDetailUrl(), (Activity) mContext, null, false);
                            // The title color is recomputed from the content id after the detail
                            // page is opened.
                            setTitleColor(mTitleView, bean.getContentId());
                        }
                    });

                    tvMore.setOnClickListener(new OnClickListenerThrottle() {
                        @Override
                        public void onClickBack(View v) {
                            EventTabBarChange event = new EventTabBarChange();
                            event.setId(tabId);
                            // Posts the captured tab id to whatever RxBus subscriber handles
                            // EventTabBarChange.
                            RxBus.getInstance().send(event);
                        }
                    });
                }
            } else {
                mImageView.setVisibility(View.GONE);
                mTitleView.setText("");
                mTimeView.setText("");
                mTypeView.setVisibility(View.INVISIBLE);
                rlContent.setOnClickListener(null);
                tvMore.setOnClickListener(null);
            }
        }

    }

    /**
     * Sets the given view's top margin from the title's line count, not the given view's own. One
     * line gives 31dp and two lines give 59dp. Any other count, such as 0 before layout or 3,
     * keeps the 59dp that is set first.
     */
    private void changeParams(TextView textView) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();

        int lineCount = mTitleView.getLineCount();
        params.topMargin = ScreenUtil.dp2px(59);
        if (lineCount == 1) {
            params.topMargin = ScreenUtil.dp2px(31);
        } else if (lineCount == 2) {
            params.topMargin = ScreenUtil.dp2px(59);
        }

        textView.setLayoutParams(params);

    }

    /**
     * Builds the line under the title from source and type, with TextUtils.isEmpty treating null
     * and empty alike. With source "Daily" and type "Notice" it shows "Daily · Notice"; with only
     * one of them it shows that one. With neither it turns INVISIBLE, which keeps the line's space
     * and its old text. The four branches cover every case, so exactly one of them runs.
     */
    private void setTypeView() {
        String source = mInteractContent.getSource();
        String complaintName = mInteractContent.getType();
        if (!TextUtils.isEmpty(complaintName) && !TextUtils.isEmpty(source)) {
            // 显示
            mTypeView.setText(source + " · " + complaintName);
            mTypeView.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(complaintName) && TextUtils.isEmpty(source)) {
            // 隐藏
            mTypeView.setVisibility(View.INVISIBLE);
        } else if (TextUtils.isEmpty(source)) {
            // 显示类型
            mTypeView.setText(complaintName);
            mTypeView.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(complaintName)) {
            mTypeView.setText(source);
            mTypeView.setVisibility(View.VISIBLE);
        }
    }

}
