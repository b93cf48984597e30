/*
 * Exercises the real-name screen PrimaryAuthenticationActivity against a server the harness
 * starts. Each test logs in, opens the screen, types a name and an ID number into et_real_name and
 * et_identity_card, and taps tv_submit. The outcomes covered are: success, with level L2 stored by
 * RealNameAuthUtil and AuthSuccessActivity opened; a network failure shown as a toast; input
 * refused locally before any request; a name-mismatch dialog; and an ID held by another account,
 * which offers rebinding and then face recognition. TransitFixtures.person registers a person on
 * the server and returns the ID number the tests type.
 */
package com.syvero.toonauth;

import android.app.Activity;
import android.content.Intent;

import com.syvero.network.common.IPGroupMgr;
import com.syvero.phoenix.Harness;
import com.syvero.tdns.HttpDns;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.activity.AuthSuccessActivity;
import com.syvero.toonauth.authentication.view.activity.PrimaryAuthenticationActivity;
import com.syvero.transportation.TransitFixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrimaryAuthenticationActivityTest {

    /**
     * Builds the launch intent by hand so intent_from_where is 0 in every test; the harness then
     * creates the screen from it.
     */
    private static Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrimaryAuthenticationActivity.class);
        intent.putExtra("intent_from_where", 0);
        return Harness.launch(intent);
    }

    @Test
    public void aKnownNameAndIdNumberRaiseTheUserToL2AndOpenTheSuccessPage() {
        StandInServer server = Harness.startServer();
        TransitFixtures.login(server);
        // The returned certNo is the ID number the server pairs with this name, so typing both is
        // expected to match.
        String certNo = TransitFixtures.person(server, "周杰");
        open();
        Harness.type("et_real_name", "周杰");
        Harness.type("et_identity_card", certNo);
        Harness.click("tv_submit");

        // followTo waits up to five seconds for the screen started after submission and returns
        // it.
        AuthSuccessActivity success = Harness.followTo(AuthSuccessActivity.class, 5000);
        assertNotNull(success);
        assertNotNull(Harness.find("认证成功"));
        // The certification record shows up asynchronously, so the test polls until one exists and
        // its level is L2.
        assertTrue(Harness.waitUntil(() -> RealNameAuthUtil.getInstance().readRealNameInfo() != null
                && "L2".equals(RealNameAuthUtil.getInstance().readRealNameInfo().getCertLevel()), 5000));
        assertEquals(certNo, RealNameAuthUtil.getInstance().readRealNameInfo().getCertNo());
    }

    @Test
    public void anUnreachableServerEndsTheWaitWithTheFailure() {
        StandInServer server = Harness.startServer();
        TransitFixtures.login(server);
        String certNo = TransitFixtures.person(server, "郑凯");
        open();
        Harness.type("et_real_name", "郑凯");
        Harness.type("et_identity_card", certNo);
        // The current address for the auth domain is saved so the finally block can restore it;
        // without that, later tests would still point at the dead port.
        String address = HttpDns.firstIp(IPGroupMgr.DOMAIN_AUTH);
        // Port 1 on loopback has nothing listening, so the submit request fails.
        IPGroupMgr.getInstance().addIPGroup(IPGroupMgr.DOMAIN_AUTH, Arrays.asList("http://127.0.0.1:1"));
        try {
            Harness.click("tv_submit");
            assertTrue(Harness.waitUntil(() -> "认证失败，请稍后再试".equals(Harness.toast()), 5000));
            // A network failure is expected to show only the toast, with no dialog.
            assertNull(Harness.dialog());
        } finally {
            IPGroupMgr.getInstance().addIPGroup(IPGroupMgr.DOMAIN_AUTH, Arrays.asList(address));
        }
    }

    @Test
    public void malformedInputIsRefusedBeforeAnyRequest() {
        StandInServer server = Harness.startServer();
        TransitFixtures.login(server);
        open();
        // "Tom" holds Latin letters and is refused with a toast; the ID number here is well
        // formed, so the name is the only fault.
        Harness.type("et_real_name", "Tom");
        Harness.type("et_identity_card", "110105199003074536");
        Harness.click("tv_submit");
        // The toast is read at once with no wait, because this check runs before any request.
        assertEquals("姓名不要输入字母", Harness.toast());
        Harness.type("et_real_name", "周杰");
        // the last digit breaks the checksum
        Harness.type("et_identity_card", "110105199003074537");
        Harness.click("tv_submit");
        assertEquals("身份证号格式不正确", Harness.toast());
    }

    @Test
    public void aNameThatDoesNotMatchTheIdNumberShowsTheFailureAndAnIdHeldByAnotherAccountOffersTheRebinding() {
        StandInServer server = Harness.startServer();
        TransitFixtures.login(server);
        String certNo = TransitFixtures.person(server, "吴磊");
        open();
        Harness.type("et_real_name", "吴雷");
        Harness.type("et_identity_card", certNo);
        Harness.click("tv_submit");
        // "吴雷" differs by one character from the registered "吴磊", so the server is expected to
        // reject the pair and show a dialog.
        assertTrue(Harness.waitUntil(() -> Harness.dialog() != null && Harness.find("身份信息核验失败，请确认姓名与身份证号") != null, 5000));
        Harness.click("我知道了");
        // Only the name is retyped; the ID field keeps the value typed before.
        Harness.type("et_real_name", "吴磊");
        Harness.click("tv_submit");
        assertNotNull(Harness.followTo(AuthSuccessActivity.class, 5000));

        // the same person on another account: the rebinding is offered, and taking it offers the face check
        TransitFixtures.login(server);
        open();
        Harness.type("et_real_name", "吴磊");
        Harness.type("et_identity_card", certNo);
        Harness.click("tv_submit");
        assertTrue(Harness.waitUntil(() -> Harness.dialog() != null && Harness.find("取消") != null, 5000));
        // Accepting the rebinding leads to the screen titled "人脸识别认证".
        Harness.click("确定");
        assertNotNull(Harness.find("人脸识别认证"));
    }
}
