/*
 * Launches the authentication success page with intent extras and checks what it shows. With the
 * rebind flag set and the card not yet received, the page loads the e-card picture from the
 * server, and its start button opens the main window. With the card already received, the card
 * views are absent.
 */
package com.syvero.toonauth;

import android.content.Intent;
import android.widget.ImageView;

import com.syvero.phoenix.Harness;
import com.syvero.toonauth.authentication.presenter.CertificationPresenter;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.activity.AuthSuccessActivity;
import com.syvero.transportation.TransitFixtures;
import com.ui.template.bottom.tab.WindowTemplateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import android.graphics.Bitmap;

import com.google.gson.JsonArray;

import standin.StandInServer;
import standin.TransitPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AuthSuccessActivityTest {

    @Test
    public void theSuccessPageShowsTheNewECardAndLeadsToTheMainWindow() throws Exception {
        StandInServer server = Harness.startServer();
        String mobile = TransitFixtures.login(server);
        String toonNo = TransitFixtures.authenticatedWithWallet(server, mobile, "黄蕾");
        CertificationPresenter.getUserAuditStatus();
        // Waits on readRealNameInfo rather than the status, because the certificate number used to
        // seed the card below comes from it.
        assertTrue(Harness.waitUntil(() -> RealNameAuthUtil.getInstance().readRealNameInfo() != null
                && "L2".equals(RealNameAuthUtil.getInstance().readRealNameInfo().getCertLevel()), 5000));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 139 by 100 PNG serves as the card picture. Only its presence is checked, through
        // the ImageView drawable.
        Bitmap.createBitmap(139, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        TransitPaths.putECards(server, RealNameAuthUtil.getInstance().readRealNameInfo().getCertNo(), new JsonArray(), png.toByteArray());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthSuccessActivity.class);
        intent.putExtra(AuthSuccessActivity.AUTH_NAME, "黄蕾");
        intent.putExtra(AuthSuccessActivity.AUTH_TOON_NUMBER, toonNo);
        // AUTH_IS_CHANGE is an int extra and AUTH_IS_RECEIVED a String. Here 1 selects the rebind
        // title 换绑成功, and "0" lets the card be shown.
        intent.putExtra(AuthSuccessActivity.AUTH_IS_CHANGE, 1);
        intent.putExtra(AuthSuccessActivity.AUTH_IS_RECEIVED, "0");
        Harness.launch(intent);
        assertNotNull(Harness.find("cst_auth_header_title"));
        assertEquals("换绑成功", ((android.widget.TextView) Harness.find("tv_auth_status")).getText().toString());
        ImageView card = (ImageView) Harness.find("iv_show_card");
        // The picture is fetched asynchronously, so the drawable is polled for up to 5000 ms.
        assertTrue(Harness.waitUntil(() -> card.getDrawable() != null, 5000));
        assertNotNull(Harness.find("您的电子卡已生成"));

        Harness.click("开始体验");
        // Tapping 开始体验 starts the main window, and the test reads it back from the recorded
        // intents.
        Intent main = Harness.nextStarted();
        assertEquals(WindowTemplateActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void aCardAlreadyReceivedIsNotOfferedAgain() {
        Harness.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthSuccessActivity.class);
        intent.putExtra(AuthSuccessActivity.AUTH_NAME, "黄蕾");
        // A received value of "1", with no change flag, gives the plain 认证成功 title. The card and
        // receive views are not shown, so find returns null for both.
        intent.putExtra(AuthSuccessActivity.AUTH_IS_RECEIVED, "1");
        Harness.launch(intent);
        assertEquals("认证成功", ((android.widget.TextView) Harness.find("tv_auth_status")).getText().toString());
        assertNull(Harness.find("iv_show_card"));
        assertNull(Harness.find("tv_received_bjcard"));
    }
}
