/*
 * Builds the update dialog from a fixed layout and fills in its texts, with fallbacks for empty
 * values. It closes itself before calling the listener for either button.
 */
package com.syvero.tuser.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welreren.tuser.R;

/**
 * 版本更新提示：标题、说明、版本名与更新内容；左键“暂不更新”为空时是强制更新，只有右键
 */
public class VersionTipDialog extends Dialog {

    public VersionTipDialog(Context context, int dialogType, String title, String desc, String versionName, String vsnOutside,
                            String versionDes, String leftStr, String rightStr, final DialogClickBtnListener listener) {
        super(context, R.style.dialog_normal);
        setContentView(R.layout.dialog_version_tip);
        // Not cancelable, so back and outside taps do nothing; only the buttons close it.
        setCancelable(false);
        TextView titleView = (TextView) findViewById(R.id.tv_version_title);
        TextView descView = (TextView) findViewById(R.id.tv_version_desc);
        TextView nameView = (TextView) findViewById(R.id.tv_version_name);
        TextView contentView = (TextView) findViewById(R.id.tv_version_content);
        TextView left = (TextView) findViewById(R.id.tv_version_left);
        TextView right = (TextView) findViewById(R.id.tv_version_right);
        // An empty title falls back to the user_version_title string.
        titleView.setText(TextUtils.isEmpty(title) ? context.getString(R.string.user_version_title) : title);
        // 类型 2 只显示标题，其余类型显示说明
        descView.setVisibility(dialogType == 2 || TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        descView.setText(desc);
        // vsnOutside wins when it is non-empty; otherwise versionName is shown.
        nameView.setText(TextUtils.isEmpty(vsnOutside) ? versionName : vsnOutside);
        contentView.setText(versionDes);
        // An empty leftStr hides the left button, which leaves the right one as the only way out.
        left.setVisibility(TextUtils.isEmpty(leftStr) ? View.GONE : View.VISIBLE);
        left.setText(leftStr);
        // An empty rightStr keeps whatever text the layout gives the right button.
        if (!TextUtils.isEmpty(rightStr)) {
            right.setText(rightStr);
        }
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then calls the listener, which must not be null.
                dismiss();
                listener.clickLeft();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.clickRight();
            }
        });
    }

    public interface DialogClickBtnListener {
        void clickLeft();

        void clickRight();
    }
}
