/*
 * Header above the special-topic list: a banner plus a four-column grid of sub-category cells.
 * When flagged, it instead shows a placeholder view stretched over the header, with banner and
 * grid hidden. setData and setNoData only store state, and onBindViewHolder reads it. The grid
 * collapses lists longer than eight to seven cells plus a "more" cell. Clicking "more" expands the
 * grid in place, while any other cell click is passed to the listener given at construction. The
 * head is the card adapter's listener, so it sees every click first.
 */
package com.syvero.content.topline.topline.special;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvero.content.topline.R;
import com.syvero.content.topline.detail.hottalk.BannerView;
import com.syvero.content.topline.list.base.component.AListHeadComponent;
import com.syvero.content.topline.topline.app.ToplineAppItemDecoration;
import com.syvero.content.topline.topline.bean.BannerBean;
import com.syvero.content.topline.topline.bean.BannerGroupBean;
import com.syvero.content.topline.topline.bean.SpecialListBean;
import com.syvero.content.topline.topline.bean.SpecialSubCategoryItem;
import com.syvero.tutils.ui.ScreenUtil;
import com.welreren.content.business.util.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialHead extends AListHeadComponent<SpecialListBean> implements OnSpecialCardClickListener {

    /**
     * Column count shared by the grid layout manager and its item decoration.
     */
    private final static int COLUME_SIZE = 4;
    private OnSpecialCardClickListener mListener;

    /**
     * One-shot flag: a bind that sees it true shows the placeholder and then clears it. The next
     * bind therefore shows normal content unless setNoData(true) is called again.
     */
    private boolean mHasNoData = false;
    private boolean mDecorationAdded;

    private SpecialListBean mSpecialHeadBean;
    private List<SpecialSubCategoryItem> mNetDataList;
    private List<SpecialSubCategoryItem> mShowDataList;
    private SpecialCardAdapter mAdapter;
    private Context mContext;
    /**
     * The header's original layout params, saved while the placeholder layout is applied, then
     * restored on the next normal bind and cleared.
     */
    private ViewGroup.LayoutParams mHeadLayoutParams;


    public SpecialHead(Context context, OnSpecialCardClickListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
    }

    @Override
    protected void setData(SpecialListBean data) {
        mSpecialHeadBean = data;
    }

    public void setNoData(boolean hasNoData) {
        mHasNoData = hasNoData;
    }

    @Override
    public int getResId() {
        return R.layout.topline_special_header;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannerView bannerView = (BannerView) holder.itemView.findViewById(R.id.topline_special_banner);

        LinearLayout delView = (LinearLayout) holder.itemView.findViewById(R.id.top_line_spec_has_del_view);
        RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.topline_special_choose_rv);//分类选择
        LinearLayout layout = (LinearLayout) holder.itemView.findViewById(R.id.top_line_head);
        if (mHasNoData) {
            // Saved only once, so repeated placeholder binds don't overwrite the original params
            // with the placeholder ones.
            if (mHeadLayoutParams == null) {
                mHeadLayoutParams = layout.getLayoutParams();
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = ScreenUtil.heightPixels;
            layout.setLayoutParams(layoutParams);
            delView.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            mHasNoData = false;
            return;
        } else {
            if (mHeadLayoutParams != null) {
                layout.setLayoutParams(mHeadLayoutParams);
                mHeadLayoutParams = null;
            }
            delView.setVisibility(View.GONE);
            bannerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // With no data yet, the banner and grid are left visible but keep whatever they showed
        // before.
        if (mSpecialHeadBean == null) {
            return;
        }

        if (hasBannerData()) {
            bannerView.bindData(mSpecialHeadBean.getBanner().getBannerData(), mSpecialHeadBean.getTitle());
        } else {
            bannerView.setVisibility(View.GONE);
        }
        // mNetDataList is refreshed on every bind. mShowDataList is rebuilt when it is null or that
        // list changes, so later binds with the same list keep the list built first.
        List<SpecialSubCategoryItem> previousList = mNetDataList;
        mNetDataList = mSpecialHeadBean.getSubCategoryList();
        if (mNetDataList == null || mNetDataList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        if (mShowDataList == null || mNetDataList != previousList) {
            // A list longer than eight collapses to seven items plus a "more" cell, filling two
            // rows of four. For example, 12 items give 7 + more = 8 cells, while exactly 8 items
            // are shown as they are.
            if (mNetDataList.size() > 8) {
                mShowDataList = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    mShowDataList.add(mNetDataList.get(i));
                }
                SpecialSubCategoryItem more = new SpecialSubCategoryItem();
                more.setMore(true);
                more.setSubCategoryName(mContext.getString(R.string.more));
                mShowDataList.add(more);
            } else {
                // The shown list is the network list itself, not a copy.
                mShowDataList = mNetDataList;
            }
        }
        recyclerView.setVisibility(View.VISIBLE);

        GridLayoutManager layout_Manager = new GridLayoutManager(mContext, COLUME_SIZE);
        recyclerView.setLayoutManager(layout_Manager);
        // The decoration is added only once, since RecyclerView keeps every decoration added to it
        // and this code runs on every bind.
        if (!mDecorationAdded) {
            int spec_category_padding = (int) (ResourcesUtils.getDimen(mContext, R.dimen.dimen_12));
            recyclerView.addItemDecoration(new ToplineAppItemDecoration(COLUME_SIZE, spec_category_padding, false));
            mDecorationAdded = true;
        }

        // A new adapter on each bind also means the selection held in the previous adapter is not
        // carried over.
        mAdapter = new SpecialCardAdapter(mContext, this);
        mAdapter.setList(mShowDataList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    private boolean hasBannerData() {
        // True only when a banner group exists with a non-empty data list.
        if (mSpecialHeadBean == null) return false;
        BannerGroupBean bannerGroupBean = mSpecialHeadBean.getBanner();
        if (bannerGroupBean == null) return false;
        List<BannerBean> bannerDataList = bannerGroupBean.getBannerData();
        return bannerDataList != null && bannerDataList.size() != 0;
    }

    @Override
    public void onClick(View v, SpecialSubCategoryItem item) {
        // "More" replaces the collapsed list with the full one. Because mShowDataList is then
        // non-null, later binds with the same list keep it expanded.
        if (item.isMore()) {
            //点击更多按钮展开剩余的分类项
            mShowDataList = mNetDataList;
            mAdapter.setList(mShowDataList);
            mAdapter.notifyDataSetChanged();
        } else if (mListener != null) {
            mListener.onClick(v, item);
        }
    }
}
