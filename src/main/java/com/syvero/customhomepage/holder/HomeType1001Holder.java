/*
 * Shows a homepage block as a four-column app grid, with an optional tab row for switching groups.
 * Tab 0 always shows mAppGroupsBean, and tab i shows orgList.get(i - 1); both fields are inherited
 * from BaseHeaderViewHolder, along with mContext and mApponclick. inflateContentView looks up the
 * views, and bindContentView rebuilds the adapter and tabs from the current data. selectPostion is
 * the only state kept across binds and across tab clicks.
 */
package com.syvero.customhomepage.holder;

import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1001Adapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.customhomepage.widget.NoScrollGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class HomeType1001Holder extends BaseHeaderViewHolder{

    private TabLayout  titleTab;
    private NoScrollGridView gridview;
    /**
     * Holds the tab index: 0 means the main group, and n means orgList.get(n - 1).
     */
    private int selectPostion = 0;
    private LinearLayout titleLayout;
    private Type1001Adapter typeAAdapter;
    private ImageView ivPlaceholder;
    private RelativeLayout gridView;
    /**
     * A fixed height for the grid container, used only when the tab row is shown.
     */
    private int mHeight;

    public HomeType1001Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrameLayout) {
        super(itemView, apponclick, mPtrFrameLayout);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1001;
    }

    @Override
    protected void inflateContentView() {
        gridview = (NoScrollGridView) findViewById(R.id.gridview);
        gridview.setNumColumns(4);
        ivPlaceholder = (ImageView) findViewById(R.id.iv_placeholder);
        titleLayout = (LinearLayout) findViewById(R.id.recommendtitleview);
        titleTab = (TabLayout) findViewById(R.id.apps_tablayout);
        gridView = (RelativeLayout) findViewById(R.id.grid_view);
        mHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_172);//将布局高度设置为172px
    }

    @Override
    protected void bindContentView() {
        if(HomePreferencesUtil.getInstance().getSelectorRole() != null){
            mAppGroupsBean.getIsOrg();
        }

        // A new adapter is created on every bind, so no list is carried over from the previous
        // data.
        typeAAdapter = new Type1001Adapter(mContext);
        typeAAdapter.setOnItemClickApp(mApponclick);
        gridview.setAdapter(typeAAdapter);

        // The placeholder is hidden by default. It is shown only when the selected org tab has a
        // null list or at most 4 apps, which is one row in the 4-column grid.
        ivPlaceholder.setVisibility(View.GONE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();

        // With no org groups, there is no tab row and the height wraps the content. The list is
        // set only when non-empty, so an empty group leaves the fresh adapter with no list set.
        if (orgList == null||orgList.size()==0) {
            typeAAdapter.setStatus(0);
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;//设置自适应高度
            gridView.setLayoutParams(layoutParams);

            if(mAppGroupsBean.getAppInfoList() != null && mAppGroupsBean.getAppInfoList().size() > 0){
                typeAAdapter.setList((ArrayList) mAppGroupsBean.getAppInfoList());
            }
            titleLayout.setVisibility(View.GONE);
        } else {
            layoutParams.height = mHeight;//设置固定高度
            gridView.setLayoutParams(layoutParams);
            titleLayout.setVisibility(View.VISIBLE);
            // Tabs are rebuilt on every bind. selectPostion survives between binds, so the tab
            // selected before is selected again while it still exists; otherwise tab 0 is used.
            titleTab.removeAllTabs();
            // Valid indices run from 0 to orgList.size(). With 2 org groups, a stored 3 resets to
            // 0, while a stored 2 is kept and selects orgList.get(1).
            if (selectPostion > orgList.size()) {
                selectPostion = 0;
            }

            // Tab 0 is always added first. It is selected and fills the grid only when
            // selectPostion is 0; otherwise the loop below supplies the list.
            if (selectPostion == 0) {
                typeAAdapter.setStatus(0);
                typeAAdapter.setList(mAppGroupsBean.getAppInfoList());
                titleTab.addTab(titleTab.newTab().setCustomView(getTabTitleView(mAppGroupsBean.getTitle())), true);
            } else {
                typeAAdapter.setStatus(1);
                titleTab.addTab(titleTab.newTab().setCustomView(getTabTitleView(mAppGroupsBean.getTitle())), false);
            }

            for (int i = 0; i< orgList.size(); i++) {
                AppGroupsBean bean = orgList.get(i);
                // Because orgList index i sits at tab i + 1, the stored tab matches when i equals
                // selectPostion - 1.
                if (i == selectPostion - 1) {
                    titleTab.addTab(titleTab.newTab().setCustomView(getTabTitleView(bean.getTitle())), true);
                    typeAAdapter.setList(bean.getAppInfoList());
                    if (bean.getAppInfoList() == null || bean.getAppInfoList().size() <= 4){
                        ivPlaceholder.setVisibility(View.VISIBLE);
                    }

                } else {
                    titleTab.addTab(titleTab.newTab().setCustomView(getTabTitleView(bean.getTitle())), false);
                }
            }

            titleTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Selecting the tab already stored in selectPostion returns early, so the
                    // current list is not reloaded.
                    if (tab.getPosition() == selectPostion) {
                        return;
                    }
                    selectPostion = tab.getPosition();
                    // Both branches set the adapter status and list together: 0 with the main
                    // list, 1 with an org group's list.
                    if (tab.getPosition() == 0) {
                        typeAAdapter.setStatus(0);
                        typeAAdapter.setList(mAppGroupsBean.getAppInfoList());
                        ivPlaceholder.setVisibility(View.GONE);
                    } else {
                        typeAAdapter.setStatus(1);
                        AppGroupsBean appGroupsBean = orgList.get(tab.getPosition() - 1);
                        typeAAdapter.setList(appGroupsBean.getAppInfoList());
                        if (appGroupsBean.getAppInfoList() == null || appGroupsBean.getAppInfoList().size() <= 4){
                            ivPlaceholder.setVisibility(View.VISIBLE);
                        }else {
                           ivPlaceholder.setVisibility(View.GONE);
                        }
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

        // This runs in both branches, after all tabs have been added, so every tab view exists
        // when the widths are adjusted.
        setTabLine(titleTab);
    }

    /**
     * Inflates the tab layout with no parent and puts the title into its "text" view; setTabLine
     * later reads this view back.
     */
    private View getTabTitleView(String titlt){
        View view = LayoutInflater.from(mContext).inflate(R.layout.hp_item_tab,null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(titlt);

        return view;
    }


    /**
     * Reaches the private fields mTabStrip and mCustomView of TabLayout through reflection. Each
     * tab is sized to its text width, with hp_px_15 margins on each side. The custom view's root
     * must be a RelativeLayout whose first child is the TextView. A missing field or a failed cast
     * is caught, which stops the loop at that tab and leaves the remaining tabs at default sizes.
     */
    private void setTabLine(TabLayout tabLayout){

        //反射设置每个Tab的宽度和左右间距
        try {
            Field field = tabLayout.getClass().getDeclaredField("mTabStrip");
            field.setAccessible(true);
            LinearLayout mTabsLinearLayout = (LinearLayout) field.get(tabLayout);
            int dp10 = mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_15);
            for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {

                View tabView = mTabsLinearLayout.getChildAt(i);
                //设置左右margins
                Field field_mTextView = tabView.getClass().getDeclaredField("mCustomView");
                field_mTextView.setAccessible(true);
                RelativeLayout relativeLayout = (RelativeLayout) field_mTextView.get(tabView);
                TextView mTextView = (TextView) relativeLayout.getChildAt(0);
                tabView.setPadding(0, 0, 0, 0);
                int width = 0;
                width = mTextView.getWidth();
                if (width == 0) {
                    // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so before layout the
                    // measured width is the text's natural width.
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = width;
                params.leftMargin = dp10;
                params.rightMargin = dp10;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false for both of BaseHeaderViewHolder's title and line view options; this block has
     * its own tab row.
     */
    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @Override
    protected boolean isShowLineview() {
        return false;
    }
}
