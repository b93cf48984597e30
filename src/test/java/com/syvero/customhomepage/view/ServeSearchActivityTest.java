/*
 * Runs the general service search from its first screen to its history. It checks the recommended
 * section, the refusal of a blank keyword, results for a keyword, the history shown after
 * clearing, a tag that searches its own word, and deleting the history.
 */
package com.syvero.customhomepage.view;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServeSearchActivityTest {

    /**
     * Sets the keyword, fires the keyboard search action and idles 100 ms for the screen to react.
     */
    private static void search(String text) {
        EditText keyword = (EditText) Harness.find("keyword");
        keyword.setText(text);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Harness.idle(100);
    }

    @Test
    public void searchesAreListedKeptAsHistoryAndATagSearchesItsWord() {
        Harness.startServer();
        Harness.launch(ServeSearchActivity.class);
        assertTrue(Harness.waitUntil(() -> Harness.find("推荐搜索") != null, 5000));
        // A single space counts as empty and is refused with a toast.
        search(" ");
        assertEquals("请输入关键字", Harness.toast());

        search("公交");
        assertTrue(Harness.waitUntil(() -> Harness.find("公交线路") != null, 5000));
        assertNull(Harness.find("驾驶证业务"));

        // Clearing brings back the start screen, now with a history section that holds the earlier
        // keyword.
        Harness.click("closeBtn");
        assertTrue(Harness.waitUntil(() -> Harness.find("搜索历史") != null, 5000));
        assertNotNull(Harness.find("公交"));

        // Tapping a tag copies its word into the box and searches it.
        Harness.click("驾驶证");
        assertEquals("驾驶证", ((EditText) Harness.find("keyword")).getText().toString());
        assertTrue(Harness.waitUntil(() -> Harness.find("驾驶证业务") != null, 5000));

        Harness.click("closeBtn");
        assertTrue(Harness.waitUntil(() -> Harness.find("搜索历史") != null, 5000));
        // Deleting the history hides its section while the recommendations stay.
        Harness.click("ib_delete_history");
        assertTrue(Harness.waitUntil(() -> Harness.find("搜索历史") == null, 5000));
        assertNotNull(Harness.find("推荐搜索"));
    }
}
