/*
 * Reuses HomeTypeAppGridHolder unchanged: a header plus a four-column app grid in ORG_STATUS,
 * filled from the group's app list.
 */
package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * 功能：名片集合
 */
public class HomeType1002Holder extends HomeTypeAppGridHolder {

    public HomeType1002Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrFrame) {
        super(itemView, apponclick, ptrFrame);
    }
}
