/*
 * Shows a group's roll items as a flipping marquee beside an icon that opens a notice list when
 * tapped. inflateContentView looks up the views and reads three pixel sizes once, and
 * bindContentView relies on those fields, so it must run afterwards. bindContentView reads
 * mAppGroupsBean.getRoll() and uses its content style (0, 1 or 2) to size the icon, choose the
 * marquee factory and decide whether flipping starts. For style 0, setToplineList first packs the
 * items into pairs.
 */
package com.syvero.customhomepage.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.HomepageRollBaseBean;
import com.syvero.customhomepage.bean.HomepageRollBean;
import com.syvero.customhomepage.bean.ToplineTwoBean;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.VersionTransitionUtils;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.view.NoticeListActivity;
import com.syvero.customhomepage.widget.ComplexViewMFHeadline;
import com.syvero.customhomepage.widget.ComplexViewMFHeadlineSingleLine;
import com.syvero.customhomepage.widget.ComplexViewMFHeadlineTwoLine;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：新闻+公告
 */
public class HomeType1008Holder extends BaseHeaderViewHolder {
    private MarqueeView mSwitcher;
    private LayoutInflater inflater;
    private ImageView imageView;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Used as both width and height of the icon for styles 0 and 1; mHeightRectangle and
     * mWidthRectangle size it for style 2.
     */
    private int mHeightSquare;//新闻
    private int mHeightRectangle;//公告
    private int mWidthRectangle;//公告
    public HomeType1008Holder(View itemView, OnItemClickAPP onItemClickApp, HomepageCusPtrClassicFrameLayout
            homepageCusPtrClassicFrameLayout) {
        super(itemView, onItemClickApp, homepageCusPtrClassicFrameLayout);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1008;
    }

    @Override
    protected void inflateContentView() {
        mSwitcher = (MarqueeView)ViewHolder.get(itemView, R.id.switcher);
        imageView = (ImageView)ViewHolder.get(itemView, R.id.iv_icon);
        inflater = LayoutInflater.from(mContext);
        // The cast needs the icon's parent to be a RelativeLayout. Each bind changes this one
        // params object and sets it again, so every style must write both width and height.
        layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        mHeightSquare = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_44);
        mHeightRectangle = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_21);
        mWidthRectangle = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_41);
    }

    @Override
    protected void bindContentView() {
        final HomepageRollBaseBean rollBaseBean = mAppGroupsBean.getRoll();
        // With no roll data the method returns before anything is bound, so the marquee, icon and
        // click listener keep whatever an earlier bind set.
        if (rollBaseBean == null) {
            return;
        }
        // A style other than 0, 1 or 2 matches no case, so no marquee factory is set, but the icon
        // is still loaded and the click listener is still attached below.
        switch (rollBaseBean.getContentStyle()) {
            case 0://一行一条
                layoutParams.height = mHeightSquare;
                layoutParams.width = mHeightSquare;
                imageView.setLayoutParams(layoutParams);
                MarqueeFactory<RelativeLayout, ToplineTwoBean> composeFactory =
                        new ComplexViewMFHeadline(mContext, inflater, rollBaseBean.getTagState(), mApponclick);
                // Style 0 shows two items per marquee entry, so the raw list is packed into pairs
                // first; the result is null when there are no items.
                List<ToplineTwoBean> toplineTwoBeanList = setToplineList(rollBaseBean.getRollDatas());
                composeFactory.setData(toplineTwoBeanList);
                mSwitcher.setMarqueeFactory(composeFactory);
                // Flipping counts pairs, not items: 2 items give one pair and the marquee stays
                // still, while 3 items give two pairs and it flips.
                if (toplineTwoBeanList != null && toplineTwoBeanList.size() > 1) {
                    mSwitcher.startFlipping();
                }
                break;

            case 1://一行两条
                layoutParams.height = mHeightSquare;
                layoutParams.width = mHeightSquare;
                imageView.setLayoutParams(layoutParams);
                MarqueeFactory<RelativeLayout, HomepageRollBean> marqueeFactory =
                        new ComplexViewMFHeadlineTwoLine(mContext, inflater, rollBaseBean.getTagState(), mApponclick);
                marqueeFactory.setData(rollBaseBean.getRollDatas());
                mSwitcher.setMarqueeFactory(marqueeFactory);
                // For styles 1 and 2 the raw item count decides, so two or more items start
                // flipping.
                if (rollBaseBean.getRollDatas() != null && rollBaseBean.getRollDatas().size() > 1) {
                    mSwitcher.startFlipping();
                }
                break;

            case 2://一行一条公告
                layoutParams.height = mHeightRectangle;
                layoutParams.width = mWidthRectangle;
                imageView.setLayoutParams(layoutParams);
                MarqueeFactory<RelativeLayout, HomepageRollBean> marqueeFactory3 =
                        new ComplexViewMFHeadlineSingleLine(mContext, inflater, rollBaseBean.getTagState(), mApponclick);
                marqueeFactory3.setData(rollBaseBean.getRollDatas());
                mSwitcher.setMarqueeFactory(marqueeFactory3);
                if (rollBaseBean.getRollDatas() != null && rollBaseBean.getRollDatas().size() > 1) {
                    mSwitcher.startFlipping();
                }
                break;
        }
        // A non-empty icon URL is loaded from the network; otherwise style 2 gets the notice
        // drawable and styles 0, 1 and any other value get the topline drawable.
        if (!TextUtils.isEmpty(rollBaseBean.getContentIcon())) {
            ImageLoaderFactory.getInstance().loadNet(imageView, rollBaseBean.getContentIcon(), mOptions);
        } else {
            if (rollBaseBean.getContentStyle() == 2) {
                imageView.setImageResource(R.drawable.hp_icon_nitice);
            } else {
                imageView.setImageResource(R.drawable.hp_icon_bj_topline);
            }
        }
        //进入头条列表
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs only when VersionTransitionUtils returns an instance. It casts
                // mContext to Activity, so the holder's context must be an Activity.
                if (VersionTransitionUtils.getInstance() != null) {
                    VersionTransitionUtils.getInstance().noticeIconClick((Activity) mContext, rollBaseBean, NoticeListActivity.class);
                }
            }
        });
    }

    /**
     * 将一行两条的数据，组装成新的集合，用于视图的循环滚动
     *
     * @param mFirstPageToplineInfo
     * @return
     */
    public List<ToplineTwoBean> setToplineList(List<HomepageRollBean> mFirstPageToplineInfo) {
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null.
        if (mFirstPageToplineInfo == null || mFirstPageToplineInfo.size() == 0) {
            return null;
        }
        List<ToplineTwoBean> toplineTwoBeanList = new ArrayList<>();
        int length = mFirstPageToplineInfo.size();//数据的长度
        // Number of pairs, rounded up: 4 items give 2 pairs, and 5 items give ceil(2.5) = 3.
        int mod = (int) Math.ceil(length / 2.0);//判断条数是奇数还是偶数，奇数舍入取整
        for (int i = 0; i < mod; i++) {
            ToplineTwoBean topLineTwoBean = new ToplineTwoBean();
            topLineTwoBean.setToplineTop(mFirstPageToplineInfo.get(i * 2));
            if (i * 2 + 1 < length) {
                topLineTwoBean.setToplineBotoom(mFirstPageToplineInfo.get(i * 2 + 1));
            } else {
                // An odd last item is paired with item 0 to fill the bottom slot: for 5 items the
                // pairs are (0,1), (2,3), (4,0). With a single item, i is 0, so the bottom slot
                // stays unset.
                if (i != 0) {
                    topLineTwoBean.setToplineBotoom(mFirstPageToplineInfo.get(0));
                }
            }
            toplineTwoBeanList.add(topLineTwoBean);
        }
        return toplineTwoBeanList;
    }

    @Override
    protected boolean isShowTitle() {
        // Reports false for the title flag in place of the base class's value.
        return false;
    }
}
