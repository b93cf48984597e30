package com.syvero.transportation.common.base;

import com.syvero.transportation.view.MuBaseTitleActivity;

import java.util.List;

/**
 * 带标题栏的页面，同 MuBaseTitleActivity
 */
public abstract class BaseTitleActivity extends MuBaseTitleActivity {

    /**
     * 申请的权限被拒绝
     */
    public void onPermissionDenied(List<String> permissions) {
    }
}
