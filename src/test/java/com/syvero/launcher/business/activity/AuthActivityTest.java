/*
 * Checks the screen where a logged-in user authorizes another app: agreeing finishes it and
 * returns a status and a code in the result intent. The first test logs in by saving login data
 * through the router, using a token the server issued. The second test swaps the server's
 * authorize handler for an HTML page and restores the original in finally, so other tests get the
 * normal reply.
 */
package com.syvero.launcher.business.activity;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.Harness;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;
import standin.StartPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @Test
    public void agreeingAuthorisesTheAppAndReturnsTheServersCode() throws Exception {
        StandInServer server = Harness.startServer();
        JSONObject login = new JSONObject();
        login.put("userId", "100001");
        // The token is issued by the server for this mobile, so the authorize request carries a
        // token the server knows.
        login.put("userToken", StartPaths.issueToken(server, "13800138000"));
        login.put("mobile", "13800138000");
        Map<String, Object> map = new HashMap<>();
        map.put("loginData", login.toString());
        // Saving login data through the router is enough to make the user logged in, without going
        // through the login screen.
        AndroidRouter.open("toon://TUserProvider/saveLoginData", map).call();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class)
                .putExtra("appName", "示例应用").putExtra("appTokenKey", "key-1").putExtra("logoUrl", "");
        Activity auth = Harness.launch(intent);
        assertNotNull(Harness.find("示例应用"));
        Harness.click("同意授权");

        assertTrue(Harness.waitUntil(auth::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        Intent result = shadowOf(auth).getResultIntent();
        // Status "0" is success; the message extra becomes the failure text if it is not.
        assertEquals(result.getStringExtra("message"), "0", result.getStringExtra("status"));
        assertFalse(result.getStringExtra("code").isEmpty());
        // The code must be non-empty and different from -1, the value returned on the error path
        // below.
        assertFalse("-1".equals(result.getStringExtra("code")));
    }

    @Test
    public void anAnswerThatIsNoJsonReturnsANetworkError() {
        StandInServer server = Harness.startServer();
        // Keeps the current handler so finally can put it back.
        StandInServer.Handler authorize = server.handler("/user/authorizeApp");
        server.on("/user/authorizeApp", call -> new StandInServer.Reply(200, "text/html;charset=utf-8",
                "<html><body>维护中</body></html>".getBytes(StandardCharsets.UTF_8)));
        try {
            Activity auth = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class)
                    .putExtra("appName", "示例应用").putExtra("appTokenKey", "key-1").putExtra("logoUrl", ""));
            Harness.click("同意授权");

            assertTrue(Harness.waitUntil(auth::isFinishing, 5000));
            Intent result = shadowOf(auth).getResultIntent();
            // A 200 reply whose body is not JSON ends with status "2" and code "-1".
            assertEquals("2", result.getStringExtra("status"));
            assertEquals("-1", result.getStringExtra("code"));
        } finally {
            server.on("/user/authorizeApp", authorize);
        }
    }
}
