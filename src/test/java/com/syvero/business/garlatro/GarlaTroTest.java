/*
 * Tests three things: the mail-domain list taken from the app config center, the broadcast that
 * saves the user's temail, and a kick-out message arriving on a channel. fetchUntil polls the
 * value kept for one config key and, until it matches, asks the config center for a fresh list. A
 * server change is therefore seen only after a refetch. The kick-out test logs in, replaces the
 * saved token and registers a temail. It then reads the channel listener map by reflection and
 * resolves the listener with a nested JSON message.
 */
package com.syvero.business.garlatro;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.solbeto.router.VPromise;
import com.syvero.business.receiver.GarlaTroTissueStateReceiver;
import com.syvero.phoenix.provider.standin.InputAppProvider;
import com.syvero.transportation.TransitFixtures;
import com.welreren.tuser.common.utils.UserCommonConfigs;
import com.welreren.tuser.common.router.ConfigCenterRouter;
import com.syvero.phoenix.Harness;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import standin.RouterPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GarlaTroTest {

    /**
     * The config key the tests set on the server and remove again in the finally block.
     */
    private static final String KEY = "garlatro-org-domain";

    /** Fetches the config center's list until the kept list holds the domain value asked for. */
    private static boolean fetchUntil(String value) {
        return Harness.waitUntil(() -> {
            // Reads the value kept on the device for the key. On a mismatch it starts a refetch
            // with an empty callback and reports false, so a later poll sees the refetched value.
            String kept = new ConfigCenterRouter().getControlConfigValue(Collections.singletonList(KEY)).get(KEY);
            if (!value.equals(kept)) {
                new ConfigCenterRouter().getListAppConfig(list -> { });
                return false;
            }
            return true;
        }, 5000);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theMailDomainsComeFromTheConfigCenter() {
        StandInServer server = Harness.startServer();
        // The finally block removes the key from the server's appConfigs state, so later tests do
        // not see it.
        try {
            // An empty value is expected to give an empty domain list.
            RouterPaths.putConfig(server, KEY, "");
            assertTrue(fetchUntil(""));
            assertTrue(GarlaTroRouter.getInstance().getConfigEmailList().isEmpty());

            // Two empty JSON objects are expected to give a list of size 2.
            RouterPaths.putConfig(server, KEY, "[{},{}]");
            assertTrue(fetchUntil("[{},{}]"));
            assertEquals(2, GarlaTroRouter.getInstance().getConfigEmailList().size());
        } finally {
            ((Map<String, String>) server.state.get("appConfigs")).remove(KEY);
        }
    }

    @Test
    public void theTissueBroadcastKeepsItsTemailAndAnEmptyOneKeepsThePrevious() {
        Harness.startServer();
        // setPackage limits the broadcast to this app. The idle gives the receiver time to run
        // before the preference is read.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(GarlaTroTissueStateReceiver.ACTION_PERSONAL_TISSUE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("temail", "a@t.example"));
        Harness.idle(100);
        assertEquals("a@t.example", UserSharedPreferenceUtils.getInstance().getMeaageTmail());

        // An empty temail is expected to leave the value saved by the first broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(GarlaTroTissueStateReceiver.ACTION_PERSONAL_TISSUE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("temail", ""));
        Harness.idle(100);
        assertEquals("a@t.example", UserSharedPreferenceUtils.getInstance().getMeaageTmail());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aKickOutOnTheChannelWithTheTokenRefusedSignsTheUserOutWithThePrompt() throws Exception {
        StandInServer server = Harness.startServer();
        String mobile = TransitFixtures.login(server);
        // the server no longer holds this device's token
        UserSharedPreferenceUtils.getInstance().putToken("revoked-" + mobile);
        // The temail is built from the mobile number that login returned.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(GarlaTroTissueStateReceiver.ACTION_PERSONAL_TISSUE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("temail", mobile + "@msg-a.example"));
        Harness.idle(100);

        // a message of type 1 on the channel, as the input app hands it to the listener
        Field channels = InputAppProvider.class.getDeclaredField("CHANNELS");
        // CHANNELS is static, so get(null) reads it. The listener registered under the channel
        // name is the one the message is handed to.
        channels.setAccessible(true);
        VPromise listener = ((Map<String, VPromise>) channels.get(null)).get("huairou_3000_channel");
        // The message is nested as strings. The content object with messageType 1 is serialized
        // into packet.content, and packet is serialized into message.packet, so each layer is
        // parsed from text.
        JsonObject content = new JsonObject();
        content.addProperty("messageType", 1);
        JsonObject packet = new JsonObject();
        packet.addProperty("content", content.toString());
        JsonObject message = new JsonObject();
        message.addProperty("packet", packet.toString());
        listener.resolve(message.toString());

        // A null user id is taken as signed out.
        assertTrue(Harness.waitUntil(() -> UserSharedPreferenceUtils.getInstance().getUserId() == null, 5000));
        // The expected prompt is the kick-out string resource formatted with the app name.
        assertEquals(String.format(RuntimeEnvironment.getApplication().getString(com.syvero.phoenix.R.string.tip_user_kick_out),
                RuntimeEnvironment.getApplication().getString(com.wang.avi.R.string.app_name)), UserCommonConfigs.COMMON_PROMPT);
        // A one-slot array lets the lambda keep the intent it polled. nextStarted is called on
        // each poll until it returns one.
        Intent[] start = new Intent[1];
        assertTrue(Harness.waitUntil(() -> (start[0] = Harness.nextStarted()) != null, 5000));
        // getIntExtra gives 0 if accessType is missing, so only a started screen carrying 1
        // passes.
        assertEquals(1, start[0].getIntExtra("accessType", 0));
    }
}
