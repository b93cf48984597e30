/*
 * Helps screens draw under a transparent status bar and choose dark or light status bar icons. On
 * Lollipop and later, setContentView and onCreateView wrap the caller's layout inside
 * activity_immersed_status_bar, inflating it into the container view and sizing top_placeholder
 * and top_overlay to the status bar height; on older releases the layout is used as is. The color
 * and visibility setters then look those two views up from a root view. Icon color is switched
 * through the standard light-status-bar flag on Marshmallow and later, and through a reflective
 * window call on devices where isMiuiVerLargerThanV6 passes, with that result cached in a static
 * field.
 */
package com.syvero.transportation.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syvero.transportation.R;
import com.syvero.tutils.ThemeUtil;
import com.syvero.tutils.ui.ScreenUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 沉浸式状态栏工具类
 */

public class ImmersedStatusBarUtil {

    public static void setContentView(Activity activity, @LayoutRes int layoutResID) {
        if (isImmersedStatusBar()) {
            Window window = activity.getWindow();
            // Clears the translucent flag and asks the window to draw system bar backgrounds;
            // setStatusBarColor only takes effect with that flag set, and transparent lets the
            // content show through.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            activity.setContentView(R.layout.activity_immersed_status_bar);
            // These flags lay content out behind the status bar, which is why the placeholder and
            // overlay are then sized to the bar's height.
            activity.findViewById(R.id.root).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            setViewHeightByStatusBarHeight(activity.findViewById(R.id.top_placeholder));
            setViewHeightByStatusBarHeight(activity.findViewById(R.id.top_overlay));
            // The caller's layout becomes a child of the container view, so its views are still
            // found through activity.findViewById as usual.
            activity.getLayoutInflater().inflate(layoutResID, (ViewGroup) activity.findViewById(R.id.container));
        } else {
            activity.setContentView(layoutResID);
        }
    }

    public static View onCreateView(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutResID) {
        if (isImmersedStatusBar()) {
            // Inflated with attachToRoot false so the fragment host adds the returned view itself;
            // the caller's layout goes inside its container.
            View view = inflater.inflate(R.layout.activity_immersed_status_bar, container, false);
            setViewHeightByStatusBarHeight(view.findViewById(R.id.top_placeholder));
            setViewHeightByStatusBarHeight(view.findViewById(R.id.top_overlay));
            inflater.inflate(layoutResID, (ViewGroup) view.findViewById(R.id.container));
            return view;
        } else {
            return inflater.inflate(layoutResID, container, false);
        }
    }

    /**
     * Expects a view already inflated within a parent, so that getLayoutParams is set before its
     * height is replaced.
     */
    public static void setViewHeightByStatusBarHeight(View view) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = ScreenUtil.getStatusBarHeight();
            view.setLayoutParams(params);
        }
    }

    private static boolean isImmersedStatusBar() {
        // Lollipop is the first release with setStatusBarColor, which setContentView relies on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * rootView is whatever setContentView or onCreateView produced; if it lacks the wrapper, the
     * lookup returns null and nothing changes.
     */
    public static void setTopPlaceholderColor(View rootView, @ColorInt int color) {
        if (rootView == null) {
            return;
        }
        View view = rootView.findViewById(R.id.top_placeholder);
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public static void setTopOverlayColor(View rootView, @ColorInt int color) {
        if (rootView == null) {
            return;
        }
        View view = rootView.findViewById(R.id.top_overlay);
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public static void setTopPlaceholderVisibility(View rootView, int visibility) {
        if (rootView == null) {
            return;
        }
        View view = rootView.findViewById(R.id.top_placeholder);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setTopOverlayVisibility(View rootView, int visibility) {
        if (rootView == null) {
            return;
        }
        View view = rootView.findViewById(R.id.top_overlay);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isSupportLightStatusBar() {
        // True when at least one of the icon-color paths in setLightStatusBar and setDarkStatusBar
        // can act.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || isMiuiVerLargerThanV6();
    }

    public static void setStatusBarColorWithTheme(Activity context) {
        if (isSupportLightStatusBar() && context != null) {
            //判断是不是是点装修的主题，如果是就是深颜色状态栏
            if (ThemeUtil.getTitleBgColor() == 0xfff9f9f9) {//##点装修
                setDarkStatusBar(context);
            } else {
                setLightStatusBar(context);
            }
        }
    }

    /**
     * Clears the light-status-bar flag, giving light icons for a dark bar, and passes false on the
     * vendor path; the flags are only written when the bit was set.
     */
    public static void setLightStatusBar(Activity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = activity.getWindow().getDecorView();
                int option = decorView.getSystemUiVisibility();
                if ((option & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                    option &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    decorView.setSystemUiVisibility(option);
                }
            }
            if (isMiuiVerLargerThanV6()) {
                setMiuiStatusBarDarkMode(false, activity);
            }
        }
    }

    /**
     * Sets the light-status-bar flag, giving dark icons on a light bar, and passes true on the
     * vendor path.
     */
    public static void setDarkStatusBar(Activity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = activity.getWindow().getDecorView();
                int option = decorView.getSystemUiVisibility();
                if ((option & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0) {
                    option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    decorView.setSystemUiVisibility(option);
                }
            }
            if (isMiuiVerLargerThanV6()) {
                setMiuiStatusBarDarkMode(true, activity);
            }
        }
    }

    private static boolean isMiui() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * Tri-state cache: null until isMiuiVerLargerThanV6 first runs, then fixed for the life of the
     * process.
     */
    private static Boolean isMiuiVerLargerThanV6;

    private static boolean isMiuiVerLargerThanV6() {
        if (isMiuiVerLargerThanV6 == null) {
            String miuiVer = getMiuiVersion();

            // Expects a name such as "V8": the text after the leading V must parse as an int, so 8
            // >= 6 gives true and "V10" gives true, while "V6.5" throws and caches false.
            if (miuiVer != null && miuiVer.startsWith("V")) {
                try {
                    int version = Integer.valueOf(miuiVer.substring(1));
                    isMiuiVerLargerThanV6 = version >= 6;
                } catch (Exception e) {
                    isMiuiVerLargerThanV6 = Boolean.valueOf(false);
                }
            } else {
                isMiuiVerLargerThanV6 = Boolean.valueOf(false);
            }
        }

        return isMiuiVerLargerThanV6;
    }

    /**
     * Starts at the "None" sentinel; getMiuiVersion reads build.prop only while the field still
     * holds that value and the manufacturer matches.
     */
    private static String miuiVer = "None";

    @Nullable
    private static String getMiuiVersion() {
        if (!isMiui() || !"None".equals(miuiVer)) {
            miuiVer = null;
        } else {
            Properties p = new Properties();

            try {
                // Loads properties from build.prop in the system root directory; the lookup below
                // returns null when the key is absent.
                p.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            } catch (IOException e) {
                e.printStackTrace();
                miuiVer = null;
            }
            miuiVer = p.getProperty("ro.miui.ui.version.name", null);
        }
        return miuiVer;
    }

    private static void setMiuiStatusBarDarkMode(boolean darkMode, Activity activity) {
        Class<? extends Window> clazz = activity.getWindow().getClass();

        try {

            // The vendor LayoutParams class and setExtraFlags exist only on that system, so any
            // lookup failure is caught and the icons are left unchanged.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The second argument is always darkModeFlag, while the first is that flag for dark
            // mode or 0 otherwise.
            extraFlagField.invoke(activity.getWindow(), darkMode ? darkModeFlag : 0, darkModeFlag);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
