/*
 * Builds a debug dialog in code that shows, for one temail, whether its link is logged in and how
 * many sessions and contacts it has, plus a field for a tap count. The figures are read once in
 * the constructor, so a shown dialog keeps the values from when it was built. Saving writes the
 * count to shared preferences under KEY_TAP_COUNT and closes the dialog.
 */
package com.garlatro.performance.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.garlatro.base.utils.SharedPreferencesUtil;
import com.garlatro.service.services.NativeApiServices;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.Collections;

/**
 * 调试面板: 一个temail的连接、会话数和联系人数; 可改打开面板要连点的次数
 */
public class DebugHelperView {

    /**
     * Preference key under which the saved tap count is stored as an integer.
     */
    public static final String KEY_TAP_COUNT = "param_rb_value";

    private final Dialog mDialog;

    public DebugHelperView(Activity activity, String temail) {
        mDialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtil.dp2px(16);
        root.setPadding(padding, padding, padding, padding);
        addLine(root, "temail: " + temail);
        addLine(root, "connected: " + NativeApiServices.linkIsLoggedIn(temail));
        addLine(root, "sessions: " + NativeApiServices.ChatServer.getSessionList(Collections.singletonList(temail), -1).size());
        addLine(root, "contacts: " + NativeApiServices.ContactServer.getContactList(temail).size());
        final EditText count = new EditText(activity);
        count.setId(R.id.debug_tap_count);
        count.setHint(R.string.debug_tap_count);
        root.addView(count);
        Button save = new Button(activity);
        save.setText(R.string.ensure);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = count.getText().toString().trim();
                // isDigitsOnly is true for an empty string, hence the separate empty check. At
                // most four digits keeps the value within 0 to 9999, so parseInt cannot overflow.
                // Input such as "12a" or "12345" is not saved.
                if (TextUtils.isDigitsOnly(value) && !TextUtils.isEmpty(value) && value.length() <= 4) {
                    SharedPreferencesUtil.getInstance().setSpInteger(KEY_TAP_COUNT, Integer.parseInt(value));
                }
                // The dialog closes whether or not the input was saved.
                mDialog.dismiss();
            }
        });
        root.addView(save);
        mDialog.setContentView(root);
    }

    private static void addLine(LinearLayout root, String text) {
        TextView line = new TextView(root.getContext());
        line.setText(text);
        root.addView(line);
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void show(View anchor) {
        mDialog.show();
    }
}
