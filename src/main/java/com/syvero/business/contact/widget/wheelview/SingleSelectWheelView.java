/*
 * Wheel picker of strings. setMenus stores a list, and setData then hands it to the WheelPicker
 * base and selects the first item.
 */
package com.syvero.business.contact.widget.wheelview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import java.util.ArrayList;

public class SingleSelectWheelView extends WheelPicker<String> {
    private ArrayList<String> mMenus;

    public SingleSelectWheelView(Context context) {
        super(context);
    }

    public SingleSelectWheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleSelectWheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this three-argument constructor calls setItemMaximumWidthText.
        setItemMaximumWidthText("客服客服客服客服");
    }

    /**
     * setMenus must be called first, since mMenus is passed on as it stands, null included.
     */
    public void setData() {
        setDataList(mMenus);
        setCurrentPosition(0, true);
    }

    public void setMenus(ArrayList<String> menus) {
        mMenus = menus;
    }
}
