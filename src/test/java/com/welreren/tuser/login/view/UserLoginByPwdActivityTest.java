/*
 * Drives the password login screen through its views with Harness, against a server started for
 * each test. A correct login leads to the main window with its tab bar and fills the user info
 * route, a wrong password shows an error and starts nothing, a ten-digit phone keeps the login
 * button disabled, and the agreement link opens the configured address in the web engine.
 * openLogin reaches the screen the way the app does, through the openLogin route with a caller
 * activity and an empty bundle.
 */
package com.welreren.tuser.login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.Harness;
import com.syvero.toongine.adapter.view.ToongineWebActivity;
import com.ui.template.bottom.tab.WindowTemplateActivity;
import com.welreren.tuser.common.router.ConfigCenterRouter;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.workbench.router.ConfigCenterModuleRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;
import standin.StartPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserLoginByPwdActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
        // Clearing the stored user makes every test start signed out.
        UserSharedPreferenceUtils.getInstance().removeUserData();
        // the user agreement was accepted on an earlier start
        UserSharedPreferenceUtils.getInstance().putUserAgreement(false);
    }

    /** Opens the login screen the way a screen of the app does. */
    private UserLoginByPwdActivity openLogin() {
        // The caller is set up so that the route can start the login screen from it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> map = new HashMap<>();
        map.put("activity", caller);
        map.put("bundle", new Bundle());
        AndroidRouter.open("toon://TUserProvider/openLogin", map).call();
        // followTo waits up to 3000 ms for this screen to come up; the assertion fails the test if
        // it never does.
        UserLoginByPwdActivity login = Harness.followTo(UserLoginByPwdActivity.class, 3000);
        assertNotNull(login);
        return login;
    }

    @Test
    public void loggingInWithPhoneAndPasswordOpensTheMainWindowWithItsTabBar() {
        // The server only accepts the phone and password pair that was added here.
        StartPaths.addUser(server, "13911112222", "Pass1234", "张三");
        openLogin();
        Harness.type("et_phone_num", "13911112222");
        Harness.type("et_password", "Pass1234");
        Harness.click("btn_login_enter");

        // Reaching the main window within 8000 ms, with its tab bar and tab text, marks a finished
        // login.
        assertNotNull(Harness.followTo(WindowTemplateActivity.class, 8000));
        assertNotNull(Harness.find("window_template_tab_bar"));
        assertNotNull(Harness.find("main_tab_text"));
        Map<String, Object> user = AndroidRouter.open("toon://TUserProvider/getUserInfo").getValue();
        assertEquals("13911112222", user.get("phoneNum"));
        assertEquals("张三", user.get("userName"));
        assertNotNull(user.get("userId"));
        assertNotNull(user.get("userToken"));
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheScreenStays() {
        openLogin();
        // This phone is never added with this password, so the server refuses it.
        Harness.type("et_phone_num", "13800138000");
        Harness.type("et_password", "wrong-password");
        Harness.click("btn_login_enter");

        assertTrue(Harness.waitUntil(() -> Harness.find("手机号或密码错误") != null, 5000));
        // The refused login stores no token and starts no screen.
        assertTrue(TextUtils.isEmpty(AndroidRouter.open("toon://TUserProvider/getUserToken").getValue()));
        assertNull(Harness.nextStarted());
    }

    @Test
    public void aPhoneOfTenDigitsLeavesTheLoginButtonDisabled() {
        openLogin();
        // Ten digits, one short of a full number, keep the button disabled even with a password
        // typed.
        Harness.type("et_phone_num", "1380013800");
        Harness.type("et_password", "Abc12345");
        assertFalse(Harness.find("btn_login_enter").isEnabled());

        // Adding the eleventh digit enables the button.
        Harness.type("et_phone_num", "13800138000");
        assertTrue(Harness.find("btn_login_enter").isEnabled());
    }

    @Test
    public void theAgreementLinkOpensTheConfigCentersPageInTheWebEngine() {
        // the app keeps the config center's list it fetched
        ConfigCenterModuleRouter config = new ConfigCenterModuleRouter();
        // The config list arrives asynchronously, so each round asks for it again, idles 200 ms
        // and checks whether the agreement address is present, for up to 5000 ms.
        assertTrue(Harness.waitUntil(() -> {
            AndroidRouter.open("toon://ConfigCenterProvider/getListAppConfig").call();
            Harness.idle(200);
            return !TextUtils.isEmpty(config.getControlConfigValue(ConfigCenterRouter.USER_AGREEMENT_ADDRESS));
        }, 5000));
        openLogin();

        // tapLink taps the clickable part of the agreement text that shows these words.
        Harness.tapLink("《用户协议》");
        Intent page = Harness.nextStarted();
        assertEquals(ToongineWebActivity.class.getName(), page.getComponent().getClassName());
        // The web page gets exactly the address the config center holds, passed in the EXTRA_URL
        // extra.
        assertEquals(config.getControlConfigValue(ConfigCenterRouter.USER_AGREEMENT_ADDRESS), page.getStringExtra(ToongineWebActivity.EXTRA_URL));
    }
}
