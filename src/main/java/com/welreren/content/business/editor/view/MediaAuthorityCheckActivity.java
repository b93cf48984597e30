/*
 * Base activity that checks camera, microphone and coarse-location permissions before media
 * features run, and shows explanatory dialogs when they are missing. Each check goes through
 * checkPermission, which asks the permissions manager singleton for the permission if it is not
 * held. The outcome is reported through a PermissionGrantInterface callback.
 * checkCameraAndAuDioaPermissions chains the checks, so audio is requested only after the camera
 * is granted, and the caller's callback hears only about the audio result. The dialog methods
 * build a TCommonDialogBean and show it through DialogProvider.
 */
package com.welreren.content.business.editor.view;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;

import com.syvero.tutils.permissions.PermissionsMgr;
import com.syvero.tutils.permissions.PermissionsResultAction;
import com.solbeto.router.Resolve;
import com.welreren.content.business.R;
import com.welreren.content.business.dependencies.widgets.dialog.DialogProvider;
import com.welreren.content.business.util.permission.CheckPermission;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.toon.view.bean.TCommonDialogBean;

import java.util.List;

/**
 * Description:多媒体权限申请基类
 */
public abstract class MediaAuthorityCheckActivity extends ContentTitleActivity {
    /**
     * Permission names passed to checkPermission; audioPermission is also compared against to
     * decide when the extra recording test runs.
     */
    private String cameraPermission = Manifest.permission.CAMERA;
    private String audioPermission = Manifest.permission.RECORD_AUDIO;
    private String locationPermission = Manifest.permission.ACCESS_COARSE_LOCATION;

    /**
     * 检查视频相关的权限
     */
    protected void checkCameraAndAuDioaPermissions(final PermissionGrantInterface permisssionGrantInterface) {
        // Camera first: on denial the camera error dialog is shown and the caller's callback is
        // not called at all; audio is checked only after a camera grant.
        checkCameraPermission(new PermissionGrantInterface() {
            @Override
            public void onGranted() {
                checkAudioPermission(new PermissionGrantInterface() {
                    @Override
                    public void onGranted() {
                        // The caller's callback may be null here, so every forward is guarded.
                        if (permisssionGrantInterface != null) {
                            permisssionGrantInterface.onGranted();
                        }
                    }

                    @Override
                    public void onDenied() {
                        if (permisssionGrantInterface != null) {
                            permisssionGrantInterface.onDenied();
                        }
                        // The dialog is shown after the caller has been notified, in both the
                        // denied and the busy branch.
                        showVoiceHasNoPermissionDialog();
                    }

                    @Override
                    public void onBusy() {
                        if (permisssionGrantInterface != null) {
                            permisssionGrantInterface.onBusy();
                        }
                        showAudioHasUseDialog();
                    }
                });
            }

            @Override
            public void onDenied() {
                showCameraPermissionError();
            }

            @Override
            public void onBusy() {

            }
        });
    }

    protected void checkCameraPermission(PermissionGrantInterface permissionGrantInterface) {
        checkPermission(permissionGrantInterface, cameraPermission);
    }

    protected void checkAudioPermission(PermissionGrantInterface permissionGrantInterface) {
        checkPermission(permissionGrantInterface, audioPermission);
    }

    protected void checkLocationPermisssion(PermissionGrantInterface permissionGrantInterface) {
        checkPermission(permissionGrantInterface, locationPermission);
    }

    /**
     * permissionGrantInterface is used without a null check here, so every caller must pass one.
     */
    private void checkPermission(final PermissionGrantInterface permissionGrantInterface, final String permission) {
        // If the permission is not held, a system request is made and the answer arrives later
        // through the result action. If it is held, the callback runs synchronously before this
        // method returns.
        if (!PermissionsMgr.getInstance().hasPermission(this, permission)) {
            PermissionsMgr.getInstance()
                    .requestPermissionsIfNecessaryForResult(this,
                            new String[]{permission},
                            new PermissionsResultAction() {
                                @Override
                                public void onGranted(List<String> permissionGranted) {
                                    // onGranted is forwarded only if the granted list contains
                                    // this exact permission; a null or unrelated list produces no
                                    // callback.
                                    if (permissionGranted != null && permissionGranted.contains(permission)) {
                                        permissionGrantInterface.onGranted();
                                    }

                                }

                                @Override
                                public void onDenied(List<String> permissionDenied) {
                                    // Any denial result is forwarded without looking at the list.
                                    permissionGrantInterface.onDenied();
                                }
                            });
        } else {
            // For audio, holding the permission is not enough: CheckPermission.isRecordCanUse must
            // also pass, otherwise onDenied is reported. This extra test runs only when the
            // permission was already held, not after a fresh grant.
            if (permission.equals(audioPermission)) {
                if (!CheckPermission.isRecordCanUse()) {
                    permissionGrantInterface.onDenied();
                    return;
                }
            }
            permissionGrantInterface.onGranted();
        }
    }

    /**
     * Outcome callback for one check; checkPermission itself calls only onGranted and onDenied.
     */
    public interface PermissionGrantInterface {

        void onGranted();

        void onDenied();

        void onBusy();

    }

    //展示相机的权限申请异常
    protected void showCameraPermissionError() {
        // Camera-denial dialog; when the result handler receives 0 it opens the system
        // application-management settings, and any other value does nothing.
        TCommonDialogBean tCommonDialogBean = new TCommonDialogBean();
        tCommonDialogBean.setTitle(getResources().getString(R.string.content_publish_camera_fail_title));
        tCommonDialogBean.setTitleColor(getResources().getColor(R.color.c28));
        tCommonDialogBean.setContent(getString(R.string.content_publish_camera_fail_content));
        tCommonDialogBean.setRightButText(getResources().getString(R.string.content_publish_camera_fail_confirm));
        tCommonDialogBean.setRightButColor(getResources().getColor(R.color.content_color_007aff));
        tCommonDialogBean.setLeftButText(getResources().getString(R.string.content_publish_camera_fail_cancel));
        tCommonDialogBean.setLeftButColor(getResources().getColor(R.color.c8));
        new DialogProvider().showNewDialog(MediaAuthorityCheckActivity.this, tCommonDialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 0) {
                    startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                }
            }
        });
    }

    /**
     * Same buttons and settings behaviour as the camera dialog, with the video permission prompt
     * as content; shown when the audio step is denied.
     */
    protected void showVoiceHasNoPermissionDialog() {
        TCommonDialogBean tCommonDialogBean = new TCommonDialogBean();
        tCommonDialogBean.setTitle(getResources().getString(R.string.content_publish_camera_fail_title));
        tCommonDialogBean.setTitleColor(getResources().getColor(R.color.c28));
        tCommonDialogBean.setContent(getString(R.string.content_publish_permission_video_prompt));
        tCommonDialogBean.setRightButText(getResources().getString(R.string.content_publish_camera_fail_confirm));
        tCommonDialogBean.setRightButColor(getResources().getColor(R.color.content_color_007aff));
        tCommonDialogBean.setLeftButText(getResources().getString(R.string.content_publish_camera_fail_cancel));
        tCommonDialogBean.setLeftButColor(getResources().getColor(R.color.c8));
        new DialogProvider().showNewDialog(MediaAuthorityCheckActivity.this, tCommonDialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 0) {
                    startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                }
            }
        });
    }

    /**
     * Shown when the audio step reports busy; the dialog's result is ignored, so neither button
     * leads anywhere.
     */
    protected void showAudioHasUseDialog() {
        TCommonDialogBean tCommonDialogBean = new TCommonDialogBean();
        tCommonDialogBean.setTitle(getResources().getString(R.string.content_dialog_prompt));
        tCommonDialogBean.setTitleColor(getResources().getColor(R.color.c28));
        tCommonDialogBean.setContent(getString(R.string.content_dialog_prompt_title));
        tCommonDialogBean.setRightButText(getResources().getString(R.string.content_dialog_prompt_confirm));
        tCommonDialogBean.setRightButColor(getResources().getColor(R.color.voice_button_progress));
        tCommonDialogBean.setLeftButText(getResources().getString(R.string.cancel));
        tCommonDialogBean.setLeftButColor(getResources().getColor(R.color.c8));
        new DialogProvider().showNewDialog(MediaAuthorityCheckActivity.this, tCommonDialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
            }
        });
    }

    /**
     * Location-permission dialog; it is not called within this class, and like the camera dialog
     * it opens application settings on result 0.
     */
    protected void showLocationNoPermissionDialog() {
        TCommonDialogBean tCommonDialogBean = new TCommonDialogBean();
        tCommonDialogBean.setTitle(getResources().getString(R.string.content_dialog_prompt));
        tCommonDialogBean.setTitleColor(getResources().getColor(R.color.c28));
        tCommonDialogBean.setContent(getString(R.string.content_publish_location_fail_content));
        tCommonDialogBean.setRightButText(getResources().getString(R.string.content_dialog_prompt_confirm));
        tCommonDialogBean.setRightButColor(getResources().getColor(R.color.voice_button_progress));
        tCommonDialogBean.setLeftButText(getResources().getString(R.string.content_publish_camera_fail_cancel));
        tCommonDialogBean.setLeftButColor(getResources().getColor(R.color.c8));
        new DialogProvider().showNewDialog(MediaAuthorityCheckActivity.this, tCommonDialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 0) {
                    startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                }
            }
        });
    }
}
