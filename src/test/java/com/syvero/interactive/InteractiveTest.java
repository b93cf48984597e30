/*
 * Exercises the interactive tab and the screens it opens: channel tabs, the recommend feed and its
 * cached copy, the my and release buttons, the channel manager, keyword and voice search, and
 * logout. All tests use the server started in setUp, whose seeded channel and feed lists
 * ToplinePaths hands out as live lists; a test that edits them puts the seeded order back in
 * finally. login() drives the password screen into the main window. cacheChannels() stores two
 * seeded channels in the preference cache, so screens that read that cache can run without logging
 * in.
 */
package com.syvero.interactive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechRecognizer;
import com.prinoren.mq.subjects.SubCollector;
import com.solbeto.router.AndroidRouter;
import com.syvero.interactive.bean.RecommendedChannelBean;
import com.syvero.interactive.bean.RecommendedChannelBeanOutput;
import com.syvero.interactive.view.ChannelManagerActivity;
import com.syvero.interactive.view.InteractiveSearchActivity;
import com.syvero.phoenix.Harness;
import com.syvero.toonauth.authentication.presenter.CertificationPresenter;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toongine.adapter.view.ToongineWebActivity;
import com.syvero.topline.util.ToplinePreferencesUtil;
import com.syvero.topline.widget.ptr.PtrFrameLayout;
import com.syvero.transportation.TransitFixtures;
import com.ui.template.bottom.tab.WindowTemplateActivity;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.login.view.UserLoginByPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.ToplinePaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The interactive tab and the screens it opens, against the stand-in interaction server's seeded
 * channels and recommend feed.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractiveTest {

    /**
     * Set anew before each test; helpers and tests read its seeded lists through it.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
    }

    /**
     * Opens login through the router from a bare activity, signs in with the fixed credentials,
     * and returns the main window, failing if that window has not appeared within 8 seconds.
     */
    private Activity login() {
        UserSharedPreferenceUtils.getInstance().putUserAgreement(false);
        Map<String, Object> params = new HashMap<>();
        params.put("activity", Robolectric.buildActivity(Activity.class).setup().get());
        params.put("bundle", new Bundle());
        // The login route takes the activity to start from and a bundle, both passed by key in the
        // map.
        AndroidRouter.open("toon://TUserProvider/openLogin", params).call();
        Harness.followTo(UserLoginByPwdActivity.class, 3000);
        Harness.type("et_phone_num", "13800138000");
        Harness.type("et_password", "Abc12345");
        Harness.click("btn_login_enter");
        Activity main = Harness.followTo(WindowTemplateActivity.class, 8000);
        assertNotNull(main);
        return main;
    }

    /**
     * Copies id, title, search url, native state and fixed flag of the first two seeded channels
     * into beans and saves them as the cached interactive list. The returned beans let callers
     * look up titles. subList throws if fewer than two channels are seeded.
     */
    private List<RecommendedChannelBean> cacheChannels() {
        List<RecommendedChannelBean> list = new ArrayList<>();
        for (JsonObject channel : ToplinePaths.channels(server).subList(0, 2)) {
            RecommendedChannelBean bean = new RecommendedChannelBean();
            bean.setId(channel.get("id").getAsLong());
            bean.setListTitle(channel.get("listTitle").getAsString());
            bean.setSearchUrl(channel.get("searchUrl").getAsString());
            bean.setNativeState(channel.get("nativeState").getAsInt());
            bean.setFixed(channel.get("fixed").getAsInt());
            list.add(bean);
        }
        RecommendedChannelBeanOutput output = new RecommendedChannelBeanOutput();
        output.setData(list);
        ToplinePreferencesUtil.getInstance().setInteractive(output);
        return list;
    }

    @Test
    public void theInteractiveTabShowsItsChannelsAndTheRecommendFeedPastAnUnknownShowType() {
        login();
        // waitUntil polls until the condition holds or the timeout passes and returns whether it
        // held, so assertTrue turns a timeout into a failure.
        assertTrue(Harness.waitUntil(() -> Harness.find("民生") != null && Harness.find("教育") != null, 8000));
        // Per the test's name, the feed contains a row with a show type the adapter does not know;
        // a drawn news row shows that rendering went on past it.
        assertTrue(Harness.waitUntil(() -> Harness.find("interact_showtype_news_lesspic_title") != null, 8000));
        assertNotNull(Harness.find("老旧小区加装电梯进展"));
        // A fresh load caches 4 feed rows and 3 channels; the next test inserts one row and waits
        // for 5.
        assertEquals(4, ToplinePreferencesUtil.getInstance().getRecommendList().size());
        assertEquals(3, ToplinePreferencesUtil.getInstance().getInteractive().getData().size());
    }

    @Test
    public void aPullDownAfterTheFeedChangedShowsEachRowInItsOwnLayout() {
        login();
        assertTrue(Harness.waitUntil(() -> Harness.find("社区食堂开业") != null, 8000));
        List<JsonObject> feed = ToplinePaths.recommend(server);
        // A copy of the seeded order, restored in finally so later tests see the original feed.
        List<JsonObject> seeded = new ArrayList<>(feed);
        try {
            // an appeal row now leads the feed, so every news row moves down one
            feed.add(0, feed.get(2));
            ((PtrFrameLayout) Harness.find("topline_ptr")).autoRefresh();
            assertTrue(Harness.waitUntil(() -> ToplinePreferencesUtil.getInstance().getRecommendList().size() == 5, 8000));
            // Extra idle time lets the list redraw from the new data before rows are looked up.
            Harness.idle(500);
            View row = Harness.scrollTo("社区食堂开业");
            // Climbs from the matched title to the list's direct child, so the layout check below
            // looks only inside that one row.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            // describe() supplies the failure message, dumping the screen if that row lacks the
            // news title view.
            assertNotNull(Harness.describe(), Harness.find(row, "interact_showtype_news_lesspic_title"));
        } finally {
            feed.clear();
            feed.addAll(seeded);
        }
    }

    @Test
    public void theMyButtonOpensTheConfiguredPageAndLogoutClearsTheFeedCache() {
        login();
        assertTrue(Harness.waitUntil(() -> Harness.find("社区食堂开业") != null, 8000));
        // Drains any pending started intent, so the next nextStarted() returns only what the click
        // below starts.
        Harness.nextStarted();
        Harness.click("rl_interactive");
        assertTrue(Harness.waitUntil(() -> Harness.find("tv_my") != null, 2000));
        Harness.click("tv_my");
        Intent page = Harness.nextStarted();
        assertNotNull(page);
        // The page path travels in the intent extras; their string form serves as both the thing
        // checked and the failure message.
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("/interact/my?toonType=100"));
        // Publishing the logout event directly with an empty payload is enough to clear the feed
        // cache, which is checked right after without waiting.
        SubCollector.getInstance().publish("System.logoutEvent", new HashMap<String, Object>());
        assertNull(ToplinePreferencesUtil.getInstance().getRecommendList());
    }

    @Test
    public void theChannelManagerListsTheOtherChannelsKeepsAFixedOneAndReturnsTheTappedOne() {
        // Caches two channels without logging in, so the manager has a list of mine; the other
        // seeded channels show as ones to add.
        List<RecommendedChannelBean> mine = cacheChannels();
        Activity manager = Harness.launch(ChannelManagerActivity.class);
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("文旅") != null, 8000));
        assertNotNull(Harness.find(mine.get(1).getListTitle()));
        // One of the cached channels is fixed and carries this marker.
        assertNotNull(Harness.find("fixed_img"));
        // Edit mode exposes delete_view; deleting the fixed channel is refused with a toast, and
        // the second click leaves edit mode again.
        Harness.click("tv_btn_edit");
        Harness.click("delete_view");
        assertEquals("此频道不可删除", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Harness.click("tv_btn_edit");
        ((View) Harness.find("民生").getParent()).performClick();
        assertTrue(manager.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
        // Using -1 as the default makes a missing extra fail instead of passing as 0.
        assertEquals(1, shadowOf(manager).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void searchGivesOneWebTabPerWebChannelAndAnEmptyKeywordIsRefused() {
        // Search builds its tabs from the cached channels; only one of the two cached channels
        // yields a web tab, hence a count of 1.
        cacheChannels();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InteractiveSearchActivity.class);
        intent.putExtra("search_key_word", "食堂");
        Activity search = Harness.launch(intent);
        assertTrue(Harness.waitUntil(() -> ((TabLayout) search.findViewById(com.syvero.topline.R.id.tabLayout)).getTabCount() == 1, 8000));
        TabLayout tabs = (TabLayout) search.findViewById(com.syvero.topline.R.id.tabLayout);
        assertEquals("民生", String.valueOf(tabs.getTabAt(0).getText()));
        EditText keyword = (EditText) search.findViewById(com.syvero.topline.R.id.keyword);
        keyword.setText("  ");
        // 3 is EditorInfo.IME_ACTION_SEARCH; a keyword of only spaces counts as empty and is
        // refused with a toast.
        keyword.onEditorAction(3);
        // Lets queued work run before the latest toast is read.
        Harness.idle(100);
        assertEquals("请输入搜索内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTabsMicSearchesTheSpokenWords() {
        login();
        assertTrue(Harness.waitUntil(() -> Harness.find("voice_icon") != null, 8000));
        // Drains earlier started intents, so the one read below comes from the voice search.
        Harness.nextStarted();
        Harness.click("voice_icon");
        // Primes the recognizer with the words it is to report once the talk button is used.
        SpeechRecognizer.hearText("路灯");
        // The mic opens a popup, so its start-speech area is found through the latest popup window
        // rather than the activity's views.
        View talk = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.syvero.voicetotext.R.id.rl_start_speech);
        // A press and a release 10 ms apart, with idle time after each, stand for holding the talk
        // button; the release leads to the search with the recognized words.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Harness.idle(50);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        Harness.idle(50);
        Intent search = Harness.nextStarted();
        assertEquals(InteractiveSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("路灯", search.getStringExtra("search_key_word"));
    }

    @Test
    public void releaseNeedsItsConfiguredLevelL2() throws Exception {
        // Logs in through the transit fixtures instead of the UI and returns the mobile that is
        // certified later.
        String mobile = TransitFixtures.login(server);
        Harness.launch(WindowTemplateActivity.class);
        assertTrue(Harness.waitUntil(() -> Harness.find("社区食堂开业") != null, 8000));
        Harness.nextStarted();
        Harness.click("rl_interactive");
        assertTrue(Harness.waitUntil(() -> Harness.find("tv_release") != null, 2000));
        // Without certification the button only shows the real-name prompt and starts nothing, as
        // the next two checks confirm.
        Harness.click("tv_release");
        assertNotNull(Harness.find("该服务需要实名认证，请先完成实名认证"));
        assertNull(Harness.nextStarted());
        Harness.click("取消");

        TransitFixtures.authenticatedWithWallet(server, mobile, "林发布");
        // Refetches the audit status so the locally stored real-name info picks up the server
        // change; the wait below polls until the stored level reads L2.
        CertificationPresenter.getUserAuditStatus();
        assertTrue(Harness.waitUntil(() -> RealNameAuthUtil.getInstance().readRealNameInfo() != null
                && "L2".equals(RealNameAuthUtil.getInstance().readRealNameInfo().getCertLevel()), 5000));
        // With L2 stored, the same button now opens the publish page in the web activity.
        Harness.click("tv_release");
        Intent page = Harness.nextStarted();
        assertEquals(ToongineWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("/interact/publish"));
    }

    @Test
    public void logoutDropsTheEditedChannelsAndTheNextLoginGetsTheDefaultOnes() {
        // The main window from login is kept as the activity that Unregister acts from.
        Activity main = login();
        assertTrue(Harness.waitUntil(() -> Harness.find("教育") != null, 8000));
        // the user kept only the first two channels
        cacheChannels();
        // Unregister logs out from the main window and ends on the login screen.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", main);
        AndroidRouter.open("toon://LauncherProvider/Unregister", params).call();
        assertNotNull(Harness.followTo(UserLoginByPwdActivity.class, 8000));
        Harness.type("et_phone_num", "13800138000");
        Harness.type("et_password", "Abc12345");
        Harness.click("btn_login_enter");
        assertNotNull(Harness.followTo(WindowTemplateActivity.class, 8000));
        // After logging in again, the cache must hold all 3 default channels, not the two cached
        // before logout.
        assertTrue(Harness.waitUntil(() -> ToplinePreferencesUtil.getInstance().getInteractive() != null
                && ToplinePreferencesUtil.getInstance().getInteractive().getData().size() == 3, 8000));
        assertNotNull(Harness.find("教育"));
    }
}
