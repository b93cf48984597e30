// Stand-in for Flutter's BinaryMessenger (the engine's message pipe between Dart and the host).
// No Dart runs here: the messenger keeps the handler each channel registered on the host side, and a run
// plays the Dart side by handing a call to handleMessageFromDart.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * What the engine does with a method call that Dart sends on a channel: hands it to the host's handler,
     * whose answer goes back through reply; as in Flutter, a channel with no handler answers notImplemented
     * and a handler's RuntimeException goes back as an error.
     */
    public void handleMessageFromDart(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            try {
                handler.onMethodCall(call, reply);
            } catch (RuntimeException e) {
                reply.error("error", e.getMessage(), null);
            }
        }
    }
}
