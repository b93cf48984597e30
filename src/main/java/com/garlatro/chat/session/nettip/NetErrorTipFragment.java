package com.garlatro.chat.session.nettip;

import android.view.View;
import android.widget.TextView;

import com.email.t.message.R;
import com.garlatro.base.ui.BaseTitleFragment;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

/**
 * 网络不可用时的说明
 */
public class NetErrorTipFragment extends BaseTitleFragment {

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        return builder.setType(1).setTitle(getString(R.string.chat_session_tip_no_net))
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                });
    }

    @Override
    public View onCreateContentView() {
        TextView text = new TextView(getContext());
        int padding = ScreenUtil.dp2px(16);
        text.setPadding(padding, padding, padding, padding);
        text.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
        text.setText(R.string.chat_session_net_error_detail);
        return text;
    }
}
