/*
 * Binds a recommendation row that shows a header and the first entry of the bean's interact list:
 * that entry's title, contents, complaint name and create time. The divider and the header bar
 * appear only when the bean asks for a title. Tapping the entry opens that entry's detail URL.
 * Tapping "more" posts an EventTabBarChange with the bean id over RxBus.
 */
package com.syvero.interactive.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.interactive.bean.EventTabBarChange;
import com.syvero.interactive.bean.RecommendItemOutput;
import com.syvero.interactive.bean.RecommendOutput;
import com.syvero.interactive.util.InteractiveUtil;
import com.syvero.topline.R;
import com.syvero.tutils.RxBus;
import com.welreren.toon.common.utils.OnClickListenerThrottle;

import java.util.List;

public class RecommendOneTwoHolder extends RecommendBaseHolder {
    private View interactLine;
    private RelativeLayout rlTitle;
    private RelativeLayout activities;
    private TextView tvTitle1;
    private TextView tvMore;
    private TextView tvTitle2;
    private TextView tvSubTitle;
    private TextView tvLink;
    private TextView tvTime;

    public RecommendOneTwoHolder(View itemView, Context context) {
        super(itemView, context);

        interactLine = itemView.findViewById(R.id.interact_line);
        rlTitle = (RelativeLayout) itemView.findViewById(R.id.title);
        activities = (RelativeLayout) itemView.findViewById(R.id.activities);
        tvTitle1 = (TextView) itemView.findViewById(R.id.tv_title1);
        tvMore = (TextView) itemView.findViewById(R.id.tv_more);
        tvTitle2 = (TextView) itemView.findViewById(R.id.tv_title2);
        tvSubTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
        tvLink = (TextView) itemView.findViewById(R.id.tv_link);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
    }

    /**
     * A null bean returns after the base bind and leaves the row as its previous binding set it.
     * getInteractList must not return null, since its size is read without a check.
     */
    @Override
    public void bindHolder(final RecommendOutput bean, final int position) {
        super.bindHolder(bean, position);
        if (bean == null) {
            return;
        }
        // The divider and the header bar are both shown or both hidden, following isShowTitle.
        if (bean.isShowTitle()) {
            interactLine.setVisibility(View.VISIBLE);
            rlTitle.setVisibility(View.VISIBLE);
        } else {
            interactLine.setVisibility(View.GONE);
            rlTitle.setVisibility(View.GONE);
        }
        final List<RecommendItemOutput> recommendOneTwoContent = bean.getInteractList();
        tvTitle1.setText(bean.getTitle());
        tvMore.setText(bean.getTagName());
        // Final local so the anonymous "more" listener can capture this binding's id.
        final int tabId = bean.getId();

        // An empty list clears the item texts and the item and "more" click listeners after the
        // header is filled, then returns.
        if (recommendOneTwoContent.size() <= 0) {
            tvTitle2.setText(null);
            tvSubTitle.setText(null);
            tvLink.setText(null);
            tvTime.setText(null);
            activities.setOnClickListener(null);
            tvMore.setOnClickListener(null);
            return;
        }
        tvTitle2.setText(recommendOneTwoContent.get(0).getTitle());
        tvSubTitle.setText(recommendOneTwoContent.get(0).getContents());
        tvLink.setText(recommendOneTwoContent.get(0).getComplaintName());
        // The create time is shown as the entry gives it, with no DateUtil formatting, unlike the
        // news holders.
        tvTime.setText(recommendOneTwoContent.get(0).getCreateTime());

        activities.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Reads entry 0 of the list captured at bind time when the tap happens, so it
                // opens that entry's URL. mContext must be an Activity for the cast to succeed.
                InteractiveUtil.openUrl(recommendOneTwoContent.get(0).getDetailUrl(), (Activity) mContext, null, false);
            }
        });

        tvMore.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                EventTabBarChange event = new EventTabBarChange();
                event.setId(tabId);
                RxBus.getInstance().send(event);
            }
        });

    }


}
