/*
 * Tests how openAppDisplay turns an app entry into a web page launch: which tokens it adds to the
 * URL, and the cases that open no page. Each test starts the harness server, removes stored user
 * data so nobody is logged in, and gets an Activity to launch from. openedUrl takes the next
 * started intent, checks that it targets the web activity and returns its URL extra.
 */
package com.syvero.appcenter.utils;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.syvero.appcenter.bean.OpenAuthAppInfo;
import com.syvero.phoenix.Harness;
import com.syvero.toongine.adapter.view.ToongineWebActivity;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.login.view.UserLoginByPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;
import standin.UserPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppCenterUtilsTest {

    private StandInServer server;

    private Activity activity;

    @Before
    public void setUp() {
        server = Harness.startServer();
        // Each test starts logged out; the login case below depends on that.
        UserSharedPreferenceUtils.getInstance().removeUserData();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static OpenAuthAppInfo app(String appId, String url, int requiredAuthLevel) {
        // Only appId, url and requiredAuthLevel vary between the tests; the title is fixed.
        OpenAuthAppInfo info = new OpenAuthAppInfo();
        info.appId = appId;
        info.title = "示例服务";
        info.url = url;
        info.requiredAuthLevel = requiredAuthLevel;
        return info;
    }

    private String openedUrl() {
        // nextStarted consumes the intent, so each call checks the next launch in order.
        Intent web = Harness.nextStarted();
        assertEquals(ToongineWebActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra(ToongineWebActivity.EXTRA_URL);
    }

    @Test
    public void anAppEntryOpensItsPageWithTheTokensItNeeds() {
        Map<String, Object> map = new HashMap<>();
        // A signed-in user is saved through the user provider first, so the token-adding paths
        // have a user.
        map.put("loginData", UserPaths.signIn(server, "13800138000"));
        AndroidRouter.open("toon://TUserProvider/saveLoginData", map).call();
        // the string the mini-program sign-in kept for this user
        UserSharedPreferenceUtils.getInstance().setObject(UserSharedPreferenceUtils.getInstance().getUserId() + "_applet_encrypt_str", "enc+1/2");

        // For a legal app the stored string is appended as lpToken, URL-encoded, so "enc+1/2"
        // becomes "enc%2B1%2F2", joined with & because the URL already has a query.
        OpenAuthAppInfo legal = app("0", "https://apps.example/legal.html?from=app", 9);
        legal.islegalApp = true;
        AppCenterUtils.openAppDisplay(activity, legal);
        assertEquals("https://apps.example/legal.html?from=app&lpToken=enc%2B1%2F2", openedUrl());

        // App 1205 gets a personToken appended after ?; its value is not checked.
        AppCenterUtils.openAppDisplay(activity, app("1205", "https://apps.example/shebao.html", 1));
        assertTrue(openedUrl().startsWith("https://apps.example/shebao.html?personToken="));

        // A MWAP: prefix is stripped and nothing is appended.
        AppCenterUtils.openAppDisplay(activity, app("0", "MWAP:https://m.apps.example/gjj.html", 9));
        assertEquals("https://m.apps.example/gjj.html", openedUrl());
    }

    @Test
    public void anAppNotYetOpenOrNeedingALoginOpensNoPage() {
        OpenAuthAppInfo coming = app("0", "https://apps.example/soon.html", 9);
        // An entry with state 2 shows a toast and starts no page.
        coming.state = 2;
        AppCenterUtils.openAppDisplay(activity, coming);
        assertEquals("该服务正在完善中", Harness.toast());
        assertNull(Harness.nextStarted());

        // with no user logged in, an app that needs an auth level asks for the login
        AppCenterUtils.openAppDisplay(activity, app("0", "https://apps.example/auth.html", 1));
        // Only the login page opens; no web page follows it.
        assertEquals(UserLoginByPwdActivity.class.getName(), Harness.nextStarted().getComponent().getClassName());
        assertNull(Harness.nextStarted());
    }

    @Test
    public void anAppWithNoAddressOpensNoPage() {
        // A null URL starts nothing, even for app 1205, which otherwise gets a personToken.
        AppCenterUtils.openAppDisplay(activity, app("1205", null, 9));
        assertNull(Harness.nextStarted());
    }
}
