/*
 * Calls two routes of the huairou provider through AndroidRouter, passing a plain Robolectric
 * activity as the activity argument. It then reads what that activity started through its shadow.
 * openLogin is expected to start the password login screen for result with request code 10009.
 * After sign-in, openH5App is expected to start the web activity with the same url extra.
 */
package com.syvero.business.toonprotocol;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.syvero.business.contact.ContactTestSupport;
import com.syvero.phoenix.Harness;
import com.syvero.toongine.adapter.view.ToongineWebActivity;
import com.welreren.tuser.login.view.UserLoginByPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HuaiRouProviderTest {

    @Test
    public void loginOpensTheLoginScreenForResultAndAnH5AppOpensItsPage() {
        Harness.startServer();
        // setup() takes the activity through create, start and resume, so it can start other
        // activities.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> args = new HashMap<>();
        args.put("activity", caller);
        AndroidRouter.open("toon://huairou/openLogin", args).call();
        ShadowActivity.IntentForResult login = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(UserLoginByPwdActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10009, login.requestCode);

        // an app needs a signed-in user: the auth check sends anyone else to the login screen
        ContactTestSupport.signIn("100001");
        // The same args map is reused, so the activity entry goes along with the url.
        args.put("url", "http://127.0.0.1:47615/h5/shebao");
        AndroidRouter.open("toon://huairou/openH5App", args).call();
        Intent page = shadowOf(caller).getNextStartedActivity();
        assertEquals(ToongineWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:47615/h5/shebao", page.getStringExtra("url"));
    }
}
