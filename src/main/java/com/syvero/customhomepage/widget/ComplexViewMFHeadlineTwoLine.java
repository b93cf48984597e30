/*
 * Marquee factory that shows one HomepageRollBean title per hp_item_marquee row and opens the
 * item's app through apponclick when the row is tapped. bindTitle and onRollClick are protected so
 * that ComplexViewMFHeadline can reuse them for its second line.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.HomepageRollBean;
import com.syvero.customhomepage.listener.OnItemClickAPP;

/**
 * 滚动通知，每条一行标题；tagState为1时标题前显示标签。点击打开条目的应用
 */
public class ComplexViewMFHeadlineTwoLine extends MarqueeFactory<RelativeLayout, HomepageRollBean> {

    protected final LayoutInflater inflater;
    protected final int tagState;
    protected final OnItemClickAPP apponclick;

    public ComplexViewMFHeadlineTwoLine(Context context, LayoutInflater inflater, int tagState, OnItemClickAPP apponclick) {
        super(context);
        this.inflater = inflater;
        this.tagState = tagState;
        this.apponclick = apponclick;
        // Registered in the constructor, so each instance forwards whole-row taps to onRollClick
        // with that row's bean.
        setOnItemClickListener(new OnItemClickListener<RelativeLayout, HomepageRollBean>() {
            @Override
            public void onItemClickListener(ViewHolder<RelativeLayout, HomepageRollBean> holder) {
                onRollClick(holder.data);
            }
        });
    }

    /**
     * A null bean, a bean without app info or a missing callback makes the tap a no-op.
     */
    protected void onRollClick(HomepageRollBean data) {
        if (data != null && data.getAppInfo() != null && apponclick != null) {
            apponclick.onitemClick(data.getAppInfo());
        }
    }

    /**
     * A null bean hides the line; a null title shows as empty text. With tagState 1 and title "X"
     * the text is the hp_roll_tag string followed by "X"; any other tagState shows just "X".
     */
    protected void bindTitle(TextView textView, HomepageRollBean data) {
        if (data == null) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        String title = data.getTitle() == null ? "" : data.getTitle();
        textView.setText(tagState == 1 ? mContext.getString(R.string.hp_roll_tag) + title : title);
    }

    @Override
    protected RelativeLayout generateMarqueeItemView(HomepageRollBean data) {
        // The second title line is hidden so the row shows one line; ComplexViewMFHeadline shows
        // it again for its bottom entry.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.hp_item_marquee, null);
        bindTitle((TextView) view.findViewById(R.id.tv_marquee_title), data);
        view.findViewById(R.id.tv_marquee_title2).setVisibility(View.GONE);
        return view;
    }
}
