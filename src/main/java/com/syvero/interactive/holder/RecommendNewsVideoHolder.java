/*
 * Binds a recommendation row whose news item plays a video, under a header with the bean's title
 * and tag name, plus a title, a relative time and a source/type line. The first media entry
 * supplies both the video link and the cover image, which is drawn into the player's thumbnail
 * view. bindHolder stores the rss content in mInteractContent, which setTypeView reads afterward.
 * Taps on the content area log an analytics event and open the detail URL. Taps on "more" post an
 * EventTabBarChange with the bean id over RxBus.
 */
package com.syvero.interactive.holder;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.syvero.interactive.bean.EventTabBarChange;
import com.syvero.interactive.bean.ImageContentItem;
import com.syvero.interactive.bean.InteractMainListContent;
import com.syvero.interactive.bean.RecommendOutput;
import com.syvero.interactive.util.DateUtil;
import com.syvero.interactive.util.InteractiveUtil;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.topline.R;
import com.syvero.tutils.RxBus;
import com.welreren.toon.common.utils.OnClickListenerThrottle;
import com.welreren.toon.third.sensors.utils.SensorsDataUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendNewsVideoHolder extends RecommendBaseHolder {
    private View interactLine;
    private RelativeLayout rlTitle;
    private LinearLayout llContent;
    private TextView tvTitle1;
    private TextView tvMore;
    /**
     * Media list from the last bound content; only entry 0 is used, as both the video source and
     * its cover.
     */
    protected List<ImageContentItem> mDataList;
    private JzvdStd mJz_video;

    private LinearLayout mPicParent;
    private TextView mTitleView;
    private TextView mTypeView;
    private TextView mTimeView;

    /**
     * Shared with setTypeView; it is null after a bind whose bean had no rss content.
     */
    protected InteractMainListContent mInteractContent;

    public RecommendNewsVideoHolder(View itemView, Context context) {
        super(itemView, context);

        interactLine = itemView.findViewById(R.id.interact_line);
        rlTitle = (RelativeLayout) itemView.findViewById(R.id.title);
        llContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
        tvTitle1 = (TextView) itemView.findViewById(R.id.tv_title1);
        tvMore = (TextView) itemView.findViewById(R.id.tv_more);
        mJz_video = (JzvdStd) itemView.findViewById(R.id.jz_video);


        mPicParent = (LinearLayout) itemView.findViewById(R.id.interact_showtype_news_video_picparent);
        mTitleView = (TextView) itemView.findViewById(R.id.interact_showtype_news_video_title);
        mTypeView = (TextView) itemView.findViewById(R.id.interact_showtype_news_video_subtitle);
        mTimeView = (TextView) itemView.findViewById(R.id.interact_showtype_news_video_time);
    }

    /**
     * A null bean skips the body, so the row keeps what its previous binding set. Null rss content
     * clears the video, title, time, type line, row click and "more" click.
     */
    @Override
    public void bindHolder(final RecommendOutput bean, int position) {
        super.bindHolder(bean, position);
        if (bean != null) {
        tvTitle1.setText(bean.getTitle());
        tvMore.setText(bean.getTagName());
        // Final local so the anonymous "more" listener can capture this binding's id.
        final int tabId = bean.getId();

        mInteractContent = bean.getRssContent();
        if (mInteractContent != null) {
            mDataList = mInteractContent.getMediaList();

            if (mInteractContent != null) {

                // Any non-empty list shows the player; entries after the first are ignored.
                if (mDataList != null &&  mDataList.size() > 0) {
                    //显示视频
                    mPicParent.setVisibility(View.VISIBLE);
                    mJz_video.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;//横向全屏
                    mJz_video.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;//重力感应竖屏
                    mJz_video.TOOL_BAR_EXIST = false;
                    // The link URL of entry 0, not its image URL, becomes the video source, and it
                    // is paired with an empty title.
                    mJz_video.setUp(mDataList.get(0).getLinkUrl(), "", 0);
                    // The image URL of the same entry is loaded as the cover into the player's
                    // thumbImageView.
                    ToonImageLoader.getInstance().displayImage(mDataList.get(0).getImageUrl(), mJz_video.thumbImageView, mConfig);
                    // Sets a 16:9 width-to-height ratio on the player after setUp.
                    mJz_video.widthRatio = 16;
                    mJz_video.heightRatio = 9;

                } else {
                    mPicParent.setVisibility(View.GONE);
                }

                String type = String.valueOf(bean.getTagType());
                setTitleTagType(mTitleView, type, mInteractContent.getTitle(), false);
                setTitleColor(mTitleView, bean.getContentId());
                mTimeView.setText(DateUtil.getTime_Circle(Long.valueOf(bean.getCreateTime())));
                // Must follow the mInteractContent assignment, since setTypeView reads it without
                // a null check.
                setTypeView();

                // Replaced on every bind, so a tap always uses this binding's bean.
                llContent.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        if (bean != null) {
                            JSONObject sensorsObj = new JSONObject();

                            try {
                                // Values become strings by concatenation, so a null is sent as
                                // "null". content_source holds the rss content's string form.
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
                        // Needs mContext to be an Activity, or the cast fails when the row is
                        // tapped.
                        InteractiveUtil.openUrl(bean.getDetailUrl(), (Activity) mContext, null, false);
                        setTitleColor(mTitleView, bean.getContentId());
                        }
                });

                tvMore.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        EventTabBarChange event = new EventTabBarChange();
                        event.setId(tabId);
                        // Publishes the captured tab id to RxBus subscribers of EventTabBarChange.
                        RxBus.getInstance().send(event);
                    }
                });
            }

        } else {
            // Only the container is hidden; the player keeps any source that an earlier bind gave
            // it.
            mPicParent.setVisibility(View.GONE);
            mTitleView.setText("");
            mTimeView.setText("");
            mTypeView.setVisibility(View.INVISIBLE);
            llContent.setOnClickListener(null);
            tvMore.setOnClickListener(null);
        }
    }

}

    /**
     * Chooses the subtitle from source and type. Both give "source · type" and one is shown alone.
     * With neither, the view turns INVISIBLE and keeps its old text. For an empty source and type
     * "Notice" the line reads "Notice".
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
