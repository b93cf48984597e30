/*
 * Adds a centered empty-state text with an optional top icon to a caller's RelativeLayout root,
 * and toggles it and the tagged list area. The root from the last add call is remembered.
 * setItemView looks up the view tagged TAG_ITEMS there, so it does nothing until an empty view has
 * been added.
 */
package com.garlatro.contact.chatcontact;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.garlatro.contact.base.view.adapter.BaseSearchFragment;
import com.syvero.tutils.ThemeConfigUtil;

/**
 * 通讯录页的空页面和列表区的显示
 */
public class ContactViewManager {

    private final Activity mActivity;
    private ViewGroup mRoot;
    private TextView mEmptyView;

    public ContactViewManager(Activity activity) {
        mActivity = activity;
    }

    public void addContactEmptyView(ViewGroup root, String myTmail, int iconRes) {
        addEmptyView(root, mActivity.getString(R.string.contact_empty), mActivity.getResources().getDrawable(iconRes));
    }

    public void addExternalEmptyView(ViewGroup root, String tip, String iconName) {
        // A null name is replaced before the lookup. An id of 0 means no such drawable, and the
        // view is then built without an icon.
        int id = mActivity.getResources().getIdentifier(iconName == null ? "" : iconName, "drawable", mActivity.getPackageName());
        addEmptyView(root, tip, id == 0 ? null : mActivity.getResources().getDrawable(id));
    }

    private void addEmptyView(ViewGroup root, String tip, Drawable icon) {
        mRoot = root;
        // Removing the previous view keeps a single empty view in the root across repeated calls.
        if (mEmptyView != null) {
            root.removeView(mEmptyView);
        }
        mEmptyView = new TextView(mActivity);
        // The tag lets other code find this view by TAG_EMPTY.
        mEmptyView.setTag(BaseSearchFragment.TAG_EMPTY);
        mEmptyView.setText(tip);
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setTextColor(ThemeConfigUtil.getColor("text_subtitle_color"));
        mEmptyView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        // Starts hidden; setEmptyView shows it once the list is known to be empty.
        mEmptyView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(mEmptyView, params);
    }

    public void setEmptyView(boolean show) {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 列表区(搜索按钮、入口和联系人)
     */
    public void setItemView(boolean show) {
        View items = mRoot == null ? null : mRoot.findViewWithTag(BaseSearchFragment.TAG_ITEMS);
        if (items != null) {
            items.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
