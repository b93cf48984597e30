/*
 * Checks the message centre session list and what its rows, menus and title do. openMessageCentre
 * opens the centre through the "/openHomePage" route from a bare activity and returns its
 * fragment. Rows are found by their visible text, and row climbs from that text to the row view.
 * Sessions are seeded through the chat server before opening and are named on the server as
 * "me:talker". Each test starts the server, resets the chat fixtures and creates two local
 * accounts.
 */
package com.garlatro.chat.session;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlatro.ChatFixtures;
import com.garlatro.chat.session.aggregation.AggregationSessionHelper;
import com.garlatro.chat.session.helper.HelperDialog;
import com.garlatro.module.TmailInitManager;
import com.garlatro.service.push.ConnectivityReceiver;
import com.garlatro.service.services.NativeApiServices;
import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.Harness;
import com.syvero.toongine.adapter.view.ToongineWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusinessNoticeFragmentTest {

    private static final String LI = "li@msg-a.example";
    private static final String WANG = "wang@mail-b.example";
    private static final String ZHAO = "zhao@corp-c.example";

    @Before
    public void setUp() {
        Harness.startServer();
        ChatFixtures.reset();
        ChatFixtures.account(LI);
        ChatFixtures.account(WANG);
    }

    /**
     * sessionType 1 asks the route for the message centre. The returned fragment is the first one
     * the centre holds, which the network tip test drives directly.
     */
    private BusinessNoticeFragment openMessageCentre() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", home);
        params.put("sessionType", 1);
        AndroidRouter.open("toon", "message", "/openHomePage", params).call();
        FragmentActivity centre = Harness.followTo(BusinessNoticeActivity.class, 5000);
        assertNotNull(centre);
        return (BusinessNoticeFragment) centre.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * The text view sits two levels below its row, so the grandparent is the clickable row. A
     * missing text makes this throw rather than return null.
     */
    private static View row(String text) {
        return (View) Harness.find(text).getParent().getParent();
    }

    @Test
    public void theBellOpensTheSessionsAndATapOpensTheChat() {
        NativeApiServices.ChatServer.sendMessage(WANG, LI, "晚上一起吃饭");
        NativeApiServices.ChatServer.sendMessage(WANG, LI, "七点见");
        openMessageCentre();
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("七点见") != null, 8000));
        // The two unread messages show as a badge of "2".
        assertNotNull(Harness.find("2"));
        // this machine cannot reach the internet: the title and the tip say so
        assertNotNull(Harness.find("消息(未连接)"));
        assertNotNull(Harness.find("网络连接不可用"));

        row("wang").performClick();
        assertNotNull(Harness.follow(5000));
        assertTrue(Harness.waitUntil(() -> Harness.find("wang@mail-b.example: 晚上一起吃饭") != null, 5000));
        // Opening the chat clears the session's unread count on the server, keyed "me:talker".
        assertEquals(0, NativeApiServices.ChatServer.getSession(0, LI + ":" + WANG).getUnreadCount());
    }

    @Test
    public void aTapOnASessionWithAnAddressTheServerDoesNotHoldOpensItsChat() {
        // The receiving address has no account in this test, so the session's talker is unknown to
        // the server.
        NativeApiServices.ChatServer.sendMessage(LI, ZHAO, "给赵的第一条");
        openMessageCentre();
        assertTrue(Harness.waitUntil(() -> Harness.find(ZHAO) != null, 8000));

        row(ZHAO).performClick();
        assertNotNull(Harness.follow(5000));
        // The chat still opens and shows the sender's own message as "address: text".
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find(LI + ": 给赵的第一条") != null, 5000));
    }

    @Test
    public void withTheInternetReachableTheTitleCountsTheUnread() {
        NativeApiServices.ChatServer.sendMessage(WANG, LI, "一");
        NativeApiServices.ChatServer.sendMessage(WANG, LI, "二");
        BusinessNoticeFragment fragment = openMessageCentre();
        assertTrue(Harness.waitUntil(() -> Harness.find("二") != null, 8000));
        // Turning the no-network tip off switches the title from the unconnected label to the
        // unread count, here "消息(2)" for two messages.
        fragment.showWithoutNetTip(false);
        assertNotNull(Harness.describe(), Harness.find("消息(2)"));
    }

    @Test
    public void aSessionIsPutOnTopArchivedAndDeletedFromItsLongTap() {
        NativeApiServices.ChatServer.sendMessage(WANG, LI, "第一条");
        // Both accounts are local, so the list shows two sessions: one titled "wang" for the first
        // account and one titled "li" for the second.
        NativeApiServices.ChatServer.sendMessage(LI, WANG, "第二条");
        openMessageCentre();
        assertTrue(Harness.waitUntil(() -> Harness.find("li") != null, 8000));

        longTapAndChoose("wang", "置顶");
        // A pinned session's title is prefixed "[置顶] ".
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("[置顶] wang") != null, 5000));
        assertTrue(NativeApiServices.ChatServer.getSession(0, LI + ":" + WANG).isTop());

        longTapAndChoose("[置顶] wang", "归档");
        // Archiving removes the session's row from the list while the server keeps it marked as
        // archived.
        assertTrue(Harness.waitUntil(() -> Harness.find("[置顶] wang") == null, 5000));
        assertTrue(NativeApiServices.ChatServer.getSession(0, LI + ":" + WANG).isArchive());

        longTapAndChoose("li", "删除");
        assertTrue(Harness.waitUntil(() -> Harness.find("暂无消息") != null, 5000));
        // Deleting the other account's session removes it from the server. The list then shows its
        // empty-state text.
        assertNull(NativeApiServices.ChatServer.getSession(0, WANG + ":" + LI));
    }

    @Test
    public void aPinnedSessionComesFirstAndANewMessageLiftsItsSessionAboveOlderOnes() {
        String sun = "sun@mail-d.example";
        String zhou = "zhou@mail-e.example";
        NativeApiServices.ChatServer.sendMessage(LI, ZHAO, "给赵");
        // The 100 ms idles give each send its own time, so the list orders newest first: zhou,
        // sun, then zhao.
        Harness.idle(100);
        NativeApiServices.ChatServer.sendMessage(LI, sun, "给孙");
        Harness.idle(100);
        NativeApiServices.ChatServer.sendMessage(LI, zhou, "给周");
        openMessageCentre();
        assertTrue(Harness.waitUntil(() -> above(zhou, sun) && above(sun, ZHAO), 8000));

        longTapAndChoose(ZHAO, "置顶");
        // Pinning lifts the oldest session above the newest one.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> above("[置顶] " + ZHAO, zhou), 5000));

        Map<String, Object> params = new HashMap<>();
        params.put("activity", Harness.current());
        params.put("sessionType", 1);
        params.put("myTmail", LI);
        params.put("talkerTmail", sun);
        params.put("backType", 1);
        // The chat is opened through the "/openChat" route as the first account talking to sun, so
        // the new message updates that session.
        AndroidRouter.open("toon", "message", "/openChat", params).call();
        Activity chat = Harness.follow(5000);
        Harness.type("chat_input", "孙的新消息");
        Harness.click("chat_send");
        chat.finish();
        // The new message lifts sun above zhou, but not above the pinned session.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> above(sun, zhou) && above("[置顶] " + ZHAO, sun), 5000));
    }

    private static boolean above(String upper, String lower) {
        // True only when both rows are shown and the first row's top edge is higher on screen.
        return Harness.find(upper) != null && Harness.find(lower) != null && row(upper).getTop() < row(lower).getTop();
    }

    /**
     * Long-taps a row and clicks the menu item whose text equals operate. If no item matches,
     * nothing is clicked. The 300 ms idles let the dialog open, and then let the chosen action
     * run.
     */
    private static void longTapAndChoose(String rowTitle, String operate) {
        row(rowTitle).performLongClick();
        Harness.idle(300);
        AlertDialog dialog = (AlertDialog) Harness.dialog();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            if (operate.contentEquals(String.valueOf(dialog.getListView().getAdapter().getItem(i)))) {
                dialog.getListView().performItemClick(null, i, i);
            }
        }
        Harness.idle(300);
    }

    @Test
    public void aTemailTheServerDoesNotKnowIsOfferedToRegisterOrDropped() {
        openMessageCentre();
        // Adding the address locally and then logging it in makes the server answer that it is
        // unknown, which raises the register-or-drop dialog.
        new TmailInitManager().addTemails(Collections.singletonList(ZHAO));
        ConnectivityReceiver.tryLogin(ZHAO);
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("继续注册") != null, 5000));
        assertNotNull(Harness.find("账号还没有注册，是否继续注册 {" + ZHAO + "}"));

        Harness.click("不再使用");
        // Dropping the address removes only it from the stored list; the first account stays.
        assertFalse(new TmailInitManager().getTemails().contains(ZHAO));
        assertTrue(new TmailInitManager().getTemails().contains(LI));
    }

    @Test
    public void thePlusMenuStartsAGroupChat() {
        openMessageCentre();
        Activity centre = Harness.current();
        centre.findViewById(com.email.t.message.R.id.notice_top_right_add).performClick();
        Harness.idle(300);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup items = (ViewGroup) popup.getContentView();
        // The popup's second item is "add contact"; the first item, clicked next, starts a group
        // chat.
        assertEquals("添加联系人", ((TextView) items.getChildAt(1)).getText().toString());
        items.getChildAt(0).performClick();

        assertNotNull(Harness.follow(5000));
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("选择联系人") != null, 5000));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void theHelperSheetListsTheConfiguredFunctionsInOrder() {
        // Two helper functions are configured with orderValue 2 and 1. The sheet lists them by
        // ascending orderValue, so the one with 1, "我的快递", comes first.
        NativeApiServices.UserConfig.putNetModule(HelperDialog.HELPER_MODULE,
                "{\"functionName\":\"办事大厅\",\"functionSubtitle\":\"在线办理\",\"functionUrl\":\"http://127.0.0.1:47615/hall.html\",\"orderValue\":2}",
                "{\"functionName\":\"我的快递\",\"functionSubtitle\":\"查快递\",\"functionUrl\":\"http://127.0.0.1:47615/express.html\",\"orderValue\":1}");
        openMessageCentre();
        Harness.current().findViewById(com.email.t.message.R.id.session_assistant_bottom).performClick();
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("办事大厅") != null, 5000));
        // The two row views share this container, two levels above each name.
        ViewGroup items = (ViewGroup) Harness.find("办事大厅").getParent().getParent();
        assertEquals("我的快递", ((TextView) ((ViewGroup) items.getChildAt(0)).getChildAt(0)).getText().toString());

        ((View) Harness.find("我的快递").getParent()).performClick();
        Activity web = Harness.followTo(ToongineWebActivity.class, 5000);
        assertNotNull(web);
    }

    @Test
    public void withoutHelperFunctionsTheSheetSaysSo() {
        openMessageCentre();
        Harness.current().findViewById(com.email.t.message.R.id.session_assistant_bottom).performClick();
        // With no helper functions configured, opening the sheet only toasts a failure.
        assertTrue(Harness.waitUntil(() -> "助手数据获取失败".equals(Harness.toast()), 5000));
    }

    @Test
    public void tenQuickTapsOnTheTitleOpenTheDebugPanel() {
        openMessageCentre();
        assertTrue(Harness.waitUntil(() -> Harness.find("tmail_function_title") != null, 5000));
        View title = Harness.find("tmail_function_title");
        // The main looper clock is moved 3 s ahead before tapping, and all ten taps then happen at
        // the same clock time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        for (int i = 0; i < 9; i++) {
            title.performClick();
        }
        // Nine taps are not enough; the panel stays closed.
        assertNull(Harness.find("temail: " + LI));
        title.performClick();
        Harness.idle(300);
        // The tenth tap opens the panel, which lists the local account as "temail: " plus its
        // address.
        assertNotNull(Harness.describe(), Harness.find("temail: " + LI));
    }

    @Test
    public void strangersAreGatheredAndOpenAfterTheirDetailArrives() {
        // Both senders are accounts the receiver has not befriended, so their sessions are
        // gathered as strangers.
        ChatFixtures.account(ZHAO);
        NativeApiServices.ChatServer.sendMessage(ZHAO, LI, "你好，我是赵");
        NativeApiServices.ChatServer.sendMessage(WANG, LI, "在吗");
        openMessageCentre();
        assertTrue(Harness.waitUntil(() -> Harness.find("你好，我是赵") != null, 8000));

        // Opens the gathered stranger sessions from the current centre.
        AggregationSessionHelper.openAggregationSession(Harness.current(), 4118);
        assertNotNull(Harness.follow(5000));
        assertTrue(Harness.waitUntil(() -> Harness.find("陌生人消息") != null, 5000));
        assertNotNull(Harness.find("你好，我是赵"));
        assertNotNull(Harness.find("在吗"));

        row("zhao").performClick();
        assertNotNull(Harness.follow(5000));
        // The stranger's chat opens and shows the message once the sender's details have loaded.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("zhao@corp-c.example: 你好，我是赵") != null, 5000));
    }

    @Test
    public void openSessionWithATemailListsOnlyThatTemailsSessions() {
        ChatFixtures.account(ZHAO);
        NativeApiServices.ChatServer.sendMessage(WANG, LI, "给李的消息");
        NativeApiServices.ChatServer.sendMessage(LI, ZHAO, "给赵的消息");
        Map<String, Object> params = new HashMap<>();
        params.put("activity", Robolectric.buildActivity(Activity.class).setup().get());
        params.put("sessionType", 1);
        // The "tmail" parameter limits the list to that one account's sessions.
        params.put("tmail", ZHAO);
        AndroidRouter.open("toon", "chat", "/openSession", params).call();
        assertNotNull(Harness.followTo(BusinessNoticeActivity.class, 5000));
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("给赵的消息") != null, 8000));
        // A full second of idling passes before the absence check, so the other account's message
        // is truly left out and not just still loading.
        Harness.idle(1000);
        assertNull(Harness.describe(), Harness.find("给李的消息"));
    }
}
