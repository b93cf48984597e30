/*
 * Tests the WeChat mini program sign-in and the opening of mini programs through the tuser routes.
 * setUp signs in a fixed phone and clears the string kept for that user, so doThirdAuth opens
 * MiniAppsActivity instead of answering from what is kept. WeChatApp records the requests the app
 * sends and delivers a response; weChatAnswers passes the response on by launching the
 * WXEntryActivity intent it causes. doThirdAuth's answers collect in order in answers, and
 * tearDown destroys the sign-in screens so they stop listening between tests.
 */
package com.welreren.tuser.third.provider;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.phoenix.Harness;
import com.syvero.phoenix.WeChatApp;
import com.syvero.phoenix.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.third.view.MiniAppsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.UserPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ThirdProviderTest {

    /**
     * Used both for the sign-in and for the tokens and strings the server issues, so they all
     * belong to one user.
     */
    private static final String PHONE = "13800138000";

    private StandInServer server;

    /**
     * The lpToken JSON strings the doThirdAuth promise answers, in arrival order.
     */
    private final List<String> answers = new ArrayList<>();

    private Activity caller;

    @Before
    public void setUp() {
        server = Harness.startServer();
        Map<String, Object> map = new HashMap<>();
        map.put("loginData", UserPaths.signIn(server, PHONE));
        AndroidRouter.open("toon://TUserProvider/saveLoginData", map).call();
        // no string kept from an earlier mini-program sign-in
        UserSharedPreferenceUtils.getInstance().setObject(UserSharedPreferenceUtils.getInstance().getUserId() + "_applet_encrypt_str", null);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The system destroys the finished sign-in screens, whose presenters stop listening for WeChat. */
    @After
    public void tearDown() {
        // Only MiniAppsActivity screens are destroyed; other screens are left as they are.
        for (Activity screen : Harness.screens()) {
            if (screen instanceof MiniAppsActivity) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
            }
        }
    }

    private void doThirdAuth() {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", caller);
        // Each call appends its answer, so a second call's answer lands at index 1.
        AndroidRouter.open("toon://tuser/doThirdAuth", map).call(new Resolve<String>() {
            @Override
            public void call(String value) {
                answers.add(value);
            }
        });
    }

    /** Opens the sign-in screen and waits for the server's sign-in ways. */
    private MiniAppsActivity openSignInWays() {
        doThirdAuth();
        MiniAppsActivity screen = Harness.followTo(MiniAppsActivity.class, 3000);
        assertNotNull(screen);
        GridView grid = (GridView) screen.findViewById(com.welreren.tuser.R.id.gv_applet_list);
        // The list loads asynchronously; a count of 2 means the server's sign-in ways have
        // arrived, waited for up to 5000 ms.
        assertTrue(Harness.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 5000));
        return screen;
    }

    /** WeChat answers on the app's callback screen, which the system starts. */
    private void weChatAnswers(String extMsg) {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // extMsg carries the JSON with the token that the app reads from WeChat's answer.
        resp.extMsg = extMsg;
        WeChatApp.answer(resp);
        Intent next;
        // Drains started intents until the callback screen; other intents are dropped, and if none
        // matches the test fails.
        while ((next = Harness.nextStarted()) != null) {
            if (next.getComponent() != null && WXEntryActivity.class.getName().equals(next.getComponent().getClassName())) {
                Harness.launch(next);
                return;
            }
        }
        throw new AssertionError("WeChat's answer did not reach the app");
    }

    @Test
    public void signingInThroughTheMiniProgramAnswersTheLpToken() {
        // WeChat must be installed before the button is tapped for the launch request to be sent.
        WeChatApp.install();
        MiniAppsActivity screen = openSignInWays();
        Harness.click("btn_third_auth");

        List<String> launch = WeChatApp.requests().get(0);
        // Compares the call name, the mini program id, its path and "0"; the request's second
        // field is not compared.
        assertEquals(Arrays.asList("launchWXMiniprogram", "gh_5a3c0e1f7b2d", "pages/auth/index", "0"),
                Arrays.asList(launch.get(0), launch.get(2), launch.get(3), launch.get(4)));

        // The token is issued by the server for this phone, so exchanging it succeeds and gives
        // the server's string for the same phone.
        weChatAnswers("{\"token\":\"" + UserPaths.issueAppletToken(server, PHONE) + "\"}");
        assertTrue(Harness.waitUntil(() -> !answers.isEmpty(), 5000));
        assertEquals("{\"lpToken\":\"" + UserPaths.appletString(server, PHONE) + "\"}", answers.get(0));
        assertTrue(screen.isFinishing());

        // the next app asking gets the string kept for this user, with no screen
        doThirdAuth();
        // Index 1 holds the second call's answer, and no screen is started for it.
        assertEquals(answers.get(0), answers.get(1));
        assertNull(Harness.nextStarted());
    }

    @Test
    public void aTokenTheServerDoesNotKnowAnswersAnEmptyLpTokenAndCloses() {
        MiniAppsActivity screen = openSignInWays();
        // WeChat is never installed here; the answer is delivered directly with a token the server
        // never issued.
        weChatAnswers("{\"token\":\"no-such-token\"}");

        assertTrue(Harness.waitUntil(() -> !answers.isEmpty(), 5000));
        // The answer is still sent, with an empty lpToken, so the caller is not left waiting.
        assertEquals("{\"lpToken\":\"\"}", answers.get(0));
        assertEquals("授权失败，请重试", Harness.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aListTheServerRefusesLeavesNoLoadingDialog() {
        // A token the server refuses makes the list request fail.
        UserSharedPreferenceUtils.getInstance().putToken("expired-token");
        doThirdAuth();
        MiniAppsActivity screen = Harness.followTo(MiniAppsActivity.class, 3000);
        // The loading dialog is gone or hidden within 5000 ms even though the request failed.
        assertTrue(Harness.waitUntil(() -> Harness.dialog() == null || !Harness.dialog().isShowing(), 5000));
        // After the refusal the grid never gets an adapter.
        assertNull(((GridView) screen.findViewById(com.welreren.tuser.R.id.gv_applet_list)).getAdapter());
    }

    @Test
    public void aMiniProgramOpensInWeChatOnlyWhenItIsInstalled() {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", caller);
        map.put("appletId", "gh_8d4b6f2a9c1e");
        map.put("appletPath", "pages/card/index");
        map.put("extraData", "{\"cardNo\":\"88001234\"}");
        AndroidRouter.open("toon://tuser/openMiniAppWithExtra", map).call();
        // Without WeChat only a toast is shown; nothing is sent.
        assertEquals("您还没有安装微信，请先安装微信", Harness.toast());

        WeChatApp.install();
        // Once installed, the same map launches the mini program with its extraData as the
        // request's sixth field.
        AndroidRouter.open("toon://tuser/openMiniAppWithExtra", map).call();
        List<String> launch = WeChatApp.requests().get(0);
        assertEquals(Arrays.asList("launchWXMiniprogram", "gh_8d4b6f2a9c1e", "pages/card/index", "0", "{\"cardNo\":\"88001234\"}"),
                Arrays.asList(launch.get(0), launch.get(2), launch.get(3), launch.get(4), launch.get(5)));
    }
}
