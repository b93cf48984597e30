/*
 * Base class for a window plugin: it supplies a window object and its kind, and may react to
 * template events.
 */
package com.prinoren.framework;

import android.content.Context;

/**
 * 主界面模板的窗口插件：getWindow 给出窗口(windowType 为 1 时是 Fragment)
 */
public abstract class WindowPlugin {
    public static final int WINDOW_TYPE_FRAGMENT = 1;

    /**
     * The result is an Object, so callers check getWindowType before casting it, for example to a
     * Fragment when the type is 1.
     */
    public abstract Object getWindow(Context context);

    public abstract int getWindowType();

    /**
     * 模板事件，插件按需重写
     */
    public void onWindowEvent(UITemplateEvent event) {
    }
}
