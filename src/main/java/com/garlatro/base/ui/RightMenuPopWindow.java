package com.garlatro.base.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.tutils.ui.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏右侧按钮下弹出的菜单
 */
public class RightMenuPopWindow {

    public interface OnMenuClickListener {
        void onMenuClick(MenuItem bean);
    }

    /**
     * 菜单项: flag区分点了哪一项
     */
    public static class MenuItem {
        private final int flag;
        private final String title;

        public MenuItem(int flag, String title) {
            this.flag = flag;
            this.title = title;
        }

        public int getFlag() {
            return flag;
        }

        public String getTitle() {
            return title;
        }
    }

    private final Activity mActivity;
    private final View mAnchor;
    private final PopupWindow mPopupWindow;
    private final LinearLayout mContent;
    private List<MenuItem> mMenuData = new ArrayList<>();
    private OnMenuClickListener mListener;
    private int mTextColor;
    private int mNormalColor;
    private int mPressedColor;
    private boolean mShowArrow = true;

    public RightMenuPopWindow(Activity activity, View anchor) {
        mActivity = activity;
        mAnchor = anchor;
        mContent = new LinearLayout(activity);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mPopupWindow = new PopupWindow(mContent, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
    }

    public void setWindowWidth(int widthDp) {
        mPopupWindow.setWidth(ScreenUtil.dp2px(widthDp));
    }

    public void closeTopArrow() {
        mShowArrow = false;
    }

    public void setBackgroundColor(int colorRes) {
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(mActivity.getResources().getColor(colorRes)));
    }

    public void setTextColor(int colorRes) {
        mTextColor = mActivity.getResources().getColor(colorRes);
    }

    public void setItemDrawable(int normalColorRes, int pressedColorRes) {
        mNormalColor = mActivity.getResources().getColor(normalColorRes);
        mPressedColor = mActivity.getResources().getColor(pressedColorRes);
    }

    public void setMenuData(List<MenuItem> menuData) {
        mMenuData = menuData == null ? new ArrayList<MenuItem>() : menuData;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void showMenu() {
        mContent.removeAllViews();
        int padding = ScreenUtil.dp2px(14);
        for (final MenuItem item : mMenuData) {
            TextView view = new TextView(mActivity);
            view.setText(item.getTitle());
            view.setTextColor(mTextColor);
            view.setTextSize(15);
            view.setPadding(padding, padding, padding, padding);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(mPressedColor));
            background.addState(new int[]{}, new ColorDrawable(mNormalColor));
            view.setBackground(background);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    if (mListener != null) {
                        mListener.onMenuClick(item);
                    }
                }
            });
            mContent.addView(view);
        }
        mPopupWindow.showAsDropDown(mAnchor, 0, mShowArrow ? ScreenUtil.dp2px(6) : 0, Gravity.END);
    }
}
