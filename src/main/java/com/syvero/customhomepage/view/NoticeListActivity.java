package com.syvero.customhomepage.view;

import com.syvero.customhomepage.affair.view.AffairNoticeListActivity;

/**
 * 公告列表(extra "id"为要定位的公告)，与办事页的公告列表相同
 */
public class NoticeListActivity extends AffairNoticeListActivity {
}
