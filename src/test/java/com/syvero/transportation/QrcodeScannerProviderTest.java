/*
 * Runs the home page's prefetch router calls for the offline code and checks what each caches in
 * JTCXSharedPreferencesUtil. The cached values are the risk rules, account info, public key,
 * redirect URL and whitelist flag. The wallet token comes from the args the authorisation page
 * would return. The redirect URL is cleared first, so a non-empty value can only come from
 * loadRedirecturl. The test then checks the whitelist flip after the mobile is added on the
 * server, and that saveToonNo stores the number in MuWalletSPUtil.
 */
package com.syvero.transportation;

import android.app.Activity;

import com.google.gson.JsonParser;
import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.Harness;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.utils.MuWalletSPUtil;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;
import standin.TransitPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QrcodeScannerProviderTest {

    @Test
    public void theHomePagePrefetchCachesWhatTheOfflineCodeNeeds() throws Exception {
        StandInServer server = Harness.startServer();
        String toonNo = TransitFixtures.walletUser(server, "齐飞");
        // The wallet token is the userAuthToken field of the authorisation args JSON.
        String token = JsonParser.parseString(TransitFixtures.authorisedArgs(UserSharedPreferenceUtils.getInstance().getPersonToken()))
                .getAsJsonObject().get("userAuthToken").getAsString();
        JTCXSharedPreferencesUtil.getInstance().putUserAuthToken(token);
        JTCXSharedPreferencesUtil.getInstance().clearRedirecturl();
        Activity home = TransitFixtures.caller();
        Map<String, Object> args = new HashMap<>();
        args.put("context", home);
        JTCXSharedPreferencesUtil prefs = JTCXSharedPreferencesUtil.getInstance();

        // The four calls work asynchronously, so their results are awaited together below.
        AndroidRouter.open("toon", "qrcodeScannerProvider", "/getRiskControl", args).call();
        AndroidRouter.open("toon", "qrcodeScannerProvider", "/getAccountInfo", args).call();
        AndroidRouter.open("toon", "qrcodeScannerProvider", "/loadRedirecturl", args).call();
        AndroidRouter.open("toon://qrcodeScannerProvider/checkInnerWhite").call();
        // the public key is kept just after the certificate
        assertTrue(Harness.waitUntil(() -> prefs.getMuGetQureyRiskRegulateOutput() != null && !prefs.getEfuzhouPublicKey().isEmpty()
                && !prefs.getRedirecturl().isEmpty(), 5000));
        // Seven risk rules are expected; the second must carry the unit value "100000".
        assertEquals(7, prefs.getMuGetQureyRiskRegulateOutput().size());
        assertEquals("100000", prefs.getMuGetQureyRiskRegulateOutput().get(1).getUnitValue());
        // The cached account info must hold the ID number the server account was opened with.
        assertEquals(TransitPaths.account(server, toonNo).get("userIdNo").getAsString(), prefs.getMuGetAccountInfoOutput().getUserIdNo());
        // the certificate is for the key pair the wallet now holds
        assertEquals(TransitPaths.account(server, toonNo).get("publicKey").getAsString(), prefs.getEfuzhouPublicKey());
        assertTrue(prefs.getRedirecturl().startsWith(StandInServer.ADDRESS + "/transit/oauth/authorize"));
        // The mobile is not whitelisted yet, so after this pause the check must have left the flag
        // false.
        Harness.idle(500);
        assertFalse(prefs.getWhitePerson());

        TransitPaths.addWhiteMobile(server, prefs.getMobile());
        AndroidRouter.open("toon://qrcodeScannerProvider/checkInnerWhite").call();
        // After the mobile is added, a second check must flip the flag to true.
        assertTrue(Harness.waitUntil(prefs::getWhitePerson, 5000));
        // a certificate still valid stays
        AndroidRouter.open("toon://qrcodeScannerProvider/clearPlatformSignCache").call();
        assertNotNull(prefs.getMuGetPlatformSignOutput());
        // saveToonNo reads toonNo from the same args map that already holds the context.
        args.put("toonNo", toonNo);
        AndroidRouter.open("toon", "qrcodeScannerProvider", "/saveToonNo", args).call();
        assertEquals(toonNo, MuWalletSPUtil.getInstance().getVcardNo());
    }
}
