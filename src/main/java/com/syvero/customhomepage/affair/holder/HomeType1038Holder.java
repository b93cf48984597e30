/*
 * Shows a scrolling headline strip with a leading icon for one home-page group. inflateContentView
 * caches the marquee, the icon and three pixel sizes. bindContentView then reads the group's roll
 * data, picks a marquee factory and an icon size by content style, and starts flipping only when
 * there is more than one page to show. For style 0, setToplineList first pairs the items so each
 * page holds two headlines. A tap on the icon goes to the current version object, together with
 * the roll data and the notice list screen.
 */
package com.syvero.customhomepage.affair.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.affair.view.AffairNoticeListActivity;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.HomepageRollBaseBean;
import com.syvero.customhomepage.bean.HomepageRollBean;
import com.syvero.customhomepage.bean.ToplineTwoBean;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.customhomepage.util.VersionTransitionUtils;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.ComplexViewMFHeadline;
import com.syvero.customhomepage.widget.ComplexViewMFHeadlineSingleLine;
import com.syvero.customhomepage.widget.ComplexViewMFHeadlineTwoLine;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeType1038Holder extends BaseHeaderViewHolder {
    private MarqueeView mSwitcher;
    private ImageView imageView;
    private LayoutInflater inflater;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Square icon edge used by styles 0 and 1; style 2 uses mWidthRectangle by mHeightRectangle
     * instead.
     */
    private int mHeightSquare;
    private int mHeightRectangle;
    private int mWidthRectangle;

    public HomeType1038Holder(View itemView, OnItemClickAPP onAppItemClick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, onAppItemClick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1038;
    }

    @Override
    protected void inflateContentView() {
        mSwitcher = ViewHolder.get(itemView, R.id.switcher);
        imageView = ViewHolder.get(itemView, R.id.iv_icon);
        inflater = LayoutInflater.from(mContext);
        // The icon's own params object is kept and resized on each bind, so a reused holder that
        // switches style gets the matching icon size.
        layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        mHeightSquare = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_44);
        mHeightRectangle = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_21);
        mWidthRectangle = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_41);
    }

    @Override
    protected void bindContentView() {
        final HomepageRollBaseBean rollBaseBean = mAppGroupsBean.getRoll();
        // With no roll data, nothing below runs and the holder keeps whatever icon, marquee and
        // listener it showed before.
        if (null == rollBaseBean) {
            return;
        }
        // A style other than 0, 1 or 2 sets no factory and leaves the icon size unchanged, but the
        // icon image and its click are still bound below.
        switch (rollBaseBean.getContentStyle()) {
            case 0://正方图
                layoutParams.height = mHeightSquare;
                layoutParams.width = mHeightSquare;
                imageView.setLayoutParams(layoutParams);
                MarqueeFactory<RelativeLayout, ToplineTwoBean> mf = new ComplexViewMFHeadline(mContext, inflater, rollBaseBean.getTagState(), mApponclick);
                final List<ToplineTwoBean> list = setToplineList(rollBaseBean.getRollDatas());
                mf.setData(list);
                mSwitcher.setMarqueeFactory(mf);
                // This counts pages, not items. Two items make one page, so the strip stays still;
                // three items make two pages, so it flips.
                if (list != null && list.size() > 1) {
                    mSwitcher.startFlipping();
                }
                break;
            case 1:
                layoutParams.height = mHeightSquare;
                layoutParams.width = mHeightSquare;
                imageView.setLayoutParams(layoutParams);
                MarqueeFactory<RelativeLayout, HomepageRollBean> mfns2 = new ComplexViewMFHeadlineTwoLine(mContext, inflater, rollBaseBean.getTagState(), mApponclick);
                mfns2.setData(rollBaseBean.getRollDatas());
                mSwitcher.setMarqueeFactory(mfns2);
                // Styles 1 and 2 show one item per page, so flipping starts at two items.
                if (null != rollBaseBean.getRollDatas() && rollBaseBean.getRollDatas().size() > 1) {
                    mSwitcher.startFlipping();
                }
                break;
            case 2://通告
                layoutParams.height = mHeightRectangle;
                layoutParams.width = mWidthRectangle;
                imageView.setLayoutParams(layoutParams);
                MarqueeFactory<RelativeLayout, HomepageRollBean> mfns1 = new ComplexViewMFHeadlineSingleLine(mContext, inflater, rollBaseBean.getTagState(), mApponclick);
                mfns1.setData(rollBaseBean.getRollDatas());
                mSwitcher.setMarqueeFactory(mfns1);
                if (null != rollBaseBean.getRollDatas() && rollBaseBean.getRollDatas().size() > 1) {
                    mSwitcher.startFlipping();
                }
                break;
            default:
                break;
        }

        // A non-empty icon URL wins. Otherwise style 2 falls back to the notice drawable and every
        // other style to the headline drawable.
        if (!TextUtils.isEmpty(rollBaseBean.getContentIcon())) {
            ImageLoaderFactory.getInstance().loadNet(imageView, rollBaseBean.getContentIcon(), mOptions);
        } else if (rollBaseBean.getContentStyle() == 2) {
            imageView.setImageResource(R.drawable.hp_icon_nitice);
        } else {
            imageView.setImageResource(R.drawable.hp_icon_bj_topline);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionTransitionUtils currentVersionObj = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
                // When no version object is returned, the tap does nothing.
                if (currentVersionObj != null) {
                    currentVersionObj.noticeIconClick(mContext, rollBaseBean, AffairNoticeListActivity.class);
                }
            }
        });
    }

    /**
     * 把单条头条数据转成双条数据
     *
     * @param rollDatas
     * @return
     */
    public List<ToplineTwoBean> setToplineList(List<HomepageRollBean> rollDatas) {
        // Returns null for a null or empty list. Otherwise item i*2 becomes the top of page i and
        // item i*2+1 its bottom, and the page count is half the item count rounded up. With five
        // items, ceil(2.5)=3 pages: (0,1), (2,3), (4,0).
        if (rollDatas == null || rollDatas.size() == 0) {
            return null;
        }
        List<ToplineTwoBean> lists = new ArrayList<>();
        int rollDataSize = rollDatas.size();
        int listSize = (int) Math.ceil(rollDataSize / (double) 2);
        for (int i = 0; i < listSize; i++) {
            ToplineTwoBean toplineTwoBean = new ToplineTwoBean();
            toplineTwoBean.setToplineTop(rollDatas.get(i * 2));
            if (i * 2 + 1 < rollDataSize) {
                toplineTwoBean.setToplineBotoom(rollDatas.get(i * 2 + 1));
            } else if (i != 0) {//如果有2条以上，则最后一组下边自动显示第一条数据
                toplineTwoBean.setToplineBotoom(rollDatas.get(0));
            }
            lists.add(toplineTwoBean);
        }
        return lists;
    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @Override
    protected int getViewType() {
        return 2;
    }
}
