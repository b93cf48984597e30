/*
 * Checks the user provider's routes through AndroidRouter under Robolectric, against a server that
 * Harness starts again for each test. setUp clears the stored user, so every test first signs in,
 * either through the login screen or by storing the server's login data through saveLoginData.
 * After that the tests call the getters, the token checks, the logout event, the screen and dialer
 * openers, the PC login codes and the version check. Routes that answer through a promise go
 * through answer, which collects values into the shared answers list and waits for the first one.
 */
package com.welreren.tuser.common;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.prinoren.mq.subjects.SubCollector;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.phoenix.Harness;
import com.syvero.tutils.TAppManager;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.login.view.PCToLoginActivity;
import com.welreren.tuser.login.view.UserLoginByPwdActivity;
import com.welreren.tuser.setting.view.AccountSettingActivity;
import com.welreren.tuser.setting.view.HelpAndFeedBackActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.StartPaths;
import standin.UserPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TUserProviderTest {

    /**
     * Started anew in setUp; the app talks to it, and the path helpers use it to add users,
     * publish versions and read back login-code states.
     */
    private StandInServer server;

    /**
     * Host passed as "activity" in every route map; tests check isFinishing on it to tell that a
     * route closed its caller.
     */
    private Activity activity;

    /**
     * Filled by Resolve callbacks in answer, waitForVersionDialog and the version tests, so each
     * user reads only what its own call added after clearing.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        server = Harness.startServer();
        // Clearing stored user data means a getter only returns something a test stored itself.
        UserSharedPreferenceUtils.getInstance().removeUserData();
        UserSharedPreferenceUtils.getInstance().putUserAgreement(false);
        // setup() takes the activity through create, start and resume, so routes can start other
        // screens from it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Skips the login screen: the server's login data for this mobile is stored through
     * saveLoginData, as a finished login would store it.
     */
    private void signIn(String mobile) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginData", UserPaths.signIn(server, mobile));
        AndroidRouter.open("toon://TUserProvider/saveLoginData", map).call();
    }

    /** Calls a path that answers through its promise and waits for the answer. */
    private Object answer(String url, Map<String, Object> map) {
        // Without clearing, an answer from an earlier call would satisfy the wait below and be
        // returned instead of this call's value.
        answers.clear();
        AndroidRouter.open(url, map).call(new Resolve<Object>() {
            @Override
            public void call(Object value) {
                answers.add(value);
            }
        });
        // Polls for up to 5000 ms and fails with the url as its message; get(0) then returns the
        // first value that arrived.
        assertTrue(url, Harness.waitUntil(() -> !answers.isEmpty(), 5000));
        return answers.get(0);
    }

    /**
     * A fresh map on every call lets a test add keys such as "tel" without changing the map
     * another call uses.
     */
    private Map<String, Object> withActivity() {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        return map;
    }

    @Test
    public void theUserDataCallsAnswerWhatThePasswordLoginStored() throws Exception {
        // The user must be added to the server first, or the login screen's password check has
        // nothing to match.
        StartPaths.addUser(server, "13922223333", "Pass5678", "李四");
        AndroidRouter.open("toon://TUserProvider/openLogin", withActivity()).call();
        Harness.followTo(UserLoginByPwdActivity.class, 3000);
        Harness.type("et_phone_num", "13922223333");
        Harness.type("et_password", "Pass5678");
        Harness.click("btn_login_enter");
        // A non-empty stored token is the sign that the login finished; waiting up to 8000 ms
        // allows for the login request.
        assertTrue(Harness.waitUntil(() -> !UserSharedPreferenceUtils.getInstance().getToken().isEmpty(), 8000));

        // getValue answers at once, unlike the promise routes that need answer.
        String userId = AndroidRouter.open("toon://TUserProvider/getUserId").getValue();
        String token = AndroidRouter.open("toon://TUserProvider/getUserToken").getValue();
        assertNotNull(userId);
        assertEquals("13922223333", AndroidRouter.open("toon://TUserProvider/getPhoneNum").getValue());
        Map<String, Object> info = AndroidRouter.open("toon://TUserProvider/getUserInfo").getValue();
        assertEquals("李四", info.get("userName"));
        assertEquals(token, info.get("userToken"));
        assertFalse(String.valueOf(info.get("personToken")).isEmpty());
        Map<String, Object> data = AndroidRouter.open("toon://TUserProvider/getUserData").getValue();
        assertEquals(userId, data.get("userId"));
        // The header comes back as a JSON string whose user token and user id fields must match
        // the single getters.
        JSONObject header = new JSONObject((String) AndroidRouter.open("toon://TUserProvider/getRequestHeader").getValue());
        assertEquals(token, header.getString("X-Toon-User-Token"));
        assertEquals(userId, header.getString("X-Toon-User-ID"));

        Map<String, Object> empty = new HashMap<>();
        empty.put("loginData", "");
        // An empty loginData string makes saveLoginData answer 0.
        assertEquals(0, (int) AndroidRouter.open("toon://TUserProvider/saveLoginData", empty).getValue());
    }

    @Test
    public void quittingEndsTheTokenAndDeletingEndsTheAccount() {
        StartPaths.addUser(server, "13933334444", "Pass5678", "王五");
        signIn("13933334444");
        // checkToken answers 1 while the server accepts the stored token.
        assertEquals(1, answer("toon://TUserProvider/checkToken", new HashMap<>()));
        String token = UserSharedPreferenceUtils.getInstance().getToken();

        // userQuit_1 answers 1 and also empties the stored token.
        assertEquals(1, answer("toon://TUserProvider/userQuit_1", new HashMap<>()));
        assertEquals("", UserSharedPreferenceUtils.getInstance().getToken());
        // the server no longer takes the old token
        UserSharedPreferenceUtils.getInstance().putToken(token);
        assertEquals(0, answer("toon://TUserProvider/checkToken", new HashMap<>()));

        // The quit ended the earlier token, so a new sign-in is needed before deleting.
        signIn("13933334444");
        assertEquals(1, answer("toon://TUserProvider/deleteAccount", new HashMap<>()));
        // a second delete with the same token: the account is gone
        assertEquals(0, answer("toon://TUserProvider/deleteAccount", new HashMap<>()));
    }

    @Test
    public void theLogoutEventClearsTheUserButKeepsThePhone() {
        signIn("13800138000");
        Map<String, Object> values = new HashMap<>();
        // The event handler gets the application under the "application" key.
        values.put("application", (Application) TAppManager.getContext());
        SubCollector.getInstance().publish("System.logoutEvent", values);

        assertNull(UserSharedPreferenceUtils.getInstance().getUserId());
        assertEquals("", UserSharedPreferenceUtils.getInstance().getToken());
        // The phone number stays stored after the logout, so a later login screen can still offer
        // it.
        assertEquals("13800138000", AndroidRouter.open("toon://TUserProvider/getPhoneNum").getValue());
    }

    @Test
    public void theSettingOpenersOpenTheirScreensAndTheDialer() {
        AndroidRouter.open("toon://TUserProvider/openAccountSetting", withActivity()).call();
        // nextStarted returns the next intent the app started, so each opener is checked on the
        // intent it fired.
        assertEquals(AccountSettingActivity.class.getName(), Harness.nextStarted().getComponent().getClassName());
        AndroidRouter.open("toon://TUserProvider/openPersonalFeedback", withActivity()).call();
        assertEquals(HelpAndFeedBackActivity.class.getName(), Harness.nextStarted().getComponent().getClassName());
        Map<String, Object> phone = withActivity();
        phone.put("tel", "12345");
        AndroidRouter.open("toon://TUserProvider/openPhoneNum", phone).call();
        Intent dial = Harness.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // openPhoneNum dials at once, turning the "tel" value into a tel: URI, for example 12345
        // into tel:12345.
        assertEquals("tel:12345", dial.getDataString());

        // a call is placed only after its confirmation, from either host
        Map<String, Object> call = withActivity();
        call.put("tel", "400-000-0000");
        AndroidRouter.open("toon://TUserProvider/makePhoneCall", call).call();
        Dialog confirm = Harness.dialog();
        // While the confirmation is showing, no intent has been started yet.
        assertNull(Harness.nextStarted());
        Harness.find(confirm.getWindow().getDecorView(), "呼叫").performClick();
        assertEquals("tel:400-000-0000", Harness.nextStarted().getDataString());

        Map<String, Object> noNumber = withActivity();
        noNumber.put("tel", "");
        // The tuser host is used here, and an empty number gives a toast instead of a dialog.
        AndroidRouter.open("toon://tuser/makePhoneCall", noNumber).call();
        assertEquals("电话号码为空", Harness.toast());
        assertNull(Harness.nextStarted());
    }

    @Test
    public void scanningAPcLoginCodeMarksItAndOpensTheConfirmation() {
        signIn("13800138000");
        Map<String, Object> map = withActivity();
        // The login-code URL carries its key as a query parameter; here the key is k-2077.
        map.put("params", "https://pc.example/login?key=k-2077");
        AndroidRouter.open("toon://TUserProvider/pcToLogin", map).call();
        // Finishing the host is the last visible step of a handled code, so waiting for it orders
        // the checks below.
        assertTrue(Harness.waitUntil(activity::isFinishing, 5000));
        Intent confirm = Harness.nextStarted();
        assertEquals(PCToLoginActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("k-2077", confirm.getStringExtra("key"));
        // The server records that the key was scanned before the confirmation screen opens.
        assertEquals("scaned", UserPaths.pcLoginStatus(server, "k-2077"));

        // a code that is no login code is left alone
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        map.put("activity", other);
        map.put("params", "https://pc.example/login");
        AndroidRouter.open("toon://TUserProvider/pcToLogin", map).call();
        // Gives the route 500 ms to act, so the assertions below show that it did nothing with a
        // URL that has no key.
        Harness.idle(500);
        assertFalse(other.isFinishing());
        assertNull(Harness.nextStarted());
    }

    @Test
    public void theConfirmationPageConfirmsTheLoginOfTheScannedKey() {
        signIn("13800138000");
        Map<String, Object> map = withActivity();
        map.put("params", "https://pc.example/login?key=k-confirm-3141");
        AndroidRouter.open("toon://TUserProvider/pcToLogin", map).call();
        assertTrue(Harness.waitUntil(activity::isFinishing, 5000));
        // launch starts the confirmation screen from the intent the route fired, so the key extra
        // reaches it.
        PCToLoginActivity confirm = (PCToLoginActivity) Harness.launch(Harness.nextStarted());
        Harness.click("确认登录");
        assertTrue(Harness.waitUntil(confirm::isFinishing, 5000));
        // Confirming moves the key's server state from scanned to confirmed, and the page then
        // finishes.
        assertEquals("confirmed", UserPaths.pcLoginStatus(server, "k-confirm-3141"));
    }

    @Test
    public void aForcedVersionOpensItsDownloadAndClosesTheScreen() {
        // A version one above the app's own, marked as forced, with a download URL and release
        // notes that the dialog shows.
        UserPaths.publishVersion(server, TAppManager.getVersionCode() + 1, true, "https://app.example/phoenix.apk", "修复了若干问题");
        AndroidRouter.open("toon://TUserProvider/checkVersionWithResult", withActivity()).call(new Resolve<Object>() {
            @Override
            public void call(Object value) {
                answers.add(value);
            }
        });
        assertTrue(Harness.waitUntil(() -> Harness.dialog() != null, 5000));
        Dialog dialog = Harness.dialog();
        assertNotNull(Harness.find(dialog.getWindow().getDecorView(), "修复了若干问题"));
        // A forced update has no left button, so the only way out is the right one.
        assertNull(Harness.find(dialog.getWindow().getDecorView(), "tv_version_left"));
        Harness.find(dialog.getWindow().getDecorView(), "tv_version_right").performClick();

        // The promise's 1 is read right after the tap without waiting, so it is delivered inside
        // the click.
        assertEquals(1, answers.get(0));
        Intent download = Harness.nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://app.example/phoenix.apk", download.getDataString());
        // Besides opening the download in a viewer, a forced update closes the host screen.
        assertTrue(Harness.waitUntil(activity::isFinishing, 3000));
    }

    @Test
    public void anOptionalVersionIsOfferedOnceAndTheSameVersionNotAgain() {
        // Two versions ahead but not forced, so the dialog offers a left button that declines.
        UserPaths.publishVersion(server, TAppManager.getVersionCode() + 2, false, "https://app.example/phoenix.apk", "新增服务");
        assertTrue(waitForVersionDialog());
        Harness.find(Harness.dialog().getWindow().getDecorView(), "tv_version_left").performClick();
        assertEquals(0, answers.get(0));
        assertNull(Harness.nextStarted());

        answers.clear();
        // The same version is not offered again: the second check answers 0 with no dialog
        // showing.
        assertEquals(0, answer("toon://TUserProvider/checkVersionWithResult", withActivity()));
        assertFalse(Harness.dialog() != null && Harness.dialog().isShowing());
    }

    /**
     * Starts the check without waiting for its answer, which arrives only after a dialog button is
     * tapped, and waits up to 5000 ms for the dialog to show.
     */
    private boolean waitForVersionDialog() {
        AndroidRouter.open("toon://TUserProvider/checkVersionWithResult", withActivity()).call(new Resolve<Object>() {
            @Override
            public void call(Object value) {
                answers.add(value);
            }
        });
        return Harness.waitUntil(() -> Harness.dialog() != null && Harness.dialog().isShowing(), 5000);
    }
}
