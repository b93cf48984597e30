/*
 * Static entry points for analytics, each guarded by the compile-time constant OPEN.
 * initSensorsData reads the application's label from the package manager into the shared static
 * field label. trackInstallation assembles the current time and the channel into a JSONObject. The
 * track and trackViewScreen methods each hand a Runnable to ThreadPool.execute, so callers return
 * without waiting on that work.
 */
package com.syvero.forum.utils;

import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.syvero.tutils.ThreadPool;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.bean.ToonMetaData;

import java.sql.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataUtils {
    /**
     * Every guarded method checks this constant; with it set to true each guarded body runs.
     */
    private static final boolean OPEN = true;
    private static String label;

    public static void initSensorsData() {
        if (OPEN) {
            PackageManager pm = AppContextUtils.getAppContext().getPackageManager();
            if (pm != null) {
                // getApplicationLabel returns a CharSequence, which is cast to String here and
                // kept in the static field for the whole class.
                label = (String) pm.getApplicationLabel(AppContextUtils.getApplicationInfo(AppContextUtils.getAppContext()));
            }
        }
    }

    public static void trackInstallation() {
        if (OPEN) {
            try {
                JSONObject properties = new JSONObject();
                properties.put("FirstUseTime", new Date(System.currentTimeMillis()));
                // Concatenating with the empty string turns the channel constant into a String
                // whatever its type, and into "null" if it is null.
                properties.put("utm_from", "" + ToonMetaData.UMENG_CHANNEL);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void login(final String userId) {
    }

    public static void logout() {
    }

    public static void profileSetOnce(final JSONObject properties) {
    }

    public static void track(final String eventName) {
        if (OPEN) {
            // The Runnable is queued on ThreadPool, so track returns before it runs.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    public static void trackViewScreen(final String url) {
        if (OPEN) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    public static void track(final String eventName, final JSONObject properties) {
        if (OPEN) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    public static void showUpWebView(WebView webView) {
        // Delegates with null data so both overloads share one body.
        showUpWebView(webView, null);
    }

    public static void showUpWebView(WebView webView, JSONObject data) {
    }
}
