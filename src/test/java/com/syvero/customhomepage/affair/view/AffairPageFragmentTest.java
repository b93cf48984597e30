/*
 * Signs a user in, opens the main window on its affairs tab, and checks what the tab draws from
 * the server. It checks the section titles, the size of the my-apps grid and the search bar's
 * target. The second test taps an app and then a service marked as not yet open. openAffairsTab is
 * the shared setup: it returns the main activity, so later lookups can search that window even
 * after another activity has started on top.
 */
package com.syvero.customhomepage.affair.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.syvero.business.contact.ContactTestSupport;
import com.syvero.phoenix.Harness;
import com.syvero.toongine.adapter.view.ToongineWebActivity;
import com.ui.template.bottom.tab.WindowTemplateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AffairPageFragmentTest {

    /**
     * Signs in user 300031 and starts the window template with the contact manager class name. It
     * waits for the hot-services heading, idles so the server's answers can replace the cached
     * page, then waits for a server-provided app title. Each wait fails the test if it runs out
     * after 5000 ms.
     */
    private static Activity openAffairsTab() {
        ContactTestSupport.signIn("300031");
        Activity main = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), WindowTemplateActivity.class)
                .putExtra("className", "com.syvero.business.contact.ContactManager"));
        assertTrue(Harness.waitUntil(() -> Harness.find("热门服务") != null, 5000));
        // the cached page shows first, then the server's answers redraw it
        Harness.idle(1500);
        assertTrue(Harness.waitUntil(() -> Harness.find("驾驶证业务") != null, 5000));
        return main;
    }

    @Test
    public void theAffairsTabShowsTheServersGroupsMyAppsAndTheSearchHint() {
        Harness.startServer();
        openAffairsTab();
        assertNotNull(Harness.find("办事"));
        assertNotNull(Harness.find("通讯录"));
        assertNotNull(Harness.find("便民服务"));
        assertNotNull(Harness.find("驾驶证业务"));
        assertNotNull(Harness.find("搜索社保、公积金"));
        // the 1001 group holds my apps, as the server's filter gives them
        GridView myApps = (GridView) ((android.view.ViewGroup) Harness.find("grid_view")).getChildAt(0);
        assertEquals(2, myApps.getAdapter().getCount());

        // Tapping the search bar must start the affairs search activity within 3000 ms.
        Harness.click("search_rl");
        assertNotNull(Harness.followTo(AffairServeSearchActivity.class, 3000));
    }

    @Test
    public void tappingAnAppOpensItsPageAndAServiceUnderConstructionOnlyShowsItsNote() {
        Harness.startServer();
        // The app is tapped through the title's grandparent view, the item the test treats as
        // clickable, not through the text view itself.
        Activity main = openAffairsTab();
        ((View) Harness.find("驾驶证业务").getParent().getParent()).performClick();
        ToongineWebActivity web = Harness.followTo(ToongineWebActivity.class, 5000);
        assertNotNull(web);
        // The intent's URI is also the failure message, so a mismatch shows the full intent.
        assertTrue(web.getIntent().toUri(0), web.getIntent().toUri(0).contains("jiashizheng"));

        ((View) Harness.find(main.getWindow().getDecorView(), "不动产登记").getParent().getParent()).performClick();
        // The lookup went through main's decor view because the web activity is now on top. A
        // service under construction must only raise a toast and start nothing.
        Harness.idle(300);
        assertEquals("不动产登记即将开通", Harness.toast());
        assertEquals(null, Harness.nextStarted());
    }
}
