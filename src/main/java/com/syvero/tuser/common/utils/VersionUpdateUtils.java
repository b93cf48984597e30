/*
 * Asks the server about newer versions and either resolves a VPromise with 0 or shows an update
 * dialog. checkVersion sends version code, channel and platform on an IO thread and handles the
 * answer on the main thread. dealVersion decides whether to prompt, versionTipWithDesc picks the
 * dialog layout, and the dialog buttons store the offered version in shared preferences and call
 * downNewVersion to open the download address in a browser. The promise resolves to 1 only when
 * the right button is pressed on a dialog without a left label, the forced case; every other path
 * resolves 0.
 */
package com.syvero.tuser.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.syvero.tuser.common.model.CheckVersionModel;
import com.syvero.tuser.common.tnp.TNPOnlineVersion;
import com.syvero.tuser.common.tnp.TNPOnlineVersionInputForm;
import com.syvero.tuser.common.view.VersionTipDialog;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.VPromise;
import com.welreren.tuser.R;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VersionUpdateUtils {

    public VersionUpdateUtils() {

    }

    /**
     * 检测版本信息
     */
    public void checkVersion(final Context context, final VPromise promise) {
        final TNPOnlineVersionInputForm onlineVersionInputForm = new TNPOnlineVersionInputForm();
        // Package info is read before the request so dealVersion can fall back to the installed
        // versionCode.
        final PackageInfo pi = TAppManager.getPackageInfo();
        onlineVersionInputForm.setVersion(TAppManager.getVersionCode());
        // The channel comes from the UMENG_CHANNEL manifest meta-data, or "" when it cannot be
        // read.
        onlineVersionInputForm.setChNO(getChannel());
        onlineVersionInputForm.setPlatform("android");

        new CheckVersionModel().checkVersion(onlineVersionInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPOnlineVersion>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request resolves 0, the same as "no update", so the caller is
                        // not left waiting.
                        if (promise != null) {
                            promise.resolve(0);
                        }
                    }

                    @Override
                    public void onNext(TNPOnlineVersion _onlineVersion) {
                        // A null response or an empty newest field is treated as having no update
                        // information.
                        if (_onlineVersion == null || TextUtils.isEmpty(_onlineVersion.getNewest())) {
                            if (promise != null) {
                                promise.resolve(0);
                            }
                            return;
                        }

                        dealVersion(context, _onlineVersion, pi, promise);
                    }
                });
    }

    /**
     * 版本号的一系列处理
     */
    private void dealVersion(final Context context, final TNPOnlineVersion result, PackageInfo pi, final VPromise promise) {
        // Newest equal to "0" means no newer version; any other non-empty value means an update
        // exists.
        if ("0".equals(result.getNewest())) {//线上与安装版本一致，不升级
            if (promise != null) {
                promise.resolve(0);
            }
        }else {
            // Only force equal to "0" gives an optional prompt; any other value, null included,
            // takes the forced branch.
            if ("0".equals(result.getForce())){//版本只要求选择更新
                // Despite the getter name, n holds a version number, the one last written by the
                // dialog buttons.
                long n = UserSharedPreferenceUtils.getInstance().getLastShowUpdateTime();//默认更新对比版本号
                if (n == 0) {
                    // Until a version has been stored, the installed versionCode is the baseline.
                    // With 120 installed, server version "121" prompts and "120" resolves 0; after
                    // the user dismisses 121, only 122 or later prompts again.
                    n = (pi == null) ? 0 : (long) pi.versionCode;
                }
                // Long.parseLong throws NumberFormatException if the server version is not
                // numeric.
                if (!TextUtils.isEmpty(result.getVersion()) && (Long.parseLong(result.getVersion()) > n)) {
                    // The optional prompt passes a left label so the user can dismiss it; the
                    // forced prompt passes "", which clickRight uses to tell the two apart.
                    versionTipWithDesc(context, result, context.getString(R.string.user_version_no_update),"",promise);
                } else if (promise != null) {//已经不提示更新了
                    promise.resolve(0);
                }
            } else  {//版本要求强制更新
                versionTipWithDesc(context, result, "","",promise);
            }

        }
    }

    /**
     * 灰度版本更新提示
     */
    private void versionTipWithDesc(final Context context, final TNPOnlineVersion result,
                                    final String leftStr, final String rightStr, final VPromise promise) {
        //显示灰度更新弹框控制
        String title = "";
        String desc = "";
        int dialogType = 0;
        final int vsnNameStatus = result.getVsnNameStatus();
        final int vsnOutsideStatus = result.getVsnOutsideStatus();
        final int showDescStatus = result.getShowDescStatus();

        // The three server flags select title, description and dialogType. For example, flags 1,
        // 0, 1 give the all-title, all-desc pair with type 1. Combinations not listed keep an
        // empty title and desc with type 0.
        if (vsnNameStatus == 1 && vsnOutsideStatus == 1 && showDescStatus == 1) {//三个都要显示
            title = result.getVsnBackgroundAllTitle();
            desc = result.getVsnBackgroundAllDesc();
            dialogType = 0;

        } else if (vsnNameStatus == 0 && vsnOutsideStatus == 0 && showDescStatus == 1) {
            desc = result.getVsnBackgroundDesc();
            title = "";
            dialogType = 3;

        } else if (vsnNameStatus == 1 && vsnOutsideStatus == 0 && showDescStatus == 0) {
            title = result.getVsnBackgroundTitle();
            desc = "";
            dialogType = 2;
        } else if (vsnNameStatus == 1 && vsnOutsideStatus == 0 && showDescStatus == 1) {
            title = result.getVsnBackgroundAllTitle();
            desc = result.getVsnBackgroundAllDesc();
            dialogType = 1;
        }
        new VersionTipDialogUtils().showDialog(context,
                dialogType,
                title,
                desc,
                result.getVersionName(),
                result.getVsnOutside(),
                result.getVersionDes(),
                leftStr,
                rightStr,
                new VersionTipDialog.DialogClickBtnListener() {
                    @Override
                    public void clickLeft() {
                        // Storing the offered version raises the baseline, so later optional
                        // prompts for this version or older are skipped.
                        UserSharedPreferenceUtils.getInstance().putLastShowUpdateTime(Long.parseLong(result.getVersion()));
                        if (promise != null) {
                            promise.resolve(0);
                        }
                    }

                    @Override
                    public void clickRight() {
                        // An empty leftStr marks the forced case: the activity is finished after
                        // the browser opens, and the promise resolves 1.
                        if (TextUtils.isEmpty(leftStr)) {
                            downNewVersion((Activity) context, result.getParameter(), true);
                            if (promise != null) {
                                promise.resolve(1);
                            }
                        } else {
                            downNewVersion((Activity) context, result.getParameter(), false);
                            if (promise != null) {
                                promise.resolve(0);
                            }
                        }
                        // The offered version is stored after either branch, as in clickLeft.
                        UserSharedPreferenceUtils.getInstance().putLastShowUpdateTime(Long.parseLong(result.getVersion()));
                    }
                }
        );
    }

    public void downNewVersion(final Activity activity, String address, final boolean needExit) {
        // The address must be non-empty, start with "http" and contain "://"; otherwise a toast is
        // shown and, in the forced case, the activity is finished at once.
        if (TextUtils.isEmpty(address) || !address.contains("://") || !address.startsWith("http") ) {//下载地址异常
            ToastUtil.showTextViewPrompt(activity.getResources().getString(R.string.update_unusual));
            if (needExit) {
                activity.finish();
            }
            return;
        }
        Intent broswerIntent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK starts the browser in its own task.
        broswerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        broswerIntent.setData(Uri.parse(address));
        activity.startActivity(broswerIntent);
        if (needExit) {
            // In the forced case, finish runs about 500 ms after startActivity, on a ThreadPool
            // thread rather than the main thread.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(500);
                    activity.finish();
                }
            });
        }
    }

    public static String getChannel(){
        return  getMetaData("UMENG_CHANNEL");
    }
    /**
     * Returns "" when the package manager is null, the meta-data bundle is absent, the key is
     * empty, or the package lookup fails. A key missing from the bundle yields null from
     * Bundle.getString.
     */
    private static String getMetaData(String key) {
        String metaStr = "";
        try {
            PackageManager pm = TAppManager.getPackageManager();
            if (pm != null) {
                ApplicationInfo setting = pm.getApplicationInfo(TAppManager.getContext().getPackageName(),PackageManager.GET_META_DATA);
                if (setting != null && setting.metaData != null) {
                    if (!TextUtils.isEmpty(key))
                        metaStr = setting.metaData.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.getStackTrace();
        }
        return metaStr;
    }
}
