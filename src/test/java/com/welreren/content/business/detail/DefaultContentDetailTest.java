/*
 * Seeds a content item with an author, title, source, a text row and an image row, plus twelve
 * comments, then opens it through DefaultContentDetailRouter. It checks the rows shown and the
 * paging of comments. The first load lists the detail rows, a comment heading and ten comments,
 * and pulling up on the container loads the other two. Each find after a scroll needs that scroll,
 * because the RecyclerView binds only rows near the visible area.
 */
package com.welreren.content.business.detail;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvero.phoenix.Harness;
import com.syvero.toon.view.RefreshLoadLayout;
import com.welreren.content.business.detail.impl.DefaultContentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ContentPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DefaultContentDetailTest {

    @Test
    public void aDetailShowsItsRowsThenItsCommentsAndPullingUpLoadsTheNextPage() {
        StandInServer server = Harness.startServer();
        JsonObject author = new JsonObject();
        author.addProperty("identityId", "c_1001");
        author.addProperty("title", "张三");
        JsonObject detail = new JsonObject();
        detail.add("author", author);
        detail.addProperty("title", "社区通知");
        detail.addProperty("from", "物业");
        // Each comment gets a creation time one millisecond after this one, times its index, so
        // their order follows the index.
        detail.addProperty("createTime", 1500000000000L);
        JsonArray media = new JsonArray();
        // Each media item carries a type and one value key: the text under text, or the image's
        // address under url, with its size added below.
        media.add(media("0", "text", "周六停水"));
        JsonObject image = media("1", "url", StandInServer.ADDRESS + "/files/none.jpg");
        image.addProperty("width", "300");
        image.addProperty("height", "200");
        media.add(image);
        detail.add("mediaList", media);
        ContentPaths.putContent(server, "d-1", detail);
        // Twelve comments are two more than the first page of ten, so one pull-up must add exactly
        // two rows.
        for (int i = 1; i <= 12; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", "d-1-c" + i);
            comment.add("author", author);
            comment.addProperty("content", "评论" + i);
            comment.addProperty("createTime", 1500000000000L + i);
            ContentPaths.putComment(server, "d-1", comment);
        }

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultContentDetailRouter.openDetail(host, StandInServer.ADDRESS + "/detail.html", "d-1", "c_1001", null);
        assertNotNull(Harness.followTo(DefaultContentDetailActivity.class, 5000));
        // The heading counts all twelve, though only ten are loaded at first.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("评论 12") != null, 8000));
        assertNotNull(Harness.find("社区通知"));
        assertNotNull(Harness.find("周六停水"));
        assertNotNull(Harness.find("张三"));
        RecyclerView list = (RecyclerView) Harness.find("id_content_view");
        // author, title, text, image, divider, the comment title and the first ten comments
        assertEquals(16, list.getAdapter().getItemCount());

        // Position 15 is the last of the 16 rows, the tenth comment.
        list.scrollToPosition(15);
        Harness.idle(100);
        assertNotNull(Harness.describe(), Harness.find("评论10"));
        Harness.pullUp((RefreshLoadLayout) Harness.find("content_detail_view_container"));
        // The 16 rows plus the two remaining comments give 18.
        assertTrue("rows " + list.getAdapter().getItemCount(), Harness.waitUntil(() -> list.getAdapter().getItemCount() == 18, 8000));
        // Position 17 is the new last row, the twelfth comment.
        list.scrollToPosition(17);
        Harness.idle(100);
        assertNotNull(Harness.describe(), Harness.find("评论12"));

    }


    private static JsonObject media(String type, String key, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty(key, value);
        return item;
    }
}
