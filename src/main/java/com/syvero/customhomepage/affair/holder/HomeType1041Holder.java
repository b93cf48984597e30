/*
 * Lays out one banner image and four text links from the first five entries of the group's app
 * list. inflateContentView creates the image options and finds the five views. bindContentView
 * fills each slot that the list reaches and clears the rest, so a reused holder does not keep old
 * text or clicks. Each listener reads the list again at tap time, using its fixed index.
 */
package com.syvero.customhomepage.affair.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * @Description: 多应用
 */
public class HomeType1041Holder extends BaseHeaderViewHolder {

    /**
     * Both drawables passed in are the same gray default; the options are built once per holder in
     * inflateContentView.
     */
    protected ILoader.Options mOptions;

    private ImageView ivBaner;
    private TextView tvApp1;
    private TextView tvApp2;
    private TextView tvApp3;
    private TextView tvApp4;

    public HomeType1041Holder(View itemView, OnItemClickAPP onAppItemClick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(itemView, onAppItemClick, mPtrFrame);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1041;
    }

    @Override
    protected void inflateContentView() {
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
        ivBaner = findViewById(R.id.iv_banner);
        tvApp1 = findViewById(R.id.tv_app_1);
        tvApp2 = findViewById(R.id.tv_app_2);
        tvApp3 = findViewById(R.id.tv_app_3);
        tvApp4 = findViewById(R.id.tv_app_4);
    }

    @Override
    protected void bindContentView() {

        // The size is read once, so every slot test below compares the same count. For example, a
        // list of three fills the banner, tvApp1 and tvApp2, and blanks tvApp3 and tvApp4.
        int appSize = mAppGroupsBean.getAppInfoList().size();
        // Item 0 fills the banner and items 1 to 4 fill the four text slots in order; items past
        // index 4 are never shown. Slots beyond the list size lose their listeners, and text slots
        // are cleared.
        if (appSize >= 1) {//第一个banner
            // An empty picture field is passed to the loader as an empty string rather than the
            // raw value.
            ImageLoaderFactory.getInstance().loadNet(ivBaner, !TextUtils.isEmpty(mAppGroupsBean.getAppInfoList().get(0).getAppPic()) ? mAppGroupsBean.getAppInfoList().get(0).getAppPic() : "", mOptions);
            ivBaner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is fetched when tapped, so it reflects the list the bean holds at
                    // click time, not at bind time.
                    mApponclick.onitemClick(mAppGroupsBean.getAppInfoList().get(0));
                }
            });
        } else {
            // With an empty list the banner only loses its listener; the image it last loaded is
            // left in place.
            ivBaner.setOnClickListener(null);
        }
        if (appSize >= 2) {
            // An empty title becomes an empty string, so the slot shows nothing yet stays
            // clickable.
            tvApp1.setText(!TextUtils.isEmpty(mAppGroupsBean.getAppInfoList().get(1).getAppTitle()) ? mAppGroupsBean.getAppInfoList().get(1).getAppTitle() : "");
            tvApp1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApponclick.onitemClick(mAppGroupsBean.getAppInfoList().get(1));
                }
            });
        } else {
            // The text and the listener are cleared together, so a reused holder never shows a
            // stale title whose tap would open an app from an earlier bind.
            tvApp1.setText("");
            tvApp1.setOnClickListener(null);
        }
        if (appSize >= 3) {
            tvApp2.setText(!TextUtils.isEmpty(mAppGroupsBean.getAppInfoList().get(2).getAppTitle()) ? mAppGroupsBean.getAppInfoList().get(2).getAppTitle() : "");
            tvApp2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApponclick.onitemClick(mAppGroupsBean.getAppInfoList().get(2));
                }
            });
        } else {
            tvApp2.setText("");
            tvApp2.setOnClickListener(null);
        }
        if (appSize >= 4) {
            tvApp3.setText(!TextUtils.isEmpty(mAppGroupsBean.getAppInfoList().get(3).getAppTitle()) ? mAppGroupsBean.getAppInfoList().get(3).getAppTitle() : "");
            tvApp3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApponclick.onitemClick(mAppGroupsBean.getAppInfoList().get(3));
                }
            });
        } else {
            tvApp3.setText("");
            tvApp3.setOnClickListener(null);
        }
        if (appSize >= 5) {
            tvApp4.setText(!TextUtils.isEmpty(mAppGroupsBean.getAppInfoList().get(4).getAppTitle()) ? mAppGroupsBean.getAppInfoList().get(4).getAppTitle() : "");
            tvApp4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApponclick.onitemClick(mAppGroupsBean.getAppInfoList().get(4));
                }
            });
        } else {
            tvApp4.setText("");
            tvApp4.setOnClickListener(null);
        }


    }


    @Override
    protected int getViewType() {
        return 1;
    }
}
