/*
 * Shows a group's inner groups as swipeable pages under a tab strip. Each bind builds a fresh
 * Type1031Adapter, links the tabs to the ViewPager and sizes the pager from the first inner
 * group's app count. It then fills the adapter and registers a listener that reports each tab
 * selection as a "WorkTitle" analytics event. With a null or empty inner-group list, the pager
 * keeps the empty adapter and no tab listener is set.
 */
package com.syvero.customhomepage.affair.holder;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.affair.adapter.Type1031Adapter;
import com.syvero.customhomepage.affair.bean.InnerGroup;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.DensityUtil;
import com.syvero.customhomepage.util.ViewUtil;
import com.syvero.customhomepage.widget.HPViewPager;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.tdatacollection.SensorsDataUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 首页title创建
 */
public class HomeType1031Holder extends BaseHeaderViewHolder {

    private HPViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Copies of the click listener and refresh frame kept by this class; they are assigned only
     * after the base constructor returns.
     */
    private OnItemClickAPP mOnItemClickAPP;
    private HomepageCusPtrClassicFrameLayout mPtrFrame;
    public HomeType1031Holder(View itemView, OnItemClickAPP onItemClickAPP, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView,onItemClickAPP, mPtrFrame);

        this.mOnItemClickAPP = onItemClickAPP;
        this.mPtrFrame = mPtrFrame;
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1031;
    }

    @Override
    protected void inflateContentView() {
        mViewPager = (HPViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager.setParentView(mPtrFrame);


    }

    @Override
    protected void bindContentView() {
        // A new adapter is created on every bind, so pages from an earlier bind are not reused.
        final Type1031Adapter mAdapter = new Type1031Adapter(mContext,mOnItemClickAPP);
        mViewPager.setAdapter(mAdapter);
        final List<InnerGroup> innerGroupList = mAppGroupsBean.getInnerGroup();
        // setupWithViewPager builds its tabs from the adapter already set on the pager, so the
        // adapter has to be attached first.
        mTabLayout.setupWithViewPager(mViewPager);
        if(innerGroupList != null && innerGroupList.size() > 0){
            // ViewPager 高度随第一组应用数量调整
            if(innerGroupList.get(0).getAppInfoList() !=null && innerGroupList.get(0).getAppInfoList().size()  <=2){
                // Like the banner holder, this relies on the pager's parent being a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mViewPager.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(mContext,85.0f);
                mViewPager.setLayoutParams(layoutParams);
            }
            else if(innerGroupList.get(0).getAppInfoList() !=null && innerGroupList.get(0).getAppInfoList().size() >4){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mViewPager.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(mContext,300-50);
                mViewPager.setLayoutParams(layoutParams);
            }
            else{
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mViewPager.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(mContext,221-50);
                mViewPager.setLayoutParams(layoutParams);
            }
            // The data is set after the height is chosen, so the pages are laid out in the resized
            // pager.
            mAdapter.setDatas(innerGroupList);
            ViewUtil.setTabLine(mContext,mTabLayout);

            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    // The tab position indexes innerGroupList directly, so tab order must match
                    // list order as filled by setDatas.
                    String name = innerGroupList.get(position).getTitle();
                    int pkId = innerGroupList.get(position).getPkid();

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("title_id",pkId);
                        // A null title is sent as an empty string, so the event always carries
                        // both keys.
                        jsonObject.put("title_name", name == null ? "" : name+"");
                        SensorsDataUtils.track("WorkTitle",jsonObject);
                    } catch (JSONException e) {
                        // If building the JSON fails, the error is only printed and no event is
                        // tracked for that tab.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    @Override
    protected int getViewType() {
        return 2;
    }




}
