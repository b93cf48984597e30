/*
 * Seeds topline_tab_config on the server, has the config center fetch it, then builds a
 * ToplineTabView on a fresh activity and reads its title text. Which icon files exist in a
 * temporary folder, passed as the config's resourceUrl, decides whether the configured title
 * replaces the default.
 */
package com.syvero.content.topline.topline;

import android.app.Activity;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.content.topline.R;
import com.syvero.phoenix.Harness;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.RouterPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The headline tab's own title and icons from the config center's tab config, used only when both
 * icon files are on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ToplineTabViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
    }

    private String tabTitle(String resourceUrl) {
        // Only the entry with iconType m52 and title 要闻 counts; its icons are looked up as
        // m52_1.png and m52_2.png under resourceUrl.
        RouterPaths.putConfig(server, "topline_tab_config",
                "{\"resourceUrl\":\"" + resourceUrl + "\",\"list\":[{\"iconType\":\"m51\",\"title\":\"首页\"},{\"iconType\":\"m52\",\"title\":\"要闻\"}]}");
        Object[] fetched = new Object[1];
        // The fetched value is kept only to know the fetch has finished before the tab view is
        // built.
        AndroidRouter.open("toon", "ConfigCenterProvider", "/getListAppConfig").call(o -> fetched[0] = o);
        assertTrue(Harness.waitUntil(() -> fetched[0] != null, 5000));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToplineTabView tab = new ToplineTabView(activity);
        return String.valueOf(((TextView) tab.findViewById(R.id.main_tab_text)).getText());
    }

    @Test
    public void theConfiguredTitleShowsWhenBothIconsAreDownloadedAndTheDefaultOtherwise() throws Exception {
        File dir = folder.newFolder("tab");
        assertTrue(new File(dir, "m52_1.png").createNewFile());
        // With only m52_1.png present, the default title 头条 shows.
        assertEquals("头条", tabTitle(dir.getPath()));
        assertTrue(new File(dir, "m52_2.png").createNewFile());
        // Once m52_2.png exists too, the configured title replaces the default.
        assertEquals("要闻", tabTitle(dir.getPath()));
    }
}
