/*
 * Base view holder for recommendation cards. It keeps the bound bean, position, context and root
 * view, plus counters and a head view that callers set through setters. Subclasses call bindHolder
 * first so mBean and mPosition are current. They then use the shared image config, the read-state
 * title colour and setTitleTagType. setTitleTagType passes a title and the available width to
 * StringCutUtil and, for types 1 and 2, puts a label icon in front of the title.
 */
package com.syvero.interactive.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.interactive.bean.RecommendOutput;
import com.syvero.interactive.util.CenterImageSpan;
import com.syvero.interactive.util.InteractiveUtil;
import com.syvero.interactive.util.StringCutUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.topline.R;
import com.welreren.toon.common.utils.ScreenUtil;

/**
 * 资讯基础holder. 不规则显示的资讯
 */
public class RecommendBaseHolder extends RecyclerView.ViewHolder {
    /**
     * 热点来源  1, 我的热点取值
     */
    protected int source_channel = 0;
    protected int mPosition;
    protected RecommendOutput mBean;
    protected Context mContext;
    protected View mView;

    protected int mImageCount = 0; //卡片图片数量状态
    /**
     * 图片显示个数（显示1或者显示3）
     */
    protected int mImageCountStatus;
    protected int mListSize;

    protected ToonDisplayImageConfig mConfig = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .build();
    private RelativeLayout headView;

    public RecommendBaseHolder(View view, Context context) {
        super(view);
        mView = view;
        mContext = context;
    }

    public void bindHolder(RecommendOutput bean, int position) {
        this.mBean = bean;
        this.mPosition = position;

    }

    public void setSource_channel(int type) {
        this.source_channel = type;
    }

    public View getView() {
        return mView;
    }

    protected void setTitleColor(TextView tv, String id) {
        // Items that InteractiveUtil.isReaded reports as read for this id get a fixed grey; all
        // other items use the c12 colour resource.
        if (InteractiveUtil.isReaded(id)) {
            tv.setTextColor(Color.parseColor("#868686"));
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.c12));
        }
    }

    public void setImageCountStatus(int status) {
        this.mImageCountStatus = status;
    }

    public RelativeLayout getHeadView() {
        return headView;
    }

    public void setHeadView(RelativeLayout headView) {
        this.headView = headView;
    }

    public void setListCount(int size) {
        this.mListSize = size;
    }

    public int dp2px(Context context, int dp) {

        // Converts using the device's display metrics and truncates toward zero. For example, 5 dp
        // gives 15 px at density 3.0 and 7 px at density 1.5.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics());
    }

    // 标题前的标签
    //0=什么都没有；
    // 1为special专题、
    // 2为hot热点
    protected void setTitleTagType(TextView cTvTitle, String type, String title, boolean isVideo) {

        // The available width is the first value from ScreenUtil.getScreenInfo minus 15 dp on each
        // side. For example, if that value is 1080 and ScreenUtil.dp2px(15) returns 45, the width
        // is 990 px.
        int screenInfo = (ScreenUtil.getScreenInfo()[0] - (ScreenUtil.dp2px(15) * 2));//屏幕宽度-左右边距
        if (isVideo) {  //有视频布局， 需要-  图片宽度123DP
            // At the same density, a video card loses a further 123 dp, for example 369 px, which
            // leaves 621 px for the title.
            screenInfo -= ScreenUtil.dp2px(123);
        }

        // The type is compared as a string, so a null type, or any value other than "1" or "2",
        // falls through to the plain title.
        if ("1".equals(type)) {
            String listString = StringCutUtil.getNewListString
                    (2, screenInfo, cTvTitle, "专题" + "  " + title);
            SpannableString string = new SpannableString(listString);
            CenterImageSpan span = new CenterImageSpan(mContext,
                    R.drawable.icon_topline_special, dp2px(mContext, 5));
            // The span covers characters 0 to 2 of the cut string: the two label characters and
            // the first of the two spaces. The icon therefore stands in for the label, and one
            // space remains before the title.
            string.setSpan(span, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            cTvTitle.setText(string);
            return;
        } else if ("2".equals(type)) {

            String listString = StringCutUtil.getNewListString
                    (2, screenInfo, cTvTitle, "热点" + "  " + title);

            SpannableString string = new SpannableString(listString);

            CenterImageSpan span = new CenterImageSpan(mContext,
                    R.drawable.icon_topline_hot, dp2px(mContext, 5));
            string.setSpan(span, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            cTvTitle.setText(string);
            return;
        } else {
            cTvTitle.setText(StringCutUtil.getNewListString(2, screenInfo, cTvTitle, title));
        }
    }

}
