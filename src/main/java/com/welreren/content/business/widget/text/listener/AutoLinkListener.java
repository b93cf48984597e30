/*
 * Called with the clicked view and the link item that was tapped.
 */
package com.welreren.content.business.widget.text.listener;

import android.view.View;

import com.welreren.content.business.widget.text.AutoLinkItem;

/**
 * 链接点击
 */
public interface AutoLinkListener {

    void onClick(View view, AutoLinkItem item);
}
