/*
 * Walks a logged-in L1 user through bank card authentication. The server holds a card tied to a
 * name, a certificate number and a mobile, and a form whose mobile differs from the one on file is
 * refused with a dialog. With the right mobile the SMS step opens. It rejects a wrong code with a
 * toast and accepts the code the server recorded. The user then reaches a success screen, and the
 * cache shows the bank card status set and level L2.
 */
package com.syvero.toonauth;

import android.app.Activity;

import com.syvero.phoenix.Harness;
import com.syvero.toonauth.authentication.presenter.CertificationPresenter;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.activity.AuthCheckFaceSuccessActivity;
import com.syvero.toonauth.authentication.view.activity.AuthLevelActivity;
import com.syvero.toonauth.authentication.view.activity.AuthSuccessActivity;
import com.syvero.toonauth.authentication.view.activity.AuthenticationBankCardActivity;
import com.syvero.toonauth.authentication.view.activity.PhoneVerifyAuthenticationActivity;
import com.syvero.transportation.TransitFixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import standin.TransitPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BankCardAuthenticationTest {

    @Test
    public void aBankCardOfTheUserWithTheSmsCodeFromItsMobileAuthenticatesTheUser() {
        StandInServer server = Harness.startServer();
        TransitFixtures.login(server);
        CertificationPresenter.getUserAuditStatus();
        assertTrue(Harness.waitUntil(() -> RealNameAuthUtil.getInstance().readRealNameStatus() != null
                && "L1".equals(RealNameAuthUtil.getInstance().readRealNameStatus().getCertLevel()), 5000));
        // Creates a person with this name on the server and returns the certificate number the
        // form must use.
        String certNo = TransitFixtures.person(server, "孙悦");
        TransitPaths.putBankCard(server, "6222021234567890123", "孙悦", certNo, "13611112222");

        Harness.launch(AuthLevelActivity.class);
        Harness.click("rl_bankcard");
        assertNotNull(Harness.followTo(AuthenticationBankCardActivity.class, 5000));
        Harness.type("et_bank_name", "孙悦");
        Harness.type("et_bank_id_card", certNo);
        Harness.type("et_bank_no", "6222021234567890123");
        // not the mobile the bank holds
        Harness.type("et_bank_mobile", "13611113333");
        Harness.click("tv_bank_next");
        // The mismatched mobile brings up the 银行卡信息与身份信息不符 dialog, which is dismissed with 我知道了
        // before retrying.
        assertTrue(Harness.waitUntil(() -> Harness.find("银行卡信息与身份信息不符") != null, 5000));
        Harness.click("我知道了");
        Harness.type("et_bank_mobile", "13611112222");
        Harness.click("tv_bank_next");
        assertNotNull(Harness.followTo(PhoneVerifyAuthenticationActivity.class, 5000));

        Harness.click("tv_get_code");
        // The server records the code sent to the mobile, and the test reads it from there, not
        // from the screen.
        assertTrue(Harness.waitUntil(() -> TransitPaths.lastSmsCode(server, "13611112222") != null, 5000));
        // the button counts down and cannot be pressed meanwhile
        assertTrue(Harness.waitUntil(() -> Harness.find("tv_get_code") != null && !Harness.find("tv_get_code").isEnabled(), 5000));
        // Types a code that is sure to be wrong: 111111 if the real code is 000000, otherwise
        // 000000.
        Harness.type("et_sms_code", "000000".equals(TransitPaths.lastSmsCode(server, "13611112222")) ? "111111" : "000000");
        Harness.click("tv_phone_verify_submit");
        // The rejection toast is polled for up to 10000 ms.
        assertTrue(Harness.waitUntil(() -> "验证码有误，请重新输入".equals(Harness.toast()), 10000));
        Harness.type("et_sms_code", TransitPaths.lastSmsCode(server, "13611112222"));
        Harness.click("tv_phone_verify_submit");

        // the success page, or the one for the already authenticated when the level refresh is back first
        Activity done = Harness.follow(5000);
        // follow returns the next started activity, or null after 5000 ms. Activities other than
        // the two success screens are skipped. A null ends the loop and fails the assertion below.
        while (done != null && !(done instanceof AuthSuccessActivity || done instanceof AuthCheckFaceSuccessActivity)) {
            done = Harness.follow(5000);
        }
        assertNotNull(done);
        // Both the bank card status "1" and level L2 must be cached, and the certificate number
        // must be the one entered on the form.
        assertTrue(Harness.waitUntil(() -> "1".equals(RealNameAuthUtil.getInstance().readRealNameStatus().getCertBankCardStatus())
                && "L2".equals(RealNameAuthUtil.getInstance().readRealNameStatus().getCertLevel()), 5000));
        assertEquals(certNo, RealNameAuthUtil.getInstance().readRealNameInfo().getCertNo());
    }
}
