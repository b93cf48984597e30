/*
 * Tests the "My" tab page of the main window: card number and balance, function groups read from
 * the UCENTER_HOME_CONFIG config value, defaults when it is empty, long lists, closing right after
 * a return, and the identity header. setUp starts the server, registers the router paths on it and
 * stores a login. A test that changes config puts the value on the server and waits with
 * fetchConfig until the app holds it; openMyTab then opens the main window and taps the tab,
 * returning the page's list. text and tapRow find views by the text they show.
 */
package com.welreren.tuser.workbench.view;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.Harness;
import com.syvero.toonauth.authentication.view.activity.AuthSuccessActivity;
import com.syvero.toonauth.authentication.view.activity.PrimaryAuthenticationActivity;
import com.syvero.toongine.adapter.view.ToongineWebActivity;
import com.syvero.transportation.TransitFixtures;
import com.ui.template.bottom.tab.WindowTemplateActivity;
import com.welreren.tuser.R;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.workbench.router.ConfigCenterModuleRouter;
import com.welreren.tuser.setting.view.SettingActivity;

import org.junit.Before;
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WorkBenchHomeFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
        RouterPaths.register(server);
        Map<String, Object> map = new HashMap<>();
        map.put("loginData", UserPaths.signIn(server, "13800138000"));
        AndroidRouter.open("toon://TUserProvider/saveLoginData", map).call();
    }

    /** Opens the main window, as the login does, and taps its "My" tab. */
    private View openMyTab() {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", Robolectric.buildActivity(Activity.class).setup().get());
        // Index 0 opens the first tab; the "My" tab is then chosen by touch.
        map.put("index", 0);
        AndroidRouter.open("toon://MainFunctionProvider/openMainActivity", map).call();
        assertNotNull(Harness.followTo(WindowTemplateActivity.class, 3000));
        // The text view sits inside the tab view, so touches go to its parent.
        View tab = (View) Harness.find("我的").getParent();
        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at 0,0 form a tap; the 500 ms idle lets the tab's page
        // attach before lv_root is looked up.
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        Harness.idle(500);
        return Harness.find("lv_root");
    }

    private static TextView text(View root, String text) {
        View found = Harness.find(root, text);
        // Harness.describe() in the message shows what was on screen when the text was not found;
        // the match is cast to TextView.
        assertNotNull("not shown: " + text + "\n" + Harness.describe(), found);
        return (TextView) found;
    }

    /** Scrolls the page to its end and taps the row that shows this text in one of its lists. */
    private static void tapRow(View page, String text) {
        ((ListView) page).setSelection(((ListView) page).getCount() - 1);
        Harness.idle(100);
        View row = text(page, text);
        // Walks up the parents until reaching the view that is a direct child of a ListView, which
        // is the row itself.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        // performItemClick with the row's position and id calls the list's item listener, as a
        // real tap would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /**
     * The app fetches the config center's values (as at its start, which fetched them once already)
     * until they hold what the server was given.
     */
    private static void fetchConfig(String key, String value) {
        assertTrue(Harness.waitUntil(() -> {
            AndroidRouter.open("toon://ConfigCenterProvider/getListAppConfig").call();
            Harness.idle(200);
            return value.equals(new ConfigCenterModuleRouter().getControlConfigValue(key));
        }, 5000));
    }

    @Test
    public void theMyTabShowsTheCardAndTheConfiguredFunctionsAndOpensThem() {
        UserSharedPreferenceUtils.getInstance().putCardNo("88001234");
        UserSharedPreferenceUtils.getInstance().putCardBalance("36.50");
        String functions = "["
                + "{\"styleType\":\"1\",\"title\":\"常用服务\",\"groupDesc\":\"全部\",\"groupUrl\":\"https://apps.example/all.html\",\"entryList\":["
                + "{\"title\":\"社保查询\",\"url\":\"https://apps.example/shebao.html\",\"appId\":\"11\"},"
                + "{\"title\":\"公积金\",\"url\":\"https://apps.example/gjj.html\",\"appId\":\"12\"}]},"
                + "{\"styleType\":\"2\",\"entryList\":[{\"title\":\"设置\",\"url\":\"toon://TUserProvider/openSystemSetting\"}]}]";
        RouterPaths.putConfig(server, "UCENTER_HOME_CONFIG", functions);
        fetchConfig("UCENTER_HOME_CONFIG", functions);

        View page = openMyTab();
        assertEquals("88001234", text(page, "88001234").getText().toString());
        assertEquals("36.50", ((TextView) page.findViewById(R.id.my_money)).getText().toString());
        text(page, "常用服务");
        RecyclerView grid = (RecyclerView) page.findViewById(R.id.group_recyclerview);
        // The grid shows the two entries of the first group.
        assertEquals(2, grid.getAdapter().getItemCount());

        // a function of the grid opens its page in the web engine
        ((View) text(page, "公积金").getParent()).performClick();
        Intent web = Harness.nextStarted();
        assertEquals(ToongineWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://apps.example/gjj.html", web.getStringExtra(ToongineWebActivity.EXTRA_URL));

        // an in-app address opens its screen
        tapRow(page, "设置");
        assertNotNull(Harness.followTo(SettingActivity.class, 3000));
    }

    @Test
    public void aLongListOfFunctionGroupsScrollsWithEveryGroupShown() {
        // Builds eight groups: 4 and 8 are styleType 1 groups titled 常用服务4 and 常用服务8 with one
        // entry; the rest are styleType 2 with three entries each, for example i=2, j=3 gives 服务23
        // with the address ending in 23.html.
        StringBuilder functions = new StringBuilder("[");
        for (int i = 1; i <= 8; i++) {
            if (i == 4 || i == 8) {
                functions.append("{\"styleType\":\"1\",\"title\":\"常用服务").append(i)
                        .append("\",\"entryList\":[{\"title\":\"公积金\",\"url\":\"https://apps.example/gjj.html\"}]},");
                continue;
            }
            functions.append("{\"styleType\":\"2\",\"entryList\":[");
            for (int j = 1; j <= 3; j++) {
                functions.append(j > 1 ? "," : "").append("{\"title\":\"服务").append(i).append(j)
                        .append("\",\"url\":\"https://apps.example/").append(i).append(j).append(".html\"}");
            }
            functions.append("]},");
        }
        // The last group leaves a trailing comma, which this turns into the array's closing
        // bracket.
        functions.setCharAt(functions.length() - 1, ']');
        RouterPaths.putConfig(server, "UCENTER_HOME_CONFIG", functions.toString());
        fetchConfig("UCENTER_HOME_CONFIG", functions.toString());

        ListView page = (ListView) openMyTab();
        // Scrolling to the last position shows group 8; setSelection(4) then scrolls back up until
        // group 4's title is shown.
        page.setSelection(page.getCount() - 1);
        Harness.idle(100);
        text(page, "常用服务8");
        page.setSelection(4);
        Harness.idle(100);
        text(page, "常用服务4");
    }

    @Test
    public void closingTheMainWindowRightAfterReturningToTheMyTabIsQuiet() {
        openMyTab();
        Activity main = Harness.current();
        // back to the app, which fetches the avatar again, and the window is closed at once
        Harness.controller(main).pause().resume().pause().stop().destroy();
        // One second of idle lets that pending work run; the test passes if it does so without
        // failing and the window is destroyed.
        Harness.idle(1000);
        assertTrue(main.isDestroyed());
    }

    @Test
    public void withoutConfigOrCardTheDefaultFunctionsAndDashesShow() {
        // With an empty card and an empty config, the page falls back to its own rows and shows
        // "--" in the card and balance fields.
        UserSharedPreferenceUtils.getInstance().putCardNo("");
        UserSharedPreferenceUtils.getInstance().putCardBalance("");
        RouterPaths.putConfig(server, "UCENTER_HOME_CONFIG", "");
        fetchConfig("UCENTER_HOME_CONFIG", "");

        View page = openMyTab();
        text(page, "系统设置");
        text(page, "证照卡劵");
        assertEquals("--", ((TextView) page.findViewById(R.id.card_number)).getText().toString());
        assertEquals("--", ((TextView) page.findViewById(R.id.my_money)).getText().toString());
    }

    @Test
    public void theHeaderAsksAnL1UserToAuthenticateAndShowsTheNameAndLevelOnceAuthenticated() {
        // login returns the signed-in mobile, and person returns the identity number the server
        // holds for that name.
        String mobile = TransitFixtures.login(server);
        String certNo = TransitFixtures.person(server, "欧阳明月");
        View page = openMyTab();
        // The unauthenticated header appears within 5000 ms for a user who has not yet
        // authenticated.
        assertTrue(Harness.waitUntil(() -> page.findViewById(R.id.rl_unauth).isShown(), 5000));

        page.findViewById(R.id.rl_unauth).performClick();
        Harness.follow(3000);
        // Harness.follow moves to the screen the tap started, where tv_start_auth opens the form.
        Harness.click("tv_start_auth");
        assertNotNull(Harness.followTo(PrimaryAuthenticationActivity.class, 3000));
        Harness.type("et_real_name", "欧阳明月");
        Harness.type("et_identity_card", certNo);
        Harness.click("tv_submit");
        assertNotNull(Harness.followTo(AuthSuccessActivity.class, 5000));

        // the page already open is told of the new level
        TextView level = (TextView) page.findViewById(R.id.my_level);
        // The level text changes only once the page hears of the finished authentication.
        assertTrue(Harness.waitUntil(() -> level.isShown() && "实名认证等级L2".equals(level.getText().toString()), 5000));
        // The name is cut to its first three characters followed by "...".
        assertEquals("欧阳明...", ((TextView) page.findViewById(R.id.my_title)).getText().toString());
        // The phone is masked between its fourth and seventh characters, for example 13800138000
        // becomes 138****8000.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), ((TextView) page.findViewById(R.id.user_phone)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.rl_unauth).getVisibility());
    }
}
