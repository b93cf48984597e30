/*
 * Drives the rich editor end to end against the server that Harness.startServer returns. The first
 * two tests open RichEditActivity, fill its title and text rows and press the 发布 button. They then
 * check what reaches ContentPaths.published and which ContentPublishEvent RxBus carries. The third
 * test calls RichPublishUploadUtils directly, without any screen. The stored user id and the RxBus
 * subscription are shared by the whole process, so the event tests subscribe before acting and
 * unsubscribe at their end.
 */
package com.welreren.content.business.oldeditor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvero.phoenix.Harness;
import com.welreren.content.business.event.ContentPublishEvent;
import com.welreren.content.business.event.RxBus;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import standin.ContentPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RichEditPublishTest {

    @Test
    public void aTitleAndTextArePublishedToTheTrendsPathAndThePublishIsAnnounced() {
        StandInServer server = Harness.startServer();
        UserSharedPreferenceUtils.getInstance().putUserId("u-77");
        // other tests of the run publish too
        int before = ContentPaths.published(server).size();
        List<ContentPublishEvent> events = new ArrayList<>();
        // Subscribing before the editor opens means the event posted on publish lands in events;
        // the test later expects exactly one entry there.
        Subscription announced = RxBus.getInstance().toObservable(ContentPublishEvent.class).subscribe(events::add);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The feed id u-77 is the same id stored as the user id above; followTo then picks up the
        // editor that the host activity started.
        TrendsAssist.openRichEditActivity(host, "u-77", null, new HashMap<String, String>(), 0, 5);
        RichEditActivity editor = Harness.followTo(RichEditActivity.class, 5000);
        assertNotNull(editor);
        View publish = Harness.find("发布");
        // The button is found by its label 发布 and must be disabled while both rows are empty; it
        // must become enabled only after the title and text are typed.
        assertFalse("nothing written yet", publish.isEnabled());

        // The title row is clicked before typing, while the text row is focused directly (see the
        // note below).
        Harness.click("tv_title");
        Harness.type("tv_title", "春游报名");
        // a tap on the text row focuses it
        Harness.find("ed_content").requestFocus();
        Harness.type("ed_content", "周日上午九点出发");
        assertTrue(Harness.describe(), publish.isEnabled());
        Harness.click("发布");

        // Waiting for before + 1 ignores content that other tests published, so the new content
        // sits at index before.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> ContentPaths.published(server).size() == before + 1, 10000));
        JsonObject content = ContentPaths.published(server).get(before);
        assertEquals("/user/addTrendsContent", content.get("path").getAsString());
        assertEquals("u-77", content.get("feedId").getAsString());
        JsonArray detail = content.getAsJsonArray("detailContent");
        // detailContent must follow row order: index 0 holds the title text and index 1 the body
        // text; on failure the message prints the whole array.
        assertEquals(detail.toString(), "春游报名", detail.get(0).getAsJsonObject().get("text").getAsString());
        assertEquals("周日上午九点出发", detail.get(1).getAsJsonObject().get("text").getAsString());

        // Once the content is accepted, the editor must finish with RESULT_OK, and exactly one
        // event must carry the feed id u-77.
        assertTrue(Harness.waitUntil(editor::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(1, events.size());
        assertEquals("u-77", events.get(0).getFeedId());
        // Unsubscribing keeps events from later tests out of this list.
        announced.unsubscribe();
    }

    @Test
    public void aPublishIsAnnouncedForTheVisitFeedIdTheEditorWasGiven() {
        Harness.startServer();
        UserSharedPreferenceUtils.getInstance().putUserId("u-79");
        List<ContentPublishEvent> events = new ArrayList<>();
        Subscription announced = RxBus.getInstance().toObservable(ContentPublishEvent.class).subscribe(events::add);

        // the editor opened for a card of the user's, as TrendsAssist opens it for the user
        RichEditConfig config = new RichEditConfig();
        // The config is built by hand with both limits and a visit feed id, then passed as extras.
        config.setText(new RichEditCountLimit());
        config.setTitle(new RichEditTitleLimit());
        config.setVisitFeedId("c_790001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The editor opens with feed id u-79, but the announced event must carry the visit feed id
        // c_790001 instead.
        host.startActivity(new Intent(host, RichEditActivity.class)
                .putExtra(TrendsConfig.FEEDID, "u-79").putExtra(TrendsConfig.RICH_EDIT_CONFIG, config));
        RichEditActivity editor = Harness.followTo(RichEditActivity.class, 5000);
        assertNotNull(editor);
        Harness.click("tv_title");
        Harness.type("tv_title", "读书会");
        Harness.find("ed_content").requestFocus();
        Harness.type("ed_content", "周六下午两点图书馆见");
        Harness.click("发布");

        // Finishing is the sign that the publish completed; this test does not inspect the
        // published list.
        assertTrue(Harness.describe(), Harness.waitUntil(editor::isFinishing, 10000));
        assertEquals(1, events.size());
        assertEquals("c_790001", events.get(0).getFeedId());
        announced.unsubscribe();
    }

    @Test
    public void aChannelFourPostWithNothingToUploadIsHandedBackUnpublished() {
        StandInServer server = Harness.startServer();
        int before = ContentPaths.published(server).size();
        ContentBean text = new ContentBean();
        text.setType(TrendsConfig.SOCIAL_TYPE_TEXT);
        text.setText("周日上午九点出发");
        List<ContentBean> beans = new ArrayList<>();
        beans.add(text);
        TrendsAddContentInput input = new TrendsAddContentInput();
        input.setFeedId("u-78");
        input.setDetailContent(beans);
        RichPublishUploadUtilBean bean = new RichPublishUploadUtilBean();
        bean.setmContentInput(input);
        // The source channel is set to 4, which is the value under test here.
        bean.setmSourceCannel(4);
        RichPublishUploadUtils utils = new RichPublishUploadUtils(bean);
        List<List<ContentBean>> handedBack = new ArrayList<>();
        utils.setmRichPublishUploadInterface(new RichPublishUploadUtils.RichPublishUploadInterface() {
            @Override
            public void onUploadSuccess(List<ContentBean> beanList) {
                handedBack.add(beanList);
            }

            @Override
            public void onUplodaFail(String msg, TrendsAddContentInput contentInput) {
            }

            @Override
            public void onUploadError(Throwable error) {
            }
        });

        utils.stepExec();

        // The handed-back list is checked right after stepExec returns, so onUploadSuccess must
        // have run within that call.
        assertEquals(1, handedBack.size());
        assertEquals("周日上午九点出发", handedBack.get(0).get(0).getText());
        // Idling for one second gives any publish that might have started time to reach the
        // server; the count must still equal before.
        Harness.idle(1000);
        assertEquals(before, ContentPaths.published(server).size());
    }
}
