// Stand-in for Flutter's FlutterEngine: runs no Dart; holds the messenger its plugins' channels use.
package io.flutter.embedding.engine;

import io.flutter.plugin.common.BinaryMessenger;

public class FlutterEngine {
    private final BinaryMessenger dartExecutor = new BinaryMessenger();

    public BinaryMessenger getDartExecutor() {
        return dartExecutor;
    }
}
