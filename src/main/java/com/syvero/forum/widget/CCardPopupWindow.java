/*
 * Full-screen choice popup with two action buttons, a cancel button and a container the caller can
 * fill. The caller's listener handles both action buttons. Cancel, and any touch that reaches the
 * root view, dismiss the window. The activity window is set to 0.4 alpha as soon as this popup is
 * built, and BasePopWindow.dismiss restores it.
 */
package com.syvero.forum.widget;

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

import com.syvero.forum.R;

public class CCardPopupWindow extends BasePopWindow {
	
    private Button button1;
    private Button button2;
    private Button cancel;
    private View mContentView;
    private LinearLayout container;
    public CCardPopupWindow(Activity context, View.OnClickListener listener){   
    	        super(context);  
    	        LayoutInflater inflater = (LayoutInflater) context  
    	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
    	        mContentView = inflater.inflate(R.layout.select_yes_or_no_popwindow, null);  
    	        button1 = (Button) mContentView.findViewById(R.id.accept);  
    	        button2 = (Button) mContentView  
    	                .findViewById(R.id.reject); 
    	        cancel = (Button) mContentView  
    	                .findViewById(R.id.cancel);  
    	        container = (LinearLayout) mContentView  
    	                .findViewById(R.id.container); 
    	        // Must stay after the findViewById calls above, since it uses both buttons.
    	        setOnClickListener(listener);
    	        // Filling the screen means taps outside the dialog area land on mContentView and
    	        // reach the touch listener below.
    	        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  
    	        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);  
    	        setFocusable(true);  
    	        setAnimationStyle(R.style.PopupAnimation);  
    	        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // Dimming happens here rather than on show, so building the window is enough to
                // dim the activity.
                darkenBackGround(0.4f);
    	        mContentView.setOnTouchListener(new View.OnTouchListener() {
    				
    				@SuppressLint("ClickableViewAccessibility")
    				@Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Any event reaching the root, including the first ACTION_DOWN, dismisses;
                        // touches on clickable children are consumed by them and never get here.
                        dismiss();
                        return true;
                    }
                });

    	        cancel.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        
                    }
                });
    	        setContentView(mContentView);  
    	    } 

    public void setButton1(int textResId){
        button1.setText(textResId);
    }

    public void setButton2(int textResId){
        button2.setText(textResId);
    }
    /**
     * One listener serves both buttons, so it must tell them apart, e.g. by comparing v with
     * getButton1() or getButton2().
     */
    private void setOnClickListener(View.OnClickListener listener) {
        button1.setOnClickListener(listener);
        button2.setOnClickListener(listener);
    }
    public Button getButton1() {
        return button1;
    }
    public Button getButton2() {
        return button2;
    }

    public LinearLayout getContainerLinearLayout(){
        return container;
    }

}
