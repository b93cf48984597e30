/*
 * Drives PicBrowserActivity, opened through ExDependAssists.openPicBrowser. The first test opens
 * two server pictures with ids a and b at index 1, deletes the picture shown and expects a
 * PicBrowserResult that lists b. The second opens a URL the server has no file for and expects a
 * save attempt to show a toast and leave the browser open.
 */
package com.welreren.content.business.view;

import android.app.Activity;

import com.syvero.phoenix.Harness;
import com.welreren.content.business.view.picbrowser.IPicBrowserBean;
import com.welreren.content.business.view.picbrowser.PicBrowserActivity;
import com.welreren.content.business.view.picbrowser.PicBrowserResult;
import com.welreren.content.business.widget.input.utils.ExDependAssists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PicBrowserActivityTest {

    @Test
    public void aPictureDeletedInTheEditBrowserIsHandedBack() {
        StandInServer server = Harness.startServer();
        // The keys pic-a and pic-b match the /files/ paths in urls, and each file holds a single
        // byte.
        server.files.put("pic-a", new byte[]{1});
        server.files.put("pic-b", new byte[]{2});
        List<String> urls = Arrays.asList(StandInServer.ADDRESS + "/files/pic-a", StandInServer.ADDRESS + "/files/pic-b");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening at index 1 shows the second picture, so the counter must read 2/2.
        ExDependAssists.openPicBrowser(host, urls, Arrays.asList("a", "b"), 1, 4);
        PicBrowserActivity browser = Harness.followTo(PicBrowserActivity.class, 5000);
        assertNotNull(browser);
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("2/2") != null, 3000));

        Harness.click("content_pic_browser_pic_del");
        // This confirms the deletion in the prompt that the delete icon opens.
        Harness.click("删除");
        // one picture left: no counter
        assertNull(Harness.describe(), Harness.find("1/1"));
        assertNull(Harness.find("2/2"));
        Harness.click("content_pic_browser_back");

        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        // Only b's bean may be listed, because b was the picture showing at index 1 when it was
        // deleted.
        PicBrowserResult result = (PicBrowserResult) shadowOf(browser).getResultIntent().getSerializableExtra("picBrowserResult");
        List<? extends IPicBrowserBean> deleted = result.getDeletedList();
        assertEquals(1, deleted.size());
        assertEquals("b", deleted.get(0).getId());
    }

    @Test
    public void savingAPictureThatNeverLoadedLeavesTheBrowserOpen() {
        Harness.startServer();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This overload receives just the URL list and index 0, with no ids.
        ExDependAssists.openPicBrowser(host, Arrays.asList(StandInServer.ADDRESS + "/files/no-such-pic"), 0);
        PicBrowserActivity browser = Harness.followTo(PicBrowserActivity.class, 5000);
        assertNotNull(browser);
        // Idling lets the failed load settle before the preview is tapped.
        Harness.idle(1000);

        // The tap on the preview must succeed before the save option is tapped.
        assertTrue(Harness.describe(), Harness.tap("content_pic_browser_item_preview", true));
        Harness.tap("保存到相册", false);
        // the browser stays and tells why nothing was saved
        assertNotNull(Harness.toast());
        assertFalse(browser.isFinishing());
    }
}
