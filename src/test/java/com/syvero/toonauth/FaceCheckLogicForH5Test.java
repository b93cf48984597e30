/*
 * Drives the face-liveness check that a web page starts through FaceCheckLogicForH5, under
 * Robolectric. The page activity, a JSON argument and a callback that collects answers go in, and
 * HaiXinStartActivity is launched. The answer the callback receives is then parsed as JSON. The
 * first run presents a face to LivenessDetector and expects a successful, signed answer. The
 * second run presents no further face, expects the retry dialog, and expects its cancel button to
 * yield a "cancel" result. Both runs share one answers list, so the second answer is read at index
 * 1.
 */
package com.syvero.toonauth;

import android.app.Activity;

import com.syvero.phoenix.Harness;
import com.syvero.toonauth.authentication.logic.FaceCheckLogicForH5;
import com.syvero.toonauth.authentication.view.activity.HaiXinStartActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.transportation.TransitFixtures;
import com.syvero.tshare.third.share.utils.MD5;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.haixin.liveness.LivenessDetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FaceCheckLogicForH5Test {

    // nothing in the program constructs it yet: the page's JS bridge would, with the page's JSON and callback
    @Test
    public void aPageGetsTheSignedLivenessPictureOrItsCancel() throws Exception {
        Harness.startServer();
        Activity page = TransitFixtures.caller();
        List<CallbackObj> answers = new ArrayList<>();
        // A face is presented before the first check starts; the second run skips this step and
        // ends in the retry dialog instead.
        LivenessDetector.presentFace("face-jpeg".getBytes());
        // startLivingCheck only asks the page to start the next screen, so the started intent is
        // read from the page's shadow below.
        new FaceCheckLogicForH5(page, "{\"isSingleAction\":\"1\",\"str1\":\"u-42\"}", answers::add).startLivingCheck();
        assertEquals(HaiXinStartActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Robolectric records a start request without creating the screen, so the harness launches
        // HaiXinStartActivity itself.
        Harness.launch(HaiXinStartActivity.class);
        assertTrue(Harness.waitUntil(() -> answers.size() == 1, 5000));
        JSONObject answer = new JSONObject(answers.get(0).toJson()).getJSONObject("data");
        assertEquals("true", answer.getString("result"));
        assertEquals("HAIXIN", answer.getString("supplierCode"));
        // The expected sign is the MD5 of result, str1, the answer's own timestamp and the key
        // joined with no separators, e.g. "true" + "u-42" + timestamp + key.
        assertEquals(MD5.getMD5Code("trueu-42" + answer.getLong("timestamp") + "YOUR_SIGN_KEY"), answer.getString("sign"));

        // no face: the retry dialog, and giving up answers "cancel"
        new FaceCheckLogicForH5(page, "{\"isSingleAction\":\"1\",\"str1\":\"u-42\"}", answers::add).startLivingCheck();
        Harness.launch(HaiXinStartActivity.class);
        // The dialog appears asynchronously, so the test polls for it for up to five seconds.
        assertTrue(Harness.waitUntil(() -> Harness.dialog() != null, 5000));
        assertNotNull(Harness.find("取消"));
        Harness.click("取消");
        assertTrue(Harness.waitUntil(() -> answers.size() == 2, 5000));
        assertEquals("cancel", new JSONObject(answers.get(1).toJson()).getJSONObject("data").getString("result"));
    }
}
