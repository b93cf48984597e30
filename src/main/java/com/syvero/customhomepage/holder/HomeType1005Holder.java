/*
 * Reuses HomeTypeAppGridHolder unchanged: a group header above a four-column ORG_STATUS app grid
 * bound from the group's apps.
 */
package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * 功能：服务盒子
 */
public class HomeType1005Holder extends HomeTypeAppGridHolder {

    public HomeType1005Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrFrame) {
        super(itemView, apponclick, ptrFrame);
    }
}
