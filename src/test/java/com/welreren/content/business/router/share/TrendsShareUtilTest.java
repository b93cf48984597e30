/*
 * Opens a news detail screen through AndroidRouter for an item placed on the server with
 * ToplinePaths.putNews, then taps the content_header_item view. One test follows the WeChat
 * channel to the intent it starts. The other removes the item from the server first and expects a
 * toast and no panel.
 */
package com.welreren.content.business.router.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.content.topline.detail.impl.TopLineDetailActivity;
import com.syvero.phoenix.Harness;
import com.syvero.phoenix.WeChatApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;
import standin.ToplinePaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Sharing a news item from its detail screen: the share information the server gives becomes the
 * channels of the share panel, and a chosen channel shares it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendsShareUtilTest {

    /**
     * Routes /openNewsDetail with a launched host activity, the content id and the file url in the
     * params map, and returns the TopLineDetailActivity that followTo finds.
     */
    private static Activity openDetail(String contentId, String fileUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", Harness.launch(Robolectric.buildActivity(Activity.class).get().getClass()));
        params.put("contentId", contentId);
        params.put("fileUrl", fileUrl);
        AndroidRouter.open("toon", "toplineProvider", "/openNewsDetail", params).call();
        return Harness.followTo(TopLineDetailActivity.class, 5000);
    }

    @Test
    public void theShareIconOpensThePanelAndWeChatGetsTheNewsShareAddress() {
        StandInServer server = Harness.startServer();
        // WeChatApp.install runs before the panel opens; the share intent must later target the
        // com.tencent.mm package.
        WeChatApp.install();
        JsonObject news = ToplinePaths.putNews(server, "老城区燃气管道改造", "城市日报", "改造下月完工。", 0);
        String contentId = news.get("contentId").getAsString();
        assertNotNull(openDetail(contentId, news.get("fileUrl").getAsString()));
        // The body text appearing shows that the detail has loaded from the server.
        assertTrue(Harness.waitUntil(() -> Harness.find("改造下月完工。") != null, 8000));

        Harness.click("content_header_item");
        assertTrue(Harness.waitUntil(() -> Harness.dialog() != null, 5000));
        Dialog panel = Harness.dialog();
        assertNotNull(Harness.find("微信朋友圈"));
        assertNotNull(Harness.find("QQ好友"));
        // This call's result is discarded, so the next nextStarted call sees the intent that the
        // 微信好友 tap starts.
        Harness.nextStarted();
        Harness.click("微信好友");
        Intent toWeChat = Harness.nextStarted();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("老城区燃气管道改造", toWeChat.getExtras().getString("_wxobject_title"));
        // The shared page address is the server address, then /share/news/, then the content id,
        // together with the news title.
        assertEquals(StandInServer.ADDRESS + "/share/news/" + contentId, toWeChat.getExtras().getString("_wxwebpageobject_webpageUrl"));
        // Choosing a channel must close the panel.
        assertTrue(!panel.isShowing());
    }

    @Test
    public void aNewsItemTheServerNoLongerHasOpensNoPanelAndSaysSo() {
        StandInServer server = Harness.startServer();
        JsonObject news = ToplinePaths.putNews(server, "临时通知", "政务发布", "明天停水。", 0);
        assertNotNull(openDetail(news.get("contentId").getAsString(), news.get("fileUrl").getAsString()));
        assertTrue(Harness.waitUntil(() -> Harness.find("明天停水。") != null, 8000));
        // Removing the item only after the detail has loaded means that only the share request
        // finds it missing.
        ToplinePaths.news(server).remove(news);
        Harness.click("content_header_item");
        assertTrue(Harness.waitUntil(() -> Harness.toast() != null, 5000));
        // The missing item surfaces as the general network message.
        assertEquals("网络不给力，请检查网络设置", Harness.toast());
        assertNull(Harness.dialog());
    }
}
