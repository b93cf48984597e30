/*
 * Hands over the list and the picked row index, not the member itself.
 */
package com.syvero.forum.listener;

import android.widget.AdapterView;

/**
 * 转让小组时选中成员
 */
public interface ForumChangeLeaderInterface {

    void showChangeLeader(AdapterView<?> parent, int position);
}
