/*
 * Dialog anchored to the bottom of the screen with a single-column wheel picker over the given
 * strings. The wheel's current position is tracked in mSelectedPosition and handed to the
 * ConfirmListener when confirm is pressed. Cancel, confirm or a tap outside dismisses it. The
 * constructor is package-private, so only classes in this package can create it.
 */
package com.syvero.business.contact.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.syvero.business.contact.widget.wheelview.SingleSelectWheelView;
import com.syvero.business.contact.widget.wheelview.WheelPicker;
import com.syvero.skin.R;

import java.util.ArrayList;

public class WheelDialog extends Dialog implements View.OnClickListener {

    private Button confirmBtn;
    private ConfirmListener mConfirmListener;
    /**
     * Holds the wheel's position as read right after setData, and is updated on every wheel
     * selection.
     */
    private int mSelectedPosition;
    private ArrayList<String> mMenus;

    WheelDialog(Context context, ArrayList<String> menus) {
        super(context, R.style.dialog_normal);
        mMenus = menus;
        initView();
    }

    private void initView() {
        View view = getLayoutInflater().inflate(com.syvero.phoenix.R.layout.dialog_wheel_menus, null);
        SingleSelectWheelView wheelView = view.findViewById(com.syvero.phoenix.R.id.wv_kefu);
        Button cancelBtn = view.findViewById(com.syvero.phoenix.R.id.btn_cancle);
        confirmBtn = view.findViewById(com.syvero.phoenix.R.id.btn_confirm);

        // setMenus must come before setData, because setData passes the stored list on to the
        // picker.
        wheelView.setMenus(mMenus);
        wheelView.setData();
        // This is read right after setData selects position 0, so confirming without scrolling
        // reports 0.
        mSelectedPosition = wheelView.getCurrentPosition();
        wheelView.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                mSelectedPosition = position;
            }
        });

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(com.syvero.phoenix.R.style.dialogAnimation);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);

        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.syvero.phoenix.R.id.btn_cancle) {
            dismiss();
        } else if (id == com.syvero.phoenix.R.id.btn_confirm) {
            // mConfirmListener is not null-checked, so setPositiveButton must be called before the
            // user can press confirm, or this throws NullPointerException.
            mConfirmListener.getSelectedMenu(mSelectedPosition);
            dismiss();
        }
    }

    public interface ConfirmListener {
        void getSelectedMenu(int position);
    }

    public void setPositiveButton(ConfirmListener listener) {
        mConfirmListener = listener;
    }

}
