/*
 * Stateless launcher for the four government-contact screens. Each method builds an explicit
 * Intent from the given activity, adds its arguments as string extras under fixed keys and starts
 * the screen. The search and add-unit screens are started for a result with the caller's request
 * code. The caller's onActivityResult therefore gets the returned unit_status, which
 * ContactPresenter checks against REQUEST_ADD_UNIT.
 */
package com.syvero.business.contact.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.business.contact.view.GovernmentAddUnitListActivity;
import com.syvero.business.contact.view.GovernmentGuestbookActivity;
import com.syvero.business.contact.view.GovernmentUnitSearchActivity;
import com.syvero.business.contact.view.MyGovernmentGuestBookActivity;

/**
 * 打开政务通讯录的各个页面
 */
public class GovernmentAssist {

    /**
     * 给单位留言
     */
    public void openGovernmentGuestbook(Activity activity, String unitId, String unitName) {
        Intent intent = new Intent(activity, GovernmentGuestbookActivity.class);
        intent.putExtra("unit_id", unitId);
        intent.putExtra("unit_name", unitName);
        // Started without a result, so nothing comes back to the caller.
        activity.startActivity(intent);
    }

    /**
     * 搜索可关联的单位，返回extra unit_status
     */
    public void openGovernmentUnitSearch(Activity activity, String unitStatus, int requestCode) {
        Intent intent = new Intent(activity, GovernmentUnitSearchActivity.class);
        intent.putExtra("unit_status", unitStatus);
        // The requestCode comes back unchanged in onActivityResult, so the caller can tell which
        // screen returned.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 可关联的单位列表，返回extra unit_status
     */
    public void openGovernmentAddUnitList(Activity activity, String addMode, String unitStatus, int requestCode) {
        Intent intent = new Intent(activity, GovernmentAddUnitListActivity.class);
        // addMode is passed through as a string; ContactPresenter sends "1".
        intent.putExtra("add_mode", addMode);
        intent.putExtra("unit_status", unitStatus);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 我的留言
     */
    public void openMyGuestBook(Activity activity) {
        activity.startActivity(new Intent(activity, MyGovernmentGuestBookActivity.class));
    }
}
