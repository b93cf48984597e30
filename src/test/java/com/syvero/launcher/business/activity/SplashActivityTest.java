/*
 * Launches the app the way the launcher does and follows the splash through its branches: consent
 * prompt, guide pages, a start-page ad with a skip countdown, and a stored token the server
 * rejects. setUp starts the server and removes stored user data, so each test starts logged out
 * unless it stores a user itself. Each test sets the guide-seen flag and the ad list before
 * launching, since the splash reads them when it starts. Because the consent prompt appears only
 * on some starts, tests click it only if it shows within 3 seconds.
 */
package com.syvero.launcher.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.syvero.launcher.basic.ToonApplication;
import com.syvero.phoenix.Harness;
import com.welreren.toon.common.utils.SharedPreferencesUtil;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.login.view.UserLoginByPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.StandInServer;
import standin.StartPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Used to set the start-page ads before the app is launched.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
        UserSharedPreferenceUtils.getInstance().removeUserData();
    }

    /**
     * Looks up the launcher activity that the manifest declares for this package and launches it
     * by explicit class name, taking the first match, so tests enter through the same screen as a
     * real start.
     */
    private static Activity launchApp() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        return Harness.launch(main.setClassName(RuntimeEnvironment.getApplication(), name));
    }

    @Test
    public void theAppStartsOnTheSplashScreen() {
        Activity splash = launchApp();

        assertTrue(splash instanceof SplashActivity);
        // The running application is the app's own class and is registered as its singleton.
        assertSame(RuntimeEnvironment.getApplication(), ToonApplication.getInstance());
        assertNotNull(Harness.find("ll_welcome_page_df"));
        assertNotNull(splash.findViewById(com.syvero.phoenix.R.id.guide_relativeLayout));
        assertNotNull(splash.findViewById(com.syvero.phoenix.R.id.splash_adverdising));
        assertNotNull(splash.findViewById(com.syvero.phoenix.R.id.adverdising_text));
    }

    @Test
    public void theSplashGoesThroughTheGuideToTheLoginScreen() {
        // false makes the splash show the guide pages before moving on.
        SharedPreferencesUtil.getInstance().setObject("isShowedGuidePage", false);
        launchApp();
        // the first start asks for consent to the user agreement
        if (Harness.waitUntil(() -> Harness.find("同意") != null, 3000)) {
            Harness.click("同意");
        }

        assertTrue(Harness.waitUntil(() -> Harness.find("guide_view_pager") != null, 5000));
        // Two swipes reach the guide page that holds the start button clicked next.
        Harness.swipe("guide_view_pager");
        Harness.swipe("guide_view_pager");
        Harness.click("立即体验");

        // Finishing the guide stores it as seen, so later starts skip it.
        assertEquals(Boolean.TRUE, SharedPreferencesUtil.getInstance().getObject("isShowedGuidePage", Boolean.class));
        assertNotNull(Harness.followTo(UserLoginByPwdActivity.class, 8000));
        assertNotNull(Harness.find("et_phone_num"));
    }

    @Test
    public void withTheGuideSeenAndAnEmptyAdListTheSplashStillGoesOn() {
        // An empty list for the appStartPage slot leaves the splash with no ad to show.
        StartPaths.setAds(server, "appStartPage", Collections.<JsonObject>emptyList());
        SharedPreferencesUtil.getInstance().setObject("isShowedGuidePage", true);
        launchApp();
        if (Harness.waitUntil(() -> Harness.find("同意") != null, 3000)) {
            Harness.click("同意");
        }

        assertNotNull(Harness.followTo(UserLoginByPwdActivity.class, 8000));
    }

    @Test
    public void theServersAdIsShownWithItsCountdownAndSkipGoesOn() {
        StartPaths.setAds(server, "appStartPage", Collections.singletonList(
                StartPaths.ad("开机广告", StandInServer.ADDRESS + "/ad/start.png", "", 5)));
        SharedPreferencesUtil.getInstance().setObject("isShowedGuidePage", true);
        launchApp();
        if (Harness.waitUntil(() -> Harness.find("同意") != null, 3000)) {
            Harness.click("同意");
        }

        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("splash_adverdising") != null, 8000));
        TextView skip = (TextView) Harness.find("adverdising_text");
        assertTrue(skip.getText().toString(), skip.getText().toString().matches("跳过[1-5]s"));
        // Nothing has been started while the ad is still on screen.
        assertNull(Harness.nextStarted());
        Harness.click("adverdising_text");
        assertNotNull(Harness.followTo(UserLoginByPwdActivity.class, 5000));
    }

    @Test
    public void aStoredTokenTheServerNoLongerAcceptsEndsOnTheKickOutPromptAndThenTheLoginScreen() {
        StartPaths.setAds(server, "appStartPage", Collections.<JsonObject>emptyList());
        SharedPreferencesUtil.getInstance().setObject("isShowedGuidePage", true);
        UserSharedPreferenceUtils.getInstance().putUserId("100001");
        // The server never issued this token, so the first authenticated call is refused and the
        // user is signed out.
        UserSharedPreferenceUtils.getInstance().putToken("a-token-no-login-issued");
        launchApp();
        if (Harness.waitUntil(() -> Harness.find("同意") != null, 3000)) {
            Harness.click("同意");
        }

        // signed out, the splash starts again and says why
        assertNotNull(Harness.followTo(SplashActivity.class, 10000));
        assertTrue(Harness.waitUntil(() -> Harness.find("您的账号已在其他设备登录，如需继续使用城市通，请重新登录") != null, 5000));
        // Signing out also cleared the rejected token from storage.
        assertTrue(TextUtils.isEmpty(UserSharedPreferenceUtils.getInstance().getToken()));
        Harness.click("立即登录");
        assertNotNull(Harness.followTo(UserLoginByPwdActivity.class, 5000));
    }
}
