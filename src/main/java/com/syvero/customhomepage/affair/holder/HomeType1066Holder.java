/*
 * Shows up to twelve of an app group's items in a three-column vertical grid through
 * Type1066Adapter. The adapter, layout manager and spacing decoration are created only on the
 * first bind and kept, so later binds only replace the list. A nested decoration class pads every
 * cell equally on all sides.
 */
package com.syvero.customhomepage.affair.holder;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.affair.adapter.Type1066Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.List;

public class HomeType1066Holder extends BaseHeaderViewHolder {
    /*- 网格显示，3列：最多显示12个。*/

    private RecyclerView mRecyclerView;
    private Type1066Adapter mType1066Adapter;

    public HomeType1066Holder(View itemView, OnItemClickAPP onItemClickAPP, HomepageCusPtrClassicFrameLayout ptrFrameLayout) {
        super(itemView, onItemClickAPP, ptrFrameLayout);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1066;
    }

    @Override
    protected void inflateContentView() {
        mRecyclerView = (RecyclerView) ViewHolder.get(itemView, R.id.recyclerview);

    }

    @Override
    protected void bindContentView() {
        // The null check makes setup run once per holder. As a result, the decoration is not added
        // again on rebinds, and the adapter keeps the click callback present at the first bind.
        if (mType1066Adapter == null) {
            mType1066Adapter = new Type1066Adapter(mContext);
            mType1066Adapter.setOnItemClickApp(mApponclick);

            GridLayoutManager gridLayout = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(gridLayout);

            // A fixed size tells RecyclerView that item changes do not alter its own size, so it
            // can skip re-measuring itself.
            mRecyclerView.setHasFixedSize(true);
            // These values are raw pixels, not dp. Each cell gets 12px left and right and 10px top
            // and bottom, so neighbouring cells end up 24px apart across and 20px apart down.
            mRecyclerView.addItemDecoration(new SpaceItemDecoration(12, 10));
            mRecyclerView.setAdapter(mType1066Adapter);
        }
        List<FirstPageInfo> appList = mAppGroupsBean.getAppInfoList();
        // A null or empty list skips setList, so the previous bind's items stay on screen. With 15
        // items, subList(0, 12) shows indices 0 to 11, and with 5 items all five are shown.
        // subList returns a view backed by appList, not a copy.
        if (appList != null && appList.size() > 0) {
            if (appList.size() > 12) {
                mType1066Adapter.setList(appList.subList(0, 12));
            } else {
                mType1066Adapter.setList(appList);
            }
        }
    }

    /**
     * The same offsets apply to every item regardless of position, so cells at the edges also get
     * the outer padding.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int hspace;
        private int vspace;

        public SpaceItemDecoration(int hspace, int vspace) {
            this.hspace = hspace;
            this.vspace = vspace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = hspace;
            outRect.right = hspace;
            outRect.top = vspace;
            outRect.bottom = vspace;
        }
    }
}
