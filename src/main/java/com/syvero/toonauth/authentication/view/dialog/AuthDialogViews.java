/*
 * Builds in code the view tree shared by all authentication dialogs: a white card with rounded
 * corners holding a title, body text and a row of cancel and confirm buttons. The dialogs hand its
 * root to setContentView and attach their own click handlers to the exposed cancel and ok views.
 * Any text passed as null or empty hides that view, which is how callers get a single-button or
 * untitled layout.
 */
package com.syvero.toonauth.authentication.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toonauth.R;
import com.syvero.tutils.ui.ScreenUtil;

/**
 * 认证提示框的内容：标题、正文与底部按钮
 */
final class AuthDialogViews {

    final LinearLayout root;
    final TextView title;
    final TextView content;
    final TextView cancel;
    final TextView ok;

    /**
     * Sizes are converted from dp with ScreenUtil: 8 dp corners, 270 dp minimum width and 16 dp
     * padding.
     */
    AuthDialogViews(Context context, CharSequence titleText, CharSequence contentText, String cancelText, String okText) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(ScreenUtil.dp2px(8));
        root.setBackground(bg);
        root.setMinimumWidth(ScreenUtil.dp2px(270));
        int padding = ScreenUtil.dp2px(16);
        title = text(context, R.id.auth_dialog_title, titleText, 17, Color.parseColor("#333333"));
        title.setPadding(padding, padding, padding, 0);
        content = text(context, R.id.auth_dialog_content, contentText, 14, Color.parseColor("#666666"));
        content.setPadding(padding, padding, padding, padding);
        root.addView(title);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancel = text(context, R.id.auth_dialog_cancel, cancelText, 16, Color.parseColor("#8E8E93"));
        ok = text(context, R.id.auth_dialog_ok, okText, 16, Color.parseColor("#DF3031"));
        // Both buttons get width 0 and weight 1, so they share the row equally. When one is
        // hidden, the other takes the full width.
        for (TextView button : new TextView[]{cancel, ok}) {
            button.setPadding(0, padding, 0, padding);
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
    }

    private static TextView text(Context context, int id, CharSequence value, int sizeDip, int color) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // Visibility depends only on the text given here; changing the text later does not show
        // the view again. AuthL2SelectDialog sets VISIBLE itself for that reason.
        view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        return view;
    }
}
