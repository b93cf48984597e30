/*
 * Styles the contact screen's title bar by selection mode and, in view mode, lets the user switch
 * which of my temails is shown, using a dialog. The temail list is re-read from TmailInitManager
 * on construction, in checkMyTemail and before each dialog opens. Dialog picks and automatic
 * switches both update the current temail and report it to OnMenuClickListener.
 * setStyleBySelectType must run before setTitle has any effect.
 */
package com.garlatro.contact.chatcontact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.email.t.message.R;
import com.garlatro.module.TmailInitManager;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录的标题栏: 查看时右侧可切换看哪个temail的联系人, 选人时只有返回
 */
public class ContactNavigation {

    public interface OnMenuClickListener {
        void onMenuClick(String key);
    }

    private final Activity mActivity;
    private NavigationBuilder mBuilder;
    private String mCurrTmail;
    private List<String> mMenuList = new ArrayList<>();
    private OnMenuClickListener mListener;

    public ContactNavigation(Activity activity) {
        mActivity = activity;
        initMenuList();
    }

    /**
     * selectType 0 gets type 3 with the "right_more" button; any other value gets type 1. The
     * builder is kept for later setTitle calls.
     */
    public void setStyleBySelectType(NavigationBuilder builder, int selectType) {
        mBuilder = builder;
        if (selectType == 0) {
            builder.setType(3).setRightResName("right_more");
        } else {
            builder.setType(1);
        }
        builder.setNavigationBarListener(new INavigationBarRightListener() {
            @Override
            public void onRightClick() {
                showMenu();
            }

            @Override
            public void onTitleClick(String title) {
            }

            @Override
            public void onBackClick() {
                mActivity.onBackPressed();
            }
        });
    }

    /**
     * Does nothing until a builder is stored; a null or empty title falls back to the default
     * contact title.
     */
    public void setTitle(String title) {
        if (mBuilder != null) {
            mBuilder.setTitle(TextUtils.isEmpty(title) ? mActivity.getString(R.string.tmail_left_contact_title) : title);
        }
    }

    public void setCurrTmail(String tmail) {
        mCurrTmail = tmail;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }

    public void initMenuList() {
        mMenuList = new TmailInitManager().getTemails();
    }

    /**
     * 当前的temail已不在我的列表里时换成第一个
     */
    public void checkMyTemail() {
        initMenuList();
        // Example: list [a, b] with current c switches to a and reports a. With an empty list or
        // no listener, nothing changes.
        if (!mMenuList.isEmpty() && !mMenuList.contains(mCurrTmail) && mListener != null) {
            mCurrTmail = mMenuList.get(0);
            mListener.onMenuClick(mCurrTmail);
        }
    }

    private void showMenu() {
        initMenuList();
        // The click handler indexes this snapshot, so which matches the label shown even if the
        // list is reloaded meanwhile.
        final String[] items = mMenuList.toArray(new String[0]);
        new AlertDialog.Builder(mActivity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCurrTmail = items[which];
                if (mListener != null) {
                    mListener.onMenuClick(mCurrTmail);
                }
            }
        }).show();
    }
}
