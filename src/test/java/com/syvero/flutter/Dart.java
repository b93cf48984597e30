package com.syvero.flutter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.idlefish.flutterboost.FlutterBoost;
import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.Harness;
import com.ui.template.bottom.tab.WindowTemplateActivity;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.login.view.UserLoginByPwdActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Plays the Dart side of the app's Flutter channels (the engine starts with the first activity): a Flutter
 * page's method call with its reply, and the calls the app made to Dart.
 */
public final class Dart {

    private Dart() {
    }

    /** A channel's answer: a value, an error, notImplemented, or none yet. */
    public static final class Reply implements MethodChannel.Result {
        public boolean answered;
        public Object value;
        public String error;
        public boolean notImplemented;

        @Override
        public void success(Object result) {
            answered = true;
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            answered = true;
            error = errorMessage;
        }

        @Override
        public void notImplemented() {
            answered = true;
            notImplemented = true;
        }
    }

    /**
     * Signs in as the stand-in server's start account on the login screen. With openMainWindow, returns the
     * main window, whose home tab is the Flutter page; else a plain activity of the main window's kind, where
     * the engine runs the page.
     */
    public static Activity signIn(boolean openMainWindow) {
        UserSharedPreferenceUtils.getInstance().putUserAgreement(false);
        Map<String, Object> map = map("activity", Robolectric.buildActivity(Activity.class).setup().get(), "bundle", new Bundle());
        AndroidRouter.open("toon://TUserProvider/openLogin", map).call();
        Harness.followTo(UserLoginByPwdActivity.class, 3000);
        Harness.type("et_phone_num", "13800138000");
        Harness.type("et_password", "Abc12345");
        Harness.click("btn_login_enter");
        if (openMainWindow) {
            return Harness.followTo(WindowTemplateActivity.class, 8000);
        }
        Harness.waitUntil(() -> Harness.nextStarted() != null, 8000);
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Sends method with arguments (key, value, ...) on the channel. */
    public static Reply call(String channel, String method, Object... keyValues) {
        Reply reply = new Reply();
        FlutterBoost.instance().engineProvider().getDartExecutor()
                .handleMessageFromDart(channel, new MethodCall(method, map(keyValues)), reply);
        return reply;
    }

    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** What the app sent to Dart so far, as "channel method arguments". */
    public static List<String> received() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MethodChannel")) {
            calls.add(item.msg.substring(item.msg.indexOf(": ") + 2));
        }
        return calls;
    }
}
