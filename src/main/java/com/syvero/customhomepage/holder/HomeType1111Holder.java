/*
 * Same four-column app grid as HomeTypeAppGridHolder, except that the adapter runs in
 * NORMAL_STATUS instead of ORG_STATUS.
 */
package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.adapter.Type1111Adapter;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * 功能：未识别的服务，最多7个应用加"全部"
 */
public class HomeType1111Holder extends HomeTypeAppGridHolder {

    public HomeType1111Holder(View itemView, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrFrame) {
        super(itemView, apponclick, ptrFrame);
    }

    /**
     * Read once during inflateContentView, so this status holds for the holder's lifetime.
     */
    @Override
    protected int getGridStatus() {
        return Type1111Adapter.NORMAL_STATUS;
    }
}
