/*
 * Runs the comment flows for a news item, a comment's thread and a topic against a new server
 * started before each test. Data is seeded through ToplinePaths, and results are checked both on
 * screen and in the server's comment and like state. writeComment is the shared path. Focusing the
 * comment bar starts the editor, and the test launches it, types, sends, and passes the editor's
 * result back to the calling screen with receiveResult. Tests that like, reply or reopen log in
 * first through ToplineTest.login.
 */
package com.syvero.content.topline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.content.topline.comment.impl.level.TopLineLevelCommentActivity;
import com.syvero.content.topline.comment.view.TopCommentBinderView;
import com.syvero.content.topline.comment.CommentUtils;
import com.syvero.content.topline.common.widget.input.TopLineCommentEdtActivity;
import com.syvero.content.topline.common.widget.input.utils.CommentEdtJumpAssist;
import com.syvero.content.topline.detail.TopLineDetailRouter;
import com.syvero.content.topline.detail.hottalk.HotTalkDetailActivity;
import com.syvero.content.topline.detail.impl.TopLineDetailActivity;
import com.syvero.phoenix.Harness;
import com.syvero.toon.photo.gallery.GalleryActivity;
import com.welreren.content.business.bean.JumpActionBean;
import com.welreren.content.business.view.bottompop.bean.PopActionBean;
import com.welreren.content.business.widget.input.bean.ContentCommentInput;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer;
import standin.ToplinePaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Comments under a news item: written in the editor the comment bar opens, liked, and replied to in
 * the comment's thread.
 */
@RunWith(RobolectricTestRunner.class)
public class TopLineCommentTest {

    /**
     * Shared by the helpers and the tests, and replaced in setUp before each test.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // A new server per test keeps seeded news, comments and likes from carrying over.
        server = Harness.startServer();
    }

    private Activity openDetail(JsonObject news) {
        Map<String, Object> params = new HashMap<>();
        // The caller is launched from a plain Activity's class and goes in as the activity the
        // route opens the detail from.
        params.put("activity", Harness.launch(Robolectric.buildActivity(Activity.class).get().getClass()));
        params.put("contentId", news.get("contentId").getAsString());
        params.put("fileUrl", news.get("fileUrl").getAsString());
        // The content id and file URL come from the news seeded on the server. followTo then waits
        // for the detail activity.
        AndroidRouter.open("toon", "toplineProvider", "/openNewsDetail", params).call();
        return Harness.followTo(TopLineDetailActivity.class, 5000);
    }

    /** Taps the comment bar of the screen, writes the text in the editor it opens and sends it back. */
    private void writeComment(Activity screen, String text) {
        // Focusing the bar, not typing in it, is what starts the editor. nextStarted returns that
        // intent.
        Harness.find("comment_edt").requestFocus();
        Intent open = Harness.nextStarted();
        assertNotNull(open);
        Activity editor = Harness.launch(open);
        assertTrue(editor instanceof TopLineCommentEdtActivity);
        // the window gets its focus, as on a device
        editor.onWindowFocusChanged(true);
        // The idle lets focus handling finish before the text is set.
        Harness.idle(300);
        ((EditText) editor.findViewById(R.id.comment_edt)).setText(text);
        // Sending is expected to finish the editor with RESULT_OK.
        Harness.click("comment_send_btn");
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The intent that started the editor keys the result handed to the screen. The tests then
        // expect the comment on the server.
        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    @Test
    public void aCommentWrittenInTheEditorShowsUnderTheNewsAndCanBeLiked() {
        JsonObject news = ToplinePaths.putNews(server, "菜市场改造完工", "城市日报", "三家菜市场改造完工。", 0);
        String contentId = news.get("contentId").getAsString();
        Activity detail = openDetail(news);
        // The empty-comments prompt marks the detail as loaded before anything is written.
        assertTrue(Harness.waitUntil(() -> ToplineTest.shows("暂无评论，快来抢沙发"), 8000));

        writeComment(detail, "第一条评论");
        assertTrue(Harness.waitUntil(() -> ToplineTest.shows("第一条评论"), 8000));
        // Exactly one comment is expected under the news content id.
        assertEquals(1, ToplinePaths.comments(server, contentId).size());

        Harness.click("cb_top_comment_binder_like");
        // The like is checked in the server's toplineLikes state, by the id of the only comment.
        String commentId = ToplinePaths.comments(server, contentId).get(0).get("commentId").getAsString();
        assertTrue(Harness.waitUntil(() -> likes(commentId) == 1, 5000));
        // The like box text is expected to show the count.
        assertEquals("1", String.valueOf(((android.widget.TextView) Harness.find("cb_top_comment_binder_like")).getText()));
    }

    @Test
    public void aCommentSentJustBeforeTheNewsIsClosedIsStillPosted() {
        JsonObject news = ToplinePaths.putNews(server, "公园夜间开放", "城市日报", "公园夏季夜间开放。", 0);
        String contentId = news.get("contentId").getAsString();
        Activity detail = openDetail(news);
        assertTrue(Harness.waitUntil(() -> ToplineTest.shows("暂无评论，快来抢沙发"), 8000));

        // what a device takes for a crash of the app: a throwable no code caught on the main thread
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        // The previous handler is kept and restored in finally, so other tests keep the normal
        // uncaught-exception behaviour.
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        try {
            writeComment(detail, "开到几点");
            // Right after sending, the detail is finished and taken through pause, stop and
            // destroy, while the post may still be in flight.
            detail.finish();
            Harness.controller(detail).pause().stop().destroy();
            // The comment still has to reach the server. The extra idle lets any remaining work
            // run, so a late throwable is caught too.
            assertTrue(Harness.waitUntil(() -> ToplinePaths.comments(server, contentId).size() == 1, 8000));
            Harness.idle(500);
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        // The crash list is the failure message, so a failure shows what was thrown.
        assertTrue(String.valueOf(crashes), crashes.isEmpty());
    }

    @Test
    public void myLikeOnACommentShowsWhenTheNewsIsOpenedAgainAndCanBeUndone() {
        assertNotNull(ToplineTest.login());
        JsonObject news = ToplinePaths.putNews(server, "夜间公交加开班次", "城市日报", "夜间公交加开三条线路。", 0);
        Activity detail = openDetail(news);
        assertTrue(Harness.waitUntil(() -> ToplineTest.shows("暂无评论，快来抢沙发"), 8000));
        writeComment(detail, "末班车几点");
        assertTrue(Harness.waitUntil(() -> ToplineTest.shows("末班车几点"), 8000));
        Harness.click("cb_top_comment_binder_like");
        String commentId = ToplinePaths.comments(server, news.get("contentId").getAsString()).get(0).get("commentId").getAsString();
        assertTrue(Harness.waitUntil(() -> likes(commentId) == 1, 5000));
        // Closing and reopening loads the comments from the server again.
        detail.finish();

        openDetail(news);
        assertTrue(Harness.waitUntil(() -> ToplineTest.shows("末班车几点"), 8000));
        android.widget.CheckBox like = (android.widget.CheckBox) Harness.find("cb_top_comment_binder_like");
        // After the reload the box is expected checked with count 1. A second click should clear
        // the like on the server and put back the plain like text.
        assertTrue(like.isChecked());
        assertEquals("1", String.valueOf(like.getText()));
        Harness.click("cb_top_comment_binder_like");
        assertTrue(Harness.waitUntil(() -> likes(commentId) == 0, 5000));
        assertEquals("赞", String.valueOf(((android.widget.TextView) Harness.find("cb_top_comment_binder_like")).getText()));
    }

    @Test
    public void aReplyWrittenInACommentsThreadShowsThereAndItsWriterCanDeleteIt() {
        // the writer of a reply is the user logged in
        assertNotNull(ToplineTest.login());
        JsonObject news = ToplinePaths.putNews(server, "社区图书馆开放", "城市日报", "社区图书馆周末开放。", 0);
        String contentId = news.get("contentId").getAsString();
        Activity detail = openDetail(news);
        assertTrue(Harness.waitUntil(() -> ToplineTest.shows("暂无评论，快来抢沙发"), 8000));
        writeComment(detail, "什么时候开放");
        assertTrue(Harness.waitUntil(() -> ToplineTest.shows("什么时候开放"), 8000));
        // Replies are stored under the comment id, just as comments are stored under the news id.
        String commentId = ToplinePaths.comments(server, contentId).get(0).get("commentId").getAsString();

        // Tapping the comment row opens its thread.
        Harness.find("top_comment_binder_view").performClick();
        Activity thread = Harness.followTo(TopLineLevelCommentActivity.class, 5000);
        assertNotNull(thread);
        // the comment bar shows once the thread is loaded
        assertTrue(Harness.waitUntil(() -> Harness.find("什么时候开放") != null && Harness.find("comment_edt") != null, 8000));
        writeComment(thread, "周六上午九点");
        assertTrue(Harness.waitUntil(() -> ToplineTest.shows("周六上午九点"), 8000));
        // One reply is expected under the comment id.
        assertEquals(1, ToplinePaths.comments(server, commentId).size());

        // the user's own reply offers a delete in the bottom menu
        View reply = Harness.find("周六上午九点");
        // Walks up from the text view to the enclosing TopCommentBinderView, whose click starts
        // the bottom menu.
        while (!(reply instanceof TopCommentBinderView)) {
            reply = (View) reply.getParent();
        }
        reply.performClick();
        // The bottom menu is an activity that receives its actions as popActionList.
        Intent menu = Harness.nextStarted();
        assertNotNull(menu);
        // the menu answers with the action the user picked: 删除评论
        PopActionBean delete = null;
        // The last action whose text matches the delete label is kept.
        for (PopActionBean action : (List<PopActionBean>) menu.getSerializableExtra("popActionList")) {
            if ("删除评论".equals(action.getItemText())) {
                delete = action;
            }
        }
        // The result mirrors what the menu sends back: the picked action's cache object and tag,
        // wrapped in a JumpActionBean under jumpResultAction.
        Intent picked = new Intent();
        picked.putExtra("jumpResultAction", new JumpActionBean(delete.getCacheObj(), delete.getTag()));
        shadowOf(thread).receiveResult(menu, Activity.RESULT_OK, picked);
        // The reply is expected to be gone from the server once the delete is handled.
        assertTrue(Harness.waitUntil(() -> ToplinePaths.comments(server, commentId).isEmpty(), 5000));
    }

    @Test
    public void aThreadsLikeAndReplyShowOnTheNewsPageWhenTheThreadCloses() {
        assertNotNull(ToplineTest.login());
        JsonObject news = ToplinePaths.putNews(server, "地铁新线开通", "城市日报", "地铁新线今日开通。", 0);
        Activity detail = openDetail(news);
        assertTrue(Harness.waitUntil(() -> ToplineTest.shows("暂无评论，快来抢沙发"), 8000));
        writeComment(detail, "几点首班车");
        assertTrue(Harness.waitUntil(() -> ToplineTest.shows("几点首班车"), 8000));

        Harness.find("top_comment_binder_view").performClick();
        Intent[] open = new Intent[1];
        // Here the thread intent is polled from the started queue and launched, so the detail
        // keeps the same intent to key the result later.
        assertTrue(Harness.waitUntil(() -> (open[0] = Harness.nextStarted()) != null, 5000));
        Activity thread = Harness.launch(open[0]);
        assertTrue(Harness.waitUntil(() -> Harness.find("几点首班车") != null && Harness.find("comment_edt") != null, 8000));
        // Likes the comment at the top of the thread, then replies, so both changes exist only in
        // the thread so far.
        Harness.click("cb_top_comment_binder_like");
        writeComment(thread, "早上六点");
        assertTrue(Harness.waitUntil(() -> ToplineTest.shows("早上六点"), 8000));

        // Back finishes the thread. Its result code and intent are then handed to the detail by
        // hand.
        Harness.click("content_header_back");
        assertTrue(thread.isFinishing());
        shadowOf(detail).receiveResult(open[0], shadowOf(thread).getResultCode(), shadowOf(thread).getResultIntent());
        // The idle lets the detail update its row from the result before the like box and reply
        // count are read.
        Harness.idle(300);
        android.widget.CheckBox like = (android.widget.CheckBox) Harness.find("cb_top_comment_binder_like");
        assertTrue(like.isChecked());
        assertEquals("1", String.valueOf(like.getText()));
        // The reply count on the news page row is expected to read 1.
        assertEquals("1", String.valueOf(((android.widget.TextView) Harness.find("tv_top_comment_binder_reply")).getText()));
    }

    @Test
    public void aQuestionAskedOnATopicShowsUnderIt() {
        // The topic's contentId is also the key its comments are stored under.
        JsonObject topic = ToplinePaths.putTopic(server, "公园该不该收费", "说说你的看法。");
        String topicId = topic.get("contentId").getAsString();
        Activity caller = Harness.launch(Robolectric.buildActivity(Activity.class).get().getClass());
        // The topic is opened through TopLineDetailRouter, and followTo picks up
        // HotTalkDetailActivity.
        TopLineDetailRouter.openTopicDetail(caller, topicId);
        Activity detail = Harness.followTo(HotTalkDetailActivity.class, 5000);
        // the comment bar shows once the topic and its comments are both in
        assertTrue(Harness.waitUntil(() -> Harness.find("说说你的看法。") != null && Harness.find("comment_edt") != null, 8000));
        writeComment(detail, "节假日能否免费");
        assertTrue(Harness.waitUntil(() -> ToplineTest.shows("节假日能否免费"), 8000));
        assertEquals(1, ToplinePaths.comments(server, topicId).size());
    }

    @Test
    public void theEditorOfAThreadTakesAPictureFromTheAlbumAndOffersNoSendForBlankText() throws Exception {
        // the picture is copied before it is used: the device has room for it
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        // as a comment's thread opens it: with the picture button
        Activity thread = Harness.launch(Robolectric.buildActivity(Activity.class).get().getClass());
        // The editor is opened from the plain activity with the second argument true. The input is
        // built from CommentUtils defaults for the four strings.
        CommentEdtJumpAssist.openCommentEdt(thread, true,
                CommentUtils.getDefaultContentCommentInput("回复", "thread", "n-pic", "c-pic"), null, 631);
        Intent open = Harness.nextStarted();
        Activity editor = Harness.launch(open);
        editor.onWindowFocusChanged(true);
        Harness.idle(300);
        // spaces alone are no comment: nothing to send
        Harness.type("comment_edt", "   ");
        // With blank text the send button is expected to be absent from the view tree.
        assertNull(Harness.find("comment_send_btn"));

        // The picture button starts a bottom menu. Its album action is answered as the user's
        // pick, which is expected to start the gallery.
        Harness.click("comment_choose_img");
        Harness.idle(400);
        Intent menu = Harness.nextStarted();
        PopActionBean album = null;
        for (PopActionBean action : (List<PopActionBean>) menu.getSerializableExtra("popActionList")) {
            if ("从相册选择".equals(action.getItemText())) {
                album = action;
            }
        }
        shadowOf(editor).receiveResult(menu, Activity.RESULT_OK,
                new Intent().putExtra("jumpResultAction", new JumpActionBean(album.getCacheObj(), album.getTag())));
        Intent gallery = Harness.nextStarted();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // A 40 by 30 PNG is written to the editor's cache dir, so the gallery result points at a
        // real file.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        File picture = new File(editor.getCacheDir(), "street.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(picture.getAbsolutePath());
        // The gallery result hands the file path back under PHOTOS.
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("PHOTOS", photos));
        // comment_img appearing shows the picture was taken into the editor.
        assertTrue(Harness.waitUntil(() -> Harness.find("comment_img") != null, 5000));

        // With a picture attached, the send button is present even though the text is still blank.
        Harness.click("comment_send_btn");
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        ContentCommentInput sent = (ContentCommentInput) shadowOf(editor).getResultIntent().getSerializableExtra("contentCommentInput");
        // The image path carried in the sent input has to point at an existing file.
        assertTrue(new File(sent.getmImgPath()).exists());
    }

    private int likes(String commentId) {
        // Counts the likers stored for the comment in the server's toplineLikes map. A comment
        // with no entry counts as 0.
        Set<?> set = ((Map<String, Set<?>>) server.state.get("toplineLikes")).get(commentId);
        return set == null ? 0 : set.size();
    }
}
