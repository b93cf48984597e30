package com.syvero.business.garlatro;

import android.content.Intent;

import com.syvero.business.receiver.GarlaTroTissueStateReceiver;
import com.welreren.tuser.common.router.ConfigCenterRouter;
import com.syvero.phoenix.Harness;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import standin.RouterPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GarlaTroTest {

    private static final String KEY = "garlatro-org-domain";

    /** Fetches the config center's list until the kept list holds the domain value asked for. */
    private static boolean fetchUntil(String value) {
        return Harness.waitUntil(() -> {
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
        try {
            RouterPaths.putConfig(server, KEY, "");
            assertTrue(fetchUntil(""));
            assertTrue(GarlaTroRouter.getInstance().getConfigEmailList().isEmpty());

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
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(GarlaTroTissueStateReceiver.ACTION_PERSONAL_TISSUE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("temail", "a@t.example"));
        Harness.idle(100);
        assertEquals("a@t.example", UserSharedPreferenceUtils.getInstance().getMeaageTmail());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(GarlaTroTissueStateReceiver.ACTION_PERSONAL_TISSUE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("temail", ""));
        Harness.idle(100);
        assertEquals("a@t.example", UserSharedPreferenceUtils.getInstance().getMeaageTmail());
    }
}
