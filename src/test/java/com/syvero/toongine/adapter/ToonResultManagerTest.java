/*
 * Checks how ToonResultManager.onActivityResult hands a screen's result back to a page's waiting
 * bridge callback. A callback is put into RouterCachePool, and the flag id read right after
 * identifies it. onActivityResult is then given that flag id with request code 2000. The tests
 * expect the result to be delivered once even when it is reported twice. On RESULT_OK the reply
 * has code 0 and the intent's "result" extra under data; on RESULT_CANCELED with no intent the
 * reply has code -1.
 */
package com.syvero.toongine.adapter;

import android.app.Application;
import android.app.Activity;
import android.content.Intent;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.common.utils.RouterCachePool;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToonResultManagerTest {

    @Test
    public void theResultOfAScreenOpenedByAPageGoesBackOnceToTheWaitingCall() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<CallbackObj> replies = new ArrayList<>();
        RouterCachePool.put(new ICallBackFunction() {
            @Override
            public void onCallBack(CallbackObj callbackObj) {
                replies.add(callbackObj);
            }
        });
        // getFlagId is read right after put, so it names the callback just registered.
        String flagId = RouterCachePool.getFlagId();
        Intent data = new Intent().putExtra("result", "http://qr.example/a");

        ToonResultManager.onActivityResult(activity, 2000, Activity.RESULT_OK, flagId, data);
        // A second report for the same flag id is expected to be dropped, which the size check of
        // one below verifies.
        ToonResultManager.onActivityResult(activity, 2000, Activity.RESULT_OK, flagId, data);

        assertEquals(1, replies.size());
        JSONObject reply = new JSONObject(replies.get(0).toJson());
        assertEquals(0, reply.getInt("code"));
        assertEquals("http://qr.example/a", reply.getJSONObject("data").getString("result"));
    }

    @Test
    public void aCancelledScreenAnswersTheCallWithAnError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<CallbackObj> replies = new ArrayList<>();
        RouterCachePool.put(new ICallBackFunction() {
            @Override
            public void onCallBack(CallbackObj callbackObj) {
                replies.add(callbackObj);
            }
        });

        // Passing null data checks that a cancelled result needs no intent to produce its error
        // reply.
        ToonResultManager.onActivityResult(activity, 2000, Activity.RESULT_CANCELED, RouterCachePool.getFlagId(), null);

        assertEquals(-1, new JSONObject(replies.get(0).toJson()).getInt("code"));
    }
}
