/*
 * Builds the message settings screen in code rather than from a layout. It shows one text row for
 * each temail, with its connection state, and a switch for messages from strangers. The switch
 * state is stored in SPUtils under KEY_UNFAMILIAR_SWITCH. Each change is saved and then followed
 * by a refreshShowData action, so the session list can redraw.
 */
package com.garlatro.user.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.email.t.message.R;
import com.garlatro.base.ui.BaseTitleFragment;
import com.garlatro.chat.session.BusinessNoticeAction;
import com.garlatro.chat.session.util.NoticeMenuUtils;
import com.garlatro.module.TmailInitManager;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.SPUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.tmail.common.archframework.avs.ActionDispatcher;

/**
 * 消息设置: 我的temail及其连接状态, 陌生人消息是否显示在会话列表里
 */
public class TmailSettingFragment extends BaseTitleFragment {

    /**
     * Preference key; it is read when the screen is built and written on each toggle.
     */
    public static final String KEY_UNFAMILIAR_SWITCH = "unfamiliar_contact_message_switch";

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        return builder.setType(1).setTitle(getString(R.string.tmail_setting))
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        // getActivity is null once the fragment is detached, so a late back click
                        // does nothing.
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                });
    }

    @Override
    public View onCreateContentView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtil.dp2px(16);
        root.setPadding(padding, padding, padding, padding);
        // The rows are built once, when the content view is created; a status change afterwards
        // does not update the text.
        for (String temail : new TmailInitManager().getTemails()) {
            TextView row = new TextView(getContext());
            row.setPadding(0, padding / 2, 0, padding / 2);
            row.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
            // Boolean.TRUE.equals treats a temail with no entry, or a null entry, as disconnected.
            boolean connected = Boolean.TRUE.equals(NoticeMenuUtils.temailStatus.get(temail));
            row.setText(temail + "  " + getString(connected ? R.string.tmail_setting_connected : R.string.tmail_setting_disconnected));
            root.addView(row);
        }
        Switch unfamiliar = new Switch(getContext());
        unfamiliar.setId(R.id.tmail_setting_unfamiliar);
        unfamiliar.setText(R.string.tmail_setting_unfamiliar);
        // When nothing has been saved yet the switch starts on, so messages from strangers show by
        // default.
        unfamiliar.setChecked(SPUtils.getInstance().getBoolean(KEY_UNFAMILIAR_SWITCH, true));
        unfamiliar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The value is saved before the refresh is sent, so a refresh that reads this
                // preference sees the new state.
                SPUtils.getInstance().put(KEY_UNFAMILIAR_SWITCH, isChecked);
                ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.refreshShowData());
            }
        });
        root.addView(unfamiliar);
        return root;
    }
}
