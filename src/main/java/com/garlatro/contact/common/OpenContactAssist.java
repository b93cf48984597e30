/*
 * Groups the screens and dialogs the contact module opens, behind one eagerly created shared
 * instance. The card and chat methods take a CdtpContact and return early when it is null. List
 * pages go through MessageModel.openSingleFragment with a Bundle. The two dialogs are plain
 * AlertDialogs built on the given context.
 */
package com.garlatro.contact.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.email.t.message.R;
import com.garlatro.card.vcardread.VcardReaderActivity;
import com.garlatro.module.MessageModel;
import com.garlatro.search.searchbytype.SearcyByTypeFragment;
import com.garlatro.service.entitys.CdtpContact;

/**
 * 通讯录打开的页面和提示
 */
public class OpenContactAssist {

    private static final OpenContactAssist INSTANCE = new OpenContactAssist();

    public static OpenContactAssist getInstance() {
        return INSTANCE;
    }

    /**
     * 联系人的名片(来源4: 通讯录)
     */
    public void openVcardReader(Activity activity, CdtpContact contact, int requestCode) {
        // Returns silently, so the caller gets no result for requestCode.
        if (activity == null || contact == null) {
            return;
        }
        Intent intent = new Intent(activity, VcardReaderActivity.class);
        // targetTmail carries the peer's address, and mTmail carries the contact's own temail as
        // taken from getMyTemail.
        intent.putExtra("targetTmail", contact.getTemail());
        intent.putExtra("mTmail", contact.getMyTemail());
        intent.putExtra("avartar", contact.getAvartar());
        intent.putExtra("source", 4);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openSingleFragment(Context context, String title, String tag, Bundle bundle, Class<? extends Fragment> fragmentClass) {
        MessageModel.getInstance().openSingleFragment(context, title, bundle, fragmentClass);
    }

    /**
     * 我已在的群: 按群名列出全部
     */
    public void openDiscussGroup(Context context, String myTmail) {
        Bundle bundle = new Bundle();
        // searchType 4 with an empty searchKey is the request this page sends for its group list;
        // the page gets an empty title.
        bundle.putString("searchKey", "");
        bundle.putInt("searchType", 4);
        MessageModel.getInstance().openSingleFragment(context, "", bundle, SearcyByTypeFragment.class);
    }

    public void showSelectMaxCountDialog(Context context, int maxCount) {
        // maxCount fills the format argument of contact_select_max; the confirm button only closes
        // the dialog.
        new AlertDialog.Builder(context).setMessage(context.getString(R.string.contact_select_max, maxCount))
                .setPositiveButton(R.string.ensure, null).show();
    }

    /**
     * 没有读通讯录的权限: 可去系统设置里打开
     */
    public void showSettingDialog(final Context context) {
        new AlertDialog.Builder(context).setMessage(R.string.contact_permission_setting)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.contact_go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: URI opens this app's own details page in system settings.
                        // NEW_TASK is added because the context need not be an Activity.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }).show();
    }

    public void openContactChat(Activity activity, CdtpContact contact) {
        if (contact == null) {
            return;
        }
        // Passes the name, my temail and the peer's temail, in that order.
        MessageModel.getInstance().openChatFragment(activity, contact.getName(), contact.getMyTemail(), contact.getTemail(), 0, 1);
    }
}
