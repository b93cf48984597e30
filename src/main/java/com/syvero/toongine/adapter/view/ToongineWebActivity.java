/*
 * Shows a web page under a header. The layout is built in code with a 48dp header container and an
 * AEWebView filling the rest, and the URL and title come from the intent that open builds. The
 * latest created page is kept in a static weak reference, so ToongineProvider can reload it or
 * send it events. Events arrive through onNewIntent and are handed to the page's
 * window.toongineEvent function. Back first walks the web history before closing the page.
 */
package com.syvero.toongine.adapter.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.toongine.aewebview.view.AEWebView;
import com.welreren.toon.common.ui.view.Header;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * 应用内网页：标题栏加一个AEWebView，打开extra里的url
 */
public class ToongineWebActivity extends FragmentActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    /** 回到本页时带给页面的事件名与数据 */
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_EVENT_DATA = "eventData";

    /**
     * Weak, so this static does not keep a closed page in memory.
     */
    private static WeakReference<ToongineWebActivity> sCurrentPage;

    private AEWebView mWebView;

    public static void open(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, ToongineWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    /**
     * 最近打开、仍未关闭的网页
     */
    public static ToongineWebActivity getCurrentPage() {
        return sCurrentPage != null ? sCurrentPage.get() : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout headerContainer = new RelativeLayout(this);
        // 48dp converted to pixels; at density 3 this is 144.
        int headerHeight = (int) (48 * getResources().getDisplayMetrics().density);
        root.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        mWebView = new AEWebView(this);
        // Native modules called from this page receive this activity.
        mWebView.setWebcontext(this);
        // Height 0 with weight 1 gives the web view all the height left under the header.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        new Header.Builder(this, headerContainer)
                .setTitle(TextUtils.isEmpty(title) ? "" : title)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                })
                .build();
        // Set on each create, so the newest page becomes current.
        sCurrentPage = new WeakReference<>(this);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String event = intent.getStringExtra(EXTRA_EVENT);
        if (!TextUtils.isEmpty(event)) {
            String data = intent.getStringExtra(EXTRA_EVENT_DATA);
            // Both values are quoted as JS string literals, and null data is sent as an empty
            // string, so shareBack with no data runs window.toongineEvent("shareBack",""). The
            // leading check skips the call when the page defines no handler.
            mWebView.evaluateJavascript("window.toongineEvent && window.toongineEvent("
                    + JSONObject.quote(event) + "," + JSONObject.quote(data == null ? "" : data) + ")", null);
        }
    }

    public void reload() {
        mWebView.reload();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Only the current page clears the reference, so closing an older page leaves a newer one
        // reachable.
        if (getCurrentPage() == this) {
            sCurrentPage = null;
        }
        mWebView.destroy();
        super.onDestroy();
    }
}
