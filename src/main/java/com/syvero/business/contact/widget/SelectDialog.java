/*
 * Full-width menu dialog anchored to the bottom of the screen that lists the given strings through
 * MenusAdapter. A tapped row's position and text go to a SelectMenuListener. The cancel button or
 * a tap outside dismisses it. Picking a row does not dismiss it.
 */
package com.syvero.business.contact.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syvero.business.contact.adapter.MenusAdapter;
import com.syvero.skin.R;

import java.util.ArrayList;
import java.util.List;

public class SelectDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context mContext;
    private ArrayList<String> mMenus;
    private SelectMenuListener mSelectMenuListener;

    public SelectDialog(Context context, List<String> menus) {
        super(context, R.style.dialog_normal);
        mContext = context;
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here. The list is kept by reference, so later changes to it change
        // what onItemClick reports.
        mMenus = (ArrayList<String>) menus;
        initView();
    }

    private void initView() {
        View view = getLayoutInflater().inflate(com.syvero.phoenix.R.layout.dialog_select_menus, null);
        ListView lvMenus = view.findViewById(com.syvero.phoenix.R.id.lv_menus);
        Button btnCancle = view.findViewById(com.syvero.phoenix.R.id.btn_cancle);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(com.syvero.phoenix.R.style.dialogAnimation);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width is also set on the window attributes, since the content view's MATCH_PARENT
        // alone does not widen the dialog window.
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);

        setCanceledOnTouchOutside(true);

        btnCancle.setOnClickListener(this);
        lvMenus.setOnItemClickListener(this);
        lvMenus.setAdapter(new MenusAdapter(mContext, mMenus));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.syvero.phoenix.R.id.btn_cancle) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If no listener is set, tapping a row does nothing.
        if (mSelectMenuListener != null) {
            // position is used directly as an index into mMenus, so the adapter's rows must map
            // one-to-one, in order, onto mMenus.
            mSelectMenuListener.selectMenu(position, mMenus.get(position));
        }
    }

    public void setSelectMenuListener(SelectMenuListener selectMenuListener) {
        mSelectMenuListener = selectMenuListener;
    }

    public interface SelectMenuListener {
        void selectMenu(int position, String name);
    }
}
