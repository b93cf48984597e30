/*
 * Identical in behaviour to HomeTypeAppGridHolder: a header, then a four-column grid in ORG_STATUS
 * listing the group's apps.
 */
package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * 功能：应用分组
 */
public class HomeType1014Holder extends HomeTypeAppGridHolder {

    public HomeType1014Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrFrame) {
        super(itemView, apponclick, ptrFrame);
    }
}
