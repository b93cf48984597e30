/*
 * Told the user that a feature needs a higher authentication level and sends them to the matching
 * screen. newInstance keeps the two flags in the fragment arguments, which DialogFragment restores
 * after recreation, and onCreateDialog reads them back to choose the message and the target.
 */
package com.syvero.toonauth.authentication.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.syvero.toonauth.authentication.view.activity.AuthLevelActivity;
import com.syvero.toonauth.authentication.view.activity.AuthenticationIntroduceActivity;

/**
 * 功能要求的认证等级不够时的提示，"去认证"进入认证页面
 */
public class AuthPromptDialog extends DialogFragment {

    private static final String KEY_L3 = "isCertLevel3";
    private static final String KEY_L2 = "isCertLevel2";

    /**
     * @param isCertLevel3 功能要求L3(否则为L2)
     * @param isCertLevel2 当前已是L2
     */
    public static AuthPromptDialog newInstance(boolean isCertLevel3, boolean isCertLevel2) {
        AuthPromptDialog dialog = new AuthPromptDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_L3, isCertLevel3);
        args.putBoolean(KEY_L2, isCertLevel2);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final boolean l3 = getArguments().getBoolean(KEY_L3);
        final boolean l2 = getArguments().getBoolean(KEY_L2);
        // Three cases: L3 required and user at L2 asks for a higher level; L3 required and user
        // not at L2 asks to authenticate first; L2 required gives the general prompt regardless of
        // l2.
        String content = l3 ? (l2 ? "该服务需要L3级实名认证，请完成更高级别的认证" : "该服务需要L3级实名认证，请先完成实名认证")
                : "该服务需要实名认证，请先完成实名认证";
        AuthDialogViews views = new AuthDialogViews(getActivity(), "实名认证", content, "取消", "去认证");
        views.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Users already at L2 go to the level page to upgrade, and everyone else goes to
                // the introduction. Both are started with origin code 0.
                if (l2) {
                    AuthLevelActivity.startActivity(getActivity(), 0);
                } else {
                    AuthenticationIntroduceActivity.startActivity(getActivity(), 0);
                }
            }
        });
        views.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A plain Dialog is returned, so DialogFragment's default title-less dialog styling is not
        // used.
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(views.root);
        return dialog;
    }
}
