/*
 * Checks what the auth module sends and what it clears. A rise in level after an audit info
 * request is broadcast once, both globally and through LocalBroadcastManager, carrying the action
 * number passed to the request. A logout published through the system topic clears the cached
 * real-name info and the stored user id.
 */
package com.syvero.toonauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.prinoren.core.LegoSystemTopics;
import com.prinoren.mq.LegoTopicProviders;
import com.syvero.phoenix.Harness;
import com.syvero.toonauth.authentication.presenter.CertificationPresenter;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.transportation.TransitFixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import base.utils.CSTAuthModuleSPUtil;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CSTAuthSDKTest {

    @Test
    public void aRisenLevelIsBroadcastOnceWithTheActionThatRaisedIt() throws Exception {
        StandInServer server = Harness.startServer();
        String mobile = TransitFixtures.login(server);
        // the login fetched the user's audit info: L1
        assertTrue(Harness.waitUntil(() -> RealNameAuthUtil.getInstance().readRealNameInfo() != null, 5000));
        // Starting from L1 makes the later L2 a raised level.
        assertEquals("L1", RealNameAuthUtil.getInstance().readRealNameInfo().getCertLevel());
        List<Intent> global = new ArrayList<>();
        List<Intent> local = new ArrayList<>();
        Context app = RuntimeEnvironment.getApplication();
        // One receiver per channel, both filtering on ACTION_AUTH_INFO, so the test can count the
        // sends on each channel separately.
        app.registerReceiver(collect(global), new IntentFilter(CSTAuthBizManager.ACTION_AUTH_INFO));
        LocalBroadcastManager.getInstance(app).registerReceiver(collect(local), new IntentFilter(CSTAuthBizManager.ACTION_AUTH_INFO));

        TransitFixtures.authenticatedWithWallet(server, mobile, "唐宁");
        // The argument 1 comes back as the broadcast's "action" extra.
        CertificationPresenter.getUserAuditInfo(1);
        assertTrue(Harness.waitUntil(() -> global.size() == 1 && local.size() == 1, 5000));
        assertEquals(1, global.get(0).getIntExtra("action", -1));
        assertEquals("L2", global.get(0).getStringExtra("certLevel"));
        assertEquals("唐宁", local.get(0).getStringExtra("certName"));
        // the same level again: nothing more is sent
        CertificationPresenter.getUserAuditInfo(1);
        // A second request at the same level is given a full second to send anything before the
        // count is checked again.
        Harness.idle(1000);
        assertEquals(1, global.size());
    }

    @Test
    public void aLogoutClearsWhatTheLoginStored() {
        StandInServer server = Harness.startServer();
        TransitFixtures.login(server);
        assertTrue(Harness.waitUntil(() -> RealNameAuthUtil.getInstance().readRealNameInfo() != null, 5000));
        // Logout goes through the system topic provider with an empty parameter map, and 200 ms of
        // idling then lets the handlers run.
        LegoTopicProviders.get(LegoSystemTopics.class).logoutEvent(RuntimeEnvironment.getApplication(), new HashMap<>());
        Harness.idle(200);
        assertNull(RealNameAuthUtil.getInstance().readRealNameInfo());
        assertEquals("", CSTAuthModuleSPUtil.getInstance().getUserId());
    }

    /**
     * Returns a receiver that appends every intent it gets to the given list.
     */
    private static BroadcastReceiver collect(List<Intent> into) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                into.add(intent);
            }
        };
    }
}
