/*
 * Opens a forum topic holding one voice clip and checks two paths. A tap online downloads the clip
 * into the voice cache, shows 播放中 while it plays and returns to [语音] afterwards. A tap offline
 * neither downloads nor plays, until a later tap online does both. openVoicePost seeds the login,
 * group, post and file on the server, registers the clip's 3000 ms length with the player shadow
 * under its cache path, and turns the network on. online swaps the active network that the
 * connectivity shadow reports, and text reads a TextView by id.
 */
package com.welreren.content.business.dependencies.widgets.voice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.forum.content.ForumPostFixtures;
import com.syvero.forum.content.detail.ForumContentDetailActivity;
import com.syvero.phoenix.Harness;
import com.welreren.content.business.config.CommonFilePathConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import standin.ForumPostPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A voice in a forum topic: a tap downloads it into the voice cache and plays it with Android's own
 * player, counting down its length. The test host's player plays no sound: it is told the clip's
 * length, and the device is told it is online.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayViewTest {

    @Test
    public void aTappedVoiceIsDownloadedAndPlaysForItsLength() throws Exception {
        File cached = openVoicePost("200001", "老街的故事", "听听老街坊怎么说。");
        // The post's 3-second duration is shown as 3" before anything plays.
        assertEquals("3\"", text("tv_voice_time"));

        Harness.click("rl_voice");
        assertTrue(Harness.describe(), Harness.waitUntil(() -> "播放中".equals(text("tv_voice_info")), 5000));
        assertTrue(cached.exists());
        // Playback ends after the registered 3000 ms; the label then returns to [语音] and the time
        // reads the full 3" again.
        assertTrue(Harness.waitUntil(() -> "[语音]".equals(text("tv_voice_info")), 5000));
        assertEquals("3\"", text("tv_voice_time"));
    }

    @Test
    public void aVoiceTappedWhileOfflinePlaysWhenTappedAgainOnline() throws Exception {
        File cached = openVoicePost("200002", "老码头", "码头的老船工讲当年。");

        // Going offline only after the page has loaded means that only the tap meets the missing
        // network.
        online(false);
        Harness.click("rl_voice");
        // Nothing should change here, so the check follows a short idle instead of waiting for a
        // state.
        Harness.idle(300);
        assertEquals("[语音]", text("tv_voice_info"));
        // An empty cache shows that the offline tap made no download.
        assertFalse(cached.exists());

        online(true);
        Harness.click("rl_voice");
        assertTrue(Harness.describe(), Harness.waitUntil(() -> "播放中".equals(text("tv_voice_info")), 5000));
        assertTrue(cached.exists());
    }

    /**
     * Opens a group's topic that holds one 3-second voice, the device online; answers where the voice
     * is cached once downloaded.
     */
    private static File openVoicePost(String contentId, String title, String text) throws Exception {
        StandInServer server = ForumPostFixtures.login();
        String group = ForumPostFixtures.group(server, "口述历史小组", "3");
        JsonObject post = ForumPostPaths.putPost(server, group, contentId, title, text);
        // nanoTime makes the name unique, so a file cached by another test cannot make exists()
        // true before this download.
        String name = "voice_" + System.nanoTime() + ".mp3";
        // These four bytes are no real audio; the player shadow plays nothing and relies on the
        // media info registered below.
        server.files.put(name, new byte[]{1, 2, 3, 4});
        JsonObject voice = new JsonObject();
        voice.addProperty("type", 4);
        voice.addProperty("resUrl", StandInServer.ADDRESS + "/files/" + name);
        voice.addProperty("duration", 3);
        post.getAsJsonArray("detailContent").add(voice);
        File cached = new File(CommonFilePathConfig.DIR_APP_CACHE_VOICE, name);
        // The media info is keyed by the cached file's path, which is the path played after the
        // download; 3000 ms matches the 3-second duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        online(true);

        Map<String, Object> params = new HashMap<>();
        params.put("activity", ForumPostFixtures.caller());
        params.put("contentId", post.get("contentId").getAsString());
        params.put("forumId", group);
        params.put("feedId", "");
        params.put("visitType", 0);
        params.put("requestCode", 2);
        AndroidRouter.open("toon://forumContentProvider/openForumContentDetailActivity", params).call();
        assertNotNull(Harness.followTo(ForumContentDetailActivity.class, 5000));
        // The voice row appears only once the detail is answered, so the helper waits for it
        // before returning the cache file.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("rl_voice") != null, 8000));
        return cached;
    }

    private static void online(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network counts as online; null as the active network counts as
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static String text(String id) {
        // String.valueOf turns a null text into the text null instead of throwing, so a comparison
        // inside waitUntil simply fails and is retried.
        return String.valueOf(((TextView) Harness.find(id)).getText());
    }
}
