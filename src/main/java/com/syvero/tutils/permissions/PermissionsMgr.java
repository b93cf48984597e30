/*
 * Requests missing runtime permissions and routes the answers back to the action given with each
 * request. If every permission is already held, onGranted runs at once. Otherwise the request is
 * queued as a Pending with the held permissions pre-marked granted, and only the missing ones go
 * to the system. notifyPermissionsChange, fed from the Activity's onRequestPermissionsResult,
 * records each answer on every queued request that names that permission. It then completes the
 * requests that have an answer for each of their permissions. The queue is guarded by the instance
 * lock.
 */
package com.syvero.tutils.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 运行时权限: 缺的权限向系统申请, Activity的onRequestPermissionsResult须转给notifyPermissionsChange,
 * 结果再回调给申请时的PermissionsResultAction
 */
public class PermissionsMgr {

    /**
     * Every system request made here uses this code.
     */
    private static final int REQUEST_CODE = 0x7e1;
    private static final PermissionsMgr sInstance = new PermissionsMgr();

    /**
     * Requests still waiting for answers, in the order they were made.
     */
    private final List<Pending> mPendings = new ArrayList<>();

    private PermissionsMgr() {
    }

    public static PermissionsMgr getInstance() {
        return sInstance;
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted(Arrays.asList(permissions));
            }
            return;
        }
        // Keeps the whole requested list, so the final callback can report every permission and
        // not only the missing ones.
        Pending pending = new Pending(Arrays.asList(permissions), action);
        for (String permission : permissions) {
            if (!missing.contains(permission)) {
                // Pre-marks held permissions; e.g. asking for {CAMERA, STORAGE} with CAMERA held
                // records CAMERA→true and sends only STORAGE.
                pending.results.put(permission, true);
            }
        }
        mPendings.add(pending);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * 系统返回的结果; 一次申请的权限都有了结果才回调它的action
     */
    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        // Completed requests are collected under the lock, and their callbacks run after it is
        // released.
        List<Pending> done = new ArrayList<>();
        synchronized (this) {
            collectResults(permissions, grantResults, done);
        }
        // 回调里可能再次申请权限, 所以在遍历之外回调
        for (Pending pending : done) {
            if (pending.action == null) {
                continue;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : pending.permissions) {
                // Each permission has an entry here, because collectResults moves a request to
                // done only once its results cover its whole list.
                if (pending.results.get(permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            // One denial sends onDenied with just the denied names, and the granted ones are not
            // reported.
            if (denied.isEmpty()) {
                pending.action.onGranted(granted);
            } else {
                pending.action.onDenied(denied);
            }
        }
    }

    private void collectResults(String[] permissions, int[] grantResults, List<Pending> done) {
        // Walks to the end of the shorter array, ignoring unmatched extra entries. One answer
        // updates every pending request that names that permission, so overlapping requests both
        // receive it.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            for (Pending pending : mPendings) {
                if (pending.permissions.contains(permissions[i])) {
                    pending.results.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
            }
        }
        Iterator<Pending> it = mPendings.iterator();
        while (it.hasNext()) {
            Pending pending = it.next();
            // A request is complete when it has a result for each of its permissions; otherwise it
            // stays queued.
            if (pending.results.keySet().containsAll(pending.permissions)) {
                it.remove();
                done.add(pending);
            }
        }
    }

    /**
     * One outstanding request: the full list asked for, its callback, and the answers so far keyed
     * by permission.
     */
    private static class Pending {
        final List<String> permissions;
        final PermissionsResultAction action;
        final Map<String, Boolean> results = new HashMap<>();

        Pending(List<String> permissions, PermissionsResultAction action) {
            this.permissions = permissions;
            this.action = action;
        }
    }
}
