/*
 * Tests the classify management screens of a group that the account owns. group(…, "1") gives the
 * account place "1" and the second member "3". open starts TopicTypeManageActivity through
 * forumContentProvider. From there the tests add a classify in TopicTypeAddActivity and hand its
 * result back, delete one by long press, and reorder in sort mode through drag. drag calls the
 * ItemTouchHelper's callback directly. names reads the server's classifies in order to check what
 * was saved.
 */
package com.syvero.forum.content.content.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.forum.content.ForumPostFixtures;
import com.syvero.forum.content.content.bean.TopicTypeListBean;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.ForumPostPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicTypeManageActivityTest {

    @Test
    public void theOwnerAddsAClassifyAndATooLongOrOddNameIsRefused() throws Exception {
        StandInServer server = ForumPostFixtures.login();
        String group = ForumPostFixtures.group(server, "合唱小组", "1");
        ForumPostPaths.putClassify(server, group, "排练");
        TopicTypeManageActivity manage = open(group, "合唱小组");
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("排练") != null, 8000));

        Harness.click("添加");
        TopicTypeAddActivity add = Harness.followTo(TopicTypeAddActivity.class, 5000);
        assertNotNull(add);
        // twelve characters, a Chinese one counting two
        Harness.type("activity_topictype_add_head_et_name", "一二三四五六七");
        assertEquals("一二三四五六", ((TextView) Harness.find("activity_topictype_add_head_et_name")).getText().toString());
        assertEquals("分类名称最多12个字符(一个汉字算两个)", Harness.toast());
        // The "!" passes the length cap but is refused on tap; the add screen stays open.
        Harness.type("activity_topictype_add_head_et_name", "演出!");
        Harness.click("forum_content_add_type_ok");
        assertEquals("分类名称只能包含中文、字母和数字", Harness.toast());
        assertTrue(!add.isFinishing());
        Harness.type("activity_topictype_add_head_et_name", "演出");
        // the button takes one tap in half a second
        Harness.idle(600);
        Harness.click("forum_content_add_type_ok");
        assertTrue(Harness.waitUntil(add::isFinishing, 8000));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The new classify comes back in the result intent under "addedTypeItem".
        TopicTypeListBean added = (TopicTypeListBean) shadowOf(add).getResultIntent().getSerializableExtra("addedTypeItem");
        assertEquals("演出", added.getClassifyName());
        // The finished add screen is dropped from Harness's screens, so later lookups land on the
        // manage screen.
        Harness.screens().remove(add);

        // The add screen's result is delivered to the manage screen as returning from it would, so
        // the list shows the new classify.
        shadowOf(manage).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("演出") != null, 8000));
    }

    @Test
    public void theOwnerDeletesAClassifyByALongPressAndSavesANewOrder() throws Exception {
        StandInServer server = ForumPostFixtures.login();
        String group = ForumPostFixtures.group(server, "跳绳小组", "1");
        ForumPostPaths.putClassify(server, group, "单摇");
        ForumPostPaths.putClassify(server, group, "双摇");
        ForumPostPaths.putClassify(server, group, "花样");
        open(group, "跳绳小组");
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("花样") != null, 8000));

        ((View) Harness.find("单摇").getParent()).performLongClick();
        assertNotNull(Harness.describe(), Harness.find("确定删除该分类吗？"));
        Harness.click("确定");
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("单摇") == null, 8000));
        // The server's classifies are read in order: after 单摇 is deleted, the other two keep their
        // places.
        assertEquals("[双摇, 花样]", names(server, group).toString());

        // sort mode, opened from the list's "分类排序": 花样 is dragged above 双摇, then "完成" saves
        Harness.click("分类排序");
        // Sort mode opens as a second TopicTypeManageActivity.
        TopicTypeManageActivity sort = Harness.followTo(TopicTypeManageActivity.class, 5000);
        assertNotNull(sort);
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("花样") != null, 8000));
        assertNotNull(Harness.find("长按右侧图标拖动排序"));
        RecyclerView list = (RecyclerView) Harness.find("activity_topictype_recyclerview");
        // Row 1 (花样) is moved to position 0.
        drag(list, 1, 0);
        Harness.click("完成");
        assertTrue(Harness.waitUntil(sort::isFinishing, 8000));
        // After "完成", the server holds 花样 before 双摇.
        assertEquals("[花样, 双摇]", names(server, group).toString());
    }

    static TopicTypeManageActivity open(String group, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", ForumPostFixtures.caller());
        params.put("feedId", ForumPostFixtures.CARD_ID);
        params.put("groupFeedId", group);
        params.put("groupName", name);
        AndroidRouter.open("toon://forumContentProvider/openTopicTypeManageActivity", params).call();
        TopicTypeManageActivity activity = Harness.followTo(TopicTypeManageActivity.class, 5000);
        assertNotNull(activity);
        return activity;
    }

    /** Moves the row at from to to, as the drag handle's touch helper reports a drag. */
    private static void drag(RecyclerView list, int from, int to) throws Exception {
        ItemTouchHelper helper = null;
        // ItemTouchHelper attaches itself to the list as an item decoration, so it is looked for
        // among them; the last match is kept.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                helper = (ItemTouchHelper) list.getItemDecorationAt(i);
            }
        }
        assertNotNull("no drag in sort mode", helper);
        // mCallback is the helper's private callback. Calling its onMove reports a drag of one row
        // over another without simulating touches.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onMove(list,
                list.findViewHolderForAdapterPosition(from), list.findViewHolderForAdapterPosition(to));
        Harness.idle(100);
    }

    private static List<String> names(StandInServer server, String group) {
        List<String> names = new ArrayList<>();
        // Names come in the order classifies returns them, so the list's string form can be
        // compared with the expected order.
        for (JsonObject classify : ForumPostPaths.classifies(server, group)) {
            names.add(classify.get("classifyName").getAsString());
        }
        return names;
    }
}
