// Stand-in for Flutter's MethodChannel. No Dart runs here: the host's handler is kept by the messenger,
// and a call for the Dart side, which is absent, is logged and dropped.
package io.flutter.plugin.common;

import android.util.Log;

public class MethodChannel {
    private static final String TAG = "MethodChannel";
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        Log.i(TAG, "no Dart side, dropped: " + name + " " + method + " " + arguments);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
