/*
 * Reports the tapped view with its position, without an AdapterView parameter.
 */
package com.syvero.forum.listener;

import android.view.View;

/**
 * 列表项的点击
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
