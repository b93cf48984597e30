/*
 * Checks that starting the app loads the route tables from the local server. Once loaded, known
 * domains resolve to the server's address and the IM address is loopback on the server's port. The
 * router info is also saved in preferences.
 */
package com.syvero.network.common;

import com.syvero.phoenix.Harness;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RouterManagerTest {

    @BeforeClass
    public static void server() {
        // up before the Application starts, as in a run
        StandInServer.start();
    }

    /** The app's start pulls the basic router, then the domain router, into the route table. */
    @Test
    public void startFillsTheRouteTableFromTheRouteServer() {
        // Waits for both the Ok status and the domain group, because the domain group is what the
        // lookups below read.
        assertTrue(Harness.waitUntil(() -> RouterManager.getStatus() == RouterManager.Status.Ok
                && IPGroupMgr.getInstance().getGroup(IPGroupMgr.DOMAIN_GROUP) != null, 10000));
        assertEquals(StandInServer.ADDRESS, IPGroupMgr.getInstance().getIPByDomain("app.syvero.com"));
        assertEquals(StandInServer.ADDRESS, IPGroupMgr.getInstance().getIPByDomain(IPGroupMgr.DOMAIN_CAMS));
        // The IM address is host and port joined, pointing at the local server.
        assertEquals("127.0.0.1:" + StandInServer.PORT, IPGroupMgr.getInstance().getImIpAddress());
        // The saved router info contains the resource host from the server's reply.
        assertTrue(SharedPreferencesUtil.getInstance().getRouterInfo().contains("api.resource.example"));
    }
}
