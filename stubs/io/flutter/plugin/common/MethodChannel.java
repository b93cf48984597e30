// Stand-in for Flutter's MethodChannel. No Dart runs here, so:
// - a call that wants a reply (invokeMethod with a Result) is answered by the MethodCallHandler
//   registered on this channel, the way calls from Dart reach it;
// - a call that wants no reply is an event for the Dart side, which is absent: it is logged and dropped.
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

    public void invokeMethod(String method, Object arguments, Result callback) {
        MethodCallHandler handler = messenger.getMethodCallHandler(name);
        if (handler == null) {
            callback.notImplemented();
            return;
        }
        handler.onMethodCall(new MethodCall(method, arguments), callback);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void notImplemented();
    }
}
