/*
 * Checks how the VPN, door key and channel paths answer in this run. The VPN reports the user as
 * not authenticated and rejects authentication, no door keys are found, and a channel listener
 * registers without any message arriving. resolve and reject append to separate per-test lists, so
 * each test can tell an answered call from a rejected or silent one.
 */
package com.syvero.phoenix.provider.standin;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StandInProvidersTest {

    private final List<Object> answers = new ArrayList<>();

    private final List<Exception> errors = new ArrayList<>();

    private final Resolve<Object> resolve = new Resolve<Object>() {
        @Override
        public void call(Object o) {
            answers.add(o);
        }
    };

    private final Reject reject = new Reject() {
        @Override
        public void call(Exception e) {
            errors.add(e);
        }
    };

    @Test
    public void withoutAVpnTheUserIsNotAuthenticatedAndAuthenticationFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // The status is read with getValue and compared by equals with Boolean false.
        assertEquals(false, AndroidRouter.open("toon://SXFvpn/SXFSDKAuthStatus", params).getValue());

        params.put("vpntoken", "token-1");
        // Given a token, authentication rejects exactly once and never resolves.
        AndroidRouter.open("toon://SXFvpn/startPrimaryAuth", params).call(resolve, reject);
        assertTrue(answers.isEmpty());
        assertEquals(1, errors.size());
    }

    @Test
    public void noDoorGuardKeysAreHeld() {
        Map<String, Object> params = new HashMap<>();
        params.put("myTmail", "a@t.example");
        params.put("talkerTmail", "door@t.example");
        // Only resolve is passed; it answers false for this pair of addresses.
        AndroidRouter.open("toon://toonFlash/hasKeys", params).call(resolve);
        assertEquals(false, answers.get(0));
    }

    @Test
    public void aChannelListenerRegistersAndNoMessageArrives() {
        Map<String, Object> map = new HashMap<>();
        map.put("funcType", "huairou_3000_channel");
        // Registration answers neither way here, so both lists are still empty right after the
        // call.
        AndroidRouter.open("toon", "inputapp", "/registerApplicationChannel", map).call(resolve, reject);
        assertTrue(answers.isEmpty());
        assertTrue(errors.isEmpty());
    }
}
