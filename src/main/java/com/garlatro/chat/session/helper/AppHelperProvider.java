package com.garlatro.chat.session.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.email.t.message.R;
import com.garlatro.chat.session.util.AssistantUtils;
import com.garlatro.contact.export.router.MessageModuleRouter;
import com.garlatro.module.TmailInitManager;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.tutils.ui.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话页"+"菜单的三项: 发起群聊、添加联系人、扫一扫; 用我的第一个temail
 */
public class AppHelperProvider {

    private String firstTmail() {
        List<String> temails = new TmailInitManager().getTemails();
        return temails.isEmpty() ? "" : temails.get(0);
    }

    public void createGroupChat(Activity activity) {
        AssistantUtils.createGroup(activity, firstTmail());
    }

    public void newContact(Activity activity) {
        new MessageModuleRouter().openNewContact(activity, "", firstTmail());
    }

    public void scan(final Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("handleResult", 1);
        AndroidRouter.open("toon://scanProvider/openScan", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                ToastUtil.showTextViewPrompt(activity.getString(R.string.chat_session_not_support));
            }
        });
    }
}
