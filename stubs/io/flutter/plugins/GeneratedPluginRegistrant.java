// Stand-in for the GeneratedPluginRegistrant that the Flutter tool writes for the host app:
// registers the app's Flutter plugins with the registry.
package io.flutter.plugins;

import com.example.flutter_common.FlutterCommonPlugin;
import com.example.flutter_homepage.FlutterHomepagePlugin;
import com.syvero.flutter_router.FlutterRouterPlugin;

import io.flutter.plugin.common.PluginRegistry;

public final class GeneratedPluginRegistrant {
    public static void registerWith(PluginRegistry registry) {
        FlutterCommonPlugin.registerWith(registry.registrarFor("com.example.flutter_common.FlutterCommonPlugin"));
        FlutterHomepagePlugin.registerWith(registry.registrarFor("com.example.flutter_homepage.FlutterHomepagePlugin"));
        FlutterRouterPlugin.registerWith(registry.registrarFor("com.syvero.flutter_router.FlutterRouterPlugin"));
    }
}
