/*
 * Drives the authentication level screen against the test server. The authenticated helper logs
 * in, makes the user authenticated with a wallet on the server, and waits until the cached
 * real-name status reaches L2. The tests then seed e-cards or faces, launch AuthLevelActivity
 * through Harness, and find views by id or text. The face tests present a picture to
 * LivenessDetector before tapping the face check. The check opens HaiXinStartActivity, and the
 * result shows as a message or a success screen.
 */
package com.syvero.toonauth;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvero.phoenix.Harness;
import com.syvero.toonauth.authentication.presenter.CertificationPresenter;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.activity.AuthCheckFaceSuccessActivity;
import com.syvero.toonauth.authentication.view.activity.AuthLevelActivity;
import com.syvero.toonauth.authentication.view.activity.HaiXinStartActivity;
import com.syvero.transportation.TransitFixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.haixin.liveness.LivenessDetector;
import standin.StandInServer;
import standin.TransitPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AuthLevelActivityTest {

    /**
     * Returns the toon number the server assigned. Callers read the certificate number from
     * RealNameAuthUtil afterwards, because it is only cached once the status request completes.
     */
    private static String authenticated(StandInServer server, String name) throws Exception {
        String mobile = TransitFixtures.login(server);
        String toonNo = TransitFixtures.authenticatedWithWallet(server, mobile, name);
        // The status request is asynchronous, so the next line polls for up to 5000 ms instead of
        // reading the cache at once.
        CertificationPresenter.getUserAuditStatus();
        assertTrue(Harness.waitUntil(() -> RealNameAuthUtil.getInstance().readRealNameStatus() != null
                && "L2".equals(RealNameAuthUtil.getInstance().readRealNameStatus().getCertLevel()), 5000));
        return toonNo;
    }

    @Test
    public void theLevelsOfAnAuthenticatedUserAndTheirCardsAreShown() throws Exception {
        StandInServer server = Harness.startServer();
        String toonNo = authenticated(server, "宋佳");
        String certNo = RealNameAuthUtil.getInstance().readRealNameInfo().getCertNo();
        JsonArray icons = new JsonArray();
        // Builds two card icons keyed by the user's certificate number. The test later waits for
        // the card list to hold exactly these two.
        for (String name : new String[]{"社保卡", "公交卡"}) {
            JsonObject icon = new JsonObject();
            icon.addProperty("cardName", name);
            icon.addProperty("iconUrl", StandInServer.ADDRESS + "/files/none");
            icons.add(icon);
        }
        // No image bytes are passed here, unlike the success page test, which passes a PNG.
        TransitPaths.putECards(server, certNo, icons, null);

        Harness.launch(AuthLevelActivity.class);
        assertNotNull(Harness.find("宋佳"));
        assertNotNull(Harness.find(toonNo));
        // The L1 row must read 已认证 (authenticated), and the L2 row 未认证 (not authenticated).
        assertEquals("已认证", ((android.widget.TextView) Harness.find("tv_l1_status")).getText().toString());
        assertEquals("未认证", ((android.widget.TextView) Harness.find("tv_l2_status")).getText().toString());
        RecyclerView cards = (RecyclerView) Harness.find("mycard_recycleview");
        assertTrue(Harness.waitUntil(() -> cards.getAdapter().getItemCount() == 2, 5000));
        // L3 is done offline
        Harness.click("rl_l3");
        assertNotNull(Harness.find("L3认证需携带身份证到线下网点办理"));
    }

    @Test
    public void aLevelReachedSinceTheLastStatusIsShownOnceTheScreenRefreshes() throws Exception {
        StandInServer server = Harness.startServer();
        String mobile = TransitFixtures.login(server);
        CertificationPresenter.getUserAuditStatus();
        assertTrue(Harness.waitUntil(() -> RealNameAuthUtil.getInstance().readRealNameStatus() != null
                && "L1".equals(RealNameAuthUtil.getInstance().readRealNameStatus().getCertLevel()), 5000));
        // The server raises the user only after L1 was cached. The screen therefore shows the new
        // state only after its own refresh, which the poll waits for.
        TransitFixtures.authenticatedWithWallet(server, mobile, "林峰");

        Harness.launch(AuthLevelActivity.class);
        android.widget.TextView l1 = (android.widget.TextView) Harness.find("tv_l1_status");
        assertTrue(Harness.waitUntil(() -> "已认证".equals(l1.getText().toString()), 5000));
    }

    @Test
    public void theFaceCheckComparesTheLivenessPictureWithTheIdPhoto() throws Exception {
        StandInServer server = Harness.startServer();
        authenticated(server, "江涛");
        String certNo = RealNameAuthUtil.getInstance().readRealNameInfo().getCertNo();
        Harness.launch(AuthLevelActivity.class);

        // another face: the comparison fails and a retry is offered
        LivenessDetector.presentFace("someone-else".getBytes());
        // Each scan goes through HaiXinStartActivity. followTo waits for it to start, and the
        // result then shows as a message or a success screen.
        Harness.click("rl_checkface");
        assertNotNull(Harness.followTo(HaiXinStartActivity.class, 5000));
        assertTrue(Harness.waitUntil(() -> Harness.find("头像校验失败，请再试一次吧") != null, 5000));

        // Presenting the picture registered for this certificate number makes the comparison
        // succeed on the retry.
        LivenessDetector.presentFace(TransitFixtures.photo(certNo));
        Harness.click("重试");
        assertNotNull(Harness.followTo(HaiXinStartActivity.class, 5000));
        assertNotNull(Harness.followTo(AuthCheckFaceSuccessActivity.class, 5000));
        assertNotNull(Harness.find("人脸识别认证成功"));
        // A passed face check is cached as certFaceStatus "1".
        assertTrue(Harness.waitUntil(() -> "1".equals(RealNameAuthUtil.getInstance().readRealNameStatus().getCertFaceStatus()), 5000));
    }

    @Test
    public void noFaceFoundOffersTheScanAgain() throws Exception {
        StandInServer server = Harness.startServer();
        authenticated(server, "马丽");
        Harness.launch(AuthLevelActivity.class);
        // No face is presented in this test, so the scan ends in the face recognition failure
        // message, 人脸识别失败.
        Harness.click("rl_checkface");
        assertNotNull(Harness.followTo(HaiXinStartActivity.class, 5000));
        assertTrue(Harness.waitUntil(() -> Harness.find("人脸识别失败") != null, 5000));
    }
}
