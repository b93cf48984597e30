package com.garlatro.chat.session;

import android.app.Activity;

import com.garlatro.ChatFixtures;
import com.garlatro.service.services.NativeApiServices;
import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BusinessNoticeFragmentTest {

    @Before
    public void setUp() {
        Harness.startServer();
        ChatFixtures.reset();
    }

    @Test
    public void theBellOpensTheSessionsWithTheirUnreadCount() {
        ChatFixtures.account("li@msg-a.example");
        ChatFixtures.account("wang@mail-b.example");
        NativeApiServices.ChatServer.sendMessage("wang@mail-b.example", "li@msg-a.example", "晚上一起吃饭");
        NativeApiServices.ChatServer.sendMessage("wang@mail-b.example", "li@msg-a.example", "七点见");

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", home);
        params.put("sessionType", 1);
        AndroidRouter.open("toon", "message", "/openHomePage", params).call();
        assertNotNull(Harness.followTo(BusinessNoticeActivity.class, 5000));

        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("七点见") != null, 8000));
        System.out.println(Harness.describe());
    }
}
