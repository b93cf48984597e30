/*
 * Exercises the app provider's router paths that link apps to a forum feed: adding a registered
 * app list, listing it, deleting it, and seeding a new forum with the server's default apps. It
 * also checks that the module router opens a shared link in the web engine activity. Each path is
 * opened through AndroidRouter with an argument map, and its value is an rx Observable that
 * answer() subscribes to and waits on. listed() reads a feed's registered apps back, so each write
 * is proven by what a later listing returns, not only by the write's own answer.
 */
package com.syvero.phoenix.provider.app;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.forum.bean.OpenAppInfo;
import com.syvero.forum.bean.TNPAddRegisteredAppList;
import com.syvero.forum.bean.TNPDeleteRegisterAppInput;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.bean.TNPRegisterAppInput;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.phoenix.Harness;
import com.syvero.toongine.adapter.view.ToongineWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import standin.FeedPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// AppModuleRouter, the app paths' caller, is not in the build yet: the paths are opened as it opens them
@RunWith(RobolectricTestRunner.class)
public class AppProviderTest {

    @Test
    public void aChatGroupLinkedToAForumIsListedAndRemoved() {
        Harness.startServer();
        // as ForumAddGroupChatPresenter links a chat group
        TNPRegisterAppInput link = new TNPRegisterAppInput();
        link.setFeedId("g_37001");
        link.setRegisterType("2");
        link.setLinkType("1");
        link.setPubStatus("2");
        link.setSfTitle("街道群");
        link.setConsoleUrl("groupChat?groupChatId=gc_1");
        TNPAddRegisteredAppList form = new TNPAddRegisteredAppList();
        form.setRegisteredAppList(Collections.singletonList(link));
        // The add path answers a list, and one entry is expected because the form carried one
        // link.
        assertEquals(1, ((List<?>) answer(app("/addRegisteredAppList", "inputForm", form))).size());

        List<TNPGetListRegisterAppOutput> apps = listed("g_37001");
        assertEquals(1, apps.size());
        // linkType was set as the string "1" on input but is read back as an int, so it is
        // compared with 1.
        assertEquals(1, apps.get(0).getLinkType());
        assertEquals("街道群", apps.get(0).getSfTitle());

        // as ForumChatGroupPresenter removes it
        TNPDeleteRegisterAppInput delete = new TNPDeleteRegisterAppInput();
        // The delete input takes its ids as strings, so the numeric ids from the listing are
        // converted. An empty listing afterwards shows the delete took effect.
        delete.setAppRegisterId(String.valueOf(apps.get(0).getAppRegisterId()));
        delete.setAppId(String.valueOf(apps.get(0).getAppId()));
        delete.setFeedId("g_37001");
        delete.setCompanyId(null);
        answer(app("/deleteRegisteredApp", "inputForm", delete));
        assertTrue(listed("g_37001").isEmpty());
    }

    @Test
    public void aNewForumGetsTheDefaultApps() {
        StandInServer server = Harness.startServer();
        JsonObject notice = new JsonObject();
        notice.addProperty("sfTitle", "公告");
        notice.addProperty("registerType", 1);
        FeedPaths.putDefaultApp(server, notice);

        // The default-apps path answers 0. The feed's first listed app is then the notice put on
        // the server as a default.
        assertEquals(0, answer(app("/addDefaultAppForGroup", "feedId", "g_38001")));
        assertEquals("公告", listed("g_38001").get(0).getSfTitle());
    }

    @Test
    public void aSharedLinkOfAGroupsTopicListOpensInTheWebEngine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as the group's topic list opens a shared link row
        OpenAppInfo info = new OpenAppInfo("c_100001", "c_39001", null, null, "http://127.0.0.1:47615/h5/taoyi", null, null, true, 0);
        info.visitType = 1;
        new AppModuleRouter().openAppDisplay(activity, info);

        // getNextStartedActivity returns the intent the router started from this activity. Its
        // component and URL extra show that the link went to the web engine screen with the URL
        // unchanged.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToongineWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:47615/h5/taoyi", started.getStringExtra(ToongineWebActivity.EXTRA_URL));
    }

    @SuppressWarnings("unchecked")
    private static List<TNPGetListRegisterAppOutput> listed(String feedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        // comId and entity are put explicitly as null and onlyChat as 0. Only feedId changes
        // between calls.
        map.put("comId", null);
        map.put("onlyChat", 0);
        map.put("entity", null);
        // getValue returns the path's Observable for answer() to wait on. The unchecked cast
        // relies on that path answering a list of TNPGetListRegisterAppOutput.
        return (List<TNPGetListRegisterAppOutput>) answer(AndroidRouter.open("toon", "appProvider", "/getRegisteredAppList_2", map).getValue());
    }

    private static Object app(String path, String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return AndroidRouter.open("toon", "appProvider", path, map).getValue();
    }

    @SuppressWarnings("unchecked")
    private static Object answer(Object observable) {
        final List<Object> values = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        ((Observable<Object>) observable).subscribe(values::add, errors::add);
        assertTrue(Harness.waitUntil(() -> !values.isEmpty() || !errors.isEmpty(), 5000));
        assertTrue(String.valueOf(errors), errors.isEmpty());
        return values.get(0);
    }
}
