/*
 * Adds link handling to BridgeWebView: http, https and file URLs load in this view, other schemes
 * go to the system, and a default WebChromeClient is set. Each constructor runs BridgeWebView's
 * setup first, then initClient.
 */
package com.syvero.toongine.aewebview.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;

/**
 * 应用内打开网页的WebView：链接在本控件内打开，页面可通过JS桥调用原生模块
 */
public class AEWebView extends BridgeWebView {

    public AEWebView(Context context) {
        super(context);
        initClient();
    }

    public AEWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClient();
    }

    public AEWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClient();
    }

    private void initClient() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
                    // Returning false lets this WebView load the URL itself.
                    return false;
                }
                // tel:、mailto: 等交给系统处理
                try {
                    // The true returned below stops the WebView loading the URL, even when no app
                    // handles it and the error is only printed.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient());
    }

    /**
     * 原生模块被页面调用时拿到的Activity
     */
    public void setWebcontext(Activity activity) {
        // Replaces the activity captured from the constructor context.
        mWebContext = activity;
    }
}
