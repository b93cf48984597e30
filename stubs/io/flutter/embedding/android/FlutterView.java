// Stand-in for Flutter's FlutterView: only its render modes are named by the app; nothing is drawn here.
package io.flutter.embedding.android;

public class FlutterView {
    public enum RenderMode {
        texture
    }
}
