/*
 * Drives the affairs search screen through its keyword box. It covers a keyword handed in by the
 * caller, tapping a result, whitespace and over-long keywords, and the clear button. The search
 * helper types into the box and fires the keyboard's search action, the same path the screen uses
 * for a real search.
 */
package com.syvero.customhomepage.affair.view;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.util.HomepageCacheUtil;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AffairServeSearchActivityTest {

    /**
     * Replaces the keyword text, triggers IME_ACTION_SEARCH on the box, then idles 100 ms so the
     * screen can react before the caller checks anything.
     */
    private static void search(String text) {
        EditText keyword = (EditText) Harness.find("keyword");
        keyword.setText(text);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Harness.idle(100);
    }

    @Test
    public void theVoiceKeywordIsSearchedAndATappedResultBecomesRecentlyUsed() {
        Harness.startServer();
        // The launch keyword carries spaces on both sides. The next assertion shows the box
        // receives it trimmed, and the search runs with it at once.
        Harness.launch(new Intent(RuntimeEnvironment.getApplication(), AffairServeSearchActivity.class)
                .putExtra("search_key_word", " 公积 "));
        assertEquals("公积", ((EditText) Harness.find("keyword")).getText().toString());
        assertTrue(Harness.waitUntil(() -> Harness.find("公积金查询") != null, 5000));
        // Only matching services are listed; the social-security query must be absent.
        assertNull(Harness.find("社保查询"));

        ListView results = (ListView) Harness.find("pullToRefreshListView");
        // Clicks row 0 with id 0, the first result, which is the matching fund query.
        results.performItemClick(results.getChildAt(0), 0, 0);
        // The recent list may still be null or empty while the tap is handled, so both cases just
        // keep polling. The check passes only once the tapped app heads the list.
        assertTrue(Harness.waitUntil(() -> {
            List<FirstPageInfo> recent = HomepageCacheUtil.getRecentlyUseadList();
            return recent != null && !recent.isEmpty() && recent.get(0).getAppTitle().equals("公积金查询");
        }, 5000));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndALongKeywordFindsNothing() {
        Harness.startServer();
        Activity search = Harness.launch(AffairServeSearchActivity.class);
        // A keyword of only spaces is refused with a toast instead of being sent.
        search("  ");
        assertEquals("请输入关键字", Harness.toast());

        search("驾驶");
        assertTrue(Harness.waitUntil(() -> Harness.find("驾驶证业务") != null, 5000));
        // Eleven repeats of a two-character word, 22 characters in all, match nothing. The earlier
        // results must also be gone.
        search("社保社保社保社保社保社保社保社保社保社保社保");
        assertTrue(Harness.waitUntil(() -> Harness.find("没有找到相关服务") != null, 5000));
        assertNull(Harness.find("驾驶证业务"));
        assertNotNull(search);
    }

    @Test
    public void theClearButtonEmptiesTheKeywordAndTheResults() {
        Harness.startServer();
        Harness.launch(AffairServeSearchActivity.class);
        search("驾驶");
        assertTrue(Harness.waitUntil(() -> Harness.find("驾驶证业务") != null, 5000));

        // Clearing empties both the box and the result list.
        Harness.click("closeBtn");
        assertEquals("", ((EditText) Harness.find("keyword")).getText().toString());
        assertNull(Harness.find("驾驶证业务"));
    }
}
