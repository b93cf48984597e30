/*
 * Callback for PermissionsMgr, which calls onGranted with every requested permission or onDenied
 * with only the refused ones, once per completed request.
 */
package com.syvero.tutils.permissions;

import java.util.List;

/**
 * 权限申请结果: 全部允许回调onGranted, 有被拒的回调onDenied(被拒的权限)
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted(List<String> permissions);

    public abstract void onDenied(List<String> permissions);
}
