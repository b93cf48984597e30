/*
 * Marquee factory whose every item shows two HomepageRollBean entries, top and bottom, from one
 * ToplineTwoBean. Inflation, title binding and click handling are borrowed from a
 * ComplexViewMFHeadlineTwoLine helper. That helper is called only for its methods here, so the tag
 * prefix and app callback passed in apply to both lines.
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
import com.syvero.customhomepage.bean.ToplineTwoBean;
import com.syvero.customhomepage.listener.OnItemClickAPP;

/**
 * 滚动头条，每屏上下两条；点击上下行分别打开各自的应用
 */
public class ComplexViewMFHeadline extends MarqueeFactory<RelativeLayout, ToplineTwoBean> {

    private final ComplexViewMFHeadlineTwoLine mLine;

    public ComplexViewMFHeadline(Context context, LayoutInflater inflater, int tagState, OnItemClickAPP apponclick) {
        super(context);
        mLine = new ComplexViewMFHeadlineTwoLine(context, inflater, tagState, apponclick);
    }

    @Override
    protected RelativeLayout generateMarqueeItemView(final ToplineTwoBean data) {
        // The helper binds the top title and hides the second line. bindTitle then shows the
        // bottom line again only if the bottom bean is not null.
        RelativeLayout view = mLine.generateMarqueeItemView(data.getToplineTop());
        TextView bottom = (TextView) view.findViewById(R.id.tv_marquee_title2);
        mLine.bindTitle(bottom, data.getToplineBotoom());
        // Each line gets its own listener so a tap opens that line's app; onRollClick does nothing
        // when the bean or its app info is null.
        view.findViewById(R.id.tv_marquee_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLine.onRollClick(data.getToplineTop());
            }
        });
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLine.onRollClick(data.getToplineBotoom());
            }
        });
        return view;
    }
}
