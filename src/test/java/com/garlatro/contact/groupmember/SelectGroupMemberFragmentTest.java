/*
 * Checks the group-member picker. A group is made of LI plus two members, and the contact picker
 * is opened through SelectContactHelper so that its listener is registered.
 * SelectGroupMemberFragment is then launched directly with the group address and the selection and
 * exclusion extras. The test asserts that LI is left out of the list and that a search narrows the
 * list to one member. It also asserts that completing the pick delivers that member to the
 * listener registered earlier.
 */
package com.garlatro.contact.groupmember;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garlatro.ChatFixtures;
import com.garlatro.base.ui.SingleFragmentActivity;
import com.garlatro.bean.chat.TNPGroupChat;
import com.garlatro.bean.chat.TNPGroupChatMember;
import com.garlatro.contact.base.utils.SelectContactHelper;
import com.garlatro.contact.bean.SelectContactParam;
import com.garlatro.service.services.NativeApiServices;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelectGroupMemberFragmentTest {

    private static final String LI = "li@msg-a.example";

    @Test
    public void theOtherMembersArePickedAndFoundBySearch() {
        Harness.startServer();
        ChatFixtures.reset();
        ChatFixtures.account(LI);
        List<TNPGroupChatMember> members = new ArrayList<>();
        for (String tmail : new String[]{"wang@mail-b.example", "zhao@corp-c.example"}) {
            NativeApiServices.createAccount(tmail, "Abc12345", true);
            TNPGroupChatMember member = new TNPGroupChatMember();
            member.setMemberTmail(tmail);
            // The title is the part before '@', e.g. "wang", which is the text the member list
            // shows and the test waits for.
            member.setTitle(tmail.substring(0, tmail.indexOf('@')));
            members.add(member);
        }
        // LI creates the group with both members; the returned group's address is what the member
        // page is opened with.
        TNPGroupChat group = NativeApiServices.GroupServer.createGroup(LI, "D.", "项目组", members);
        final List<String> results = new ArrayList<>();
        // A bare activity is the caller, with a default SelectContactParam; only the listener
        // matters here.
        SelectContactHelper.getInstance().openSelectContact(
                org.robolectric.Robolectric.buildActivity(Activity.class).setup().get(), new SelectContactParam(),
                new SelectContactHelper.SelectContactListener() {
                    @Override
                    public void onResult(String json, Activity activity) {
                        results.add(json);
                    }

                    @Override
                    public void onBack() {
                    }
                });
        // Takes the activity the helper started off the harness; the test does not use it and
        // launches the member page itself.
        Harness.nextStarted();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class);
        intent.putExtra(SingleFragmentActivity.KEY_FRAGMENT, SelectGroupMemberFragment.class.getName());
        intent.putExtra("myTmail", LI);
        intent.putExtra("groupTmail", group.getGroupTmail());
        intent.putExtra("title", "提醒谁看");
        intent.putExtra("selectType", 2);
        // With LI as myTmail, the null check on "li" below shows that the current account is kept
        // out of the list.
        intent.putExtra("excludeType", 2);
        Harness.launch(intent);
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("wang") != null && Harness.find("zhao") != null, 8000));
        assertNull(Harness.find("li"));

        Harness.click("contact_search_btn");
        Harness.type("contact_search_input", "zh");
        // Lookups are scoped to the view two levels above the search input, so names in the full
        // list behind it don't match.
        View search = (View) Harness.find("contact_search_input").getParent().getParent();
        // The query "zh" matches zhao's address but not wang's; the matching row, two levels above
        // the text, is then clicked.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find(search, "zhao@corp-c.example") != null, 5000));
        assertNull(Harness.find(search, "wang@mail-b.example"));
        ((View) Harness.find(search, "zhao@corp-c.example").getParent().getParent()).performClick();
        Harness.click("contact_select_complete");

        // Completing delivers one result through the listener registered before the page opened,
        // and it names zhao.
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).contains("zhao@corp-c.example"));
    }
}
