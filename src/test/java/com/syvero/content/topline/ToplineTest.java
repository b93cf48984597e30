/*
 * Drives the headline module end to end under Robolectric. Each test starts the Harness server,
 * reaches a screen through an AndroidRouter path, an Intent or a static starter, polls with
 * Harness.waitUntil for texts seeded on the server, and asserts on views found by text or by id
 * name. Tests that need a signed-in user first go through the password login screen in login(),
 * then mount the headline tab on the main window. The last four tests wrap plain TextView rows in
 * ContentAdapterWrapper and read back the order of the rows on screen, sharing the builders
 * rowsOf, shownUnderHeadAndTitle, shownRows and head.
 */
package com.syvero.content.topline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechRecognizer;
import com.solbeto.router.AndroidRouter;
import com.syvero.content.topline.detail.hottalk.HotTalkDetailActivity;
import com.syvero.content.topline.detail.impl.TopLineDetailActivity;
import com.syvero.content.topline.list.base.component.AListHeadComponent;
import com.syvero.content.topline.list.base.component.ContentAdapterWrapper;
import com.syvero.content.topline.search.ui.THeadLineSearchActivity;
import com.syvero.content.topline.topline.hottalk.HotTalkListActivity;
import com.syvero.content.topline.topline.hottalk.HotTalkListFragment;
import com.syvero.content.topline.topline.special.SpecialActivity;
import com.syvero.forum.view.ForumMainChangeActivity;
import com.syvero.phoenix.Harness;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.ToplinePaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The headline tab and the screens it opens, against the stand-in server's seeded news, topics and
 * special.
 */
@RunWith(RobolectricTestRunner.class)
public class ToplineTest {

    /**
     * A new server for every test, set in setUp; ToplinePaths reads its seeded items through it,
     * and topicViews reads its state map.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // Runs before every test, so the seeded news, topics and special exist before any screen
        // asks for them.
        server = Harness.startServer();
    }

    private Activity caller() {
        // The built instance only serves to give Activity.class; Harness.launch then starts a
        // plain Activity, which callers pass as the "activity" param of routes.
        return Harness.launch(Robolectric.buildActivity(Activity.class).get().getClass());
    }

    /** Whether the text shows, the lists on screen scrolled row by row to it (other tests add news too). */
    static boolean shows(String text) {
        return Harness.scrollTo(text) != null;
    }

    /** Logs in with the stand-in server's account through the login screen; the main window opens. */
    static Activity login() {
        // Writes false for the user agreement before the login screen opens, so every login starts
        // from the same stored value.
        UserSharedPreferenceUtils.getInstance().putUserAgreement(false);
        Map<String, Object> params = new HashMap<>();
        // setup() takes the activity through create, start and resume, so the route has a live
        // activity to start the login screen from.
        params.put("activity", Robolectric.buildActivity(Activity.class).setup().get());
        params.put("bundle", new Bundle());
        AndroidRouter.open("toon://TUserProvider/openLogin", params).call();
        Harness.followTo(UserLoginByPwdActivity.class, 3000);
        Harness.type("et_phone_num", "13800138000");
        Harness.type("et_password", "Abc12345");
        Harness.click("btn_login_enter");
        // The main window opening within 8000 ms marks a successful login; callers use it as the
        // host activity of the headline tab route.
        return Harness.followTo(WindowTemplateActivity.class, 8000);
    }

    @Test
    public void theHeadlineTabShowsBannerServicesTopicsAndNews() {
        Activity main = login();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", main);
        AndroidRouter.open("toon", "topline", "/init_main_topline", params).call();
        assertNotNull(Harness.followTo(WindowTemplateActivity.class, 8000));
        // The service grid loads asynchronously, so the test polls for its entry before checking
        // the topic text or clicking.
        assertTrue(Harness.waitUntil(() -> Harness.find("公交查询") != null, 8000));
        assertNotNull(Harness.find("你最期待哪条地铁线"));
        // Takes any intent left over from login off the queue, so the next nextStarted() returns
        // the one the grid click starts.
        Harness.nextStarted();
        ((View) Harness.find("公交查询").getParent()).performClick();
        // The click goes to the entry's parent view, which holds the handler; the started intent's
        // extras must name the service path /app/301.
        Intent web = Harness.nextStarted();
        assertNotNull(web);
        // The extras string doubles as the failure message, so a mismatch shows what was actually
        // sent.
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("/app/301"));
        // The news row can sit below the grid and the topics, so shows() scrolls until it appears.
        assertTrue(Harness.waitUntil(() -> shows("公园樱花进入最佳观赏期"), 4000));
    }

    @Test
    public void newsDetailShowsTheBodyOfItsFileAndRelatedNews() {
        // Seeds a news item with title, source and body; the returned object carries the contentId
        // and fileUrl the detail route needs.
        JsonObject news = ToplinePaths.putNews(server, "夜间公交线路调整", "交通发布", "十条夜间公交线路下周起调整。", 1);
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller());
        params.put("contentId", news.get("contentId").getAsString());
        params.put("fileUrl", news.get("fileUrl").getAsString());
        AndroidRouter.open("toon", "toplineProvider", "/openNewsDetail", params).call();
        assertNotNull(Harness.followTo(TopLineDetailActivity.class, 5000));
        // The body is read from the news file after the screen opens, so the test polls for it
        // before checking the title and the source line.
        assertTrue(Harness.waitUntil(() -> Harness.find("十条夜间公交线路下周起调整。") != null, 8000));
        assertNotNull(Harness.find("夜间公交线路调整"));
        // The source line is the seeded source and a category joined by a middle dot.
        assertNotNull(Harness.find("交通发布·要闻"));
        assertTrue(Harness.waitUntil(() -> shows("城市地铁新线今日开通"), 4000));
    }

    @Test
    public void theDetailRouteOpensNothingWithoutAFileUrl() {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller());
        params.put("contentId", "n101");
        // Only a contentId is given, with no fileUrl, so no screen may start.
        AndroidRouter.open("toon", "topline", "/detail", params).call();
        // Lets pending work run for 200 ms so that a late start would show up in nextStarted().
        Harness.idle(200);
        assertEquals(null, Harness.nextStarted());
    }

    @Test
    public void aSpecialShowsItsNewsAndASubCategoryFiltersThem() {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", caller());
        // The contentId of the first seeded news item serves as the specialId.
        String specialId = ToplinePaths.news(server).get(0).get("contentId").getAsString();
        params.put("specialId", specialId);
        AndroidRouter.open("toon", "toplineProvider", "/openSpecialActivity", params).call();
        assertNotNull(Harness.followTo(SpecialActivity.class, 5000));
        assertTrue(Harness.waitUntil(() -> Harness.find("深度解读") != null, 8000));
        assertTrue(shows("市民服务中心延长办理时间"));
        ((View) Harness.find("深度解读").getParent()).performClick();
        // After tapping the sub category, one item stays and another disappears, so the list was
        // filtered and not appended to.
        assertTrue(Harness.waitUntil(() -> Harness.find("市民服务中心延长办理时间") != null && Harness.find("城市地铁新线今日开通") == null, 8000));
    }

    @Test
    public void theTopicStripOpensTheTopicListAndATopicWithItsPageView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotTalkListActivity.class);
        Harness.launch(intent);
        assertTrue(Harness.waitUntil(() -> Harness.find("周末去哪儿") != null, 8000));
        // The second seeded topic is the one tapped below; its page view counter is checked once
        // the detail opens.
        String topicId = ToplinePaths.topics(server).get(1).get("contentId").getAsString();
        // The click listener sits on the row with id topline_hot_talk_item, not on the text view,
        // so clickRow walks up to it.
        clickRow("周末去哪儿", "topline_hot_talk_item");
        assertNotNull(Harness.followTo(HotTalkDetailActivity.class, 5000));
        assertTrue(Harness.waitUntil(() -> Harness.find("推荐一个适合带孩子的好去处。") != null, 8000));
        // The detail must report exactly one page view for the topic; zero or two fail.
        assertTrue(Harness.waitUntil(() -> topicViews(topicId) == 1, 4000));
    }

    @Test
    public void theTopicListShowsOneListAfterItsScreenIsRecreated() {
        Activity list = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), HotTalkListActivity.class));
        assertTrue(Harness.waitUntil(() -> Harness.find("周末去哪儿") != null, 8000));
        // as on a rotation: the screen comes back with the list it had
        FragmentActivity again = (FragmentActivity) Harness.controller(list).recreate().get();
        // Lets the recreated activity restore its fragments before they are counted.
        Harness.idle(500);
        int lists = 0;
        // A restored fragment plus a newly added one would give 2 here.
        for (Fragment fragment : again.getSupportFragmentManager().getFragments()) {
            lists += fragment instanceof HotTalkListFragment ? 1 : 0;
        }
        assertEquals(1, lists);
    }

    /** Taps the row (the view of the given id) that holds the text. */
    private static void clickRow(String text, String rowId) {
        View view = Harness.find(text);
        // Walks up from the text's view until a view's resource entry name equals rowId; a view
        // without an id is looked up as android.R.id.empty, so getResourceEntryName always gets a
        // real id.
        while (view != null && !rowId.equals(view.getResources().getResourceEntryName(view.getId() == View.NO_ID ? android.R.id.empty : view.getId()))) {
            view = (View) view.getParent();
        }
        // If no ancestor matches, view is null here and the call throws, failing the test.
        view.performClick();
    }

    private long topicViews(String topicId) {
        // The server's state map holds, under toplinePageViews, one AtomicLong count per topic
        // contentId.
        return ((Map<String, java.util.concurrent.atomic.AtomicLong>) server.state.get("toplinePageViews")).get(topicId).get();
    }

    @Test
    public void searchFindsHeadlinesByKeywordAndAnEmptyResultSaysSo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), THeadLineSearchActivity.class);
        intent.putExtra("searchKey", "地铁");
        // With isJump false the results show on this same screen.
        intent.putExtra("isJump", false);
        Harness.launch(intent);
        assertTrue(Harness.waitUntil(() -> Harness.find("城市地铁新线今日开通") != null, 8000));
        // A matching headline shows and a non-matching one does not, so the key filters the
        // results.
        assertEquals(null, Harness.find("公园樱花进入最佳观赏期"));
        Harness.type("et_search", "没有这条");
        ((android.widget.EditText) Harness.find("et_search")).onEditorAction(3);
        // Action 3 is EditorInfo.IME_ACTION_SEARCH, submitting the new text; a key with no match
        // brings up the empty-result text.
        assertTrue(Harness.waitUntil(() -> Harness.find("没有找到相关内容") != null, 8000));
    }

    @Test
    public void theSearchBarsMicSearchesTheSpokenWords() {
        // as the feed's search bar opens it: an empty key, a search opens the results page
        THeadLineSearchActivity.startActivity(caller(), "", true);
        // An empty key with isJump true; the spoken search opens a second search screen, which
        // followTo returns below.
        assertNotNull(Harness.followTo(THeadLineSearchActivity.class, 5000));
        Harness.click("iv_search_voice");
        // Queues the text the recognizer will report, before the talk button is pressed.
        SpeechRecognizer.hearText("樱花");
        // The mic opens a popup window; its talk button is found in the latest popup's content
        // view.
        View talk = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.syvero.voicetotext.R.id.rl_start_speech);
        // A down then an up event 50 ms apart act as holding the talk button; the up event ends
        // listening and hands over the queued text.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Harness.idle(50);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        Activity results = Harness.followTo(THeadLineSearchActivity.class, 5000);
        // The spoken words become the searchKey of the results screen.
        assertEquals("樱花", results.getIntent().getStringExtra("searchKey"));
        assertTrue(Harness.waitUntil(() -> Harness.find("公园樱花进入最佳观赏期") != null, 8000));
        assertEquals(null, Harness.find("城市地铁新线今日开通"));
    }

    @Test
    public void theCitizenForumEntryOfTheGridOpensItsForumPage() {
        Activity main = login();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", main);
        AndroidRouter.open("toon", "topline", "/init_main_topline", params).call();
        assertNotNull(Harness.followTo(WindowTemplateActivity.class, 8000));
        assertTrue(Harness.waitUntil(() -> Harness.find("市民论坛") != null, 8000));
        ((View) Harness.find("市民论坛").getParent()).performClick();
        assertNotNull(Harness.followTo(ForumMainChangeActivity.class, 5000));
        assertTrue(Harness.waitUntil(() -> Harness.find("tv_forum_main_name") != null, 8000));
        // The forum page's name must match the grid entry that opened it.
        assertEquals("市民论坛", String.valueOf(((android.widget.TextView) Harness.find("tv_forum_main_name")).getText()));
    }

    @Test
    public void aHeadAddedToAShownListGoesAboveItsRowsAndKeepsThemAll() {
        Activity activity = caller();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        String[] rows = {"一", "二", "三"};
        ContentAdapterWrapper wrapper = new ContentAdapterWrapper();
        wrapper.setInnerAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows[position]);
            }
            public int getItemCount() {
                return rows.length;
            }
        });
        // One head is added before the adapter is attached and one after the list is shown, so the
        // second takes the path for a late head.
        wrapper.addHeadView(head(activity, "头一"));
        list.setAdapter(wrapper);
        activity.setContentView(list);
        Harness.idle(100);
        wrapper.addHeadView(head(activity, "头二"));
        Harness.idle(100);
        StringBuilder shown = new StringBuilder();
        // All five rows fit on screen, so the children cover the whole list in order.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(((TextView) list.getChildAt(i)).getText()).append(' ');
        }
        // Heads come first in the order they were added, then every inner row.
        assertEquals("头一 头二 一 二 三 ", shown.toString());
    }

    @Test
    public void theContentTitleKeepsItsOwnRowAfterTheListScrollsAwayAndBack() {
        Activity activity = caller();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ContentAdapterWrapper wrapper = new ContentAdapterWrapper();
        // The title layout shows as its own row between the heads and the inner rows; with no head
        // it is row 0.
        wrapper.setContentTitle(R.layout.topline_content_title);
        wrapper.setInnerAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("新闻" + position);
            }
            public int getItemCount() {
                // Sixty rows push the title off screen so that its holder can be recycled.
                return 60;
            }
        });
        list.setAdapter(wrapper);
        activity.setContentView(list);
        Harness.idle(100);
        // Scrolling to the end and back recycles views; the title must come back with its own
        // layout and not as a bound news row.
        list.scrollToPosition(60);
        Harness.idle(100);
        list.scrollToPosition(0);
        Harness.idle(100);
        assertEquals("新闻资讯", ((TextView) list.getChildAt(0)).getText().toString());
        // Inner position 0 sits at list position 1, one past the title.
        assertEquals("新闻0", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void theContentTitleComesAndGoesWithTheRowsOfAShownList() {
        List<String> rows = new ArrayList<>();
        // The inner adapter reads rows on every call, so editing rows and notifying the inner
        // adapter is how the wrapper learns of a change.
        RecyclerView.Adapter<RecyclerView.ViewHolder> inner = rowsOf(rows);
        // rows is still empty here, so the list shows only the head.
        RecyclerView list = shownUnderHeadAndTitle(inner);
        rows.addAll(Arrays.asList("一", "二", "三"));
        // The wrapper must move the inserted range past the head and title and show the title once
        // rows exist.
        inner.notifyItemRangeInserted(0, 3);
        Harness.idle(100);
        assertEquals("头一 新闻资讯 一 二 三 ", shownRows(list));
        rows.clear();
        inner.notifyItemRangeRemoved(0, 3);
        Harness.idle(100);
        // With the rows gone the title goes too, leaving only the head.
        assertEquals("头一 ", shownRows(list));
    }

    @Test
    public void aShownListShowsItsRowsAfterItsContentIsReplacedWithFewer() {
        List<String> rows = new ArrayList<>(Arrays.asList("一", "二", "三"));
        RecyclerView.Adapter<RecyclerView.ViewHolder> inner = rowsOf(rows);
        RecyclerView list = shownUnderHeadAndTitle(inner);
        assertEquals("头一 新闻资讯 一 二 三 ", shownRows(list));
        rows.clear();
        rows.add("四");
        // A full change from three rows to one must leave the head, the title and the one new row,
        // with no stale rows.
        inner.notifyDataSetChanged();
        Harness.idle(100);
        assertEquals("头一 新闻资讯 四 ", shownRows(list));
    }

    /** An inner adapter that shows each of the given texts in a row. */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> rowsOf(List<String> rows) {
        // Binds rows.get(position) and counts rows.size() on each call, so later edits to rows
        // show after a notify.
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
            }
            public int getItemCount() {
                return rows.size();
            }
        };
    }

    /** A shown list of the head 头一, the content title and the inner adapter's rows. */
    private RecyclerView shownUnderHeadAndTitle(RecyclerView.Adapter<RecyclerView.ViewHolder> inner) {
        Activity activity = caller();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ContentAdapterWrapper wrapper = new ContentAdapterWrapper();
        wrapper.setContentTitle(R.layout.topline_content_title);
        wrapper.setInnerAdapter(inner);
        wrapper.addHeadView(head(activity, "头一"));
        list.setAdapter(wrapper);
        activity.setContentView(list);
        // Lets the first layout run, so callers can assert on the rows at once.
        Harness.idle(100);
        return list;
    }

    /** The texts of the list's rows on screen, each followed by a space. */
    private static String shownRows(RecyclerView list) {
        StringBuilder shown = new StringBuilder();
        // Only laid-out children are read, so rows scrolled off screen are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(((TextView) list.getChildAt(i)).getText()).append(' ');
        }
        return shown.toString();
    }

    /** A head row showing the text in a one-line list item. */
    private static AListHeadComponent head(Activity activity, String text) {
        // setData ignores its data; simple_list_item_1 has a TextView as its root, so the bound
        // text shows and shownRows can cast the head to TextView.
        return new AListHeadComponent<Object>(activity) {
            protected void setData(Object data) {
            }
            public int getResId() {
                return android.R.layout.simple_list_item_1;
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(text);
            }
        };
    }
}
