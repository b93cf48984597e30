/*
 * Each test opens RichEditActivity through openVoicePanel and then feeds raw touch events to the
 * hold-to-record button with press. Timing comes from Harness.idle between DOWN and UP or CANCEL:
 * 300 ms counts as too short, while 2200 ms yields a clip of two seconds. The last test installs
 * BusyMicrophone as the MediaRecorder shadow, so start throws and no recording begins.
 */
package com.welreren.content.business.widget.audio;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.syvero.phoenix.Harness;
import com.welreren.content.business.oldeditor.RichEditActivity;
import com.welreren.content.business.oldeditor.TrendsAssist;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.util.HashMap;

import standin.ContentPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The voice panel of the rich editor: hold to record (Android's own recorder, which under the test
 * host keeps no sound), release to add the voice, which is uploaded when the content is published.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecordTest {

    /**
     * Builds a single-pointer event at (10, 10), with down time and event time both set to now. It
     * dispatches the event to the view, then recycles it, since obtain takes events from a shared
     * pool.
     */
    private static void press(View view, int action) {
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Opens the rich editor's voice panel; answers its hold-to-record button. */
    private static View openVoicePanel() {
        // The stored user id equals the feed id, so the published content can later be found by
        // feedId u-78.
        UserSharedPreferenceUtils.getInstance().putUserId("u-78");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TrendsAssist.openRichEditActivity(host, "u-78", null, new HashMap<String, String>(), 0, 5);
        RichEditActivity editor = Harness.followTo(RichEditActivity.class, 5000);
        assertNotNull(editor);
        // The voice button is found by its tag; idling for 300 ms lets the panel appear before
        // iv_voice is looked up.
        editor.getWindow().getDecorView().findViewWithTag("voice").performClick();
        Harness.idle(300);
        return editor.findViewById(com.welreren.content.business.R.id.iv_voice);
    }

    @Test
    public void aHeldRecordingIsAddedAndPublishedWithItsUploadedUrlAndATooShortOneIsNot() {
        StandInServer server = Harness.startServer();
        // the button hides while it is held
        View mic = openVoicePanel();

        // a tap shorter than a second says so and adds nothing
        press(mic, MotionEvent.ACTION_DOWN);
        Harness.idle(300);
        press(mic, MotionEvent.ACTION_UP);
        assertNotNull(Harness.find("说话时间太短"));
        assertNull(Harness.find("voice_play_block"));
        // A pause of 1100 ms separates the failed hold from the next one.
        Harness.idle(1100);

        press(mic, MotionEvent.ACTION_DOWN);
        // After 2200 ms the timer must show whole seconds as 00:02, and the added clip must read
        // 2".
        Harness.idle(2200);
        assertNotNull(Harness.find("00:02"));
        press(mic, MotionEvent.ACTION_UP);
        Harness.idle(300);
        assertNotNull(Harness.find("voice_play_block"));
        assertEquals("2\"", String.valueOf(((android.widget.TextView) Harness.find("tv_voice_time")).getText()));

        Harness.click("发布");
        // This waits for any published content with feedId u-78, and the loop below keeps the last
        // match.
        assertTrue(Harness.waitUntil(() -> ContentPaths.published(server).stream()
                .anyMatch(c -> "u-78".equals(c.get("feedId").getAsString())), 10000));
        JsonObject voice = null;
        for (JsonObject content : ContentPaths.published(server)) {
            if ("u-78".equals(content.get("feedId").getAsString())) {
                voice = content.getAsJsonArray("detailContent").get(0).getAsJsonObject();
            }
        }
        // The voice entry at detailContent index 0 must have type 4 and duration 2, and its resUrl
        // must be a /files/ address on the server, so the recording was uploaded before the
        // publish.
        assertEquals(4, voice.get("type").getAsInt());
        assertEquals(2, voice.get("duration").getAsInt());
        assertTrue(voice.get("resUrl").getAsString().startsWith(StandInServer.ADDRESS + "/files/"));
    }

    @Test
    public void aTooShortHoldThatEndsInACancelledGestureSaysSoAndAddsNothing() {
        Harness.startServer();
        View mic = openVoicePanel();

        press(mic, MotionEvent.ACTION_DOWN);
        Harness.idle(300);
        // A CANCEL after 300 ms must be handled like a released UP that is too short.
        press(mic, MotionEvent.ACTION_CANCEL);
        Harness.idle(300);
        // the panel stays open and says so, as for a released one
        assertNotNull(Harness.find("说话时间太短"));
        assertNull(Harness.find("voice_play_block"));
    }

    /** Android's recorder on a phone whose microphone another app holds: it does not start. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            throw new IllegalStateException("start failed");
        }
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void aHoldWhoseRecorderCannotStartTimesNothingAndAddsNothing() {
        Harness.startServer();
        View mic = openVoicePanel();

        press(mic, MotionEvent.ACTION_DOWN);
        Harness.idle(2200);
        // With no timer after 2200 ms and the 按住说话 label still showing, no recording ever started.
        assertNull(Harness.find("00:02"));
        assertNotNull(Harness.find("按住说话"));
        press(mic, MotionEvent.ACTION_UP);
        Harness.idle(300);
        assertNull(Harness.find("voice_play_block"));
    }
}
