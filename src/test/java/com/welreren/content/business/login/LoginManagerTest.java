/*
 * Checks LoginManager.doLogin against the server's user endpoints. A token issued for a mobile
 * number yields one onLoginSuccess whose UserBean carries that token and number. An unknown token
 * yields one onLoginFailed. Each callback only appends to a list, and the test waits on the list's
 * size because the answer arrives after doLogin returns.
 */
package com.welreren.content.business.login;

import com.syvero.phoenix.Harness;
import com.welreren.content.business.login.bean.UserBean;
import com.welreren.content.business.login.interfaces.ILoginCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import standin.StartPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Test
    public void aTokenTheUserServerIssuedLogsItsUserIn() {
        StandInServer server = Harness.startServer();
        // The issued token is what the login sends, and the returned UserBean must echo it.
        String token = StartPaths.issueToken(server, "13800138000");
        List<UserBean> users = new ArrayList<>();
        new LoginManager().doLogin(token, new ILoginCallBack() {
            @Override
            public void onLoginSuccess(UserBean userBean) {
                users.add(userBean);
            }

            @Override
            public void onLoginFailed() {
            }
        });
        assertTrue(Harness.waitUntil(() -> users.size() == 1, 8000));
        assertEquals(token, users.get(0).getIdentityToken());
        assertEquals("13800138000", users.get(0).getMobile());
    }

    @Test
    public void aTokenTheServerRefusesIsReportedAsAFailedLogin() {
        Harness.startServer();
        List<String> failed = new ArrayList<>();
        // Success is recorded too, so a wrong success shows up as the word success instead of a
        // timeout.
        new LoginManager().doLogin("no-such-token", new ILoginCallBack() {
            @Override
            public void onLoginSuccess(UserBean userBean) {
                failed.add("success");
            }

            @Override
            public void onLoginFailed() {
                failed.add("failed");
            }
        });
        assertTrue(Harness.waitUntil(() -> failed.size() == 1, 8000));
        assertEquals("failed", failed.get(0));
    }
}
