/*
 * Binds one hot-topic item to the row layout topline_hot_talk_item_view: icon, title, type label
 * and participation count, each hidden when its data is empty. A click on the row opens the topic
 * detail for the item's contentId and records a click event. Instances are built by
 * HotTalkListBinderFactory, which passes in the Context used for navigation and string lookup.
 */
package com.syvero.content.topline.topline.hottalk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.topline.R;
import com.syvero.content.topline.detail.TopLineDetailRouter;
import com.syvero.content.topline.utils.ToplineBuriedPointUtil;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.util.CommonUtil;
import com.welreren.content.business.util.ResourcesUtils;

/**
 * 热门话题Binder
 */
public class HotTalkListBinder extends BaseBinder<HotTalkListItemBean> {

    /**
     * Used both to find the Activity that the detail screen is opened from and to read the count
     * suffix string.
     */
    private Context mContext;

    @Override
    public void onBindViewHolder(ContentViewHolder vh, int itemPosition, int itemCount) {
        super.onBindViewHolder(vh, itemPosition, itemCount);
        final HotTalkListItemBean bean = getItemBean();
        // The listener captures the bean read for this bind, so a recycled view always opens the
        // item that was last bound to it.
        vh.findViewById(R.id.topline_hot_talk_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopLineDetailRouter.openTopicDetail(CommonUtil.getActivity(mContext), bean.getContentId());
                ToplineBuriedPointUtil.onHotTalkClick(bean.getContentId(), bean.getTitle(), "");
            }
        });
        ImageView imageView = (ImageView) vh.findViewById(R.id.interact_showtype_topic_img);       //热门话题icon
        // The icon shows only the first usable image URL from the media list; with none, the whole
        // icon view is hidden instead of showing a placeholder.
        if (TextUtils.isEmpty(getFirstImage(bean))) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ToonImageLoader.getInstance().displayImage(getFirstImage(bean), imageView, getImageConfig());
        }

        TextView titleView = (TextView) vh.findViewById(R.id.interact_showtype_topic_title);           //热门话题title
        if (TextUtils.isEmpty(bean.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(bean.getTitle());
        }

        TextView typeView = (TextView) vh.findViewById(R.id.interact_showtype_topic_type);              //热门话题类别
        // Only visibility is decided here; the type text is set below, because its content depends
        // on whether a count follows it.
        if (TextUtils.isEmpty(bean.getType())) {
            typeView.setVisibility(View.GONE);
        } else {
            typeView.setVisibility(View.VISIBLE);
        }

        TextView numView = (TextView) vh.findViewById(R.id.interact_showtype_topic_num);           //热门话题数量
        // A count of "0" is treated like a missing one, so the type is shown alone and the count
        // view is hidden.
        if (TextUtils.isEmpty(bean.getNums()) || TextUtils.equals(bean.getNums(), "0")) {
            typeView.setText(bean.getType());
            numView.setVisibility(View.GONE);
        } else {
            // A middle dot separates type and count, e.g. type "News" and nums "12" show "News · "
            // followed by "12" plus the count suffix string.
            typeView.setText(bean.getType() + " \u00b7 ");
            numView.setVisibility(View.VISIBLE);
            String number = ResourcesUtils.getString(mContext, R.string.topline_hottalk_num);
            numView.setText(bean.getNums() + number);
        }


    }

    /**
     * Walks the media list and returns the first item whose image URL is non-empty, skipping null
     * items; a null bean, a null list or no usable URL all yield "".
     */
    private String getFirstImage(HotTalkListItemBean bean) {
        if (bean != null && bean.getMediaList() != null) {
            for (ImageContentItem item : bean.getMediaList()) {
                if (item != null && !TextUtils.isEmpty(item.getImageUrl())) {
                    return item.getImageUrl();
                }
            }
        } else {
            return "";
        }

        return "";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.topline_hot_talk_item_view;
    }

    /**
     * The bean goes to the base binder, where getItemBean() reads it back during binding.
     */
    protected HotTalkListBinder(Context context, HotTalkListItemBean bean) {
        super(bean);
        this.mContext = context;
    }
}
