/*
 * Checks the chat group paths of MessageModuleRouter against the server that Harness starts: a
 * group made from chosen contacts, or created by a card, can then be found again. Each call
 * answers through a callback, so results are collected into lists, and Harness.waitUntil with a
 * 5000 limit gates each assertion. The first test finds a group by its id; the second lists groups
 * by the feed that created them.
 */
package com.syvero.phoenix.provider.message;

import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.syvero.forum.bean.ContactHeadBean;
import com.syvero.forum.bean.TNPFeedGroupChat;
import com.syvero.forum.router.MessageModuleRouter;
import com.syvero.phoenix.Harness;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.dependencies.bean.TNPFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageProviderTest {

    @Test
    public void aGroupMadeOfThePeopleChosenIsFoundByItsId() {
        Harness.startServer();
        MessageModuleRouter router = new MessageModuleRouter();
        // the contact chooser hands back the people chosen
        List<ContactHeadBean> chosen = JsonConversionUtil.fromJsonList(
                "[{\"feedId\":\"c_35002\",\"title\":\"李华\"},{\"feedId\":\"c_35003\",\"title\":\"张三\"}]", ContactHeadBean.class);
        final List<TNPFeedGroupChat> made = new ArrayList<>();
        // The Reject turns any error into an AssertionError instead of leaving made empty until
        // the wait times out.
        router.obtainCreateChatGroup(chosen, new Resolve<TNPFeedGroupChat>() {
            @Override
            public void call(TNPFeedGroupChat group) {
                made.add(group);
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(Harness.waitUntil(() -> !made.isEmpty(), 5000));
        // The group is named from the chosen titles joined with "、", in the order they were
        // chosen.
        assertEquals("李华、张三", made.get(0).getGroupName());

        // as ForumChatGroupPresenter asks
        final List<List<TNPFeedGroupChat>> found = new ArrayList<>();
        // One real id and one unknown id are asked for. gc_none is left out, so exactly one group
        // comes back.
        router.getChatGroupDesByChatIdsFromServer(new String[]{made.get(0).getGroupId(), "gc_none"}).call(new Resolve<List<TNPFeedGroupChat>>() {
            @Override
            public void call(List<TNPFeedGroupChat> groups) {
                found.add(groups);
            }
        });
        assertTrue(Harness.waitUntil(() -> !found.isEmpty(), 5000));
        assertEquals(1, found.get(0).size());
        assertEquals("李华、张三", found.get(0).get(0).getGroupName());
    }

    @Test
    public void theGroupsACardMadeAreListedForIt() {
        Harness.startServer();
        MessageModuleRouter router = new MessageModuleRouter();
        TNPFeed member = new TNPFeed();
        member.setFeedId("c_36002");
        final List<String> done = new ArrayList<>();
        // Creates a group for c_36001 with the single member c_36002. The last argument runs when
        // creation is done and marks it in done.
        router.createChatGroup("c_36001", "街道群", Arrays.asList(member), () -> done.add("ok"));
        assertTrue(Harness.waitUntil(() -> !done.isEmpty(), 5000));

        // as ForumAddGroupChatPresenter asks
        final List<List<TNPFeedGroupChat>> mine = new ArrayList<>();
        // Lists the groups of the feed that created them. Exactly the one made above comes back,
        // with its given name.
        router.getChatGroupDesByMyFeedId("c_36001").call(new Resolve<List<TNPFeedGroupChat>>() {
            @Override
            public void call(List<TNPFeedGroupChat> groups) {
                mine.add(groups);
            }
        });
        assertTrue(Harness.waitUntil(() -> !mine.isEmpty(), 5000));
        assertEquals(1, mine.get(0).size());
        assertEquals("街道群", mine.get(0).get(0).getGroupName());
    }
}
