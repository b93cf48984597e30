/*
 * Uses HomeTypeAppGridHolder as is: a group header over a four-column ORG_STATUS grid filled from
 * the group's app list.
 */
package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * 功能：底部菜单
 */
public class HomeType1011Holder extends HomeTypeAppGridHolder {

    public HomeType1011Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrFrame) {
        super(itemView, apponclick, ptrFrame);
    }
}
