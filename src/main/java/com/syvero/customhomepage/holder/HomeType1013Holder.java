/*
 * Relies fully on HomeTypeAppGridHolder: a group header plus a four-column ORG_STATUS app grid
 * built from the group's app list.
 */
package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * 功能：创建身份
 */
public class HomeType1013Holder extends HomeTypeAppGridHolder {

    public HomeType1013Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrFrame) {
        super(itemView, apponclick, ptrFrame);
    }
}
