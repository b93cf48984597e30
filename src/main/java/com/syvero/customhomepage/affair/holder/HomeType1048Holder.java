/*
 * Shows an app group's items as wrapping text tags in a TagFlowLayout and forwards a tapped tag to
 * the click callback. inflateContentView finds the flow layout once. bindContentView installs a
 * new TagAdapter over the group's list, plus a tag click listener that looks items up by the same
 * position.
 */
package com.syvero.customhomepage.affair.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HomeType1048Holder extends BaseHeaderViewHolder {

    private TagFlowLayout mFlowLayout;//自动换行布局

    public HomeType1048Holder(View itemView, OnItemClickAPP onItemClickAPP, HomepageCusPtrClassicFrameLayout ptrFrameLayout) {
        super(itemView, onItemClickAPP, ptrFrameLayout);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1048;
    }

    @Override
    protected void inflateContentView() {
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);

    }

    @Override
    protected void bindContentView() {
        // The adapter wraps the group's list directly, so tag positions equal list indices.
        mFlowLayout.setAdapter(new TagAdapter<FirstPageInfo>(mAppGroupsBean.getAppInfoList()) {
            @Override
            public View getView(FlowLayout parent, int position, FirstPageInfo appInfo) {
                // With attachToRoot false, the flow layout adds the returned view itself, and
                // mFlowLayout only supplies layout parameters.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1048,
                        mFlowLayout, false);
                tv.setText(appInfo.getAppTitle());
                return tv;
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap is ignored when there is no callback, and returning true reports the click
                // as handled either way. The group id is passed as a String built from
                // getAppGroupId, together with the group title.
                if (mApponclick != null)
                    mApponclick.onitemClick(mAppGroupsBean.getAppInfoList().get(position),String.valueOf(mAppGroupsBean.getAppGroupId()),mAppGroupsBean.getTitle());
                return true;
            }
        });
    }

    @Override
    protected int getViewType() {
        return 1;
    }

}
