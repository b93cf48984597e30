/*
 * Drives ContactSourceViewState through ActionDispatcher, with the test itself bound as the
 * Promise: each resolve records its action and keeps its bundle, and each reject records its
 * action. A test dispatches initData with the pre-checked contacts, excluded addresses, a max
 * count and a VPromise tag, then getSourceContact to load contacts grouped by organisation. Item
 * clicks and setSelectResult follow. The final check and uncheck lists come back through the
 * VPromise callback, and the binding is removed after each test.
 */
package com.garlatro.contact.source;

import android.app.Activity;

import com.garlatro.ChatFixtures;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpContact;
import com.garlatro.service.services.NativeApiServices;
import com.solbeto.router.VPromise;
import com.syvero.phoenix.Harness;
import com.tmail.common.archframework.avs.ActionDispatcher;
import com.tmail.common.archframework.avs.LightBundle;
import com.tmail.common.archframework.avs.Promise;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactSourceViewStateTest implements Promise {

    private static final String LI = "li@msg-a.example";
    /**
     * Action names in arrival order; tests poll these to know when the view state has answered.
     */
    private final List<String> resolved = new ArrayList<>();
    private final List<String> rejected = new ArrayList<>();
    /**
     * Bundle of the latest resolve, read right after GET_SOURCE_CONTACT is seen.
     */
    private LightBundle last;

    @Override
    public void resolve(String action, LightBundle data) {
        resolved.add(action);
        last = data;
    }

    @Override
    public void reject(String action, int code, String msg) {
        // The code and message are dropped; the tests only need to see that SHOW_SELECT_MAX_COUNT
        // or SHOW_EMPTY_DATA was rejected.
        rejected.add(action);
    }

    @After
    public void unbind() {
        // Unbinding after each test stops the dispatcher singleton from calling back into an
        // earlier test instance.
        ActionDispatcher.getInstance().unBind(ContactSourceActions.class, this);
    }

    /**
     * Creates the account, makes it accept-linked with LI, sets its organisation and saves it
     * through ContactManager, returning the updated contact.
     */
    private CdtpContact colleague(String name, String org) {
        String tmail = name + "@corp-c.example";
        NativeApiServices.createAccount(tmail, "Abc12345", true);
        NativeApiServices.ContactServer.applyAddFriend(tmail, LI, "", "", 1, 1);
        NativeApiServices.ContactServer.acceptAddFriend(LI, tmail);
        CdtpContact contact = ContactManager.getInstance().getContact(tmail, LI);
        contact.setOrg(org);
        ContactManager.getInstance().updateContact(contact);
        return contact;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theOrganisationIsPickedWithinItsLimitAndHandedBack() {
        Harness.startServer();
        ChatFixtures.reset();
        ChatFixtures.account(LI);
        // Two colleagues per organisation; wang is passed in as already checked and sun's address
        // as excluded.
        CdtpContact wang = colleague("wang", "研发部");
        colleague("zhao", "研发部");
        colleague("sun", "市场部");
        colleague("qian", "市场部");
        ActionDispatcher.getInstance().bind(ContactSourceActions.class, ContactSourceViewState.class, this);
        // A one-element array lets the lambda store the map the VPromise delivers.
        final Map<String, List<CdtpContact>>[] answer = new Map[1];
        VPromise promise = new VPromise(o -> answer[0] = (Map<String, List<CdtpContact>>) o, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CdtpContact> checked = new ArrayList<>(Collections.singletonList(wang));
        // With wang pre-checked and a limit of 3, clicking zhao and then qian below is answered
        // with a SHOW_SELECT_MAX_COUNT reject.
        dispatch(ContactSourceActions.initData(activity, 0, checked, Collections.singletonList("sun@corp-c.example"), 3, promise.getTag()));
        dispatch(ContactSourceActions.getSourceContact(LI, 2, checked));
        assertTrue(Harness.waitUntil(() -> resolved.contains(ContactSourceActions.GET_SOURCE_CONTACT), 5000));
        // Departments come back in this order, with 市场部 before 研发部.
        assertEquals(java.util.Arrays.asList("市场部", "研发部"), last.getValue("S_DEPT_LIST"));
        Map<String, List<CdtpContact>> byOrg = last.getValue("S_CONTACT_MAP");
        CdtpContact zhao = byOrg.get("研发部").get(1);
        CdtpContact qian = byOrg.get("市场部").get(1);

        dispatch(ContactSourceActions.onItemClick(zhao, false));
        dispatch(ContactSourceActions.onItemClick(qian, false));
        assertTrue(Harness.waitUntil(() -> rejected.contains(ContactSourceActions.SHOW_SELECT_MAX_COUNT), 5000));
        // Index 0 of the 研发部 list is wang, so this click unchecks the pre-checked contact; the
        // result then lists zhao as checked and wang as unchecked, and qian appears in neither.
        dispatch(ContactSourceActions.onItemClick(byOrg.get("研发部").get(0), false));
        dispatch(ContactSourceActions.setSelectResult());
        assertTrue(Harness.waitUntil(() -> answer[0] != null, 5000));
        assertEquals(Collections.singletonList("zhao@corp-c.example"), temails(answer[0].get("check")));
        assertEquals(Collections.singletonList("wang@corp-c.example"), temails(answer[0].get("uncheck")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCheckedContactUncheckedAndCheckedAgainIsHandedBackCheckedOnly() {
        Harness.startServer();
        ChatFixtures.reset();
        ChatFixtures.account(LI);
        CdtpContact wang = colleague("wang", "研发部");
        ActionDispatcher.getInstance().bind(ContactSourceActions.class, ContactSourceViewState.class, this);
        final Map<String, List<CdtpContact>>[] answer = new Map[1];
        VPromise promise = new VPromise(o -> answer[0] = (Map<String, List<CdtpContact>>) o, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CdtpContact> checked = new ArrayList<>(Collections.singletonList(wang));
        // wang starts checked, with no exclusions.
        dispatch(ContactSourceActions.initData(activity, 0, checked, new ArrayList<String>(), 0, promise.getTag()));
        dispatch(ContactSourceActions.getSourceContact(LI, 2, checked));
        assertTrue(Harness.waitUntil(() -> resolved.contains(ContactSourceActions.GET_SOURCE_CONTACT), 5000));
        Map<String, List<CdtpContact>> byOrg = last.getValue("S_CONTACT_MAP");

        // Two clicks toggle wang off and on again; because wang ends where it started, it is
        // reported as checked and the uncheck list is empty.
        dispatch(ContactSourceActions.onItemClick(byOrg.get("研发部").get(0), false));
        dispatch(ContactSourceActions.onItemClick(byOrg.get("研发部").get(0), false));
        dispatch(ContactSourceActions.setSelectResult());
        assertTrue(Harness.waitUntil(() -> answer[0] != null, 5000));
        assertEquals(Collections.singletonList("wang@corp-c.example"), temails(answer[0].get("check")));
        assertEquals(Collections.emptyList(), temails(answer[0].get("uncheck")));
    }

    @Test
    public void aTemailWithoutOrganisationShowsTheEmptyPage() {
        Harness.startServer();
        ChatFixtures.reset();
        ChatFixtures.account(LI);
        ActionDispatcher.getInstance().bind(ContactSourceActions.class, ContactSourceViewState.class, this);
        // LI has no colleagues with an organisation and the checked list is null, so the view
        // state answers with SHOW_EMPTY_DATA.
        dispatch(ContactSourceActions.getSourceContact(LI, 2, null));
        assertTrue(Harness.waitUntil(() -> rejected.contains(ContactSourceActions.SHOW_EMPTY_DATA), 5000));
    }

    private static void dispatch(ContactSourceActions action) {
        ActionDispatcher.getInstance().dispatch(action);
    }

    /**
     * Maps contacts to their addresses, keeping their order, so the result lists can be compared
     * with plain lists.
     */
    private static List<String> temails(List<CdtpContact> contacts) {
        List<String> list = new ArrayList<>();
        for (CdtpContact contact : contacts) {
            list.add(contact.getTemail());
        }
        return list;
    }
}
