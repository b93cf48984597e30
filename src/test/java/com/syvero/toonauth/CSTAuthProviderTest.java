/*
 * Calls the CSTAuthProvider routes through AndroidRouter, as other modules do. After login and
 * authentication against the test server, the info and level routes return string maps built from
 * the cached real-name data. The gate route returns a Boolean, and when it refuses it starts the
 * login screen or shows a 去认证 dialog. The entry route starts the introduction or the level screen,
 * depending on the cached level. Each step that changes the server state requests the audit status
 * again and polls until the cache shows the change.
 */
package com.syvero.toonauth;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.Harness;
import com.syvero.toonauth.authentication.presenter.CertificationPresenter;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.activity.AuthLevelActivity;
import com.syvero.toonauth.authentication.view.activity.AuthenticationIntroduceActivity;
import com.syvero.transportation.TransitFixtures;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.login.view.UserLoginByPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Unchecked warnings are suppressed for the casts of router values to Map<String, String>.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class CSTAuthProviderTest {

    @Test
    public void otherModulesReadTheCachedAuthInfoOfTheUser() throws Exception {
        StandInServer server = Harness.startServer();
        String mobile = TransitFixtures.login(server);
        String toonNo = TransitFixtures.authenticatedWithWallet(server, mobile, "李雷");
        CertificationPresenter.getUserAuditStatus();
        assertTrue(Harness.waitUntil(() -> RealNameAuthUtil.getInstance().readRealNameInfo() != null
                && "L2".equals(RealNameAuthUtil.getInstance().readRealNameInfo().getCertLevel()), 5000));

        // getValue returns the route's result directly, and the cast assumes the provider returns
        // string values.
        Map<String, String> info = (Map<String, String>) AndroidRouter.open("toon://CSTAuthProvider/getUserAuthInfo").getValue();
        assertEquals("李雷", info.get("certName"));
        assertEquals("1", info.get("isCert"));
        assertEquals(toonNo, info.get("toonNo"));
        Map<String, String> level = (Map<String, String>) AndroidRouter.open("toon://CSTAuthProvider/getUserAuthLevel").getValue();
        assertEquals("L2", level.get("certLevel"));
        assertEquals("1", level.get("certIdentyStatus"));
        assertEquals(toonNo, AndroidRouter.open("toon://CSTAuthProvider/getAuthToonNo").getValue());
        // The person token route must return the token stored in the user preferences.
        assertEquals(UserSharedPreferenceUtils.getInstance().getPersonToken(), AndroidRouter.open("toon://CSTAuthProvider/getPersonToken").getValue());
    }

    @Test
    public void theLevelGateAsksToLogInOrToAuthenticateAndPassesAnAuthenticatedUser() throws Exception {
        StandInServer server = Harness.startServer();
        Activity caller = TransitFixtures.caller();
        // not signed in: the pop-up login opens
        UserSharedPreferenceUtils.getInstance().putUserId("");
        UserSharedPreferenceUtils.getInstance().putToken("");
        // With no user id and no token, level 1 is refused, and the password login activity is
        // started from the caller.
        assertFalse(gate(caller, 1));
        Intent login = shadowOf(caller).getNextStartedActivity();
        assertEquals(UserLoginByPwdActivity.class.getName(), login.getComponent().getClassName());
        // a feature needing no authentication passes at once
        assertTrue(gate(caller, 9));

        String mobile = TransitFixtures.login(server);
        CertificationPresenter.getUserAuditStatus();
        assertTrue(Harness.waitUntil(() -> RealNameAuthUtil.getInstance().readRealNameInfo() != null, 5000));
        // Logged in but not yet authenticated, level 1 is still refused. After 100 ms of idling,
        // the shown dialog holds a 去认证 button.
        assertFalse(gate(caller, 1));
        Harness.idle(100);
        assertNotNull(Harness.find(Harness.dialog().getWindow().getDecorView(), "去认证"));

        TransitFixtures.authenticatedWithWallet(server, mobile, "韩梅梅");
        CertificationPresenter.getUserAuditStatus();
        assertTrue(Harness.waitUntil(() -> "L2".equals(RealNameAuthUtil.getInstance().readRealNameInfo().getCertLevel()), 5000));
        // Once the cache reads L2, level 1 passes.
        assertTrue(gate(caller, 1));
        // L3 is not reached online: the prompt shows again
        assertFalse(gate(caller, 2));
    }

    @Test
    public void theAuthEntryOpensTheIntroductionBeforeAuthenticationAndTheLevelsAfter() throws Exception {
        StandInServer server = Harness.startServer();
        Activity caller = TransitFixtures.caller();
        String mobile = TransitFixtures.login(server);
        CertificationPresenter.getUserAuditStatus();
        assertTrue(Harness.waitUntil(() -> RealNameAuthUtil.getInstance().readRealNameInfo() != null, 5000));
        entry(caller);
        // getNextStartedActivity consumes the recorded intent, so the check after authentication
        // sees only the new launch.
        assertEquals(AuthenticationIntroduceActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());

        TransitFixtures.authenticatedWithWallet(server, mobile, "林涛");
        CertificationPresenter.getUserAuditStatus();
        assertTrue(Harness.waitUntil(() -> "L2".equals(RealNameAuthUtil.getInstance().readRealNameInfo().getCertLevel()), 5000));
        entry(caller);
        assertEquals(AuthLevelActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the gate's answer. The route must return a non-null Boolean, because the value is
     * unboxed here.
     */
    private static boolean gate(Activity caller, int level) {
        Map<String, Object> args = new HashMap<>();
        args.put("activity", caller);
        args.put("requiredAuthLevel", level);
        return (Boolean) AndroidRouter.open("toon", "CSTAuthProvider", "/checkAuthLevelValid", args).getValue();
    }

    private static void entry(Activity caller) {
        Map<String, Object> args = new HashMap<>();
        args.put("activity", caller);
        // call() runs the route without callbacks. The 100 ms idle lets the activity start be
        // recorded before the caller's shadow is read.
        AndroidRouter.open("toon", "CSTAuthProvider", "/accessIntroduceOrAuthLevel", args).call();
        Harness.idle(100);
    }
}
