/*
 * Inherits everything from HomeTypeAppGridHolder: a header, then a four-column app grid in
 * ORG_STATUS, filled from the group's app list.
 */
package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * 功能：本地服务
 */
public class HomeType1006Holder extends HomeTypeAppGridHolder {

    public HomeType1006Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrFrame) {
        super(itemView, apponclick, ptrFrame);
    }
}
