/*
 * Singleton facade of the message module. Chat, friend-application and other fragment screens all
 * go through openSingleFragment, which starts SingleFragmentActivity with the fragment class name
 * and the title as extras. The vCard reader gets its own activity. The operate, config and dialog
 * methods turn router results or button presses into Resolve callbacks. The config fetch also
 * pushes the contact configuration into ContactManager before it answers.
 */
package com.garlatro.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.garlatro.base.ui.SingleFragmentActivity;
import com.garlatro.card.vcardread.VcardReaderActivity;
import com.garlatro.chat.ChatFragment;
import com.garlatro.chat.session.BusinessNoticeAction;
import com.garlatro.chat.session.util.AssistantUtils;
import com.garlatro.contact.bean.ConfigGroupBean;
import com.garlatro.contact.newfriend.ApplyFriendFragment;
import com.garlatro.service.chat.ContactManager;
import com.syvero.tconfigcenter.bean.ConfigCenterBean;
import com.syvero.tconfigcenter.bean.TNPConfigCenterOutput;
import com.syvero.toon.view.bean.TDialogBean;
import com.syvero.toon.view.bean.TOperateDialogBean;
import com.syvero.tutils.JsonConversionUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.tmail.common.archframework.avs.ActionDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息模块对外的入口: 打开聊天、单页、名片和申请好友页, 操作和提示对话框
 */
public class MessageModel {

    /**
     * 配置中心里通讯录配置(ConfigGroupBean的JSON数组)的key
     */
    public static final String CONTACT_CONFIG_KEY = "tmail_contact_config";

    /**
     * Eager single instance; getInstance always returns this object.
     */
    private static final MessageModel INSTANCE = new MessageModel();

    public static MessageModel getInstance() {
        return INSTANCE;
    }

    public void openChatFragment(Context context, String title, String myTmail, String talkerTmail, int chatType) {
        // Defaults are back type 1 and an empty msgId, so no message is targeted.
        openChatFragment(context, title, myTmail, talkerTmail, chatType, 1, "");
    }

    public void openChatFragment(Context context, String title, String myTmail, String talkerTmail, int chatType, int backType) {
        openChatFragment(context, title, myTmail, talkerTmail, chatType, backType, "");
    }

    /**
     * 打开和talker的会话, msgId不为空时定位到这条消息
     */
    public void openChatFragment(Context context, String title, String myTmail, String talkerTmail, int chatType, int backType, String msgId) {
        // A missing context or either temail makes the call a silent no-op, so no chat opens with
        // an incomplete key.
        if (context == null || TextUtils.isEmpty(myTmail) || TextUtils.isEmpty(talkerTmail)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(ChatFragment.KEY_MY_TMAIL, myTmail);
        bundle.putString(ChatFragment.KEY_TALKER_TMAIL, talkerTmail);
        bundle.putInt(ChatFragment.KEY_CHAT_TYPE, chatType);
        bundle.putInt(ChatFragment.KEY_BACK_TYPE, backType);
        bundle.putString(ChatFragment.KEY_MSG_ID, msgId);
        openSingleFragment(context, title, bundle, ChatFragment.class);
    }

    public void openSingleFragment(Context context, Bundle bundle, Class<? extends Fragment> fragmentClass) {
        openSingleFragment(context, "", bundle, fragmentClass);
    }

    public void openSingleFragment(Context context, String title, Bundle bundle, Class<? extends Fragment> fragmentClass) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SingleFragmentActivity.class);
        if (bundle != null) {
            // Bundle extras go in first, so the fragment and title extras written after them win
            // if the bundle uses the same keys.
            intent.putExtras(bundle);
        }
        // The fragment is passed by class name, not as an instance.
        intent.putExtra(SingleFragmentActivity.KEY_FRAGMENT, fragmentClass.getName());
        intent.putExtra(SingleFragmentActivity.KEY_TITLE, title);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openApplyFriend(Activity activity, String targetTmail) {
        Bundle bundle = new Bundle();
        bundle.putString(ApplyFriendFragment.KEY_TARGET_TMAIL, targetTmail);
        // There is no null check here, but openSingleFragment returns early on a null activity.
        openSingleFragment(activity, "", bundle, ApplyFriendFragment.class);
    }

    public void openVcardReader(Activity activity, String talkerTmail, String myTmail, String avatar, int source) {
        // A null activity is ignored.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, VcardReaderActivity.class);
        // These literal keys, including the "avartar" spelling, are what the reader activity
        // receives.
        intent.putExtra("targetTmail", talkerTmail);
        intent.putExtra("mTmail", myTmail);
        intent.putExtra("avartar", avatar);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    /**
     * 从底部弹出的操作列表, 回选中的序号; 取消时回null
     */
    public void showOperateDialog(Activity activity, List<String> operates, String bottom, int bottomColor, boolean notCancel, final Resolve<Integer> resolve) {
        TOperateDialogBean dialogBean = new TOperateDialogBean();
        // notCancel is passed to the dialog bean unchanged.
        dialogBean.setNotCancel(notCancel);
        List<TDialogBean> list = new ArrayList<>();
        // One TDialogBean per string, in order, so the reported index matches the position in
        // operates.
        for (String operate : operates) {
            TDialogBean bean = new TDialogBean();
            bean.setName(operate);
            list.add(bean);
        }
        dialogBean.setListStr(list);
        Map<String, Object> params = new HashMap<>();
        params.put("context", activity);
        params.put("operateBean", dialogBean);
        // The router shows the dialog, and the answer arrives later in this callback.
        AndroidRouter.open("toon://tToonViewProvider/operateDialogs", params).call(new Resolve<Integer>() {
            @Override
            public void call(Integer which) {
                // A null or negative index becomes null: -1 gives null, and 2 gives 2.
                resolve.call(which == null || which < 0 ? null : which);
            }
        });
    }

    /**
     * 刷新会话列表里的助手
     */
    public void updateAssistant() {
        // Reloads only the assistant's session, by its id, not the whole list.
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.loadSessionAction(AssistantUtils.getAssistantSessionId()));
    }

    /**
     * 从配置中心取应用配置, 其中的通讯录配置交给ContactManager
     */
    public void getListAppConfig(final Resolve<TNPConfigCenterOutput> resolve) {
        AndroidRouter.open("toon://ConfigCenterProvider/getListAppConfig").call(new Resolve<TNPConfigCenterOutput>() {
            @Override
            public void call(TNPConfigCenterOutput output) {
                // A null output or a null config list skips the scan, but the method still
                // answers.
                if (output != null && output.getConfigList() != null) {
                    for (ConfigCenterBean bean : output.getConfigList()) {
                        if (TextUtils.equals(bean.getConfigKey(), CONTACT_CONFIG_KEY)) {
                            // The value is a JSON array parsed into ConfigGroupBean items; every
                            // matching entry is passed on, so with duplicate keys the last one is
                            // applied last.
                            ContactManager.getInstance().setContactConfigs(JsonConversionUtil.fromJsonList(bean.getConfigValue(), ConfigGroupBean.class));
                        }
                    }
                }
                // Called after the contact config is applied, with the raw output, which may be
                // null.
                resolve.call(output);
            }
        });
    }

    public void showDialogWithNoTitle(Context context, String message, String btnLeftContent, String btnRightContent, final Resolve<Integer> promise) {
        // Plain AlertDialog without a title; only button presses call promise, so cancelling the
        // dialog leaves promise uncalled.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(btnLeftContent, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The left (negative) button reports 0.
                        promise.call(0);
                    }
                })
                .setPositiveButton(btnRightContent, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The right (positive) button reports 1.
                        promise.call(1);
                    }
                })
                .show();
    }

    public void showDialogWithNoBtn(Activity context, String title, String message) {
        // With no buttons, the dialog closes only by being cancelled, for example with back.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).show();
    }

    public void showDialogWithOneBtn(Activity context, String title, String message, String butText) {
        // The listener is null, so the button only dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(butText, null).show();
    }
}
