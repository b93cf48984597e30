/*
 * Covers the guestbook where a signed-in user leaves a message for a unit, and the list of the
 * user's own messages. openGuestbook signs the user in and saves a real-name record with a name
 * and ID number. It then launches the guestbook with unit id 2 and the unit's name as extras. The
 * tests check four things: a sent message is stored on the server under the user, blank text is
 * refused, leaving with text offers a draft that returns on the next open, and messages seeded by
 * HomePaths.addMessage open a detail page with or without an answer.
 */
package com.syvero.business.contact.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syvero.business.contact.ContactTestSupport;
import com.syvero.phoenix.Harness;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.HomePaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GovernmentGuestbookActivityTest {

    private static Activity openGuestbook(String userId) {
        ContactTestSupport.signIn(userId);
        // The real-name record is saved before the launch. The header assertions in the first test
        // expect the name masked and the ID number in full.
        TNPUserNewAuditInfo info = new TNPUserNewAuditInfo();
        info.setCertName("王小明");
        info.setCertNo("320500199001011234");
        RealNameAuthUtil.getInstance().saveRealNameInfo(info);
        return Harness.launch(new Intent(RuntimeEnvironment.getApplication(), GovernmentGuestbookActivity.class)
                .putExtra("unit_id", "2").putExtra("unit_name", "市人力资源和社会保障局"));
    }

    @Test
    public void aMessageLeftToAUnitIsStoredAndListedUnderUnanswered() {
        StandInServer server = Harness.startServer();
        Activity guestbook = openGuestbook("300021");
        assertNotNull(Harness.find("*小明"));
        assertNotNull(Harness.find("320500199001011234"));
        Harness.type("et_government_guestbook", "社保卡如何补办？");
        // The counter is expected to show the typed length: eight characters, counting the
        // question mark.
        assertEquals("8", ((android.widget.TextView) Harness.find("leftNum")).getText().toString());
        Harness.click("提交");
        // Waiting on isFinishing gives the submit time to finish before the server's stored
        // messages are read.
        assertTrue(Harness.waitUntil(guestbook::isFinishing, 5000));
        assertEquals("留言成功", Harness.toast());
        // This picks the user's message out of all stored ones. get() throws if none was stored,
        // which fails the test.
        JsonObject stored = HomePaths.messages(server).stream()
                .filter(m -> "300021".equals(m.get("userId").getAsString())).findFirst().get();
        assertEquals("社保卡如何补办？", stored.get("messageInfo").getAsString());
        assertEquals("市人力资源和社会保障局", stored.get("deptName").getAsString());

        // my messages: nothing answered yet, the new one waits under 未回复
        Harness.launch(new Intent(RuntimeEnvironment.getApplication(), MyGovernmentGuestBookActivity.class));
        // The message list first shows the empty note of the answered section. Clicking
        // unReplay_ll below switches to unanswered messages.
        assertTrue(Harness.waitUntil(() -> Harness.find("暂无已回复的留言") != null, 5000));
        Harness.click("unReplay_ll");
        assertTrue(Harness.waitUntil(() -> Harness.find("社保卡如何补办？") != null, 5000));
    }

    @Test
    public void anEmptyMessageIsRefusedAndLeavingWithTextKeepsTheDraft() {
        Harness.startServer();
        Activity guestbook = openGuestbook("300022");
        // With spaces only, the submit is expected to be refused with the length prompt, and the
        // activity stays open.
        Harness.type("et_government_guestbook", "   ");
        Harness.click("提交");
        assertEquals("请输入100字以内的描述", Harness.toast());
        assertFalse(guestbook.isFinishing());

        Harness.type("et_government_guestbook", "周末能办理吗");
        // Back with text in the box raises a keep-draft dialog. The idle lets the dialog show
        // before its keep button is tapped.
        guestbook.onBackPressed();
        Harness.idle(200);
        Harness.click("保留");
        assertTrue(guestbook.isFinishing());

        // With the same user id again, the draft typed before leaving is expected back in the box.
        openGuestbook("300022");
        assertEquals("周末能办理吗", ((EditText) Harness.find("et_government_guestbook")).getText().toString());
    }

    @Test
    public void anUnansweredMessageOpensItsDetailAboveTheWaitingNote() {
        StandInServer server = Harness.startServer();
        ContactTestSupport.signIn("300024");
        JsonObject unit = new JsonObject();
        unit.addProperty("id", 2);
        unit.addProperty("name", "市人力资源和社会保障局");
        // Seeds a message for user 300024 to unit 2 with a null answer, so it counts as
        // unanswered.
        HomePaths.addMessage(server, "300024", unit, "社保卡补办要多久", null);
        Harness.launch(new Intent(RuntimeEnvironment.getApplication(), MyGovernmentGuestBookActivity.class));
        Harness.click("unReplay_ll");
        assertTrue(Harness.waitUntil(() -> Harness.find("社保卡补办要多久") != null, 5000));
        ((android.view.View) Harness.find("社保卡补办要多久").getParent()).performClick();
        // The parent of the text view is clicked as the list row. The detail intent is taken from
        // the started queue and launched by hand.
        Harness.launch(Harness.nextStarted());
        assertTrue(Harness.waitUntil(() -> Harness.find("市人力资源和社会保障局") != null, 5000));
        assertNotNull(Harness.find("社保卡补办要多久"));
        assertNotNull(Harness.find("单位还未回复"));
    }

    @Test
    public void answeredMessagesOpenTheirDetailWithTheAnswer() {
        StandInServer server = Harness.startServer();
        ContactTestSupport.signIn("300023");
        JsonObject unit = new JsonObject();
        unit.addProperty("id", 3);
        unit.addProperty("name", "市交通运输局");
        // addMessage returns the stored message, whose id the detail intent has to carry.
        JsonObject message = HomePaths.addMessage(server, "300023", unit, "公交卡能退吗", "可到服务网点办理退卡。");
        Harness.launch(new Intent(RuntimeEnvironment.getApplication(), MyGovernmentGuestBookActivity.class));
        assertTrue(Harness.waitUntil(() -> Harness.find("公交卡能退吗") != null, 5000));
        ((android.view.View) Harness.find("公交卡能退吗").getParent()).performClick();
        Intent detail = Harness.nextStarted();
        // getIntExtra falls back to 0 when the extra is missing, which would not match the stored
        // id.
        assertEquals(message.get("id").getAsInt(), detail.getIntExtra("guestbook_id", 0));
        Harness.launch(detail);
        assertTrue(Harness.waitUntil(() -> Harness.find("可到服务网点办理退卡。") != null, 5000));
        assertNotNull(Harness.find("市交通运输局"));
    }
}
