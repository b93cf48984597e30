/*
 * Returns no header from onCreateHeader and wraps runtime permission requests around one fixed
 * request code. requestPermissions either reports success at once when every permission is already
 * held or asks the system. The system's answer arrives in onRequestPermissionsResult, which splits
 * the results and calls exactly one of the two empty hooks that subclasses override.
 */
package com.welreren.tuser.common.base.view;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.RelativeLayout;

import com.welreren.toon.common.ui.view.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户模块页面的基类：页面自带导航栏，不用公共标题；运行时权限的申请与结果
 */
public abstract class BaseTitleActivity extends com.welreren.toon.common.base.BaseTitleActivity {

    private static final int REQUEST_CODE_PERMISSIONS = 0x7f01;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        return null;
    }

    /**
     * True only if every listed permission is granted. With no arguments the loop is skipped and
     * the method returns true.
     */
    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(String... permissions) {
        if (hasPermission(permissions)) {
            // Permissions that are already held skip the system prompt and reach the granted hook
            // synchronously.
            onPermissionGranted(Arrays.asList(permissions));
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the superclass call above.
        if (requestCode != REQUEST_CODE_PERMISSIONS) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Index i pairs each permission with its result. An empty result, as when the request is
        // interrupted, gives two empty lists and so a call to onPermissionGranted.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // One denial is enough to take the denied path, and the permissions that were granted are
        // then not reported.
        if (denied.isEmpty()) {
            onPermissionGranted(granted);
        } else {
            onPermissionDenied(denied);
        }
    }

    /**
     * 申请的权限全部获得
     */
    public void onPermissionGranted(List<String> grantedPermissions) {
    }

    /**
     * 有权限被拒绝
     */
    public void onPermissionDenied(List<String> deniedPermissions) {
    }
}
