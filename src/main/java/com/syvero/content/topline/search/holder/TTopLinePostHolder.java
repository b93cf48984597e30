/*
 * Binds one headline search result row. Every occurrence of the search keyword in the title is
 * coloured, and the source is shown plainly. A tap opens the news detail through
 * TopLineDetailRouter with the current login id. The highlight colour comes from getHighLightColor
 * of TBaseHolder.
 */
package com.syvero.content.topline.search.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.topline.R;
import com.syvero.content.topline.detail.TopLineDetailRouter;
import com.syvero.content.topline.search.bean.TTopLinePostVo;
import com.syvero.content.topline.search.holder.base.TBaseHolder;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.util.CommonUtil;

/**
 * 头条搜索结果: 标题中的关键字高亮, 点击打开资讯详情
 */
public class TTopLinePostHolder extends TBaseHolder<TTopLinePostVo> {
    private TextView titleTv;
    private TextView sourceTv;

    public TTopLinePostHolder(Context context, View itemView, RecyclerView.Adapter adapter) {
        super(context, itemView, adapter);
        titleTv = (TextView) itemView.findViewById(R.id.search_post_title);
        sourceTv = (TextView) itemView.findViewById(R.id.search_post_source);
    }

    @Override
    public void convert(final TTopLinePostVo vo, int position) {
        // Each bind replaces both the texts and the click listener, so a recycled holder never
        // keeps the previous row's target.
        titleTv.setText(highLight(vo.getTitle(), vo.getSearchKey()));
        sourceTv.setText(vo.getSource());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is taken from the clicked view; when none is found, the tap does
                // nothing.
                Activity activity = CommonUtil.getActivity(v);
                if (activity != null) {
                    TopLineDetailRouter.openDetail(activity, vo.getFileUrl(), vo.getContentId(), LoginUtils.getInstance().getId(), null);
                }
            }
        });
    }

    private CharSequence highLight(String text, String key) {
        // Null or empty text, or a null or empty key, returns the text as is, with no spans.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        int start = text.indexOf(key);
        // Scans left to right and resumes after each match, so matches never overlap and matching
        // is case-sensitive. For example, "abcabc" with key "bc" colours 1..3 and 4..6, then
        // indexOf returns -1. "aaa" with key "aa" colours only 0..2.
        while (start >= 0) {
            // A fresh span per match, since setting the same span object again only moves it to
            // the new range.
            span.setSpan(new ForegroundColorSpan(getHighLightColor()), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(key, start + key.length());
        }
        return span;
    }
}
