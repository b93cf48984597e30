/*
 * A screen that asks the user to authorise another app and hands the answer back to the caller.
 * The app name, logo URL and token key come from intent extras. agreeAuth, which takes a View as a
 * click handler does, sends the token key through NetService.doAuthing. The reply is mapped to
 * string extras "status", "message" and "code" and returned with RESULT_OK before the screen
 * closes. Status "0" is success with the server's code, "1" is a server refusal with its message,
 * and "2" is a network or parse failure. In cases "1" and "2" the code is "-1". Back returns
 * RESULT_CANCELED with no data.
 */
package com.syvero.launcher.business.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syvero.launcher.business.bean.AuthResultBean;
import com.syvero.launcher.uitls.net.INetCallBack;
import com.syvero.launcher.uitls.net.NetService;
import com.syvero.phoenix.R;
import com.syvero.tlog.TLog;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.welreren.tuser.common.base.view.BaseTitleActivity;

public class AuthActivity extends BaseTitleActivity {

    /**
     * Stays null when the intent has no extras, and is then passed as null to doAuthing.
     */
    private String mTokenKey;

    @Override
    public View onCreateContentView() {
        View root = View.inflate(this, R.layout.activity_auth, null);
        NavigationBar navigationBar = root.findViewById(com.email.t.message.R.id.in_1);
        navigationBar.init(new NavigationBuilder().setTitle("授权登录").setType(1)
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onBackClick() {
                        // Cancelling sends no data intent, so the caller can tell backing out
                        // apart from every RESULT_OK outcome.
                        AuthActivity.this.setResult(RESULT_CANCELED);
                        AuthActivity.this.finish();
                    }

                    @Override
                    public void onRightClick() {

                    }

                    @Override
                    public void onTitleClick(String str) {

                    }
                }));
        ShapeImageView shapeImageView = root.findViewById(R.id.siv_app_logo);
        TextView tvAppName = root.findViewById(R.id.tv_app_name);
        // getStringExtra gives null for a missing key, so the name or logo may be blank even when
        // extras exist.
        if (getIntent() != null && getIntent().getExtras() != null) {
            tvAppName.setText(getIntent().getStringExtra("appName"));
            ToonImageLoader.getInstance().displayImage(getIntent().getStringExtra("logoUrl"), shapeImageView);
            mTokenKey = getIntent().getStringExtra("appTokenKey");
        }
        return root;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public void agreeAuth(View view) {
        NetService.getInstance().doAuthing(mTokenKey, new INetCallBack() {
            @Override
            public void onFailure(String data) {
                TLog.logD("samsara:fail", data);
                // The callback may arrive off the main thread, so setting the result and finishing
                // are moved to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doSetResult("2", "网络错误", "-1");
                    }
                });
            }

            @Override
            public void onSuccess(final String data) {
                TLog.logD("samsara:suc", data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A body that does not parse, parses to null, or has no meta or data is
                        // reported like a network error.
                        AuthResultBean authResultBean;
                        try {
                            authResultBean = new Gson().fromJson(data, AuthResultBean.class);
                        } catch (JsonParseException e) {
                            authResultBean = null;
                        }
                        // For example, meta code "0" with data code "ab12" gives status "0" and
                        // code "ab12". Meta code "5" with message "denied" gives status "1",
                        // "denied" and "-1".
                        if (authResultBean == null || authResultBean.getMeta() == null
                                || ("0".equals(authResultBean.getMeta().getCode())
                                && authResultBean.getData() == null)) {
                            doSetResult("2", "网络错误", "-1");
                        } else if ("0".equals(authResultBean.getMeta().getCode())) {
                            doSetResult("0", "success", authResultBean.getData().getCode());
                        } else {
                            doSetResult("1", authResultBean.getMeta().getMessage(), "-1");
                        }
                    }
                });
            }
        });
    }

    /**
     * Every outcome uses RESULT_OK, and the status extra tells them apart. finish() returns the
     * intent to the caller straight away.
     */
    private void doSetResult(String status, String message, String code) {
        Intent intent = new Intent();
        intent.putExtra("status", status);
        intent.putExtra("message", message);
        intent.putExtra("code", code);
        setResult(RESULT_OK, intent);
        finish();
    }
}
