/*
 * Reuses HomeTypeAppGridHolder with no overrides: a header above a four-column ORG_STATUS grid
 * bound from the group's app list.
 */
package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * 功能：App
 */
public class HomeType1018Holder extends HomeTypeAppGridHolder {

    public HomeType1018Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrFrame) {
        super(itemView, apponclick, ptrFrame);
    }
}
