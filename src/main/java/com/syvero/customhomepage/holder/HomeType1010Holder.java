/*
 * Adds nothing to HomeTypeAppGridHolder: it shows the header and a four-column app grid in
 * ORG_STATUS, bound from the group's app list.
 */
package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * 功能：布局
 */
public class HomeType1010Holder extends HomeTypeAppGridHolder {

    public HomeType1010Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrFrame) {
        super(itemView, apponclick, ptrFrame);
    }
}
