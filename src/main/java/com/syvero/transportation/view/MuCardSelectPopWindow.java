/*
 * Shows a full-screen popup that places a caller-supplied view between a cancel button and a
 * confirm button, and it is shown as soon as it is constructed. A static lock, shared by every
 * instance, keeps a second popup from opening while one is up. The lock is released on dismiss,
 * when showing throws, or when the activity that holds it is finishing, destroyed or collected.
 * Callers construct the popup and then attach the confirm action with setConfirmListener; cancel
 * and taps on the outer area just dismiss it.
 */
package com.syvero.transportation.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toongine.adapter.view.widget.BasePopWindow;
import com.syvero.transportation.R;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ThemeUtil;

import java.lang.ref.WeakReference;

public class MuCardSelectPopWindow extends BasePopWindow {

    private TextView confirm;
    private PopupWindow pw;
    // Keeps a second popup from opening while one is showing
    private static boolean isLock;
    // Activity that showed the popup holding the lock
    private static WeakReference<Activity> lockOwner;

    public MuCardSelectPopWindow(Activity context, final View root, View view) {
        super(context);
        // When a live owner still holds the lock, the constructor stops right after super, so
        // nothing is inflated or shown and confirm stays null.
        if(isLock && !isOwnerGone()) return;
        isLock = true;
        // The weak reference keeps this static field from holding a finished activity in memory,
        // and isOwnerGone treats a cleared reference as a released lock.
        lockOwner = new WeakReference<Activity>(context);
        pw = this;
        View contentview = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mu_activity_card_show_record_view, null);

        RelativeLayout outside = (RelativeLayout) contentview.findViewById(R.id.rl_main_app_subset_out);
        TextView cancle = (TextView) contentview.findViewById(R.id.show_recore_cancle);
        cancle.setTextColor(ThemeUtil.getThemeColor());
        confirm = (TextView) contentview.findViewById(R.id.show_recore_confirm);
        confirm.setTextColor(ThemeUtil.getThemeColor());
        LinearLayout line = (LinearLayout) contentview.findViewById(R.id.ll_center);
        // The caller's view is inserted into the centre container, so it must not already have a
        // parent.
        line.addView(view);
        // On devices with a navigation bar, the centre block gets a bottom margin equal to the
        // bar's height so its content is not drawn under the bar.
        if (ScreenUtil.checkDeviceHasNavigationBar()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) line.getLayoutParams();
            params.setMargins(0, 0, 0, ScreenUtil.getNavigationBarHeight(context));
            line.setLayoutParams(params);
        }
        pw.setContentView(contentview);
        pw.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        pw.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.PopupAnimation);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // If showing throws, the lock is released before the exception is rethrown; otherwise no
        // later popup could open until the owner activity went away.
        try {
            pw.showAtLocation(root, Gravity.CENTER, 0, 0);
        } catch (RuntimeException e) {
            isLock = false;
            throw e;
        }
        // The background is only darkened after the popup has actually been shown.
        darkenBackGround(0.4f);

        outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Besides this, the lock is only released when showing fails or its activity is
                // finishing or destroyed.
                isLock = false;
            }
        });

    }

    /**
     * Returns true when no owner was ever recorded, when the weak reference has been cleared, or
     * when the owner is finishing or destroyed; any of these lets a stale lock be overridden.
     */
    private static boolean isOwnerGone() {
        Activity owner = lockOwner == null ? null : lockOwner.get();
        return owner == null || owner.isFinishing() || owner.isDestroyed();
    }

    /**
     * This has an effect only on an instance that passed the lock check, because confirm is
     * otherwise null.
     */
    public void setConfirmListener(View.OnClickListener itemListener) {
        if(confirm != null){
            confirm.setOnClickListener(itemListener);
        }
    }

}
