/*
 * Shows a full-screen notice dialog with a transparent background, a title, a body text and a
 * close icon, built through Builder. The title and content are kept in plain fields rather than in
 * fragment arguments, so onSaveInstanceState stores them and onCreate restores them when the
 * fragment is recreated. Views are looked up in onViewCreated and filled in onActivityCreated, and
 * after that onStart stops touches outside the dialog from closing it. isShow reports whether the
 * fragment is between onCreate and onDestroyView.
 */
package com.syvero.customhomepage.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customhomepage.R;

public class NoticeDialog extends DialogFragment implements View.OnClickListener{
    private final String TAG = getClass().getSimpleName();

    private Activity mActivity;

    private TextView mTvNoticeTitle;
    private TextView mTvNoticeContent;

    private String noticeTitle;
    private String noticeContent;

    private boolean isShow;
    private Dialog mDialog;

    private static final String KEY_NOTICE_TITLE = "notice_title";
    private static final String KEY_NOTICE_CONTENT = "notice_content";

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public static class Builder{
        String title;
        String content;
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public NoticeDialog build(){
            // No arguments bundle is attached, so the title and content set here survive
            // recreation only through the saved instance state.
            NoticeDialog noticeDialog = newInstance(null);
            noticeDialog.setNoticeTitle(title);
            noticeDialog.setNoticeContent(content);
            return noticeDialog;
        }
    }

    private static NoticeDialog newInstance(Bundle args){
        NoticeDialog noticeDialog = new NoticeDialog();
        if(args != null){
            noticeDialog.setArguments(args);
        }
        return noticeDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // On first creation the fields keep the values set by Builder; after recreation they come
        // from the bundle written in onSaveInstanceState.
        if (savedInstanceState != null) {
            noticeTitle = savedInstanceState.getString(KEY_NOTICE_TITLE);
            noticeContent = savedInstanceState.getString(KEY_NOTICE_CONTENT);
        }
        isShow = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_NOTICE_TITLE, noticeTitle);
        outState.putString(KEY_NOTICE_CONTENT, noticeContent);
    }

    @Override
    public void onStart() {
        super.onStart();
        mDialog = getDialog();
        // Touches outside the window no longer dismiss it; the close icon or the back key is left
        // to close it.
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View _View = inflater.inflate(R.layout.dialog_notice,container);
        return _View;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The no-title feature must be requested before super.onActivityCreated, which sets the
        // inflated view as the dialog's content, because requesting a window feature after content
        // is set throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Stretches the window to fill the screen in both directions, while the transparent
        // background leaves only the layout's own drawing visible.
        getDialog().getWindow().setLayout(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
        // Runs after onViewCreated, so initView has already found the two text views.
        initData();
    }

    private void initView(View view){
        mTvNoticeTitle = (TextView)view.findViewById(R.id.tv_notice_title);
        mTvNoticeContent = (TextView)view.findViewById(R.id.tv_notice_content);
        ImageView close = (ImageView) view.findViewById(R.id.iv_close);
        // The fragment itself handles the click, and onClick dismisses the dialog on this view id.
        close.setOnClickListener(this);
    }

    private void initData(){
        mTvNoticeTitle.setText(noticeTitle);
        mTvNoticeContent.setText(noticeContent);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.iv_close){
            NoticeDialog.this.dismiss();
        }

    }

    // 不在已销毁的FragmentManager上显示
    @Override
    public void show(FragmentManager manager, String tag){
        // FragmentManager.isDestroyed is checked only above API 16; on a destroyed manager the
        // call returns without showing, so no transaction is committed to a manager that is gone.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && manager.isDestroyed()){
            return;
        }
        super.show(manager,tag);
    }

    public boolean isShow(){
        return isShow;
    }

    @Override
    public void onDestroyView() {
        isShow = false;
        super.onDestroyView();
    }

}
