/*
 * Shows a full-screen popup with two text buttons and a cancel button, for callers that offer two
 * choices. Both text buttons share the listener passed to the constructor, and their labels are
 * set by string resource id. Cancel, and any touch that no child consumes, dismiss the popup.
 * Callers can reach the buttons and the container layout through the getters.
 */
package com.syvero.forum.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.widget.BasePopWindow;

public class TextPopupWindow extends BasePopWindow{
    private View mContentView;
    private TextView button1;
    private TextView button2;
    private Button cancel;
    private LinearLayout container;
    public TextPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater construction stops here, so no content, listeners or size are set.
        if (mLayoutInflater == null) {
            return;
        }
        mContentView = mLayoutInflater.inflate(R.layout.select_text_popwindow, null);
        button1 = (TextView) mContentView.findViewById(R.id.accept);
        button2 = (TextView) mContentView.findViewById(R.id.reject);
        cancel = (Button) mContentView.findViewById(R.id.cancel);
        cancel.setTextColor(context.getResources().getColor(R.color.c1));
        container = (LinearLayout) mContentView.findViewById(R.id.container);
        // Wired only after both buttons are found, because setOnClickListener uses them.
        setOnClickListener(itemsOnClick);
        // The match-parent size lets the content view cover the window, so touches away from the
        // buttons reach its touch listener.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // 设置popwindow出现和消失动画
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        darkenBackGround(0.4f);
        // Touches that no child consumes land here and close the popup, and returning true marks
        // them as handled.
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                dismiss();
            }
        });
        this.setContentView(mContentView);
    }

    /**
     * 设置按钮1的显示内容
     */
    public void setButton1(int string) {
        button1.setText(string);
    }

    /**
     * 设置按钮2的显示内容
     */
    public void setButton2(int string) {
        button2.setText(string);
    }

    /**
     * 设置按钮等监听器
     */
    private void setOnClickListener(View.OnClickListener itemsOnClick) {
        button1.setOnClickListener(itemsOnClick);
        button2.setOnClickListener(itemsOnClick);
    }

    public TextView getButton1(){
        return button1;
    }

    public TextView getButton2(){
        return button2;
    }

    public LinearLayout getContainerLinearLayout(){
        return container;
    }
}
