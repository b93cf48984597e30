/*
 * Opens the forum view router's drop-down card list under a title view and checks what it answers.
 * The answer is the card that was tapped, or a placeholder card when the panel is closed without a
 * choice. The user is logged in with two cards. open() collects each resolve into a fresh list and
 * idles so the popup is shown. The popup is then found as the application's latest PopupWindow,
 * and its ListView is driven directly.
 */
package com.syvero.phoenix.provider.dialog;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solbeto.router.Resolve;
import com.syvero.forum.bean.CardListPanelBackBean;
import com.syvero.forum.bean.CardListPanelParamBean;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.phoenix.Harness;
import com.syvero.phoenix.provider.feed.FeedFixtures;
import com.syvero.phoenix.provider.feed.FeedStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.FeedPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardDropListPanelTest {

    @Test
    public void theCardChosenInTheDropDownListIsAnswered() {
        StandInServer server = Harness.startServer();
        FeedPaths.putCard(server, FeedFixtures.card("c_40001", "王小明", "40001"));
        // Both cards use the user id 40001, so after login the user holds two cards, and the login
        // waits for both.
        FeedPaths.putCard(server, FeedFixtures.card("s_40002", "街道办 王小明", "40001"));
        FeedFixtures.login("40001", () -> FeedStore.myCards().size() == 2);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout title = new FrameLayout(activity);
        activity.setContentView(title);

        // as SelectForumPresenter.SelectCard opens it
        List<CardListPanelBackBean> answers = open(activity, title);
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // There are three rows: "全部" first, then the two cards. The cards' order is not asserted,
        // so the tapped row is matched by its title and by either feed id.
        assertEquals(3, list.getCount());
        assertEquals("全部", list.getItemAtPosition(0));
        // Position 2 is the last row. The 50 ms idle lets the resolve run before the answers are
        // counted.
        list.performItemClick(list, 2, 2);
        Harness.idle(50);
        assertEquals(1, answers.size());
        assertEquals(list.getItemAtPosition(2), answers.get(0).getTnpFeed().getTitle());
        assertTrue(answers.get(0).getTnpFeed().getFeedId().matches("c_40001|s_40002"));

        // closed without a choice
        answers = open(activity, title);
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        panel.dismiss();
        Harness.idle(50);
        // Dismissing the panel without a choice still resolves, with a feed id of "-100" instead
        // of a real card.
        assertEquals("-100", answers.get(0).getTnpFeed().getFeedId());
    }

    /**
     * Each call starts a new answers list, which keeps the second opening's answer apart from the
     * first. The param carries feedId c_40001.
     */
    private static List<CardListPanelBackBean> open(Activity activity, FrameLayout title) {
        CardListPanelParamBean param = new CardListPanelParamBean();
        param.setFeedId("c_40001");
        final List<CardListPanelBackBean> answers = new ArrayList<>();
        new ForumViewModuleRouter().openCardsListPanel(activity, title, param).call(new Resolve<CardListPanelBackBean>() {
            @Override
            public void call(CardListPanelBackBean bean) {
                answers.add(bean);
            }
        });
        // Idles 50 ms so the popup is shown before the caller looks up the latest PopupWindow.
        Harness.idle(50);
        return answers;
    }
}
