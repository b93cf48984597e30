/*
 * Checks that the subject collector calls a handler only once when the same holder is registered
 * twice for one topic, and that it fills the handler's arguments from the published map by the
 * names the holder lists, ignoring extra keys. CALLS records the arguments of each call so the
 * test can count calls and check the exact objects passed.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SubCollectorTest {

    /**
     * Static so Handler, which has no link to the test instance, can record into it; cleared at
     * the start of the test.
     */
    static final List<Object[]> CALLS = new ArrayList<>();

    public static class Handler {
        public void loginInit(Application application, Map<String, Object> params) {
            CALLS.add(new Object[]{application, params});
        }
    }

    @Test
    public void aHandlerRegisteredByTwoSubjectsIsCalledOnceWithTheArgumentsItNames() throws Exception {
        CALLS.clear();
        // two generated classes register the same handler for the same topic
        for (int i = 0; i < 2; i++) {
            // The holder names the arguments "application,params" with matching type names;
            // publish fills them from the values map by those names.
            SubCollector.getInstance().addSubject("Test.loginEvent", new MqSubjectHolder(false, Handler.class,
                    Handler.class.getMethod("loginInit", Application.class, Map.class), "application,params",
                    "android.app.Application,java.util.Map"));
        }
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> values = new HashMap<>();
        values.put("params", params);
        values.put("application", RuntimeEnvironment.getApplication());
        // A key no handler names must be ignored.
        values.put("unused", "a value no handler asks for");

        SubCollector.getInstance().publish("Test.loginEvent", values);

        // A second call would mean the duplicate registration was not merged; assertSame then
        // checks the very objects reached the handler.
        assertEquals(1, CALLS.size());
        assertSame(RuntimeEnvironment.getApplication(), CALLS.get(0)[0]);
        assertSame(params, CALLS.get(0)[1]);
    }
}
