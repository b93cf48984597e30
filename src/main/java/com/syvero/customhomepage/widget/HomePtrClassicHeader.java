/*
 * Pull-to-refresh header for the home page that keeps the default classic header's behaviour and
 * declares a listener for refresh states.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * 首页下拉刷新头部，onStatusListener为刷新状态的回调
 */
public class HomePtrClassicHeader extends PtrClassicDefaultHeader {

    public HomePtrClassicHeader(Context context) {
        super(context);
    }

    /**
     * The four callbacks cover preparing, starting, completing and resetting a refresh; this class
     * declares them but never calls them.
     */
    public interface onStatusListener {
        void onUIRefreshBegin();

        void onUIRefreshPrepare();

        void onUIReset();

        void onUIRefreshComplete();
    }
}
