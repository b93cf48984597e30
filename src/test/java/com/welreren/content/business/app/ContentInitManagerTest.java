/*
 * Drives a full login through the router's openLogin path, the password screen and the main
 * window. It then opens a news detail and inspects the headers of the related-news request that
 * the detail page sends. The wrapper put on /user/getRelateNews records toonType and
 * X-Content-Signature only for the seeded content's id, then forwards to the server's own handler.
 * The finally block puts that handler back, so later tests get the usual reply.
 */
package com.welreren.content.business.app;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.content.topline.detail.impl.TopLineDetailActivity;
import com.syvero.phoenix.Harness;
import com.ui.template.bottom.tab.WindowTemplateActivity;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.login.view.UserLoginByPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.StandInServer;
import standin.ToplinePaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * What the content modules' init handlers store when the user logs in (through their message
 * subjects) is what the content requests then send.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentInitManagerTest {

    @Test
    public void afterLoginTheContentRequestsCarryTheAppTypeAndASignature() {
        StandInServer server = Harness.startServer();
        JsonObject news = ToplinePaths.putNews(server, "图书馆延长开放", "城市日报", "图书馆晚上开到十点。", 0);
        String contentId = news.get("contentId").getAsString();
        Map<String, String> headers = new ConcurrentHashMap<>();
        // The existing handler is kept so the wrapper can delegate to it and so it can be restored
        // at the end.
        StandInServer.Handler related = server.handler("/user/getRelateNews");
        server.on("/user/getRelateNews", call -> {
            // Only the request for this content is recorded, so related-news calls for other ids
            // cannot fill the map early.
            if (contentId.equals(call.param("contentId"))) {
                for (String name : new String[]{"toonType", "X-Content-Signature"}) {
                    // String.valueOf turns a missing header into the text null, which the last
                    // assertion rejects.
                    headers.put(name, String.valueOf(call.header(name)));
                }
            }
            return related.handle(call);
        });
        try {
            UserSharedPreferenceUtils.getInstance().putUserAgreement(false);
            Map<String, Object> params = new java.util.HashMap<>();
            params.put("activity", Robolectric.buildActivity(Activity.class).setup().get());
            params.put("bundle", new Bundle());
            AndroidRouter.open("toon://TUserProvider/openLogin", params).call();
            Harness.followTo(UserLoginByPwdActivity.class, 3000);
            Harness.type("et_phone_num", "13800138000");
            Harness.type("et_password", "Abc12345");
            Harness.click("btn_login_enter");
            // Reaching the main window is the sign that login succeeded; the timeout covers the
            // login requests and the screens in between.
            Activity main = Harness.followTo(WindowTemplateActivity.class, 8000);
            assertNotNull(main);

            // The same map serves the second router call, so the activity and bundle of the first
            // are cleared from it.
            params.clear();
            params.put("activity", main);
            params.put("contentId", contentId);
            params.put("fileUrl", news.get("fileUrl").getAsString());
            AndroidRouter.open("toon", "toplineProvider", "/openNewsDetail", params).call();
            assertNotNull(Harness.followTo(TopLineDetailActivity.class, 5000));
            // Both headers are in once the map holds two entries.
            assertTrue(Harness.waitUntil(() -> headers.size() == 2, 8000));
            assertEquals("100", headers.get("toonType"));
            // The signature has no fixed value, so only its presence is checked: neither empty nor
            // the text left by a missing header.
            assertFalse(headers.get("X-Content-Signature").isEmpty() || "null".equals(headers.get("X-Content-Signature")));
        } finally {
            server.on("/user/getRelateNews", related);
        }
    }
}
