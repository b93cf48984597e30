/*
 * Launches WindowTemplateActivity with the web-view page manager for a signed-in user and checks
 * that the tab's web view loads the server address. page finds the first TabWebView in the top
 * view tree and reads the last URL its Robolectric shadow recorded. It returns null while no such
 * view exists.
 */
package com.syvero.business.webpage;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syvero.business.contact.ContactTestSupport;
import com.syvero.phoenix.Harness;
import com.ui.template.bottom.tab.WindowTemplateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabWebViewFragmentTest {

    @Test
    public void theAskingPoliticsTabLoadsThePageItsDomainKeyPointsAt() {
        Harness.startServer();
        ContactTestSupport.signIn("100001");
        Harness.launch(new Intent(RuntimeEnvironment.getApplication(), WindowTemplateActivity.class)
                .putExtra("className", "com.syvero.business.webpage.WebViewManager"));
        // Harness.describe() is the failure message, so a page that never loads leaves a
        // description of the screen.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> page() != null, 5000));
        assertEquals(StandInServer.ADDRESS, page());
    }

    /** What the tab's web view loaded last (the other tabs have web views too). */
    private static String page() {
        TabWebView view = find(Harness.top());
        // The cast to WebView makes shadowOf return the WebView shadow, which records loaded URLs.
        return view == null ? null : shadowOf((WebView) view).getLastLoadedUrl();
    }

    private static TabWebView find(View root) {
        if (root instanceof TabWebView) {
            return (TabWebView) root;
        }
        // The walk is depth-first in child order. The loop condition also fails at once for a view
        // that is not a ViewGroup, so leaf views fall through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TabWebView found = find(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
