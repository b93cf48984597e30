/*
 * Holds the tab template as a singleton that Gson fills from the assets file. Until load succeeds,
 * getInstance returns an empty model with no tabs and default index 0.
 */
package com.ui.template.bottom.tab;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 主界面模板：底部各 tab 的标题、图标、窗口插件类名与是否需要登录，读自 assets/ui_template.json
 */
public class UITemplateModel {
    private static final String TAG = "UITemplateModel";
    private static final String TEMPLATE_FILE = "ui_template.json";
    /**
     * load replaces this reference with a new model; it never changes the old one.
     */
    private static UITemplateModel sInstance = new UITemplateModel();

    private int defaultIndex;
    /**
     * Gson fills this and defaultIndex directly from the JSON keys "tabs" and "defaultIndex".
     */
    private List<TabInfo> tabs = new ArrayList<>();

    public static UITemplateModel getInstance() {
        return sInstance;
    }

    /**
     * Package-private and called from UITemplateApp at startup. A read or parse error is logged
     * and the previous instance stays in place.
     */
    static void load(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(TEMPLATE_FILE), "UTF-8")) {
            UITemplateModel model = new Gson().fromJson(reader, UITemplateModel.class);
            // A file that parses to null, or that has no tabs array, keeps the old model.
            if (model != null && model.tabs != null) {
                sInstance = model;
            }
        } catch (Exception e) {
            Log.e(TAG, "load " + TEMPLATE_FILE, e);
        }
    }

    /**
     * 打开主界面时选中的 tab
     */
    public int getDefaultIndex() {
        return defaultIndex;
    }

    public List<TabInfo> getTabs() {
        return tabs;
    }

    /**
     * The field names are the JSON keys Gson reads; a missing key leaves its field null, or false
     * for isTabNeedLogin.
     */
    public static class TabInfo {
        String title;
        /**
         * 图标名，选中时用 icon + "_blue"，否则 icon + "_gray"
         */
        String icon;
        /**
         * 窗口插件(com.prinoren.framework.WindowPlugin)的类名
         */
        String windowPlugin;
        boolean isTabNeedLogin;
    }
}
