/*
 * One handler gets the clicked view, the applicant and its row position.
 */
package com.syvero.forum.listener;

import android.view.View;

import com.syvero.forum.bean.TNPApplicationGroupMember;

/**
 * 审核列表中同意/拒绝的点击
 */
public interface AuditingListCallBack {

    void onClick(View view, TNPApplicationGroupMember member, int position);
}
