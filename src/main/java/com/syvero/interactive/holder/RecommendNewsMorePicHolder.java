/*
 * Binds a recommendation row whose news item can show a strip of three pictures, under a header
 * with the bean's title and tag name, plus a title, a relative time and a source/type line.
 * bindHolder stores the bean's rss content in mInteractContent before setTypeView reads it, and
 * that order must hold. The strip appears only when the media list has three or more entries, and
 * it uses the first three. With one or two entries the strip is hidden, and the title is always
 * told that no picture is shown. Taps on the content area log an analytics event and open the
 * detail URL; taps on "more" post an EventTabBarChange over RxBus.
 */
package com.syvero.interactive.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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
import com.welreren.toon.common.utils.OnClickListenerThrottle;
import com.welreren.toon.third.sensors.utils.SensorsDataUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendNewsMorePicHolder extends RecommendBaseHolder {
    private View interactLine;
    private RelativeLayout rlTitle;
    private LinearLayout llContent;
    private TextView tvTitle1;
    private TextView tvMore;
    /**
     * Media list from the last bound content; when it has three or more entries, entries 0 to 2
     * fill the three pictures.
     */
    protected List<ImageContentItem> mDataList;

    private LinearLayout mPicParent;
    private CornerImageView mImageView1;
    private CornerImageView mImageView2;
    private CornerImageView mImageView3;
    private TextView mTitleView;
    private TextView mTypeView;
    private TextView mTimeView;
    /**
     * Shared with setTypeView; it is null after a bind whose bean had no rss content.
     */
    protected InteractMainListContent mInteractContent;

    public RecommendNewsMorePicHolder(View itemView, Context context) {
        super(itemView, context);

        interactLine = itemView.findViewById(R.id.interact_line);
        rlTitle = (RelativeLayout) itemView.findViewById(R.id.title);
        llContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
        tvTitle1 = (TextView) itemView.findViewById(R.id.tv_title1);
        tvMore = (TextView) itemView.findViewById(R.id.tv_more);

        mPicParent = (LinearLayout) itemView.findViewById(R.id.interact_showtype_news_morepic_picparent);
        mImageView1 = (CornerImageView) itemView.findViewById(R.id.interact_showtype_news_morepic_pic_1);
        mImageView2 = (CornerImageView) itemView.findViewById(R.id.interact_showtype_news_morepic_pic_2);
        mImageView3 = (CornerImageView) itemView.findViewById(R.id.interact_showtype_news_morepic_pic_3);

        mTitleView = (TextView) itemView.findViewById(R.id.interact_showtype_news_morepic_title);
        mTypeView = (TextView) itemView.findViewById(R.id.interact_showtype_news_morepic_subtitle);
        mTimeView = (TextView) itemView.findViewById(R.id.interact_showtype_news_morepic_time);

    }

    /**
     * bean is dereferenced at once, so it must not be null. A null rss content clears the
     * pictures, title, time, type line, row click and "more" click after the header is filled.
     */
    @Override
    public void bindHolder(final RecommendOutput bean, int position) {
        super.bindHolder(bean, position);

        tvTitle1.setText(bean.getTitle());
        tvMore.setText(bean.getTagName());
        // Final local so the anonymous "more" listener can capture this binding's id.
        final int tabId = bean.getId();

        mInteractContent = bean.getRssContent();
        if (mInteractContent != null) {
            mDataList = mInteractContent.getMediaList();

            // A list of exactly one or two items hides the strip, since the three slots are only
            // filled together; a fourth or later item is ignored.
            if (mDataList != null &&  mDataList.size() >= 3) {
                //显示多图
                mPicParent.setVisibility(View.VISIBLE);

                // Each URL goes to the loader as stored, without the UrlUtils.getHttpUrl step the
                // single-picture holder applies.
                String imgUrl1 = mDataList.get(0).getImageUrl();
                mImageView1.setType(1);
                mImageView1.setRoundRadius(8);
                ToonImageLoader.getInstance().displayImage(imgUrl1, mImageView1, mConfig);

                String imgUrl2 = mDataList.get(1).getImageUrl();
                mImageView2.setType(1);
                mImageView2.setRoundRadius(8);
                ToonImageLoader.getInstance().displayImage(imgUrl2, mImageView2, mConfig);

                String imgUrl3 = mDataList.get(2).getImageUrl();
                mImageView3.setType(1);
                mImageView3.setRoundRadius(8);
                ToonImageLoader.getInstance().displayImage(imgUrl3, mImageView3, mConfig);

            } else {
                mPicParent.setVisibility(View.GONE);
            }

            String type = String.valueOf(bean.getTagType());
            // Passes false for the picture flag even when the strip is visible.
            setTitleTagType(mTitleView, type, mInteractContent.getTitle(), false);
            setTitleColor(mTitleView, bean.getContentId());
            mTimeView.setText(DateUtil.getTime_Circle(Long.valueOf(bean.getCreateTime())));
            // Needs mInteractContent set above, since setTypeView reads the field without a null
            // check.
            setTypeView();

            // Replaced on every bind, so a recycled row opens the detail URL of its current bean.
            llContent.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (bean != null) {
                        JSONObject sensorsObj = new JSONObject();

                        try {
                            // Values become strings by concatenation, so a null is sent as the
                            // text "null". content_source holds the rss content object's string
                            // form.
                            sensorsObj.put("channel_id", ""+bean.getId());
                            sensorsObj.put("channel_name", ""+bean.getTagName());
                            sensorsObj.put("content_id", ""+bean.getContentId());
                            sensorsObj.put("content_name", ""+bean.getTitle());
                            sensorsObj.put("content_source", ""+bean.getRssContent());
                            sensorsObj.put("content_type", ""+bean.getShowType());
                            sensorsObj.put("content_url", ""+bean.getDetailUrl());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        SensorsDataUtils.track("InfoContent", sensorsObj);

                    }
                    // The holder's context must be an Activity for this cast to succeed when the
                    // row is tapped.
                    InteractiveUtil.openUrl(bean.getDetailUrl(), (Activity) mContext, null, false);
                    // Recomputes the title color from the content id after the page is opened.
                    setTitleColor(mTitleView, bean.getContentId());
                    }
            });

            tvMore.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    EventTabBarChange event = new EventTabBarChange();
                    event.setId(tabId);
                    // Sends the captured tab id to RxBus subscribers of EventTabBarChange.
                    RxBus.getInstance().send(event);
                }
            });
        } else {
            mPicParent.setVisibility(View.GONE);
            mTitleView.setText("");
            mTimeView.setText("");
            mTypeView.setVisibility(View.INVISIBLE);
            llContent.setOnClickListener(null);
            tvMore.setOnClickListener(null);
        }

    }


    /**
     * Follows the same rules as the single-picture holder. Both values give "source · type" and
     * one value is shown alone. With neither, the line turns INVISIBLE, keeping its space and its
     * old text. For source "Daily" and an empty type the line reads "Daily".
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
