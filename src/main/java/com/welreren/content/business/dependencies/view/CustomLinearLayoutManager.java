/*
 * Built with only a Context, so it uses the LinearLayoutManager defaults of vertical orientation
 * and no reversed layout.
 */
package com.welreren.content.business.dependencies.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 纵向列表的LayoutManager
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }
}
