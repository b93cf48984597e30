/*
 * Contract for a part of a view bound inside a ContentViewHolder, with hooks for binding with an
 * int payload, recycling and final teardown.
 */
package com.welreren.content.business.binder;

import com.welreren.content.business.holder.ContentViewHolder;

/**
 * 绑定到ViewHolder中的一部分视图
 */
public interface IBindView {

    void onBindViewHolder(ContentViewHolder holder, int position, int payload);

    void onRecycleViewHolder(ContentViewHolder holder);

    void onDestroy();
}
