/*
 * Asks whether to move an ID card that is already authenticated elsewhere to the current account
 * by face recognition. The body, which shows the name and the ID number, stays hidden until one of
 * the setters fills it. The confirm button closes the dialog and calls changeBoundForCheckFace,
 * while cancel only closes it.
 */
package com.syvero.toonauth.authentication.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * 身份证已被其他账号认证时，选择通过人脸识别改绑到当前账号
 */
public class AuthL2SelectDialog extends Dialog {

    private final AuthDialogViews views;
    /**
     * Empty defaults keep updateContent from printing "null" when only one setter is called.
     */
    private String nameStr = "";
    private String idCardStr = "";
    private OnClickSelectListener listener;

    public interface OnClickSelectListener {
        void changeBoundForCheckFace();
    }

    /**
     * @param isL2     当前是否已是L2
     * @param isBundle 是否为换绑
     */
    public AuthL2SelectDialog(Activity activity, boolean isL2, boolean isBundle) {
        super(activity);
        // The title depends only on isBundle. Empty content text starts the body hidden.
        views = new AuthDialogViews(activity, isBundle ? "换绑认证" : "选择认证方式", "", "取消", "人脸识别认证");
        views.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.changeBoundForCheckFace();
                }
            }
        });
        views.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(views.root);
    }

    public void setNameStr(String nameStr) {
        this.nameStr = nameStr;
        updateContent();
    }

    public void setIdCardStr(String idCardStr) {
        this.idCardStr = idCardStr;
        updateContent();
    }

    public void setListener(OnClickSelectListener listener) {
        this.listener = listener;
    }

    private void updateContent() {
        // Rebuilds the body from both fields on each setter call, so the order does not matter.
        // Setting only the name "Li" shows "姓名：Li" followed by an empty ID line.
        views.content.setText("姓名：" + nameStr + "\n身份证号：" + idCardStr);
        views.content.setVisibility(View.VISIBLE);
    }
}
