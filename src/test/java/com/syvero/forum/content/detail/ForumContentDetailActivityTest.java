/*
 * Drives ForumContentDetailActivity end to end under Robolectric: each test seeds posts, comments
 * and likes on the server returned by ForumPostFixtures.login(), opens the topic through the
 * router in open(), then acts through Harness and checks the shown texts, toasts, dialogs and the
 * activity's result. The detail list is a RecyclerView that only holds views for nearby rows, so
 * showsAfterScrolling walks the adapter positions before a text counts as absent. Comments and
 * replies are written in CommentEditActivity, whose result send() hands back to the detail by
 * hand. The third argument of ForumPostFixtures.group decides what the account may do: with "3" it
 * comments and likes, with "1" it pins and deletes, and with null it is asked to join.
 */
package com.syvero.forum.content.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.forum.content.ForumPostFixtures;
import com.syvero.forum.widget.input.CommentEditActivity;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ForumPostPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumContentDetailActivityTest {

    @Test
    public void aTopicOpenedThroughTheProviderShowsItsAuthorGroupClassifyTextAndCounts() throws Exception {
        StandInServer server = ForumPostFixtures.login();
        String group = ForumPostFixtures.group(server, "读书小组", "3");
        String topic = ForumPostFixtures.post(server, group, "200001", "本周共读", "读完第三章，周五交流。");
        ForumPostPaths.putComment(server, topic, "200001", "李四", "我先来");

        ForumContentDetailActivity detail = open(topic, group);

        assertNotNull(Harness.find("李四"));
        assertNotNull(Harness.find("读书小组"));
        assertNotNull(Harness.find("读完第三章，周五交流。"));
        // Only the first scroll check carries Harness.describe() as its failure message; the
        // count, comment and like rows may lie below the fold.
        assertTrue(Harness.describe(), showsAfterScrolling("评论 1"));
        assertTrue(showsAfterScrolling("我先来"));
        assertTrue(showsAfterScrolling("赞 0"));

        // Backing out sets result code 1 with the topic id, the comment count and the deleted
        // flag; the defaults -1 and true make each assertion fail if its extra is missing.
        detail.onBackPressed();
        assertEquals(1, shadowOf(detail).getResultCode());
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals(topic, result.getStringExtra("contentId"));
        assertEquals(1, result.getIntExtra("commentNum", -1));
        assertEquals(false, result.getBooleanExtra("detailDelete", true));
    }

    @Test
    public void aMemberCommentsRepliesAndDeletesTheOwnComment() throws Exception {
        StandInServer server = ForumPostFixtures.login();
        String group = ForumPostFixtures.group(server, "摄影小组", "3");
        String topic = ForumPostFixtures.post(server, group, "200001", "夜景机位", "江边观景台适合拍夜景。");
        ForumPostPaths.putComment(server, topic, "200001", "李四", "三脚架记得带");
        ForumContentDetailActivity detail = open(topic, group);

        press("et_content");
        // The press on et_content opened the editor; comment() follows to it and sends the text
        // back to the detail.
        comment(detail, "周六一起去");
        assertTrue(Harness.describe(), Harness.waitUntil(() -> showsAfterScrolling("周六一起去"), 8000));
        // One seeded comment plus the one just sent gives the count 2.
        assertTrue(showsAfterScrolling("评论 2"));

        // another member's comment: a reply to its author
        clickAfterScrolling("三脚架记得带");
        CommentEditActivity reply = editor();
        // Tapping another member's comment opens the editor with a hint naming that author, not
        // the operate dialog.
        assertEquals("回复李四", reply.getIntent().getStringExtra(CommentEditActivity.KEY_HINT));
        send(detail, reply, "好的");
        // A reply is shown with the reply prefix, the author's name and the text.
        assertTrue(Harness.waitUntil(() -> showsAfterScrolling("回复李四：好的"), 8000));

        // the own comment: the operate dialog deletes it
        clickAfterScrolling("周六一起去");
        // The account's own comment opens the operate dialog instead of the reply editor.
        assertNotNull(Harness.describe(), Harness.dialog());
        ForumPostFixtures.choose("删除");
        assertTrue(Harness.waitUntil(() -> !showsAfterScrolling("周六一起去"), 8000));
        // The seeded comment, the sent comment and the reply make 3; deleting one leaves 2.
        assertTrue(showsAfterScrolling("评论 2"));
    }

    @Test
    public void theAccountsCommentHeldSinceTheStartIsItsOwnToDelete() throws Exception {
        StandInServer server = ForumPostFixtures.login();
        // Uses a topic already among the server's posts, found by its detailContent, rather than
        // one this test creates.
        String topic = ForumPostPaths.posts(server).stream()
                .filter(p -> p.get("detailContent").toString().contains("新手跑鞋怎么选"))
                .findFirst().get().get("contentId").getAsString();
        open(topic, ForumPostPaths.GROUP_ID);

        // The comment came with that topic, yet tapping it offers the delete dialog because it is
        // under this account.
        clickAfterScrolling("鞋码偏小吗？");
        assertNotNull(Harness.describe(), Harness.dialog());
        ForumPostFixtures.choose("删除");
        assertTrue(Harness.waitUntil(() -> !showsAfterScrolling("鞋码偏小吗？"), 8000));
    }

    @Test
    public void aCommentWithNoTextIsNotSent() throws Exception {
        StandInServer server = ForumPostFixtures.login();
        String group = ForumPostFixtures.group(server, "羽毛球小组", "3");
        String topic = ForumPostFixtures.post(server, group, "200001", "场地", "周日上午两片场地。");
        ForumContentDetailActivity detail = open(topic, group);

        press("et_content");
        CommentEditActivity editor = editor();
        // Three spaces count as no text: the toast shows and the editor stays open.
        Harness.type("et_content", "   ");
        Harness.click("btn_send");
        assertEquals("评论内容不能为空", Harness.toast());
        assertTrue(!editor.isFinishing());
    }

    @Test
    public void aMemberLikesAndUnlikesAndSeesTheLikersTab() throws Exception {
        StandInServer server = ForumPostFixtures.login();
        String group = ForumPostFixtures.group(server, "徒步小组", "3");
        String topic = ForumPostFixtures.post(server, group, "200001", "香山路线", "东门上，北门下。");
        // A like from another member makes the count start at 1; this account's like then raises
        // it to 2.
        ForumPostPaths.putLike(server, topic, "200001", "李四");
        open(topic, group);
        assertTrue(showsAfterScrolling("赞 1"));

        Harness.click("likeBtn");
        assertTrue(Harness.describe(), Harness.waitUntil(() -> showsAfterScrolling("赞 2"), 8000));
        // Tapping the like count opens the likers tab, where this account's name appears.
        Harness.click("赞 2");
        assertTrue(Harness.describe(), Harness.waitUntil(() -> showsAfterScrolling("城市通用户"), 8000));

        // Keeps the second tap on likeBtn 600 ms after the first, the same spacing menu() keeps
        // for the title bar button.
        Harness.idle(600);
        Harness.click("likeBtn");
        assertTrue(Harness.waitUntil(() -> showsAfterScrolling("赞 1"), 8000));
        // Unliking drops the count back to 1 and removes this account from the likers.
        assertNull(Harness.find("城市通用户"));
    }

    @Test
    public void aVisitorIsAskedToJoinBeforeLiking() throws Exception {
        StandInServer server = ForumPostFixtures.login();
        // With null as the group's third argument the like is refused and the join prompt shows
        // instead.
        String group = ForumPostFixtures.group(server, "钓鱼小组", null);
        String topic = ForumPostFixtures.post(server, group, "200001", "水库开放", "本周末水库开放。");
        open(topic, group);

        Harness.click("likeBtn");
        assertNotNull(Harness.describe(), Harness.find("加入小组后才能操作，是否加入？"));
    }

    @Test
    public void theGroupOwnerPinsAndDeletesATopic() throws Exception {
        StandInServer server = ForumPostFixtures.login();
        String group = ForumPostFixtures.group(server, "骑行小组", "1");
        String topic = ForumPostFixtures.post(server, group, "200001", "环湖骑行", "周日环湖四十公里。");
        ForumContentDetailActivity detail = open(topic, group);
        menu(detail);
        ForumPostFixtures.choose("置顶");
        // Pinning shows a toast, and the next menu offers to unpin.
        assertTrue(Harness.waitUntil(() -> "已置顶".equals(Harness.toast()), 8000));

        menu(detail);
        assertNotNull(Harness.find("取消置顶"));
        ForumPostFixtures.choose("删除主题");
        assertNotNull(Harness.find("确定删除这条主题吗？"));
        Harness.click("确定");
        // Confirming the delete finishes the activity with detailDelete set in its result.
        assertTrue(Harness.waitUntil(detail::isFinishing, 8000));
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("detailDelete", false));
    }

    /** Opens the topic as the forum's provider path /openRichDetailActivity does. */
    @Test
    public void sharingAsksForTheTopicsShareInformationAndATopicDeletedMeanwhileClosesThePage() throws Exception {
        StandInServer server = ForumPostFixtures.login();
        String group = ForumPostFixtures.group(server, "茶艺小组", "3");
        JsonObject post = ForumPostPaths.putPost(server, group, "200001", "春茶品鉴", "明前龙井三款对比。");
        String topic = post.get("contentId").getAsString();
        // A copy-on-write list, so records added while the server answers can be read from the
        // test thread.
        List<String> asked = new CopyOnWriteArrayList<>();
        StandInServer.Handler shareInfo = server.handler("/user/getShareInfo");
        // Wraps the share-info handler to record each asked contentId, then delegates to the saved
        // handler; the finally block puts it back even when an assertion fails.
        server.on("/user/getShareInfo", call -> {
            asked.add(call.param("contentId"));
            return shareInfo.handle(call);
        });
        try {
            ForumContentDetailActivity detail = open(topic, group);
            Harness.idle(600);
            Harness.click("shareBtn");
            assertTrue(Harness.waitUntil(() -> asked.contains(topic), 8000));
            assertTrue(!detail.isFinishing());
            // the share panel (toon://shareProvider/openSharePanel) opens where a build holds its host; closed before the next tap
            Harness.idle(300);
            // The share panel may or may not open here; dismissing it keeps it from catching the
            // next tap on shareBtn.
            if (Harness.dialog() != null) {
                Harness.dialog().dismiss();
            }

            // the author deletes it elsewhere; the next share finds it gone and the page closes
            post.addProperty("deleted", true);
            Harness.idle(600);
            Harness.click("shareBtn");
            assertTrue(Harness.describe(), Harness.waitUntil(detail::isFinishing, 8000));
            assertEquals("当前主题已被删除", Harness.toast());
        } finally {
            server.on("/user/getShareInfo", shareInfo);
        }
    }

    @Test
    public void aCollectedTopicsCollectionIsCancelled() throws Exception {
        StandInServer server = ForumPostFixtures.login();
        String group = ForumPostFixtures.group(server, "读书小组", "3");
        String topic = ForumPostFixtures.post(server, group, "200001", "旧书交换", "每月第一个周六。");
        ForumContentDetailActivity detail = open(topic, group);
        // Calls the presenter directly, reached through the detail view, rather than through a
        // button.
        ForumContentDetailPresenter presenter = (ForumContentDetailPresenter) detail.getContentDetailView().getPresenter();
        presenter.collection("");
        assertTrue(Harness.waitUntil(() -> "收藏成功".equals(Harness.toast()), 8000));
        // Cancels with the id the collect call stored; afterwards the presenter's collection id is
        // the empty string.
        presenter.cancelCollections(presenter.getCollectionId(), "");
        assertTrue(Harness.describe(), Harness.waitUntil(() -> "已取消收藏".equals(Harness.toast()), 8000));
        assertEquals("", presenter.getCollectionId());
    }

    /**
     * Opens the detail as the forum's provider path does, with visitType 0, requestCode 2 and an
     * empty feedId, and returns only once content_detail_feed_title is found, so callers can look
     * for topic texts at once.
     */
    static ForumContentDetailActivity open(String topic, String group) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", ForumPostFixtures.caller());
        params.put("contentId", topic);
        params.put("forumId", group);
        params.put("feedId", "");
        params.put("visitType", 0);
        params.put("requestCode", 2);
        AndroidRouter.open("toon://forumContentProvider/openForumContentDetailActivity", params).call();
        ForumContentDetailActivity detail = Harness.followTo(ForumContentDetailActivity.class, 5000);
        assertNotNull(detail);
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("content_detail_feed_title") != null, 8000));
        return detail;
    }

    private static void clickAfterScrolling(String text) {
        // Leaves the list scrolled where the text showed, so the click below finds its view.
        assertTrue(Harness.describe(), showsAfterScrolling(text));
        Harness.click(text);
    }

    /** Presses the view with a finger (the comment bar reacts to the touch itself). */
    private static void press(String id) {
        View view = Harness.find(id);
        assertNotNull(Harness.describe(), view);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form one tap; the 100 ms idle lets the
        // touch handlers run.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Harness.idle(100);
    }

    /** Taps the title bar's "more" item (shown for a topic the server answers as normal). */
    private static void menu(ForumContentDetailActivity detail) {
        // the button takes one tap in half a second
        Harness.idle(600);
        // Right item 1 of the header is the "more" item; isShown fails the test when the topic was
        // not answered as normal.
        View more = detail.getHeader().getRightItemHolder(1).getItemView();
        assertTrue(more.isShown());
        more.performClick();
        Harness.idle(100);
    }

    /** Scrolls the detail list to its end and back, looking for the text. */
    static boolean showsAfterScrolling(String text) {
        RecyclerView list = (RecyclerView) Harness.find("id_content_view");
        // Without the list the text counts as absent.
        if (list == null) {
            return false;
        }
        // Scrolls forward one position at a time with a 20 ms idle and stops at the first hit;
        // with 5 rows and the text in row 3 it visits positions 0 to 3 only.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Harness.idle(20);
            if (Harness.find(text) != null) {
                return true;
            }
        }
        return false;
    }

    private static CommentEditActivity editor() {
        CommentEditActivity editor = Harness.followTo(CommentEditActivity.class, 5000);
        assertNotNull(editor);
        return editor;
    }

    private static void comment(Activity detail, String text) {
        send(detail, editor(), text);
    }

    /** Types the text in the editor and sends it; the editor's result goes back to the detail. */
    private static void send(Activity detail, CommentEditActivity editor, String text) {
        Harness.type("et_content", text);
        Harness.click("btn_send");
        // The editor closes itself on send; an empty or refused text would fail here.
        assertTrue(editor.isFinishing());
        // Delivers the editor's result code and intent to the detail as its activity result, with
        // the editor's own intent as the request.
        shadowOf(detail).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The finished editor is dropped from Harness's screens before the test goes on.
        Harness.screens().remove(editor);
        Harness.idle(100);
    }
}
