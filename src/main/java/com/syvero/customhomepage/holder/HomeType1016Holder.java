/*
 * Inherits HomeTypeAppGridHolder without changes: a group header and a four-column ORG_STATUS app
 * grid of the group's apps.
 */
package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * 功能：入口
 */
public class HomeType1016Holder extends HomeTypeAppGridHolder {

    public HomeType1016Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrFrame) {
        super(itemView, apponclick, ptrFrame);
    }
}
