/*
 * Walks the system settings screen from start to logout. The test puts an about address into the
 * server's config, waits for the app to fetch it, stores login data, then opens settings through
 * its route and checks each entry. The about entry must open that address in the web engine, the
 * customer service phone dials only after its confirmation, and confirming the logout returns to
 * the login screen with the stored token emptied.
 */
package com.welreren.tuser.setting.view;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.Harness;
import com.syvero.toongine.adapter.view.ToongineWebActivity;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.workbench.router.ConfigCenterModuleRouter;
import com.welreren.tuser.login.view.UserLoginByPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.RouterPaths;
import standin.StandInServer;
import standin.UserPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The app fetches the config center's values (as at its start, which fetched them once already)
     * until they hold what the server was given.
     */
    private static void fetchConfig(String key, String value) {
        // Each round asks for the list again, idles 200 ms and reads the value through a new
        // ConfigCenterModuleRouter, for up to 5000 ms.
        assertTrue(Harness.waitUntil(() -> {
            AndroidRouter.open("toon://ConfigCenterProvider/getListAppConfig").call();
            Harness.idle(200);
            return value.equals(new ConfigCenterModuleRouter().getControlConfigValue(key));
        }, 5000));
    }

    @Test
    public void theSystemSettingsOpenTheirEntriesAndQuitTheLogin() {
        StandInServer server = Harness.startServer();
        // The value must be on the server before fetchConfig, which waits until the app holds it.
        RouterPaths.putConfig(server, "ABOUT_TOON_ADDRESS", "https://app.example/about.html");
        fetchConfig("ABOUT_TOON_ADDRESS", "https://app.example/about.html");
        Map<String, Object> map = new HashMap<>();
        map.put("loginData", UserPaths.signIn(server, "13800138000"));
        AndroidRouter.open("toon://TUserProvider/saveLoginData", map).call();
        UserSharedPreferenceUtils.getInstance().putUserAgreement(false);

        map = new HashMap<>();
        map.put("activity", Robolectric.buildActivity(Activity.class).setup().get());
        AndroidRouter.open("toon://TUserProvider/openSystemSetting", map).call();
        assertNotNull(Harness.followTo(SettingActivity.class, 3000));
        for (String item : new String[]{"通用设置", "新消息设置", "在线客服", "客服电话", "帮助与反馈", "关于"}) {
            // The entry's label is the assertion message, so a failure names the missing entry.
            assertNotNull(item, Harness.find(item));
        }

        Harness.click("关于");
        Intent about = Harness.nextStarted();
        assertEquals(ToongineWebActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("https://app.example/about.html", about.getStringExtra(ToongineWebActivity.EXTRA_URL));

        Harness.click("客服电话");
        // Tapping the phone entry starts nothing until the dialog's call button is tapped.
        assertNull(Harness.nextStarted());
        Harness.click("呼叫");
        Intent dial = Harness.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        Harness.click("rl_again_enter");
        // rl_again_enter does not quit right away; it first asks for confirmation with this text.
        assertNotNull(Harness.find("确定退出登录吗？"));
        Harness.click("退出登录");
        // Up to 8000 ms is allowed for the quit to finish and the login screen to come up.
        assertNotNull(Harness.followTo(UserLoginByPwdActivity.class, 8000));
        assertTrue(UserSharedPreferenceUtils.getInstance().getToken().isEmpty());
    }
}
