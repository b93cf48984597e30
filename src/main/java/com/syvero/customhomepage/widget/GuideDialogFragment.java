/*
 * A full-screen translucent dialog showing the guide layout, which closes when the layout is
 * tapped.
 */
package com.syvero.customhomepage.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.util.HomePreferencesUtil;

/**
 * 管理应用页第一次打开时的操作引导，点击后关闭且不再出现
 */
public class GuideDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        View view = View.inflate(getActivity(), R.layout.hp_dialog_guide, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.setContentView(view);
        // The stored first-start flag is cleared as soon as the dialog is built, not when it is
        // tapped, so closing it any other way still counts as shown.
        HomePreferencesUtil.getInstance().putIsAppsFirstStart(false);
        return dialog;
    }
}
