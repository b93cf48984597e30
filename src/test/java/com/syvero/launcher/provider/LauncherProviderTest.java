/*
 * Logs in through the router and the password screen, then calls the launcher's Unregister route
 * from the main window. It checks that the user ends on the login screen with both the token and
 * the user id cleared.
 */
package com.syvero.launcher.provider;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.Harness;
import com.ui.template.bottom.tab.WindowTemplateActivity;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.login.view.UserLoginByPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {

    @Test
    public void loggingOutOfTheMainWindowEndsOnTheLoginScreen() {
        Harness.startServer();
        UserSharedPreferenceUtils.getInstance().putUserAgreement(false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> map = new HashMap<>();
        map.put("activity", caller);
        map.put("bundle", new Bundle());
        // The login route takes the activity to start from and a bundle, passed by key.
        AndroidRouter.open("toon://TUserProvider/openLogin", map).call();
        Harness.followTo(UserLoginByPwdActivity.class, 3000);
        Harness.type("et_phone_num", "13800138000");
        Harness.type("et_password", "Abc12345");
        Harness.click("btn_login_enter");
        Activity main = Harness.followTo(WindowTemplateActivity.class, 8000);
        // A non-empty token here shows that the empty token at the end comes from the logout.
        assertFalse(TextUtils.isEmpty(UserSharedPreferenceUtils.getInstance().getToken()));

        // A fresh map, because Unregister is given only the activity to act from.
        map = new HashMap<>();
        map.put("activity", main);
        AndroidRouter.open("toon://LauncherProvider/Unregister", map).call();

        assertNotNull(Harness.followTo(UserLoginByPwdActivity.class, 8000));
        assertTrue(TextUtils.isEmpty(UserSharedPreferenceUtils.getInstance().getToken()));
        assertNull(UserSharedPreferenceUtils.getInstance().getUserId());
    }
}
