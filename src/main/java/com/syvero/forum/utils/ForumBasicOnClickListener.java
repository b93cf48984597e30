/*
 * onClick adds nothing before or after the call, so all behaviour comes from the subclass.
 */
package com.syvero.forum.utils;

import android.view.View;

/**
 * 点击监听, 子类在 onViewClick 中处理
 */
public abstract class ForumBasicOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
