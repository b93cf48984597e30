/*
 * Plain subclass of HomeTypeAppGridHolder: a header and a four-column app grid in ORG_STATUS,
 * bound from the group's apps on each bind.
 */
package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * 功能：所有服务
 */
public class HomeType1012Holder extends HomeTypeAppGridHolder {

    public HomeType1012Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrFrame) {
        super(itemView, apponclick, ptrFrame);
    }
}
