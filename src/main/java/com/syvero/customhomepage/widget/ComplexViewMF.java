/*
 * Marquee factory that turns each ScrollContentBean into an hp_item_marquee row showing only its
 * title.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.ScrollContentBean;

/**
 * 滚动广播：每条显示一行标题
 */
public class ComplexViewMF extends MarqueeFactory<RelativeLayout, ScrollContentBean> {

    private final LayoutInflater inflater;

    public ComplexViewMF(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected RelativeLayout generateMarqueeItemView(ScrollContentBean data) {
        // Inflated without a parent, so the marquee view supplies the layout. The second title
        // line of the shared layout is hidden so each row has one line.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.hp_item_marquee, null);
        ((TextView) view.findViewById(R.id.tv_marquee_title)).setText(data.getTitle());
        view.findViewById(R.id.tv_marquee_title2).setVisibility(android.view.View.GONE);
        return view;
    }
}
