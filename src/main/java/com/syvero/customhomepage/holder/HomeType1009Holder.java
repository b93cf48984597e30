/*
 * Same as HomeTypeAppGridHolder, with no overrides: a group header and a four-column ORG_STATUS
 * grid of the group's apps.
 */
package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * 功能：标签条目
 */
public class HomeType1009Holder extends HomeTypeAppGridHolder {

    public HomeType1009Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrFrame) {
        super(itemView, apponclick, ptrFrame);
    }
}
