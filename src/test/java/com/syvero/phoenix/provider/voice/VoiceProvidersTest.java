/*
 * Drives two voice providers through the router in a Robolectric activity and records the outcome.
 * Each test opens a route with the activity in its params map and passes the shared resolve and
 * reject callbacks. The provider shows a PopupWindow, which latestPanel fetches from the shadow
 * application, and the test then acts on the panel's views. After each touch or click the main
 * looper is idled, so posted UI work runs before the collected words and errors are checked.
 */
package com.syvero.phoenix.provider.voice;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.cloud.SpeechRecognizer;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.syvero.voicetotext.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceProvidersTest {

    /**
     * Collects each word passed to resolve. JUnit builds a new test instance for every method, so
     * this list starts empty in each test.
     */
    private final List<String> words = new ArrayList<>();

    /**
     * Collects each exception passed to reject. The spoken case expects none, and closing the
     * panel expects exactly one.
     */
    private final List<Exception> errors = new ArrayList<>();

    private final Resolve<String> resolve = new Resolve<String>() {
        @Override
        public void call(String word) {
            words.add(word);
        }
    };

    private final Reject reject = new Reject() {
        @Override
        public void call(Exception e) {
            errors.add(e);
        }
    };

    @Test
    public void theWordsSpokenOnTheVoicePanelAnswer() {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", Robolectric.buildActivity(Activity.class).setup().get());
        AndroidRouter.open("toon", "convertvoice", "/voiceToTextWithDialog", params).call(resolve, reject);

        // Sets the phrase the recognizer reports, before the talk button is pressed, so that the
        // press yields it as the resolved word.
        SpeechRecognizer.hearText("社保查询");
        View talk = latestPanel().getContentView().findViewById(R.id.rl_start_speech);
        // Presses and releases the talk view: down at time 0 and up at time 10, both at 0,0, with
        // an idle after each so the recognizer work in between can run.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();

        assertEquals("社保查询", words.get(0));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void closingTheSearchVoicePanelRejects() {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", Robolectric.buildActivity(Activity.class).setup().get());
        AndroidRouter.open("toon", "toonSearchProvider", "/getWordByXunFei", params).call(resolve, reject);

        // The close button ends the panel without any speech, which must reject once and resolve
        // nothing.
        latestPanel().getContentView().findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(words.isEmpty());
        assertEquals(1, errors.size());
    }

    private static PopupWindow latestPanel() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
