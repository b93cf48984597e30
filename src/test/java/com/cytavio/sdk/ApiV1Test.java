/*
 * Robolectric test of the SDK's per-user SM2 keys. After initEnv with a package name, each user id
 * gets its own public key, and a signature verifies only for the signing user and the signed data.
 * Clearing a user's key makes the next request return a different key.
 */
package com.cytavio.sdk;

import android.content.Context;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class ApiV1Test {

    @Test
    public void eachUserSignsWithAKeyPairOfItsOwnUntilTheKeyIsCleared() {
        Context context = RuntimeEnvironment.getApplication();
        ApiV1.initEnv(context, "com.example.demo");
        String key = ApiV1.getUserSm2PublicKey(context, "110105199003074536");
        // The Base64 key decodes to 64 bytes and comes back unchanged when the same user asks a
        // second time.
        assertEquals(64, Base64.decode(key, Base64.NO_WRAP).length);
        assertEquals(key, ApiV1.getUserSm2PublicKey(context, "110105199003074536"));
        assertNotEquals(key, ApiV1.getUserSm2PublicKey(context, "320102198506127615"));

        String data = Base64.encodeToString("bus code".getBytes(), Base64.NO_WRAP);
        String sig = ApiV1.getSm2SignForBase64EncodedData(context, "110105199003074536", data);
        // verifySm2Sig reports success as the string "0" and rejection as "-1".
        assertEquals("0", ApiV1.verifySm2Sig(context, "110105199003074536", data, sig));
        assertEquals("-1", ApiV1.verifySm2Sig(context, "320102198506127615", data, sig));
        assertEquals("-1", ApiV1.verifySm2Sig(context, "110105199003074536", Base64.encodeToString("other".getBytes(), Base64.NO_WRAP), sig));

        ApiV1.clearUserSm2Key(context, "110105199003074536");
        assertNotEquals(key, ApiV1.getUserSm2PublicKey(context, "110105199003074536"));
    }
}
