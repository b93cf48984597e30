package com.syvero.phoenix.provider.config;

import com.syvero.phoenix.Harness;
import com.syvero.tconfigcenter.bean.ConfigCenterBean;
import com.welreren.tuser.common.router.ConfigCenterRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.RouterPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigCenterProviderTest {

    @Test
    public void theConfigListIsFetchedAndItsValuesAreReadBack() {
        StandInServer server = Harness.startServer();
        RouterPaths.putConfig(server, ConfigCenterRouter.USER_AGREEMENT_ADDRESS, "http://127.0.0.1/agreement.html");
        RouterPaths.putConfig(server, "ENABLE_CREATE_GROUP", "1");
        final List<List<ConfigCenterBean>> lists = new ArrayList<>();

        new ConfigCenterRouter().getListAppConfig(new ConfigCenterRouter.ListAppConfigCallBak() {
            @Override
            public void callBackConfig(List<ConfigCenterBean> configCenterBeans) {
                lists.add(configCenterBeans);
            }
        });
        assertTrue(Harness.waitUntil(() -> !lists.isEmpty(), 5000));
        // other tests of the run keep their values on the server too: this test's two are in the list
        Map<String, String> fetched = new HashMap<>();
        // The fetched list is folded into a key-to-value map, so the check finds this test's two
        // keys regardless of their position among the other entries.
        for (ConfigCenterBean bean : lists.get(0)) {
            fetched.put(bean.getConfigKey(), bean.getConfigValue());
        }
        assertEquals("http://127.0.0.1/agreement.html", fetched.get(ConfigCenterRouter.USER_AGREEMENT_ADDRESS));
        assertEquals("1", fetched.get("ENABLE_CREATE_GROUP"));
        // the fetch the application's start sent may answer after this one and overwrite the kept
        // list with an older one; fetch again until the kept list is this one
        assertTrue(Harness.waitUntil(() -> {
            // An empty answer for ENABLE_CREATE_GROUP means the kept list is still an older one. A
            // new fetch is started and the poll returns false, so the wait tries again for up to
            // 5000 ms in total.
            if (new ConfigCenterRouter().getControlConfigValue(Arrays.asList("ENABLE_CREATE_GROUP")).isEmpty()) {
                new ConfigCenterRouter().getListAppConfig(configCenterBeans -> { });
                return false;
            }
            return true;
        }, 5000));

        Map<String, String> values = new ConfigCenterRouter().getControlConfigValue(
                Arrays.asList(ConfigCenterRouter.USER_AGREEMENT_ADDRESS, "NO_SUCH_KEY"));
        assertEquals("http://127.0.0.1/agreement.html", values.get(ConfigCenterRouter.USER_AGREEMENT_ADDRESS));
        // containsKey is used rather than a null check, so the unknown key must be absent from the
        // map, not present with a null value.
        assertFalse(values.containsKey("NO_SUCH_KEY"));
    }
}
