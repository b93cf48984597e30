/*
 * Checks that passing the identity check, after the wallet already holds the user id and toonNo,
 * leads the audit-info call to open a transit account on the server. The test first proves that
 * checkCard alone opens no account. It then calls CertificationPresenter.getUserAuditInfo and
 * polls the server state until the account appears. The account must carry the checked ID number,
 * a zero balance and an account number.
 */
package com.syvero.transportation;

import com.syvero.phoenix.Harness;
import com.syvero.toonauth.authentication.presenter.CertificationPresenter;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;

import standin.StandInServer;
import standin.TransitPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OpenAccountBroadcastTest {

    @Test
    public void theRiseToL2OpensTheTransitAccountOfTheTappedToonNumber() throws Exception {
        StandInServer server = Harness.startServer();
        String mobile = TransitFixtures.login(server);
        // Waits up to 5000 ms for the login event to store the real-name record, because the next
        // line reads its toonNo and would throw on null.
        assertTrue(Harness.waitUntil(() -> com.syvero.toonauth.authentication.utils.RealNameAuthUtil.getInstance().readRealNameInfo() != null, 5000));
        String toonNo = com.syvero.toonauth.authentication.utils.RealNameAuthUtil.getInstance().readRealNameInfo().getToonNo();
        // the transit tile was tapped before the authentication: the wallet knows the toon number
        JTCXSharedPreferencesUtil.getInstance().putUserId(TransitFixtures.user(server, mobile).get("userId").getAsString());
        JTCXSharedPreferencesUtil.getInstance().putToonNo(toonNo);
        String certNo = TransitFixtures.person(server, "尹航");
        JsonObject check = new JsonObject();
        check.addProperty("idCard", certNo);
        check.addProperty("name", "尹航");
        TransitFixtures.post("/cstauth/checkCard", check);
        // With no account after checkCard alone, the account found below can only come from the
        // audit-info call.
        assertNull(TransitPaths.account(server, toonNo));

        CertificationPresenter.getUserAuditInfo(1);
        // Account opening is asynchronous, so the server state is polled rather than read once.
        assertTrue(Harness.waitUntil(() -> TransitPaths.account(server, toonNo) != null, 5000));
        assertEquals(certNo, TransitPaths.account(server, toonNo).get("userIdNo").getAsString());
        // A new account starts with its balance as the string "0".
        assertEquals("0", TransitPaths.account(server, toonNo).get("avaBalance").getAsString());
        assertNotNull(TransitPaths.account(server, toonNo).get("accountNo"));
    }
}
