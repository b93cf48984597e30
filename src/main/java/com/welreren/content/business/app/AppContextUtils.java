/*
 * Gathers static helpers that depend on an Android Context: a process-wide application context, a
 * stack of weak references to activities, ActivityManager queries about running services,
 * processes and tasks, and cached package name, PackageManager and manifest meta-data lookups.
 * initApp must run before getAppContext, isAppAlive, isAppOnForeground or the meta-data getters,
 * because these read the stored context. The activity stack is ordered by push, so its last entry
 * is treated as the current activity. The weak references let finished activities be collected
 * without being popped. Most query methods catch exceptions and return a fallback value instead of
 * throwing.
 */
package com.welreren.content.business.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 与Context相关的方法归纳到这里面
 */
@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess"})
public final class AppContextUtils {

    // Null until initApp runs. While it is null, getAppContext throws IllegalStateException
    // instead of returning it.
    private static Context mContext;
    //记录activity堆栈
    private static ArrayList<WeakReference<Activity>> mActivityStack = new ArrayList<>();


    public static Context getAppContext() {
        if (mContext == null) {
            throw new IllegalStateException("AppContextUtils 's initApp not called!!!");
        }
        return mContext;
    }

    public static void initApp(Context context) {
        // Stores the application context rather than the one passed in, so keeping it in a static
        // field does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Activity stack 相关方法
     */
    public static void pushActivity(Activity activity) {
        //用弱引用
        mActivityStack.add(new WeakReference<>(activity));
    }

    public static void popActivity(Activity activity) {
        WeakReference weak = null;
        for (WeakReference<Activity> ref: mActivityStack) {
            // Compares by identity. Only the first live reference to this activity is removed, and
            // references whose activity has already been collected stay in the list.
            if (ref.get() != null && ref.get() == activity) {
                weak = ref;
                break;
            }
        }
        if (weak != null) {
            mActivityStack.remove(weak);
        }
    }

    public static void finishAllActivity() {
        for (WeakReference<Activity> activityWeakReference : mActivityStack) {
            // References already cleared by the garbage collector are skipped. The clear that
            // follows drops them together with the finished ones.
            if (activityWeakReference.get() != null) {
                activityWeakReference.get().finish();
            }
        }
        //彻底清理
        mActivityStack.clear();
    }

    public static Activity getCurrentActivity() {
        if (mActivityStack.size() > 0) {
            // Returns the referent of the most recently pushed entry. The result is null if that
            // activity has been collected, even when older entries are still live.
            return mActivityStack.get(mActivityStack.size() - 1).get();
        }
        return null;
    }

    public static String getBindPackageName(Context context, String serviceName) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
            if (manager != null) {
                List<ActivityManager.RunningServiceInfo> serviceList
                        = manager.getRunningServices(Integer.MAX_VALUE);

                // If no running services are reported, this falls back to the caller's own
                // package, the same result as when no class name matches or the query throws.
                if (!(serviceList != null && serviceList.size() > 0)) {
                    return context.getPackageName();
                }

                int count = serviceList.size();
                for (int i = 0; i < count; i++) {
                    // Matches on the exact class name only, so the first running service with that
                    // class name supplies the package, whichever package it belongs to.
                    if (serviceList.get(i).service.getClassName().equals(serviceName)) {
                        return serviceList.get(i).service.getPackageName();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context.getPackageName();
    }

    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
            if (manager != null) {
                List<ActivityManager.RunningServiceInfo> serviceList
                        = manager.getRunningServices(Integer.MAX_VALUE);

                if (!(serviceList.size() > 0)) {
                    return false;
                }

                int count = serviceList.size();
                for (int i = 0; i < count; i++) {
                    if (serviceList.get(i).service.getClassName().equals(serviceName)) {
                        isRunning = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRunning;
    }

    public static boolean isServiceRunningInContext(Context context, String serviceName, String packageName) {
        boolean isRunning = false;
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
            if (manager != null) {
                List<ActivityManager.RunningServiceInfo> serviceList
                        = manager.getRunningServices(Integer.MAX_VALUE);

                if (!(serviceList != null && serviceList.size() > 0)) {
                    return false;
                }

                int count = serviceList.size();
                for (int i = 0; i < count; i++) {
                    if (serviceList.get(i).service.getClassName().equals(serviceName)
                            && TextUtils.equals(context.getPackageName(),packageName)) {
                        isRunning = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRunning;
    }

    public static String getCurProcessName(Context context) {
        // Process.myPid identifies this process, and its entry in the running process list
        // supplies the name. An empty string is returned if no entry matches or the query throws.
        int pid = android.os.Process.myPid();
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                for (ActivityManager.RunningAppProcessInfo process
                        : manager.getRunningAppProcesses()) {
                    if (process.pid == pid) {
                        return process.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isAppAlive() {
        ActivityManager am = ((ActivityManager) getAppContext().getSystemService(Activity.ACTIVITY_SERVICE));
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> listInfo = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo proInfo: listInfo) {
                // Only the process named after the package is examined, and it counts as alive
                // only at IMPORTANCE_FOREGROUND; any other importance gives false. This method has
                // no try/catch, so calling it before initApp throws IllegalStateException.
                if (proInfo.processName.equals(getAppContext().getPackageName())) {
                    if (proInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isAppOnForeground() {
        try {
            ActivityManager activityManager = (ActivityManager) getAppContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);
            String packageName = getAppContext().getPackageName();
            if (activityManager != null) {
                List<ActivityManager.RunningTaskInfo> tasksInfo
                        = activityManager.getRunningTasks(1);
                if (tasksInfo != null && tasksInfo.size() > 0) {
                    return packageName.equals(tasksInfo.get(0).topActivity.getPackageName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isForeground(Context context, String tClass) {
        if (context == null || TextUtils.isEmpty(tClass)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList != null && taskList.size() > 0) {
            // tClass is compared with the fully qualified class name of the top task's top
            // activity, so a simple class name never matches.
            if (tClass.equals(taskList.get(0).topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static String packageName;
    private static PackageManager manager;

    public static String getPackageName(Context context) {
        try {
            // The first non-empty package name is cached in a static field and returned for every
            // later call, whatever context is passed.
            if (TextUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }
            return packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static PackageManager getPackageManager(Context context) {
        try {
            // The first PackageManager obtained is cached. A null context makes getPackageManager
            // throw, and the catch turns that into a null result.
            if (manager == null) {
                manager = context.getPackageManager();
            }
            return manager;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ApplicationInfo getApplicationInfo(Context context) {
        // GET_META_DATA makes ApplicationInfo.metaData carry the manifest meta-data entries;
        // without this flag the bundle stays null.
        int flags = PackageManager.GET_META_DATA;
        ApplicationInfo appInfo = null;
        try {
            PackageManager packageManager = getPackageManager(context);
            if (packageManager == null) {
                return null;
            }
            appInfo = packageManager.getApplicationInfo(
                    getPackageName(context),
                    flags
            );
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    public static synchronized PackageInfo getPackageInfo(Context context) {
        int flags = PackageManager.GET_META_DATA;
        // Uses the same lookup as getApplicationInfo but returns the PackageInfo. A package that
        // is not found or a null context leaves the result null.
        PackageInfo pkgInfo = null;
        try {
            PackageManager packageManager = getPackageManager(context);
            if (packageManager == null) {
                return null;
            }
            pkgInfo = packageManager.getPackageInfo(
                    getPackageName(context),
                    flags
            );
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
        return pkgInfo;
    }

    public static boolean getBooleanMetaData(String key) {
        boolean value = false;
        try {
            // Reads through the context stored by initApp. If there is no such context, no
            // meta-data bundle, or no such key, the result is false, because every exception on
            // the way is caught.
            ApplicationInfo appInfo = getApplicationInfo(mContext);
            value = appInfo.metaData.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @SuppressWarnings("unused")
    public static String getStringMetaData(String key) {
        String value = "";
        try {
            ApplicationInfo appInfo = getApplicationInfo(mContext);
            // Bundle.getString returns null for a missing key, so the empty-string default remains
            // only when an exception is thrown, for example when the manifest declares no
            // meta-data.
            value = appInfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int getIntMetaData(String key) {
        return getIntMetaData(key, 0);
    }

    public static int getIntMetaData(String key, int defaultValue) {
        int value = defaultValue;
        try {
            ApplicationInfo appInfo = getApplicationInfo(mContext);
            // defaultValue is returned both for an absent key and when the lookup throws. The
            // one-argument overload passes 0.
            value = appInfo.metaData.getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}
