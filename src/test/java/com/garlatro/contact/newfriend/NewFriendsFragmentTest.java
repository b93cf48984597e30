/*
 * Tests the new-friends page. setUp has WANG and ZHAO each send LI a request with a greeting, then
 * opens the page through the router's /openNewFriends path from a bare activity and waits for the
 * greetings to show. The tests accept a request from the list, accept from the request's detail
 * page, or blacklist from that page's menu. Each checks the outcome through ContactManager, the
 * page state or the toast.
 */
package com.garlatro.contact.newfriend;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.ChatFixtures;
import com.garlatro.card.vcardread.VcardReaderActivity;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpContact;
import com.garlatro.service.services.NativeApiServices;
import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.Harness;
import com.syvero.toon.view.navigationBar.NavigationBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewFriendsFragmentTest {

    private static final String LI = "li@msg-a.example";
    private static final String WANG = "wang@mail-b.example";
    private static final String ZHAO = "zhao@corp-c.example";

    @Before
    public void setUp() {
        Harness.startServer();
        ChatFixtures.reset();
        ChatFixtures.account(LI);
        ChatFixtures.account(WANG);
        ChatFixtures.account(ZHAO);
        // The greetings are the texts the tests locate each request row by.
        NativeApiServices.ContactServer.applyAddFriend(WANG, LI, "我是王", "", 1, 1);
        NativeApiServices.ContactServer.applyAddFriend(ZHAO, LI, "我是赵", "", 1, 1);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("context", home);
        // The router parameters carry the activity the page starts from; follow then picks up the
        // page it started.
        AndroidRouter.open("tmail", "message", "/openNewFriends", params).call();
        assertNotNull(Harness.follow(5000));
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("我是赵") != null, 5000));
    }

    @Test
    public void acceptingFromTheListMakesFriendsAndLeavesTheOtherRequest() {
        assertNotNull(Harness.find("我是王"));
        // The greeting's grandparent is the request row, and its child at index 2 is the control
        // clicked to accept from the list.
        ViewGroup wangRow = (ViewGroup) Harness.find("我是王").getParent().getParent();
        wangRow.getChildAt(2).performClick();

        // The accepted request leaves the list while the other applicant's request stays.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("我是王") == null, 5000));
        assertNotNull(Harness.find("我是赵"));
        // After accepting, the contact reads relationType 0 in both directions: WANG as seen by LI
        // and LI as seen by WANG.
        CdtpContact wang = ContactManager.getInstance().getContact(WANG, LI);
        assertEquals(0, wang.getRelationType());
        assertEquals(0, ContactManager.getInstance().getContact(LI, WANG).getRelationType());
    }

    @Test
    public void acceptingOneRequestGoesBackAndShowsTheCard() {
        ((View) Harness.find("我是赵").getParent().getParent()).performClick();
        assertNotNull(Harness.follow(5000));
        // The detail page opened by the row click is ready once tv_agree is present.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("tv_agree") != null, 5000));
        assertNotNull(Harness.find("zhao"));

        Harness.click("tv_agree");
        // Agreeing moves on to VcardReaderActivity; followTo waits for an activity of that class,
        // whose targetTmail must be the applicant.
        VcardReaderActivity card = Harness.followTo(VcardReaderActivity.class, 5000);
        assertNotNull(card);
        assertEquals(ZHAO, card.getIntent().getStringExtra("targetTmail"));
        assertEquals(0, ContactManager.getInstance().getContact(ZHAO, LI).getRelationType());
    }

    @Test
    public void theApplicantCanBeBlacklistedInstead() {
        ((View) Harness.find("我是王").getParent().getParent()).performClick();
        assertNotNull(Harness.follow(5000));
        assertTrue(Harness.waitUntil(() -> Harness.find("tv_agree") != null, 5000));
        // The bar is found by type from the top activity's views, and its child at index 2 opens
        // the menu.
        NavigationBar bar = (NavigationBar) find(Harness.top(), NavigationBar.class);
        bar.getChildAt(2).performClick();
        // Short idles let the menu dialog and then the confirmation appear before they are used.
        Harness.idle(300);
        ((AlertDialog) Harness.dialog()).getListView().performItemClick(Harness.find("加入黑名单"), 0, 0);
        Harness.idle(300);
        Harness.click("确定");

        // Success is confirmed by the toast, and the applicant's contact is then marked as
        // blacklisted.
        assertTrue(Harness.waitUntil(() -> "已加入黑名单".equals(Harness.toast()), 5000));
        assertTrue(ContactManager.getInstance().getContact(WANG, LI).getBlackStatus());
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, checking root
     * itself first, or null when none exists.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
