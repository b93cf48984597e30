package com.welreren.content.business.dependencies.widgets.text;

import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * The type Static pop window.
 *
 */
public class StaticPopWindow {

    /**
     * The Weak reference pop up window.
     */
    public static WeakReference<PopupWindow> mWeakReferencePopupWindow;

    /**
     * Save.
     *
     * @param popupWindow the popup window
     */
    public static void save(PopupWindow popupWindow) {
        // Holds one popup weakly. A later save replaces it.
        mWeakReferencePopupWindow = new WeakReference<>(popupWindow);
    }

    /**
     * Release.
     */
    public static void release() {
        mWeakReferencePopupWindow = null;
    }

    /**
     * Dismisses the saved popup if it is still reachable. The reference is cleared either way.
     */
    public static void close() {
        if (mWeakReferencePopupWindow != null && mWeakReferencePopupWindow.get() != null) {
            mWeakReferencePopupWindow.get().dismiss();
        }
        mWeakReferencePopupWindow = null;
    }
}
