/*
 * Shows an app group's items as wrapping text tags whose backgrounds cycle through five drawables
 * by position, and reports a tapped tag's item to the click callback. It takes its TagFlowLayout
 * from the 1048 layout but inflates each tag from the 1066 item layout. inflateContentView finds
 * the flow layout. bindContentView installs a new TagAdapter over the group's list, plus a click
 * listener that indexes the same list.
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

public class HomeType1066aHolder extends BaseHeaderViewHolder {

    private TagFlowLayout mFlowLayout;//自动换行布局

    public HomeType1066aHolder(View itemView, OnItemClickAPP onItemClickAPP, HomepageCusPtrClassicFrameLayout ptrFrameLayout) {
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
        // Tag positions map straight to indices in the group's list, which the click listener
        // relies on.
        mFlowLayout.setAdapter(new TagAdapter<FirstPageInfo>(mAppGroupsBean.getAppInfoList()) {
            @Override
            public View getView(FlowLayout parent, int position, FirstPageInfo appInfo) {
                // With attachToRoot false, the flow layout adds the returned view itself.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1066,
                        mFlowLayout, false);
                tv.setText(appInfo.getAppTitle());
                // The background repeats every five tags. Position 7 gives 7 % 5 = 2 and uses bg2,
                // and position 10 wraps back to bg0. The default branch is reached only by a
                // negative position.
                switch (position % 5) {
                    case 0:
                        tv.setBackground(getContext().getResources().getDrawable(R.drawable.hp_tag_text_bg0));
                        break;
                    case 1:
                        tv.setBackground(getContext().getResources().getDrawable(R.drawable.hp_tag_text_bg1));
                        break;
                    case 2:
                        tv.setBackground(getContext().getResources().getDrawable(R.drawable.hp_tag_text_bg2));
                        break;
                    case 3:
                        tv.setBackground(getContext().getResources().getDrawable(R.drawable.hp_tag_text_bg3));
                        break;
                    case 4:
                        tv.setBackground(getContext().getResources().getDrawable(R.drawable.hp_tag_text_bg4));
                        break;
                    default:
                        tv.setBackground(getContext().getResources().getDrawable(R.drawable.hp_tag_text_bg0));
                        break;
                }
                return tv;
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Unlike the 1048 tags, only the item is passed here, without the group id or
                // title. A missing callback ignores the tap, and returning true marks it handled.
                if (mApponclick != null)
                    mApponclick.onitemClick(mAppGroupsBean.getAppInfoList().get(position));
                return true;
            }
        });
    }

    @Override
    protected int getViewType() {
        return 1;
    }

}
