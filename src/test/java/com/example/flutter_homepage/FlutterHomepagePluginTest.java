package com.example.flutter_homepage;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.cloud.SpeechRecognizer;
import com.syvero.content.topline.detail.impl.TopLineDetailActivity;
import com.syvero.content.topline.provider.TopLineMainViewManager;
import com.syvero.content.topline.topline.special.SpecialActivity;
import com.syvero.customhomepage.view.CustomManagerAppActivity;
import com.syvero.customhomepage.view.NoticeListActivity;
import com.syvero.customhomepage.view.ServeSearchActivity;
import com.syvero.flutter.Dart;
import com.syvero.phoenix.Harness;
import com.syvero.skin.model.SkinModel;
import com.syvero.skin.utils.SkinFileUtils;
import com.syvero.toonauth.authentication.view.activity.AuthenticationIntroduceActivity;
import com.syvero.toongine.adapter.view.ToongineWebActivity;
import com.ui.template.bottom.tab.WindowTemplateActivity;
import com.syvero.voicetotext.R;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.login.view.UserLoginByPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;
import java.util.Map;

import standin.HomePaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlutterHomepagePluginTest {

    /**
     * Every call in this class goes to this one channel. The scheme prefix of each method name
     * picks the area: user, homepage, router, auth or skin.
     */
    private static final String CHANNEL = "flutter_homepage";

    private StandInServer server;

    /**
     * The home activity returned by sign-in; the skin test uses it as the context for the skin
     * directory.
     */
    private Activity home;

    @Before
    public void setUp() {
        server = Harness.startServer();
        home = Dart.signIn(false);
    }

    /**
     * Takes the next started intent and fails unless it targets the expected class. Each
     * navigation step is checked in order, so an unexpected extra start breaks the following check
     * too.
     */
    private static Intent next(Class<? extends Activity> expected) {
        Intent intent = Harness.nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theUserChannelAnswersTheSignedInUserAndOpensItsPages() {
        // The user map mixes fixed account data with values read from the shared user preferences,
        // so id and token are compared against those preferences rather than against literals.
        Map<?, ?> user = (Map<?, ?>) Dart.call(CHANNEL, "user://getUserInformation").value;
        assertEquals("13800138000", user.get("phoneNum"));
        assertEquals(UserSharedPreferenceUtils.getInstance().getUserId(), user.get("X-Toon-User-ID"));
        assertEquals(UserSharedPreferenceUtils.getInstance().getToken(), user.get("userToken"));
        assertFalse(((String) user.get("personToken")).isEmpty());
        // The organisation list arrives later than the user data, so the test polls for up to 5 s
        // until the map is non-empty. The wait's result is not asserted; a map still empty at the
        // timeout makes the next lines fail instead.
        Harness.waitUntil(() -> !((Map<?, ?>) Dart.call(CHANNEL, "user://localOrganization").value).isEmpty(), 5000);
        List<?> orgs = (List<?>) ((Map<?, ?>) Dart.call(CHANNEL, "user://localOrganization").value).get("torgList");
        assertEquals("市政务服务中心", ((Map<?, ?>) orgs.get(0)).get("orgName"));

        Dart.call(CHANNEL, "user://doAuthorization");
        next(AuthenticationIntroduceActivity.class);
        assertTrue(Dart.call(CHANNEL, "users://login").notImplemented);
    }

    @Test
    public void theHomeActionsOpenTheirScreens() {
        // The params map is forwarded as intent extras. With appId 1 and SPKey "homeGroups", the
        // manager screen gets GroupType 1 and the same SPKey.
        Dart.call(CHANNEL, "homepage://allApps", "params", Dart.map("appId", 1, "isOrg", 0, "orgAppCategory", "", "SPKey", "homeGroups", "hadRole", 0));
        Intent all = next(CustomManagerAppActivity.class);
        assertEquals("homeGroups", all.getStringExtra("SPKey"));
        assertEquals(1, all.getIntExtra("GroupType", -1));
        Dart.call(CHANNEL, "homepage://jumpSearch");
        // A plain jumpSearch opens the search page with no keyword extra, unlike the voice path
        // below.
        assertNull(next(ServeSearchActivity.class).getStringExtra("search_key_word"));

        Dart.call(CHANNEL, "homepage://voiceSearch");
        // The recognised text is queued before the speech popup is touched, so the
        // press-and-release below returns it.
        SpeechRecognizer.hearText("公积金");
        View talk = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_start_speech);
        // A press at time 0 and a release at time 10 ms, with the main looper idled after each,
        // make one hold-to-talk gesture. Without the idles, the popup's posted work would not run
        // before the release.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("公积金", next(ServeSearchActivity.class).getStringExtra("search_key_word"));

        // The step counter sensor must be registered with the shadow sensor manager before
        // initStepCounter, so the plugin finds a sensor to listen on.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Activity.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        Dart.call(CHANNEL, "homepage://initStepCounter");
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{1234}).build());
        // A sensor reading of 1234 is returned as-is by getStep.
        assertEquals(1234, Dart.call(CHANNEL, "homepage://getStep").value);
        Dart.call(CHANNEL, "homepage://UnBindStepService");
        // After UnBindStepService, a reading of 2000 no longer reaches the plugin, so getStep
        // still answers the last bound value, 1234.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{2000}).build());
        assertEquals(1234, Dart.call(CHANNEL, "homepage://getStep").value);
    }

    @Test
    public void theRouterChannelOpensPagesAndAnswersTheAuthChecks() {
        Dart.call(CHANNEL, "router://routerOpen", "params", Dart.map("appUrl", StandInServer.ADDRESS + "/h5/shebao"));
        // The appUrl given to routerOpen reaches the web page unchanged as its URL extra.
        assertEquals(StandInServer.ADDRESS + "/h5/shebao", next(ToongineWebActivity.class).getStringExtra(ToongineWebActivity.EXTRA_URL));
        Dart.call(CHANNEL, "router://openNoticeList", "params", Dart.map("id", 2));
        // The id is passed as an int 2 and read back as a long 2L, so the plugin widens it when
        // building the intent.
        assertEquals(2L, next(NoticeListActivity.class).getLongExtra("id", 0));

        // isAuthentication 9 is accepted for this account without any prompt.
        assertEquals(true, Dart.call(CHANNEL, "router://isAuthLevelValid", "params", Dart.map("isAuthentication", 9)).value);
        // the start account holds L1 only: an app that needs L2 is refused and the user is asked to authenticate
        assertEquals(false, Dart.call(CHANNEL, "router://isAuthLevelValid", "params", Dart.map("isAuthentication", 1)).value);
        // The refusal above also shows a dialog asking for authentication; the test waits up to 1
        // s for it.
        assertTrue(Harness.waitUntil(() -> Harness.dialog() != null, 1000));
        Map<?, ?> auth = (Map<?, ?>) Dart.call(CHANNEL, "auth://getAuthUserInfo").value;
        assertEquals("L1", auth.get("certLevel"));
        assertEquals(auth.get("toonNo"), Dart.call(CHANNEL, "router://getToonNo", "params", Dart.map("isAuthentication", 1)).value);
    }

    @Test
    public void theRouterChannelOpensTheHeadlinesNewsTheirSpecialAndTheirTab() {
        String fileUrl = StandInServer.ADDRESS + "/files/topline/n101.json";
        // contentId and fileUrl become the detail page's content_id and file_url extras.
        Dart.call(CHANNEL, "router://openTopLineNormal", "params", Dart.map("contentId", "n101", "fileUrl", fileUrl));
        Intent detail = next(TopLineDetailActivity.class);
        assertEquals("n101", detail.getStringExtra("content_id"));
        assertEquals(fileUrl, detail.getStringExtra("file_url"));
        Dart.call(CHANNEL, "router://openTopLineTopic", "params", Dart.map("specialId", "s106"));
        assertEquals("s106", next(SpecialActivity.class).getStringExtra("special_id"));

        Dart.call(CHANNEL, "router://openTopline");
        // The headline tab opens inside the generic template activity, which is told through
        // "className" which view manager to build.
        Intent main = next(WindowTemplateActivity.class);
        assertEquals(TopLineMainViewManager.class.getName(), main.getStringExtra("className"));
        // The intent is launched for real so the tab bar is built and its headline tab can be
        // checked as selected.
        Harness.launch(main);
        assertTrue(Harness.find("头条").isSelected());
    }

    @Test
    public void theSkinChannelAnswersFromTheUnpackedSkinPackage() throws Exception {
        StringBuilder icons = new StringBuilder();
        // Builds eight icon entries tab0.png to tab7.png, with a comma before every entry but the
        // first. For example, i = 1 appends ',{"img":"tab1.png"}'.
        for (int i = 0; i < 8; i++) {
            icons.append(i == 0 ? "" : ",").append("{\"img\":\"tab").append(i).append(".png\"}");
        }
        // The "red" style gets the eight icons, while "blue" gets only tab0.png.
        HomePaths.putSkinPackage(server, "flutter-skin.zip", "{\"red\":[" + icons + "],\"blue\":[{\"img\":\"tab0.png\"}]}");
        new SkinModel().downLoadZip(StandInServer.ADDRESS + "/files/flutter-skin.zip", SkinFileUtils.getSkinDir(home), ".zip");
        // Download and unpacking finish in the background, so the test polls for up to 5 s until
        // the red style data can be read.
        assertTrue(Harness.waitUntil(() -> Dart.call(CHANNEL, "skin://getSkinJsonData", "params", "red").value != null, 5000));

        String red = (String) Dart.call(CHANNEL, "skin://getDirPath", "params", "red").value;
        // A style's directory is the skin dir plus "/SkinResource/" plus the style name.
        assertEquals(SkinFileUtils.getSkinDir(home) + "/SkinResource/red", red);
        Map<?, ?> tabs = (Map<?, ?>) Dart.call(CHANNEL, "skin://getSkinJsonData", "params", "red").value;
        assertEquals(8, tabs.size());
        // Icons are keyed by their index in the JSON array, with each name joined to the style
        // directory. Index 7 maps to ".../red/tab7.png".
        assertEquals(red + "/tab7.png", tabs.get(7));
        // a style with fewer than eight icons is answered with an error
        Dart.Reply blue = Dart.call(CHANNEL, "skin://getSkinJsonData", "params", "blue");
        // answered with a null value means the plugin replied, as opposed to never answering.
        assertTrue(blue.answered);
        assertNull(blue.value);
    }

    @Test
    public void anAppTappedOnTheFlutterHomePageOpensThroughTheAppCenter() {
        String personal = "{\"id\":1001,\"appId\":1001,\"appTitle\":\"社保查询\",\"appUrl\":\"" + StandInServer.ADDRESS + "/h5/shebao\",\"isAuthentication\":9}";
        // The app is passed as a JSON string under "data". isAuthentication 9 lets it open without
        // an authentication prompt.
        Dart.call(CHANNEL, "router://openApp", "params", Dart.map("data", personal));
        String url = next(ToongineWebActivity.class).getStringExtra(ToongineWebActivity.EXTRA_URL);
        Object personToken = ((Map<?, ?>) Dart.call(CHANNEL, "user://getUserInformation").value).get("personToken");
        // The opened URL is the appUrl with "?personToken=" and the user's current person token
        // appended.
        assertEquals(StandInServer.ADDRESS + "/h5/shebao?personToken=" + personToken, url);
        // Opening the app is also reported to the server; the test waits up to 3 s for a recorded
        // visit that mentions id 1001.
        assertTrue(Harness.waitUntil(() -> HomePaths.visits(server).stream().anyMatch(v -> v.toString().contains("1001")), 3000));

        // an organisation's intranet app needs the VPN, which this device cannot reach
        String intranet = "{\"id\":1006,\"appId\":1006,\"appTitle\":\"内网办公\",\"appUrl\":\"" + StandInServer.ADDRESS + "/h5/oa\",\"isAuthentication\":9,\"orgId\":\"org_1\",\"accessType\":\"1\"}";
        Dart.call(CHANNEL, "router://openApp", "params", Dart.map("data", intranet));
        // The VPN attempt fails asynchronously, so the main looper is given 100 ms before the
        // toast is read.
        Harness.idle(100);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.syvero.appcenter.R.string.hp_vpn_failed_hint), Harness.toast());
        Dart.call(CHANNEL, "router://openApp", "params", Dart.map("data", ""));
        // Empty app data starts nothing.
        assertNull(Harness.nextStarted());
    }

    @Test
    public void loggingOutFromTheFlutterHomePageClearsItsDataAndOpensTheLogin() {
        Dart.call(CHANNEL, "user://logout");
        // Logout tells Flutter to clear its data through a cleanData call with option 0. It then
        // leads to the password login page, and the stored token ends up as an empty string.
        assertTrue(Harness.waitUntil(() -> Dart.received().contains("flutter_homepage cleanData {option=0}"), 5000));
        assertTrue(Harness.followTo(UserLoginByPwdActivity.class, 5000) != null);
        assertEquals("", UserSharedPreferenceUtils.getInstance().getToken());
    }
}
