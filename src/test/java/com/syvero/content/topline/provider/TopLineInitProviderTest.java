/*
 * Publishes a login event carrying the application on the System.loginEvent subject, then checks
 * that the module's handler has stored the app type "100" and a non-empty private key in the
 * content network's preferences.
 */
package com.syvero.content.topline.provider;

import com.prinoren.mq.subjects.SubCollector;
import com.welreren.content.business.tnetwork.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The headline module's login handler, as the login event reaches it through its message subject.
 */
@RunWith(RobolectricTestRunner.class)
public class TopLineInitProviderTest {

    @Test
    public void theLoginEventStoresTheAppTypeVersionAndKeysOfTheContentRequests() {
        Map<String, Object> values = new HashMap<>();
        values.put("application", RuntimeEnvironment.getApplication());
        SubCollector.getInstance().publish("System.loginEvent", values);
        // Read right after publish, with no wait, so the handler has to store both values during
        // the publish call.
        assertEquals("100", SharedPreferencesUtil.getInstance().getToonType());
        assertFalse(SharedPreferencesUtil.getInstance().getPrivateKey().isEmpty());
    }
}
