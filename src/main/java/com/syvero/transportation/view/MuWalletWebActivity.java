/*
 * Hosts a WebView that runs a wallet recharge flow. It form-posts the intent's payload to the
 * starting URL, then watches page navigations for an auth callback carrying userPlatAuthCode. With
 * that code and the amount, it asks the presenter to create a pay order, then form-posts the
 * returned order to that order's own URL. A later navigation containing "municipalwallet" closes
 * the activity with result code 1998 and the parsed state. url and postData are shared state that
 * onCreatePayOrderSuccess replaces before postUrl runs again.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuCreatePayOrderOutput;
import com.syvero.transportation.common.base.BaseTitleActivity;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.contract.WebRechargeContract;
import com.syvero.transportation.presenter.WebRechargePresenter;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public class MuWalletWebActivity extends BaseTitleActivity implements WebRechargeContract.View {

    private static final String TAG = "MuWalletWebActivity";
    private WebView webView;
    private String url;
    private WebRechargePresenter mPresenter;
    private Object postData;
    private Context context;
    private View rootView;
    /**
     * Replaced in initDataFromFront by the "amount" extra whenever an intent exists, becoming null
     * if that extra is absent.
     */
    private String amount = "1";

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(getResources().getString(R.string.muwallet_rechage_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        mPresenter = new WebRechargePresenter(this);
        if (intent != null) {
            url = intent.getStringExtra("url");
            // Any Serializable payload is accepted; postUrl reads its fields through Gson, so no
            // fixed type is needed.
            postData = intent.getSerializableExtra("POST_DATA");
            amount = intent.getStringExtra("amount");
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        context = this;
        postUrl();

    }

    /**
     * Posts the fields of postData (except "url") form-encoded to url.
     */
    private void postUrl() {
        if (postData != null) {
            StringBuffer buffer = new StringBuffer();
            try {
                // Round-trips the bean through Gson into a JSONObject so its fields can be
                // iterated as keys; e.g. {"url":"u","a":"1 2"} yields body "a=1+2&", with each
                // pair followed by "&".
                JSONObject object = new JSONObject(new Gson().toJson(postData));
                // The url field is the post target, not a form parameter.
                object.remove("url");
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    buffer.append(URLEncoder.encode(key, "utf-8"));
                    buffer.append("=");
                    buffer.append(URLEncoder.encode(String.valueOf(object.get(key)), "utf-8"));
                    buffer.append("&");
                }
                String data = buffer.toString();
                // Relies on webView already having been created by onCreateContentView.
                webView.postUrl(url, data.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_muwallet_web_activity, null);
        webView = (WebView) rootView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("callback/bossauth")) {
                        // Auth callback: extract userPlatAuthCode and create the pay order
                        String[] uri = url.split("&");
                        if (uri != null && uri.length > 0) {
                            for (String str : uri) {
                                if (!TextUtils.isEmpty(str) && str.contains("userPlatAuthCode")) {
                                    String[] code = str.split("=");
                                    if (code != null && code.length > 1) {
                                        String authCode = code[1];
                                        if (!TextUtils.isEmpty(authCode)) {
                                            mPresenter.createPayOrder(authCode, amount);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (url.contains("municipalwallet")) {
                        // Pay result: return the state after "=" to the caller
                        try {
                            // Parses everything after the first "=" in the whole URL; e.g.
                            // ".../municipalwallet?state=0" gives 0, while a non-numeric tail
                            // throws and the activity stays open.
                            int resultCode = Integer.parseInt(url.substring(url.indexOf("=") + 1));
                            Intent intent = new Intent();
                            intent.putExtra("payResultState", resultCode);
                            setResult(1998, intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // These custom schemes are handed to the system through ACTION_VIEW; if no
                        // app handles them, startActivity throws and false is returned.
                        if (url.startsWith("alipays://") || url.startsWith("alipay://")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                context.startActivity(intent);
                            } catch (Exception e) {
                                return false;
                            }
                        }
                    }
                }
                // Returning false lets the WebView load every URL itself, including the
                // intercepted callback pages.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Certificate errors cancel the load instead of proceeding.
                handler.cancel();
            }
        });

        return rootView;
    }

    @Override
    public void onCreatePayOrderSuccess(MuCreatePayOrderOutput data) {
        // The order becomes the next form body, and its url becomes the target, which postUrl then
        // strips from the body.
        postData = data;
        url = data.getUrl();
        postUrl();
    }


    /**
     * Left empty; the presenter is built directly in initDataFromFront instead of through
     * setPresenter.
     */
    @Override
    public void showNoDataView(int imgResId, int titleResId, int contentResId, int btnResId, View.OnClickListener onClickListener) {

    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

}
