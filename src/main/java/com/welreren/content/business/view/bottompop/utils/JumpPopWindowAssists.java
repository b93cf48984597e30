/*
 * Opens BottomPopUpWindowActivity for a result and passes it the pop-up action list in a Bundle
 * under the key "popActionList". The caller's onActivityResult later receives the outcome under
 * the given request code.
 */
package com.welreren.content.business.view.bottompop.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welreren.content.business.view.bottompop.BottomPopUpWindowActivity;
import com.welreren.content.business.view.bottompop.bean.PopActionBean;

import java.io.Serializable;
import java.util.List;

/**
 * 底部操作弹窗辅助工具类
 */

public class JumpPopWindowAssists {
    public static void jumpPopWindow(Activity context, List<PopActionBean> popActionList, int requestCode) {
        // Nothing is launched for a null activity or a null or empty list, so the caller gets no
        // result callback in those cases.
        if (context == null || popActionList == null || popActionList.size() <= 0) {
            return;
        }
        Intent intent = new Intent(context, BottomPopUpWindowActivity.class);
        Bundle bundle = new Bundle();
        // The cast needs the list's runtime class to implement Serializable, as ArrayList does;
        // otherwise it throws ClassCastException.
        bundle.putSerializable("popActionList", (Serializable) popActionList);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }
}
