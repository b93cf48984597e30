package com.garlatro.chat.session;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话列表里的通知卡片, tag为它的TNNoticeCustomCell; 点开时以应用打开卡片的内容
 */
public class TNNoticeCustomView extends LinearLayout {

    public TNNoticeCustomView(Context context) {
        super(context);
    }

    public void didSelectCustomClick(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", (Activity) getContext());
        params.put("appUrl", content);
        AndroidRouter.open("toon://tnwebappui/openapp", params).call();
    }
}
