/*
 * Checks that the comment screen, opened with a contentId extra, lists the server's comments for
 * that id under a 評论-style heading 评论 N. With no comments it shows the 暂无评论 row and 评论 0. Comments
 * are seeded through ContentPaths before launch. Each check waits for the heading, since the list
 * fills only after the request returns, and Harness.describe() supplies the screen's state as the
 * failure message.
 */
package com.welreren.content.business.comment;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.syvero.phoenix.Harness;
import com.welreren.content.business.comment.impl.DefaultContentCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ContentPaths;
import standin.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DefaultContentCommentTest {

    @Test
    public void theCommentsOfTheContentShowUnderTheirCount() {
        StandInServer server = Harness.startServer();
        ContentPaths.putComment(server, "n-1", comment("n-1-a", "李四", "已收到"));
        ContentPaths.putComment(server, "n-1", comment("n-1-b", "王五", "谢谢提醒"));

        // Two comments are seeded, so the heading must read 评论 2 and the blank row must be absent.
        open("n-1");
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("评论 2") != null, 8000));
        assertNotNull(Harness.find("已收到"));
        assertNotNull(Harness.find("谢谢提醒"));
        assertNotNull(Harness.find("王五"));
        assertNull(Harness.find("暂无评论"));
    }

    @Test
    public void aContentWithoutCommentsShowsTheBlankRow() {
        Harness.startServer();
        // Nothing was seeded for n-empty, so the reply holds no comments.
        open("n-empty");
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("暂无评论") != null, 8000));
        assertNotNull(Harness.find("评论 0"));
    }

    private static void open(String contentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultContentCommentActivity.class);
        intent.putExtra("contentId", contentId);
        Harness.launch(intent);
    }

    /**
     * Builds one comment in the shape the server returns: an author with identityId and title, the
     * text under content, and a creation time in milliseconds. The author id is derived from the
     * comment id, so each comment has its own author.
     */
    private static JsonObject comment(String id, String name, String text) {
        JsonObject author = new JsonObject();
        author.addProperty("identityId", "c_" + id);
        author.addProperty("title", name);
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", id);
        comment.add("author", author);
        comment.addProperty("content", text);
        comment.addProperty("createTime", System.currentTimeMillis());
        return comment;
    }
}
