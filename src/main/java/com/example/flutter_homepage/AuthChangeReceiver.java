/*
 * Relays two local auth broadcasts to Flutter. For each recognised action it copies a fixed set of
 * string extras into a new map and invokes the matching Dart method, "getAuthLevel" or
 * "getAuthInfo", on the channel given at construction. Other actions are ignored.
 */
package com.example.flutter_homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class AuthChangeReceiver extends BroadcastReceiver {
    public static final String ACTION_AUTH_LEVEL = "cst.auth.action.auth.level";
    public static final String ACTION_AUTH_INFO = "cst.auth.action.auth.info";
    /**
     * Assigned only by the constructor; FlutterHomepagePlugin passes the same channel it uses for
     * incoming calls.
     */
    MethodChannel channel;

    AuthChangeReceiver(MethodChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is dropped before getAction is read.
        if (null == intent) {
            return;
        }
        String action = intent.getAction();

        // The two checks are separate ifs, but the constants differ, so an action can match at
        // most one and at most one handler runs per broadcast.
        if (action.equals(ACTION_AUTH_LEVEL)) {
            authLevel(intent);
        }
        if (action.equals(ACTION_AUTH_INFO)) {
            authInfo(intent);
        }
    }

    private void authLevel(Intent intent) {
        String certLevel = intent.getStringExtra("certLevel");
        String certIdentyStatus = intent.getStringExtra("certIdentyStatus");
        String certFaceStatus = intent.getStringExtra("certFaceStatus");
        String certBankCardStatus = intent.getStringExtra("certBankCardStatus");
        String cardCheckNum = intent.getStringExtra("cardCheckNum");
        String bankCheckNum = intent.getStringExtra("bankCheckNum");
        String faceCheckNum = intent.getStringExtra("faceCheckNum");

        Map<String,Object> map = new HashMap<>();
        // Any missing extra comes back from getStringExtra as null and is still put, so Dart
        // receives the key with a null value; certLevel goes out under the key "anthLevel".
        map.put("anthLevel",certLevel);
        map.put("certIdentyStatus",certIdentyStatus);
        map.put("certFaceStatus",certFaceStatus);
        map.put("certBankCardStatus",certBankCardStatus);
        map.put("cardCheckNum",cardCheckNum);
        map.put("bankCheckNum",bankCheckNum);
        map.put("faceCheckNum",faceCheckNum);
        // Called without a result callback, so whatever the Dart side returns is discarded.
        channel.invokeMethod("getAuthLevel",map);
    }

    private void authInfo(Intent intent) {
        String certLevel = intent.getStringExtra("certLevel");
        String certificateNo = intent.getStringExtra("certificateNo");
        String sex = intent.getStringExtra("sex");
        String toonNo = intent.getStringExtra("toonNo");
        String certName = intent.getStringExtra("certName");
        String birthday = intent.getStringExtra("birthday");
        String certNo = intent.getStringExtra("certNo");

        Map<String,Object> map = new HashMap<>();
        // Uses the same "anthLevel" key as authLevel, so both Dart methods can read the level the
        // same way.
        map.put("anthLevel",certLevel);
        map.put("certificateNo",certificateNo);
        map.put("sex",sex);
        map.put("toonNo",toonNo);
        map.put("certName",certName);
        map.put("birthday",birthday);
        map.put("certNo",certNo);
        channel.invokeMethod("getAuthInfo",map);
    }
}
