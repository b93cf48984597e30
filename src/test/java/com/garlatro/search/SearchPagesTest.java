/*
 * Exercises the search pages: a unit check of how contact results are merged, then UI tests that
 * open a search page, type into its input and wait through the harness for results. Each test
 * starts with LI logged in, five friends added and accepted, and one message sent from zhao to LI
 * whose text contains "wang", so a query for "wang" hits both contacts and chat records. Page type
 * 1 searches as the user types, while page type 3 waits for the keyboard's search action.
 */
package com.garlatro.search;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garlatro.ChatFixtures;
import com.garlatro.base.ui.SingleFragmentActivity;
import com.garlatro.chat.ChatFragment;
import com.garlatro.chat.session.util.AssistantUtils;
import com.garlatro.search.searchallcategories.TmailSearchBaseViewState;
import com.garlatro.search.searchbytype.SearcyByTypeFragment;
import com.garlatro.service.entitys.CdtpAllMiniElement;
import com.garlatro.service.entitys.CdtpContactSearchBean;
import com.garlatro.service.services.NativeApiServices;
import com.syvero.phoenix.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchPagesTest {

    private static final String LI = "li@msg-a.example";

    @Before
    public void setUp() {
        Harness.startServer();
        ChatFixtures.reset();
        ChatFixtures.account(LI);
        // Each name gets an account and a friend request that LI then accepts, so all five end up
        // as LI's contacts.
        for (String name : new String[]{"wang", "wangfang", "wanglei", "wangqiang", "zhao"}) {
            String tmail = name + "@mail-b.example";
            NativeApiServices.createAccount(tmail, "Abc12345", true);
            NativeApiServices.ContactServer.applyAddFriend(tmail, LI, "", "", 1, 1);
            NativeApiServices.ContactServer.acceptAddFriend(LI, tmail);
        }
        // The only chat record; its text matches both "wang" and "会".
        NativeApiServices.ChatServer.sendMessage("zhao@mail-b.example", LI, "周五和wang开会");
    }

    private static Activity openSearch(int pageType) {
        // Starts the search from a fresh Activity and returns the page it opened, failing the test
        // if none appears within 5000 ms.
        AssistantUtils.openSearch(Robolectric.buildActivity(Activity.class).setup().get(), pageType);
        Activity search = Harness.follow(5000);
        assertNotNull(search);
        return search;
    }

    private static View item(String text) {
        // Returns the parent of the view found by its text, which is the row view the tests click.
        return (View) Harness.find(text).getParent();
    }

    @Test
    public void aContactFoundUnderTwoSubTypesIsListedOnce() {
        CdtpAllMiniElement wang = new CdtpAllMiniElement();
        // One contact placed under two sub-types of the same bean.
        wang.setType(1);
        wang.setMyTemail(LI);
        wang.setTemail("wang@mail-b.example");
        List<CdtpAllMiniElement> found = Collections.singletonList(wang);
        CdtpContactSearchBean bean = new CdtpContactSearchBean(Arrays.asList(
                new CdtpContactSearchBean.SubTypeMapBean(found), new CdtpContactSearchBean.SubTypeMapBean(found)));
        // The duplicate across sub-types must collapse to a single entry.
        assertEquals(1, new TmailSearchBaseViewState().operationContactList(Collections.singletonList(bean), 16).size());
    }

    @Test
    public void typingSearchesEveryTypeAndAContactOpensItsChat() {
        openSearch(1);
        Harness.type("search_all_type_input", "wang");
        // Harness.describe() supplies the failure message; the 查看更多 link appearing marks the
        // results as loaded.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("查看更多") != null, 5000));
        assertNotNull(Harness.find("联系人"));
        assertNotNull(Harness.find("wangfang"));
        // Not every match is shown on the all-types page: wangqiang matches but is absent, and it
        // only appears on the by-type page opened through 查看更多.
        assertNull(Harness.find("wangqiang"));
        assertNotNull(Harness.find("聊天记录"));
        assertNotNull(Harness.find("周五和wang开会"));

        // Clicking a contact row opens its chat with that contact's temail as the talker.
        item("wangfang").performClick();
        Activity chat = Harness.follow(5000);
        assertEquals("wangfang@mail-b.example", chat.getIntent().getStringExtra(ChatFragment.KEY_TALKER_TMAIL));
    }

    @Test
    public void moreListsTheWholeTypeAndCancelClosesTheSearch() {
        Activity all = openSearch(1);
        Harness.type("search_all_type_input", "wang");
        assertTrue(Harness.waitUntil(() -> Harness.find("查看更多") != null, 5000));
        // 查看更多 opens a single-fragment activity hosting the by-type fragment, which lists every
        // matching contact, wangqiang included.
        Harness.click("查看更多");
        Activity byType = Harness.follow(5000);
        assertEquals(SearcyByTypeFragment.class.getName(), byType.getIntent().getStringExtra(SingleFragmentActivity.KEY_FRAGMENT));
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("wangqiang") != null, 5000));
        assertNotNull(Harness.find("wang"));
        assertNotNull(Harness.find("wanglei"));

        // Cancel on the by-type page must also finish the all-types page it came from.
        Harness.click("search_all_type_cancel");
        assertTrue(Harness.waitUntil(all::isFinishing, 5000));
    }

    @Test
    public void aPageWithHomeServicesSearchesOnlyWhenAsked() {
        openSearch(3);
        // On page type 3, typing alone runs no search, so after 500 ms the matching message is
        // still absent.
        Harness.type("search_all_type_input", "会");
        Harness.idle(500);
        assertNull(Harness.find("周五和wang开会"));
        EditText input = (EditText) Harness.find("search_all_type_input");
        // The search action is what runs the search on this page.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("周五和wang开会") != null, 5000));

        // A query with no match shows the empty-result text.
        Harness.type("search_all_type_input", "没有这个人");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Harness.waitUntil(() -> Harness.find("没有找到相关结果") != null, 5000));
    }

    @Test
    public void aNewSearchShowsOnlyItsOwnResults() {
        openSearch(3);
        EditText input = (EditText) Harness.find("search_all_type_input");
        Harness.type("search_all_type_input", "会");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("周五和wang开会") != null, 5000));

        // A new search must replace the old results: the message found by the first search has to
        // be gone once 驾驶 results show.
        Harness.type("search_all_type_input", "驾驶");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("驾驶证业务") != null, 5000));
        assertNull(Harness.describe(), Harness.find("周五和wang开会"));

        // A no-match search must also clear the previous results, not just add the empty-result
        // text.
        Harness.type("search_all_type_input", "没有这个人");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Harness.waitUntil(() -> Harness.find("没有找到相关结果") != null, 5000));
        assertNull(Harness.describe(), Harness.find("驾驶证业务"));
    }
}
