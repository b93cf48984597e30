/*
 * Checks that the share panel built from a ShareBean's channel list shows the WeChat and QQ
 * entries and drops the contacts channel. It also checks that tapping the WeChat entry closes the
 * panel and starts an intent into the WeChat package. That intent carries the download page as its
 * web-page URL and the channel's title. The server start and WeChatApp.install come before
 * initData, because the panel is read back through Harness.dialog and the started intent through
 * Harness.nextStarted.
 */
package com.syvero.tshare.third.share.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.phoenix.Harness;
import com.syvero.phoenix.WeChatApp;
import com.syvero.tshare.third.share.bean.ShareBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HRCommonSharePanelTest {

    /**
     * Builds one channel entry in the map shape ShareBean.setList takes: the channel key under
     * shareChannel and the shared text under shareContentTitle.
     */
    private static Map<String, Object> channel(String name, String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("shareChannel", name);
        map.put("shareContentTitle", title);
        return map;
    }

    @Test
    public void thePanelLeavesOutContactsAndSharesWithTheAppsDownloadAddress() {
        Harness.startServer();
        WeChatApp.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(channel("shareWeChat", "城市通"));
        // This channel is listed in the bean, yet the null check on 通讯录好友 below expects it to be
        // absent from the panel.
        list.add(channel("shareToonContact", "城市通"));
        list.add(channel("shareQQ", "城市通"));
        ShareBean bean = new ShareBean();
        bean.setList(list);

        new HRCommonSharePanel().initData(activity, bean);
        Dialog panel = Harness.dialog();
        assertNotNull(Harness.find(panel.getWindow().getDecorView(), "微信好友"));
        assertNotNull(Harness.find(panel.getWindow().getDecorView(), "QQ好友"));
        assertNull(Harness.find(panel.getWindow().getDecorView(), "通讯录好友"));

        // The tap must dismiss the dialog, and nextStarted then gives the intent this tap started.
        Harness.find(panel.getWindow().getDecorView(), "微信好友").performClick();
        assertFalse(panel.isShowing());
        Intent toWeChat = Harness.nextStarted();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        Bundle message = toWeChat.getExtras();
        // The shared URL is the download page, which the bean never holds, while the title is
        // taken from the bean's shareContentTitle.
        assertEquals("https://app.example/download.html", message.getString("_wxwebpageobject_webpageUrl"));
        assertEquals("城市通", message.getString("_wxobject_title"));
    }
}
